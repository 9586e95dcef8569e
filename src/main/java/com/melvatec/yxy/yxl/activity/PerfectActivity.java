/*
 * Collects a user's profile details (nickname, name, birthday, sex, education and avatar) and
 * posts them to the server as an update. onCreate binds the views and sets up the birthday picker.
 * When a network is connected, it also fetches the option data on a worker thread, and handler
 * message 1 then builds the education list adapter. The avatar-source, marital-status and
 * education overlays share one dimming layer, perfect_imageview, which onClick shows and hides.
 * Submitting runs complete() on a worker thread, which posts message 2; the handler then stores
 * the user id and opens the screen chosen by the "type" extra. Gallery and camera results arrive
 * in onActivityResult, are cut to a 150-pixel square and kept in bitmapq for upload.
 */
package com.melvatec.yxy.yxl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.PerfectAdaptwer;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.CustomDatePicker;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.CircleImageView;
import com.melvatec.yxy.yxl.views.PickerView;
import com.brarenor.project.yxy.api.model.AccountValidateSmsModel;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sun.misc.BASE64Encoder;

public class PerfectActivity extends Activity implements View.OnClickListener{
    private TextView title_name, perfect_bt, tv_head;
    private ImageView back;
    private ScrollView perfect_scrollview;
    private LinearLayout perfect_rl;
    private RelativeLayout perfect_image, rl_head, rl_nickname, perfect_name, rl_photo_album, perfect_Birthday, perfect_rl_men,
            perfect_rl_sex, perfect_Marriage, perfect_rl_married, perfect_rl_spinsterhood, perfect_rl_divorced,
            perfect_rl_bereft, perfect_rl_cancel, perfect_rl_women, perfect_mailbox, perfect_education, perfect_rl_yes, perfect_rl_no;
    private LinearLayout perfect_ll_marriage;
    /**
     * These views are static, so they hold whatever the most recent onCreate assigned and can be
     * reached without an instance.
     */
    public static RelativeLayout rl_photo, perfect_imageview;
    private TextView perfrect_tv_yes,perfrect_tv_no;
    private RadioGroup perfect_consultation;
    private RadioButton perfrect_rb_yes,perfrect_no;
    private ImageView perfect_image_men, perfect_image_women, perfect_image_no, perfect_image_yes;
    public static ListView listview;
    private EditText edit_nickname, edit_name, perfect_edit_Marriage, perfect_edit_mailbox;
    public static EditText edit_Birthday, perfect_edit_education;
    private CircleImageView image_head;
    /**
     * Sex ids: sexid from the intent is compared against these, and whichever one isWo_Man holds
     * is sent as the user's sex.
     */
    public static String men = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
    public static String women = "6a19ffc4-19ac-11e7-be9b-d017c2d0c0b8";
    private File tempFile;
    private int CAMERA = 1, IMAGE_CODE = 10, PHOTO_REQUEST_CUT = 200;
    private ApiResponseModel usermode;
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    /**
     * Current sex selection, starting at the men value to match the men marker that onCreate
     * preselects. Prefill, the men/women rows and complete() all read or write it.
     */
    private String isWo_Man = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
    private PickerView finder_pv_year, finder_pv_month, finder_pv_day;
    private Button finder_affirm;
    private Button finder_cancel;
    private String nickname;
    private ImageView image_head2;
    private String imageView;
    String sexid;
    String type;
    String popup;
    String userid;
    /**
     * Set to "相册" after either a gallery or a camera result, which tells complete() to upload
     * bitmapq instead of a default image.
     */
    private String phone;
    private String address;
    ChangeInfoBaseResponse response;
    PerfectAdaptwer adapter;
    List<String> data, data1, data2;
    String text1, text2, text3;
    /**
     * Request code for the camera permission, matching case 1 in onRequestPermissionsResult.
     */
    int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Avatar after centerSquareScaleBitmap, set only by onActivityResult and encoded by
     * complete().
     */
    Bitmap bitmapq;
    Bitmap revitionImageSize;
    /**
     * Current time as "yyyy-MM-dd HH:mm", set by initDatePicker; birthday clicks take the part
     * before the space as the picker's starting date.
     */
    String now;
    MstUserModel model;
    String Birthday;
    /**
     * Title text handed to the CustomDatePicker.
     */
    String names = "完善信息";
    private PerfectActivity context;
    /**
     * customDatePicker1 is created in initDatePicker, which both network branches of onCreate
     * call, so the birthday clicks can rely on it.
     */
    private CustomDatePicker customDatePicker1, customDatePicker2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        // Kept so the handler, the worker threads and the toasts can reach the activity from inner
        // classes.
        context = this;
        Intent intent = getIntent();
        // Extras: image is an avatar URL for the image loader, type picks the screen opened after
        // a successful save, and userid is required before submitting.
        imageView = intent.getStringExtra("image");
        sexid = intent.getStringExtra("sexid");
        userid = intent.getStringExtra("userid");
        type = intent.getStringExtra("type");
        nickname = intent.getStringExtra("nickname");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("完善个人信息");
        perfect_scrollview = (ScrollView) findViewById(R.id.perfect_scrollview);
        perfect_rl = (LinearLayout) findViewById(R.id.perfect_relativeLayout);
        perfect_imageview = (RelativeLayout) findViewById(R.id.perfect_imageview);
        perfect_imageview.setOnClickListener(this);
        perfect_rl.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.perfect_buttom_listview);
        perfect_image = (RelativeLayout) findViewById(R.id.perfect_image);

        rl_head = (RelativeLayout) findViewById(R.id.perfect_rl_head);
        rl_head.setOnClickListener(this);
        image_head = (CircleImageView) findViewById(R.id.perfect_image_head);
        image_head.setDrawingCacheEnabled(true);
        tv_head = (TextView) findViewById(R.id.perfect_tv_head);
        // 昵称
        rl_nickname = (RelativeLayout) findViewById(R.id.perfect_nickname);
        edit_nickname = (EditText) findViewById(R.id.perfect_edit_nickname);
        // 姓名
        perfect_name = (RelativeLayout) findViewById(R.id.perfect_name);
        edit_name = (EditText) findViewById(R.id.perfect_edit_name);
        // 生日
        perfect_Birthday = (RelativeLayout) findViewById(R.id.perfect_rl_Birthday);
        edit_Birthday = (EditText) findViewById(R.id.perfect_edit_Birthday);
        perfect_Birthday.setOnClickListener(this);
        edit_Birthday.setOnClickListener(this);
        Birthday = edit_Birthday.getText().toString().trim();
        //  性别
        perfect_rl_sex = (RelativeLayout) findViewById(R.id.perfect_rl_sex);
        perfect_rl_men = (RelativeLayout) findViewById(R.id.perfect_rl_men);
        perfect_image_men = (ImageView) findViewById(R.id.perfect_image_men);
        perfect_rl_women = (RelativeLayout) findViewById(R.id.perfect_rl_women);
        perfect_image_women = (ImageView) findViewById(R.id.perfect_image_women);
        perfect_rl_men.setOnClickListener(this);
        perfect_rl_women.setOnClickListener(this);
        // Preselects the men marker to agree with the initial isWo_Man value.
        perfect_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
        // 学历
        perfect_education = (RelativeLayout) findViewById(R.id.perfect_rl_education);
        perfect_edit_education = (EditText) findViewById(R.id.perfect_edit_education);
        perfect_education.setOnClickListener(this);
        perfect_edit_education.setOnClickListener(this);
        // 婚否
        perfect_Marriage = (RelativeLayout) findViewById(R.id.perfect_rl_Marriage);
        perfect_Marriage.setOnClickListener(this);
        perfect_edit_Marriage = (EditText) findViewById(R.id.perfect_edit_Marriage);
        perfect_edit_Marriage.setOnClickListener(this);
        // 邮箱
        perfect_mailbox = (RelativeLayout) findViewById(R.id.perfect_mailbox);
        perfect_edit_mailbox = (EditText) findViewById(R.id.perfect_edit_mailbox);
        perfect_mailbox.setOnClickListener(this);
        perfect_edit_mailbox.setOnClickListener(this);
        // 专业测试
        perfect_rl_yes = (RelativeLayout) findViewById(R.id.perfect_rl_yes);
        perfect_image_yes = (ImageView) findViewById(R.id.perfect_image_yes);
        perfect_rl_no = (RelativeLayout) findViewById(R.id.perfect_rl_no);
        perfect_image_no = (ImageView) findViewById(R.id.perfect_image_no);
        perfect_rl_yes.setOnClickListener(this);
        perfect_rl_no.setOnClickListener(this);
        // The yes/no choice only swaps the two marker images; complete() reads neither of them.
        perfect_image_yes.setImageResource(R.mipmap.perfect_rl_men_true);
        // 开始
        perfect_bt = (TextView) findViewById(R.id.perfect_bt);

        // perfect_bt is a TextView used as the submit button; its clickability is switched off
        // while an update is in flight.
        perfect_bt.setOnClickListener(this);
        // 头像
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        rl_photo.setOnClickListener(this);
        rl_photo_album = (RelativeLayout) findViewById(R.id.rl_photo_album);
        rl_photo_album.setOnClickListener(this);
        RelativeLayout rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_camera.setOnClickListener(this);
        RelativeLayout rl_photo_cancel = (RelativeLayout) findViewById(R.id.rl_photo_cancel);
        rl_photo_cancel.setOnClickListener(this);
        // 婚姻状况
        perfect_ll_marriage = (LinearLayout) findViewById(R.id.perfect_ll_marriage);
        perfect_ll_marriage.setOnClickListener(this);
        perfect_rl_married = (RelativeLayout) findViewById(R.id.perfect_rl_married);
        perfect_rl_married.setOnClickListener(this);
        perfect_rl_spinsterhood = (RelativeLayout) findViewById(R.id.perfect_rl_spinsterhood);
        perfect_rl_spinsterhood.setOnClickListener(this);
        perfect_rl_divorced = (RelativeLayout) findViewById(R.id.perfect_rl_divorced);
        perfect_rl_divorced.setOnClickListener(this);
        perfect_rl_bereft = (RelativeLayout) findViewById(R.id.perfect_rl_bereft);
        perfect_rl_bereft.setOnClickListener(this);
        perfect_rl_cancel = (RelativeLayout) findViewById(R.id.perfect_rl_cancel);
        perfect_rl_cancel.setOnClickListener(this);
        ConnectivityManager manger = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        //判断wifi是否打开
        NetworkInfo wifiInfo = manger.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //判断3g是否打开
        NetworkInfo mobInfo = manger.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile network info is null on a device without a mobile radio. Without a connection,
        // the option data is never fetched, so the education list depends on this branch
        // having run.
        if ((mobInfo != null && mobInfo.isConnected()) || wifiInfo.isConnected()) {  //判断是否连接网络
            initdata();
            initDatePicker();
            // A non-empty sexid means the caller supplied existing profile data. The avatar,
            // nickname, sex markers and selected sex are prefilled from the extras.
            if (sexid != null && !sexid.equals("")) {
                // Loads the avatar URL into image_head through the shared image loader; bitmapq is
                // not touched here.
                imageLoader.displayImage(imageView, image_head);
                edit_nickname.setText(nickname);
                if (sexid.equals(men)) {
                    perfect_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
                    perfect_image_women.setImageResource(R.mipmap.perfect_rl_men_false);
                } else {
                    isWo_Man = women;
                    perfect_image_men.setImageResource(R.mipmap.perfect_rl_men_false);
                    perfect_image_women.setImageResource(R.mipmap.perfect_rl_men_true);
                }
            }
        } else {
            initDatePicker();
            OtherTools.ShowToast(context, "请打开网络!");
        }
    }

    /**
     * Builds an MstUserModel from the form and posts it to "user/update" on a new thread. The
     * reply is left in usermode, and message 2 tells the handler to act on it on the main thread.
     */
    private void complete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    model = new MstUserModel();
                    model.setUserId(userid);
                    model.setUserName(edit_name.getText().toString());
                    model.setUserNickname(edit_nickname.getText().toString());
                    model.setUserSex(isWo_Man);
                    // Avatar choice in order: a picked or captured photo, then bitmapq when an
                    // image extra was given, then a default drawable for the selected sex. For
                    // example, with no photo, no image extra and isWo_Man equal to women,
                    // women_image is encoded.
                    if (phone != null && (phone.trim()).equals("相册")) {
                        model.setIcoImage(bitmapToBase64(bitmapq));
                    } else if (imageView != null && !imageView.equals("")) {
                        model.setIcoImage(bitmapToBase64(bitmapq));
                    } else if (isWo_Man.equals(men)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.men_image);
                        model.setIcoImage(bitmapToBase64(bitmap));
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.women_image);
                        model.setIcoImage(bitmapToBase64(bitmap));
                    }
                    // Every submit sets IsNeedImprove to "0".
                    model.setIsNeedImprove("0");
                    // Education is sent only once the option data has loaded and the adapter holds
                    // an education id; otherwise the field stays unset.
                    if (adapter != null && adapter.educationid != null) {
                        model.setEducation(adapter.educationid);
                    }
                    // format4 expects "yyyy-MM-dd", which is what the picker writes. A parse
                    // failure is only logged, so the update still goes out without a birthday.
                    try {
                        model.setBirthDay(format4(edit_Birthday.getText().toString().trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RestAdapter restAdapter = new RestAdapter();
                    // Blocks this worker thread until the server replies; usermode must be set
                    // before message 2 is sent, because the handler reads it.
                    usermode = restAdapter.postForClass("user/update", model, ApiResponseModel.class);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Any failure, including the network call, is logged. Message 2 is then
                    // never sent, so the loading view is hidden and the submit button is
                    // re-enabled here.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            perfect_image.setVisibility(View.GONE);
                            perfect_bt.setClickable(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the profile option data on a new thread and stores it in response, and message 1
     * builds the education adapter on the main thread. On failure a toast is shown and no message
     * is sent, so adapter stays null and the education overlay shows an empty list.
     */
    private void initdata() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountValidateSmsModel accountValidateSmsModels = new AccountValidateSmsModel();
                RestAdapter restAdapter = new RestAdapter();
                try {
                    response = restAdapter.getForClass("page/me/change/info/base/get", ChangeInfoBaseResponse.class);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    OtherTools.ShowToast(context, "请检查网络");
                }
            }
        }).start();
    }

    /**
     * Dispatches on the clicked view's id. Opening a panel shows the dimming layer, hides the
     * other panels and calls conceal() to drop the keyboard; choosing or cancelling hides the
     * layer again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the avatar-source panel (album, camera, cancel) over the dimming layer.
            case R.id.perfect_rl_head:
                rl_photo.setVisibility(View.VISIBLE);
                conceal();
                perfect_imageview.setVisibility(View.VISIBLE);
                break;
            // Writes today's date into the field before showing the picker, so the picker starts
            // there. The field is therefore non-empty at submit even if the picker never calls
            // back.
            case R.id.perfect_rl_Birthday:
                edit_Birthday.setText(now.split(" ")[0]);
                customDatePicker1.show(edit_Birthday.getText().toString());    //年月日
                perfect_imageview.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                conceal();
                break;
            case R.id.perfect_edit_Birthday:
                edit_Birthday.setText(now.split(" ")[0]);
                customDatePicker1.show(edit_Birthday.getText().toString());    //年月日
                perfect_imageview.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                conceal();
                break;
            // Updates isWo_Man, which complete() sends as the sex and also uses to pick the
            // default avatar.
            case R.id.perfect_rl_men:
                isWo_Man = men;
                perfect_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
                perfect_image_women.setImageResource(R.mipmap.perfect_rl_men_false);
                perfect_imageview.setVisibility(View.GONE);
                break;
            case R.id.perfect_rl_women:
                isWo_Man = women;
                perfect_image_women.setImageResource(R.mipmap.perfect_rl_men_true);
                perfect_image_men.setImageResource(R.mipmap.perfect_rl_men_false);
                perfect_imageview.setVisibility(View.GONE);
                break;
            // Marks the list as the education popup and passes the mode to an existing adapter; an
            // adapter created later receives popup in handler case 1.
            case R.id.perfect_rl_education:
                popup = "学历";
                rl_photo.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                perfect_imageview.setVisibility(View.VISIBLE);
                perfect_ll_marriage.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.popup = popup;
                }
                conceal();
                break;
            case R.id.perfect_edit_education:
                popup = "学历";
                rl_photo.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                perfect_imageview.setVisibility(View.VISIBLE);
                perfect_ll_marriage.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.popup = popup;
                }
                conceal();
                break;
            // Opens the marital-status panel; the chosen text only fills perfect_edit_Marriage,
            // which complete() does not read.
            case R.id.perfect_rl_Marriage:
                perfect_ll_marriage.setVisibility(View.VISIBLE);
                conceal();
                rl_photo.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.perfect_edit_Marriage:
                perfect_ll_marriage.setVisibility(View.VISIBLE);
                conceal();
                listview.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.perfect_rl_yes:
                perfect_image_yes.setImageResource(R.mipmap.perfect_rl_men_true);
                perfect_image_no.setImageResource(R.mipmap.perfect_rl_men_false);
                break;
            case R.id.perfect_rl_no:
                perfect_image_no.setImageResource(R.mipmap.perfect_rl_men_true);
                perfect_image_yes.setImageResource(R.mipmap.perfect_rl_men_false);
                break;
            // Checks run in order (nickname, then birthday, then user id), and only the first
            // failure's toast is shown.
            case R.id.perfect_bt:
                if (edit_nickname.getText().toString() != null && !edit_nickname.getText().toString().equals("")) {
                    // Before a date is chosen the field is empty and only shows the hint, so an
                    // empty text means no birthday was chosen.
                    if (edit_Birthday.getText().toString() != null && !edit_Birthday.getText().toString().equals("")) {
                        if (userid != null && !(userid.trim()).equals("")) {
                            // The button is disabled until the update reply is handled, which
                            // prevents duplicate submissions. It is re-enabled when the update finishes.
                            complete();
                            perfect_image.setVisibility(View.VISIBLE);
                            perfect_bt.setClickable(false);
                        } else {
                            OtherTools.ShowToast(context, "请重新登录");
                        }
                    } else {
                        OtherTools.ShowToast(context, "生日不能为空，请选择生日");
                    }
                } else {
                    OtherTools.ShowToast(context, "昵称不能为空，请输入昵称");
                }
                break;
            // Tapping the dimming layer closes every panel it can cover.
            case R.id.perfect_imageview:
                perfect_imageview.setVisibility(View.GONE);
                perfect_ll_marriage.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                break;
            case R.id.rl_photo:
                rl_photo.setVisibility(View.VISIBLE);
                conceal();
                perfect_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_photo_cancel:
                rl_photo.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.GONE);
                break;
            // Opens a gallery picker for any image type; request code 2 is handled in
            // onActivityResult.
            case R.id.rl_photo_album:
                rl_photo.setVisibility(View.GONE);
                Intent intent_album = new Intent(Intent.ACTION_PICK);
                intent_album.setType("image/*");
                startActivityForResult(intent_album, 2);
                perfect_imageview.setVisibility(View.GONE);
                conceal();
                break;
            // Starts the capture intent with request code 3 in both branches; when the permission
            // is missing, the request is issued just before the capture starts rather than after
            // its result.
            case R.id.rl_camera:
                conceal();
                rl_photo.setVisibility(View.GONE);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)// 判断应用是否已经有相机权限
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 3);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 3);
                }
                perfect_imageview.setVisibility(View.GONE);
                break;
            case R.id.finder_cancel:
                perfect_imageview.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                break;
            // Each marital choice fills the text field with its label and closes the panel and
            // dimming layer.
            case R.id.perfect_rl_married:
                perfect_ll_marriage.setVisibility(View.GONE);
                conceal();
                rl_photo.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.GONE);
                perfect_edit_Marriage.setText("已婚");
                break;
            case R.id.perfect_rl_spinsterhood:
                perfect_ll_marriage.setVisibility(View.GONE);
                conceal();
                rl_photo.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.GONE);
                perfect_edit_Marriage.setText("未婚");
                break;
            case R.id.perfect_rl_divorced:
                perfect_ll_marriage.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.GONE);
                conceal();
                rl_photo.setVisibility(View.GONE);
                perfect_edit_Marriage.setText("离异");
                break;
            case R.id.perfect_rl_bereft:
                perfect_ll_marriage.setVisibility(View.GONE);
                conceal();
                rl_photo.setVisibility(View.GONE);
                perfect_edit_Marriage.setText("丧偶");
                perfect_imageview.setVisibility(View.GONE);
                break;
            case R.id.perfect_rl_cancel:
                perfect_ll_marriage.setVisibility(View.GONE);
                perfect_imageview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Records the current time in now and builds the birthday picker, which allows dates from
     * 1918-01-01 to 2018-04-01 and uses names as its title.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        edit_Birthday.setHint("请选择出生日期");
        //选择生日
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, String hour) { // 回调接口，获得选中的时间
                // The picker reports "date time", and the part before the space is kept so that
                // format4's "yyyy-MM-dd" pattern can parse it.
                edit_Birthday.setText(time.split(" ")[0]);
            }
        }, "1918-01-01 00:00", "2018-04-01 00:00", names);
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
    }


    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views. Message 1 follows initdata and message 2
     * follows complete().
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Passes the popup mode current at this moment; later education taps update
                    // adapter.popup directly.
                    adapter = new PerfectAdaptwer(context, response.getEducations(), popup);
                    listview.setAdapter(adapter);
                    break;

                case 2:
                    // Status 200 means saved: it hides the loading view, sets the open flag,
                    // resumes push, re-enables the button and stores userid before leaving. For
                    // example, type "注销" opens HomeActiviy with id 2 and "企业用户" opens it with id 3
                    // for result, while a null or unknown type opens HomeActiviy without an id.
                    // This activity is not finished here.
                    if (usermode.getResponse().getStatus() == 200) {
                        perfect_image.setVisibility(View.GONE);
                        GMZSharedPreference.setIsOpen(true, context);
                        JPushInterface.resumePush(getApplicationContext());
                        perfect_bt.setClickable(true);
                        if (type != null && type.equals("注销")) {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, HomeActiviy.class);
                            intent.putExtra("id", 2);
                            startActivity(intent);
                        } else if (type != null && type.equals("分享")) {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, ApproachActivity.class);
                            startActivity(intent);
                        } else if (type != null && type.equals("企业用户")) {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, HomeActiviy.class);
                            intent.putExtra("id", 3);
                            startActivityForResult(intent, 3);
                        } else if (type != null && type.equals("专家详情")) {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, ExpertActivity.class);
                            startActivity(intent);
                        } else if (type != null && type.equals("userid")) {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, MineconsultActivity.class);
                            startActivity(intent);
                        } else if (type != null && type.equals("专业测试")) {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, PsychologicalActyivity.class);
                            startActivity(intent);
                        } else {
                            GMZSharedPreference.setUserId(userid, context);
                            Intent intent = new Intent(context, HomeActiviy.class);
                            startActivity(intent);
                        }
                    } else {
                        // On any other status the server message is shown, the loading view is
                        // hidden and the submit button is re-enabled.
                        OtherTools.ShowToast(context, usermode.getResponse().getMessage());
                        perfect_image.setVisibility(View.GONE);
                        perfect_bt.setClickable(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                }
                return;
            }
        }
    }

    /**
     * Request 2 is the gallery pick and 3 the camera capture. resultCode is not checked, so only a
     * null data intent skips processing. Both paths set phone to "相册", so complete() uploads
     * bitmapq.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        // Decodes the full image behind the returned URI; any failure is logged
                        // and leaves the current avatar and bitmapq unchanged.
                        Bitmap bq = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        bitmapq = centerSquareScaleBitmap(bq, 150);
                        image_head.setImageBitmap(bitmapq);
                        phone = "相册";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // The capture intent was started without an output URI, so the result carries
                    // a small bitmap under the "data" extra.
                    Bitmap bq = (Bitmap) data.getExtras().get("data");
                    bitmapq = centerSquareScaleBitmap(bq, 150);
                    image_head.setImageBitmap(bitmapq);
                    phone = "相册";
                }
                break;
        }
    }

    /**
     * Scales the bitmap so its shorter side equals edgeLength, then cuts the centred square. For
     * example, 400x300 with edge 150 gives longerEdge 150*400/300 = 200, a 200x150 scale and a
     * crop at (25, 0). When either side is already at most edgeLength, the input is returned
     * unscaled; null input, a non-positive edge or a failed scale or crop returns null.
     */
    private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }
            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;
            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // Only the intermediate scaled copy is recycled; the caller's source bitmap is
                // left alone.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        bitmapToBase64(result);
        return result;
    }

    private void crop(Uri uri) {
    }

    // 隐藏软盘
    private void conceal() {
        // Hides the soft keyboard using the window token of the currently focused view;
        // HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Parses "yyyy-MM-dd" text with the default locale and throws ParseException on anything else,
     * including an empty string; complete() catches it.
     */
    private static Date format4(String date) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(date);
    }

    /**
     * bitmap转base64
     *
     * @param bitmap
     * @return
     */
    private String bitmapToBase64(Bitmap bitmap) {
        // Compresses the bitmap to JPEG at quality 100 and encodes the bytes with Base64.DEFAULT,
        // which inserts line breaks in the output. A null bitmap returns null, and an IOException
        // is logged and also yields null. Closing a ByteArrayOutputStream twice has no effect, so
        // the extra close in finally is harmless.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将输入流转成Base64
     * param in 输入流
     * return Base64字符串，输入流为空时返回空字符串
     **/
    public static String getImageStr(InputStream in) {
        // Sizes the buffer from available() and fills it with a single read, closes the stream,
        // then encodes the bytes with BASE64Encoder.
        if (in == null) {
            return "";
        }
        byte[] data = null;
        InputStream inStream = in;
        //读取图片字节数组
        try {
            data = new byte[inStream.available()];
            inStream.read(data);
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //进行Base64编码
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);
    }


    //bitmap转字符串
    public String bitmap2String(Bitmap bm) {
        // Encodes the bitmap as PNG, where the quality argument is ignored because PNG is
        // lossless, and then as Base64.DEFAULT text.
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }
}

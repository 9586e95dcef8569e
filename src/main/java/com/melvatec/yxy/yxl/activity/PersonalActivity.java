/*
 * Lets the signed-in user view and edit their profile: nickname, real name, sex, birthday, phone
 * and photo, plus service length, duty and employee number for users who belong to an
 * organization. onCreate binds the views and, when a network is up, builds the birthday picker and
 * calls setDate, which loads the profile on a worker thread. Each worker thread (setDate,
 * initdata, getPreserve) stores its REST result in a field (response, response2, usermode) and
 * then posts a message whose what code (2, 1, 3) tells the handler which field to read and apply
 * on the UI thread. The option lists for sex, service length and duty load through initdata into
 * overlay lists chosen by popup. A photo from the gallery or camera is cropped to a 150-pixel
 * square and sent Base64-encoded when the user saves.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.PerfectAdaptwer;
import com.melvatec.yxy.yxl.adapter.PersonalAdapter;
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
import com.brarenor.project.yxy.api.response.UpdateResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sun.misc.BASE64Encoder;

/**
 * One click listener serves every clickable view here; onClick dispatches on the view id.
 */
public class PersonalActivity extends Activity implements android.view.View.OnClickListener{
	private RelativeLayout personal_rl_men,personal_rl_sex,personal_rl_women,personal_rl_cancel,personal_rl_working,
			               personal_rl_working1,personal_rl_working2,personal_rl_working3;
	private LinearLayout personal_ll_sex,personal_ll_birthday,personal_ll_phone,personal_ll_years,personal_ll_duty;
	private ImageView back;
	View personal_view7,personal_view8,personal_view9;
	private CircleImageView personal_picture_image;
	private TextView title_name;
	private TextView title_name2;
	public static RelativeLayout personal_imageview,personal_rl_photo;
	private RelativeLayout personal_picture;
	private RelativeLayout rl_photo_album,rl_photo_cancel,rl_camera;
	private Button finder_affirm,finder_cancel;
	private LinearLayout personal_ll_name,personal_ll_nickname,ll_employee_numbers;
	public static TextView personal_ed_sex,personal_ed_birthday,personal_ed_duty;
	public static TextView personal_ed_years;
	private EditText ed_nickname;
	private EditText personal_ed_name,ed_employee_numbers;
	private TextView personal_ed_phone;
	private PickerView finder_pv_day,finder_pv_month,finder_pv_year;
	public static ListView personal_listview;
	private String address;
	String userid;
	private String phone;
	String images;
	String name,nickname,sex,years,duty,birthday;
	String text1,text2,text3;
	/**
	 * Created as a field initializer, so it is bound to the main looper, and handleMessage runs on
	 * the UI thread. The what codes are 1 from initdata (option lists), 2 from setDate (profile)
	 * and 3 from getPreserve (save result).
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// popup holds the list last requested in onClick, so a reply that arrives after
				// the user picks another field fills whichever list popup names at that moment. A
				// non-200 status shows nothing here.
				if(popup=="性别"){
					if(response2.getResponse().getStatus()==200){
						personal_listviews.setVisibility(View.VISIBLE);
						// Sex options use personal_listviews and PerfectAdaptwer, while service
						// length and duty share personal_listview and PersonalAdapter.
						personal_listviews.setAdapter(new PerfectAdaptwer(context,response2.getSexes(),popup));
					}
				}else if(popup=="工龄"){
					if(response2.getResponse().getStatus()==200){
						personal_listview.setVisibility(View.VISIBLE);
						personal_listview.setAdapter(new PersonalAdapter(context, response2.getServiceLengths(),popup));
					}
				}else if(popup=="职务"){
					if(response2.getResponse().getStatus()==200){
						personal_listview.setVisibility(View.VISIBLE);
						personal_listview.setAdapter(new PersonalAdapter(context, response2.getUserDuties(),popup));
					}

				}
				break;

			case 2:

				// A 200 status with a null detail leaves the form unchanged and shows no toast.
				if(response.getResponse().getStatus()==200){
					if(response.getDetail()!=null){
						imageLoader.displayImage(response.getDetail().getIcoImage(), personal_picture_image);
						ed_nickname.setText(response.getDetail().getUserNickname());
						// The loaded values are also kept in fields that the back button compares
						// against the edited text.
						nickname=response.getDetail().getUserNickname();
						personal_ed_name.setText(response.getDetail().getUserName());
						name=response.getDetail().getUserName();
						personal_ed_sex.setText(response.getDetail().getUserSexName());
						sex=response.getDetail().getUserSexName();
						phone=response.getDetail().getMobilePhone();
						personal_ed_phone.setText(response.getDetail().getMobilePhone());
						// A user without a stored birthday gets empty birthday text.
						birthday=response.getDetail().getBirthDay()==null?"":format4(response.getDetail().getBirthDay());
						personal_ed_birthday.setText(birthday);
						// An empty or blank organization id hides the service-length, duty and
						// employee-number rows along with their separators personal_view7 to
						// personal_view9. Otherwise those rows are filled and shown again.
						String OrganizationId=response.getDetail().getOrganization().getOrganizationId();
						if(OrganizationId==null||OrganizationId.trim().equals("")){
							personal_ll_years.setVisibility(View.GONE);
							personal_ll_duty.setVisibility(View.GONE);
							ll_employee_numbers.setVisibility(View.GONE);
							personal_view9.setVisibility(View.GONE);
							personal_view8.setVisibility(View.GONE);
							personal_view7.setVisibility(View.GONE);
						}else{
							personal_ed_years.setText(response.getDetail().getServiceLengthName());
							personal_ed_duty.setText(response.getDetail().getUserDutyName());
							ed_employee_numbers.setText(response.getDetail().getJobNumber());
							personal_ll_years.setVisibility(View.VISIBLE);
							personal_ll_duty.setVisibility(View.VISIBLE);
							ll_employee_numbers.setVisibility(View.VISIBLE);
							personal_view9.setVisibility(View.VISIBLE);
							personal_view8.setVisibility(View.VISIBLE);
							personal_view7.setVisibility(View.VISIBLE);
						}
					}

				}else {
					OtherTools.ShowToast(context,response.getResponse().getMessage());
				}
				break;
				// There is no break, so after handling case 3 control falls into default.
				case 3:
					// A successful save closes the screen and shows a toast; a failure keeps the
					// screen open and shows the server message.
					if(usermode.getResponse().getStatus()==200){
						finish();
						OtherTools.ShowToast(context, "您已修改成功");

					}else{
						OtherTools.ShowToast(context,usermode.getResponse().getMessage());
					}
			default:
				break;
			}

			super.handleMessage(msg);
		};
	};
	private int CAMERA = 1;
	private CustomDatePicker customDatePicker1,customDatePicker2;
	private int IMAGE_CODE = 10;
	private int PHOTO_REQUEST_CUT = 200;
	public static ListView personal_listviews;
	/**
	 * Value 1 is the request code used for the camera permission and checked in
	 * onRequestPermissionsResult.
	 */
	int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
	/**
	 * Set in onClick before initdata runs and read by the handler to choose the target list and
	 * adapter.
	 */
	String popup;
	PersonalActivity context;
	List<String> data;
	List<String> data1;
	List<String> data2;
	/**
	 * Written on worker threads and read by the handler after the matching message arrives.
	 */
	ApiResponseModel<MstUserModel> response;
	ChangeInfoBaseResponse response2;
    String secede="个人信息修改";
    String secede2="取消信息修改";
	private UpdateResponse usermode;
	/**
	 * bitmapq holds the cropped photo from onActivityResult. It stays null until a photo is
	 * picked, and a null bitmap encodes to a null icon in getPreserve.
	 */
	Bitmap bitmapq,revitionImageSize;
	MstUserModel model;
	private File tempFile;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		context=this;
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		//初始化标题
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("个人信息修改");
		title_name2=(TextView) findViewById(R.id.title_name2);
		title_name2.setText("保存");
		title_name2.setOnClickListener(this);
		// Read once from shared preferences and used as the {userId} path value in setDate.
		userid=GMZSharedPreference.getUserId(this.context);
		personal_imageview=(RelativeLayout) findViewById(R.id.personal_imageview);
		personal_imageview.setOnClickListener(this);
		personal_picture=(RelativeLayout) findViewById(R.id.personal_picture);
		personal_picture.setOnClickListener(this);
		personal_picture_image=(CircleImageView)findViewById(R.id.personal_picture_image);
		personal_picture_image.setDrawingCacheEnabled(true);
		//用户昵称
		personal_ll_nickname=(LinearLayout) findViewById(R.id.personal_ll_nickname);
		ed_nickname=(EditText) findViewById(R.id.personal_ed_nickname);
		personal_ll_nickname.setOnClickListener(this);



		//真实姓名
		personal_ll_name=(LinearLayout) findViewById(R.id.personal_ll_name);
		personal_ed_name=(EditText)findViewById(R.id.personal_ed_name);
		personal_ll_name.setOnClickListener(this);
		//性别
		personal_ll_sex=(LinearLayout) findViewById(R.id.personal_ll_sex);
		personal_ed_sex=(TextView) findViewById(R.id.personal_ed_sex);
		personal_ed_sex.setOnClickListener(this);
		//生日
		personal_ll_birthday=(LinearLayout)findViewById(R.id.personal_ll_birthday);
		personal_ed_birthday=(TextView) findViewById(R.id.personal_ed_birthday);
		//生日点击事件
		personal_ll_birthday.setOnClickListener(this);
		personal_ed_birthday.setOnClickListener(this);
		//电话
		personal_ll_phone=(LinearLayout) findViewById(R.id.personal_ll_phone);
		personal_ed_phone=(TextView) findViewById(R.id.personal_ed_phone);
		personal_ll_phone.setOnClickListener(this);
		//工龄
		personal_ll_years=(LinearLayout) findViewById(R.id.personal_ll_years);
		personal_ed_years=(TextView) findViewById(R.id.personal_ed_years);
		personal_view7=findViewById(R.id.personal_view7);
        personal_ll_years.setOnClickListener(this);
        personal_ed_years.setOnClickListener(this);
		//职务
		personal_ll_duty=(LinearLayout) findViewById(R.id.personal_ll_duty);
		personal_ed_duty=(TextView) findViewById(R.id.personal_ed_duty);
		personal_view8=findViewById(R.id.personal_view8);
		personal_ll_duty.setOnClickListener(this);
        personal_ed_duty.setOnClickListener(this);
        //员工号
		ll_employee_numbers=(LinearLayout) findViewById(R.id.personal_ll_employee_numbers);
		personal_view9=findViewById(R.id.personal_view9);
		ed_employee_numbers=(EditText) findViewById(R.id.personal_ed_employee_numbers);

		personal_rl_photo=(RelativeLayout) findViewById(R.id.personal_rl_photo);
		personal_rl_photo.setOnClickListener(this);
		rl_photo_cancel=(RelativeLayout) findViewById(R.id.personal_rl_photo_cancel);
		rl_photo_cancel.setOnClickListener(this);
		rl_photo_album=(RelativeLayout) findViewById(R.id.personal_rl_photo_album);
		rl_photo_album.setOnClickListener(this);
		rl_camera=(RelativeLayout) findViewById(R.id.personal_rl_camera);
		rl_camera.setOnClickListener(this);

		personal_listview=(ListView) findViewById(R.id.personal_listview);
		personal_listviews=(ListView) findViewById(R.id.personal_listviews);
		// With stack-from-bottom and always-scroll transcript mode, the sex list sits at the
		// bottom of its container and scrolls to its last row.
		personal_listviews.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		personal_listviews.setStackFromBottom(true);
		ConnectivityManager conM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = conM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = conM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo may return null on devices without that network type. A null result
		// counts as not connected.
		if ((mobNetInfo==null||!mobNetInfo.isConnected())&&(wifiNetInfo==null||!wifiNetInfo.isConnected())) {
			OtherTools.ShowToast(context,"请打开网络!");
		}else if(userid.toString().trim()!=null||!userid.equals("")){
			// The picker has to exist before any birthday click, because onClick calls
			// customDatePicker1.show directly.
			initDatePicker();
			setDate();
		}
	}

	/**
	 * Fetches the user profile on a new thread and hands it to the handler as message 2. It is
	 * called again after the phone change returns.
	 */
	private void setDate() {
		Thread thread=new Thread(new Runnable() {

			@Override
			public void run() {
				RestAdapter restAdapter=new RestAdapter();
				try {
					 // The class arguments ask RestAdapter for an ApiResponseModel whose payload
					 // is a MstUserModel, and userid fills the path template.
					 response=restAdapter.getForClass("user/get/{userId}",ApiResponseModel.class, MstUserModel.class,userid);
					// The message is sent from the UI thread, but handleMessage would run on the
					// main looper in either case.
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							Message msg=new Message();
							msg.what=2;
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}

	/**
	 * A single request returns the sex, service-length and duty lists together, whichever one
	 * popup asks for. The handler picks the right list.
	 */
	private void initdata() {
		Thread thread=new Thread(new Runnable() {

			@Override
			public void run() {
				final AccountValidateSmsModel model=new AccountValidateSmsModel();

				RestAdapter restAdapter=new RestAdapter();
				try {
					response2=restAdapter.getForClass("page/me/change/info/base/get", ChangeInfoBaseResponse.class);
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							Message msg=new Message();
							msg.what=1;
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}
	private void crop(Uri uri) {
	}

	//		修改个人信息
	private void getPreserve() {
		Thread thread=new Thread(new Runnable() {

			@Override
			public void run() {
				MstUserModel model=new MstUserModel();
				model.setUserId(GMZSharedPreference.getUserId(context));
				model.setUserName(personal_ed_name.getText().toString());
				model.setUserNickname(ed_nickname.getText().toString());
				model.setIcoImage(bitmapToBase64(bitmapq));
				// Sex text that matches neither of the two labels leaves the sex field unset on
				// the model.
				if (personal_ed_sex.getText().toString().equals("男")) {
					model.setUserSex(PerfectActivity.men);
				} else if (personal_ed_sex.getText().toString().equals("女")) {
					model.setUserSex(PerfectActivity.women);
				}
				// Service length and duty come from PersonalAdapter's static fields, not from the
				// text views on this screen.
				model.setServiceLength(PersonalAdapter.ed_years);
				model.setUserDuty(PersonalAdapter.ed_duty);
				model.setJobNumber(ed_employee_numbers.getText().toString().trim());

				try {
					// Birthday text such as "1990-05-17" becomes a Date. Text in any other shape
					// throws, the birthday stays unset, and the update is still sent.
					model.setBirthDay(format(personal_ed_birthday.getText().toString()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				RestAdapter restAdapter=new RestAdapter();
				try {
					usermode=restAdapter.postForClass("user/update",model, UpdateResponse.class);
					runOnUiThread(new Runnable(){
						@Override
						public void run(){
							Message msg=new Message();
							msg.what=3;
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		thread.start();
	}
//	点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Both branches call finish, so back closes the screen whether or not any field
			// differs from the loaded values.
			if(ed_nickname.getText().toString().trim().equals(this.nickname)
					&&personal_ed_name.getText().toString().trim().equals(this.name)
					&&personal_ed_sex.getText().toString().trim().equals(this.sex)
					&&personal_ed_birthday.getText().toString().trim().equals(this.birthday)
					&&personal_ed_years.getText().toString().trim().equals(this.years)
					&&personal_ed_duty.getText().toString().trim().equals(this.duty)){
				finish();
			}else{
				finish();
			}
			break;
		case R.id.title_name2:
			// The checks run in order (nickname, then birthday, then sex), so only the first empty
			// field gets a toast. The backdrop is hidden in every case.
			if(ed_nickname.getText().toString()==null||ed_nickname.getText().toString().trim().equals("")){
				OtherTools.ShowToast(context,"昵称不能为空，请输入昵称");
			}else if(personal_ed_birthday.getText().toString()==null||personal_ed_birthday.getText().toString().trim().equals("")){
				OtherTools.ShowToast(context,"生日不能为空，请选择生日");
			}else if(personal_ed_sex.getText().toString() == null || personal_ed_sex.getText().toString().trim().equals("")) {
				OtherTools.ShowToast(context,"性别不能为空，请选择性别");
			}else{
				getPreserve();
			}
			personal_imageview.setVisibility(View.GONE);
			break;
		case R.id.personal_ed_nickname:
			personal_listview.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.GONE);
			break;
		case R.id.personal_picture:
			// personal_imageview acts as a backdrop behind the photo sheet and the option lists.
			// Clicking it hides every overlay.
			personal_rl_photo.setVisibility(View.VISIBLE);
			personal_imageview.setVisibility(View.VISIBLE);
			conceal();
			break;
		case R.id.personal_ed_name:
			personal_listview.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.GONE);
			break;
		case R.id.personal_ll_sex:
			// initdata starts the request, and the list is hidden until the handler's message 1
			// fills it and makes it visible.
			popup="性别";
			initdata();
			conceal();
			personal_rl_photo.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.VISIBLE);
			personal_listview.setVisibility(View.GONE);
			break;

			//性别
			case R.id.personal_ed_sex:
				popup = "性别";
				initdata();
				personal_imageview.setVisibility(View.VISIBLE);
				personal_listview.setVisibility(View.GONE);
				personal_listviews.setVisibility(View.GONE);
				personal_rl_photo.setVisibility(View.GONE);
				conceal();
		break;
		case R.id.personal_ll_birthday:
			// The current birthday text is passed in so the picker can start from it. On a choice,
			// the ResultHandler from initDatePicker writes the date back.
			customDatePicker1.show(personal_ed_birthday.getText().toString());
			personal_imageview.setVisibility(View.VISIBLE);
			conceal();
			break;
		case R.id.personal_ed_birthday:
			customDatePicker1.show(personal_ed_birthday.getText().toString());
			personal_imageview.setVisibility(View.VISIBLE);
			conceal();
			break;
		case R.id.personal_ll_phone:
			// Request code 1 comes back to onActivityResult, which shows the new phone and reloads
			// the profile.
			Intent intent2=new Intent(context,ChangeActivity.class);
			intent2.putExtra("phone",phone);
			startActivityForResult(intent2, 1);
			break;
		case R.id.personal_ll_years:
			popup="工龄";
			initdata();
			conceal();
			personal_rl_photo.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.VISIBLE);
			personal_listviews.setVisibility(View.GONE);
			personal_listview.setVisibility(View.GONE);
			break;
            case R.id.personal_ed_years:
				popup="工龄";
				initdata();
				conceal();
				personal_rl_photo.setVisibility(View.GONE);
				personal_imageview.setVisibility(View.VISIBLE);
				personal_listviews.setVisibility(View.GONE);
				personal_listview.setVisibility(View.GONE);
			break;
		case R.id.personal_ll_duty:
			popup="职务";
			initdata();
			conceal();

			personal_rl_photo.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.VISIBLE);
			personal_listviews.setVisibility(View.GONE);
			personal_listview.setVisibility(View.GONE);
			break;
            case R.id.personal_ed_duty:
			popup="职务";
			initdata();
			conceal();
			personal_rl_photo.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.VISIBLE);
			personal_listviews.setVisibility(View.GONE);
			personal_listview.setVisibility(View.GONE);
			break;
		case R.id.personal_imageview:
			personal_imageview.setVisibility(View.GONE);
			personal_listviews.setVisibility(View.GONE);
			personal_listview.setVisibility(View.GONE);
			personal_rl_photo.setVisibility(View.GONE);
			conceal();
			break;
		case R.id.personal_rl_photo_cancel:
			personal_rl_photo.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.GONE);
			conceal();
			break;
		case R.id.personal_rl_photo_album:
			personal_rl_photo.setVisibility(View.GONE);
			personal_imageview.setVisibility(View.GONE);
			personal_listviews.setVisibility(View.GONE);
			personal_listview.setVisibility(View.GONE);
			conceal();
			// Request code 2 returns the chosen image's URI in onActivityResult.
			Intent intent_album = new Intent("android.intent.action.PICK");
			intent_album.setType("image/*");
			startActivityForResult(intent_album, 2);
			conceal();
			break;
			case R.id.personal_rl_camera:
				// Request code 3 is the camera capture. The capture intent is started right after
				// the permission request, whether or not the permission is granted yet.
				if (ContextCompat.checkSelfPermission(this,
						android.Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,
							new String[]{android.Manifest.permission.CAMERA},
							MY_PERMISSIONS_REQUEST_READ_CONTACTS);
					Intent it = new Intent();
					Intent it2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(it2, 3);
				}else{
					Intent it = new Intent();
					Intent it2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(it2, 3);
				}
				personal_rl_photo.setVisibility(View.GONE);
				personal_imageview.setVisibility(View.GONE);
				personal_listview.setVisibility(View.GONE);
				personal_listviews.setVisibility(View.GONE);
				conceal();
				break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Code 1 is MY_PERMISSIONS_REQUEST_READ_CONTACTS from the camera click. The grant result
		// is checked but not acted on, and the method returns.
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				}
				return;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:

			if(data!=null){
				String phones=data.getStringExtra("phone");
				personal_ed_phone.setText(phones);
				// Reloading through setDate refreshes every field from the server, not just the
				// phone.
				setDate();
			}
			break;
			case 2:
				if (data != null) {                 // 接收用户选择的图片
					try {
						Uri uri = data.getData();
						Bitmap bq=MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
						// The full-size gallery bitmap is cropped to a 150-pixel centre square,
						// and that square becomes the photo that is shown and saved.
						bitmapq = centerSquareScaleBitmap(bq,150);
						personal_picture_image.setImageBitmap(bitmapq);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		case 3:
			if(data!=null){
				// The camera result carries a bitmap in the "data" extra, so no file or URI is
				// involved in this path.
				Bitmap bq = (Bitmap) data.getExtras().get("data");
				bitmapq = centerSquareScaleBitmap(bq,150);
				personal_picture_image.setImageBitmap(bitmapq);
			}
			break;
		}
	}


	/**
	 * Returns null for a null bitmap, a non-positive edge, or a failed scale or crop. Otherwise it
	 * scales the shorter side down to edgeLength and cuts out the middle square.
	 */
	private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength){
		if(null == bitmap || edgeLength <= 0)
		{
			return  null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		// Scaling happens only when both sides exceed edgeLength. For example, a 120x900 image is
		// returned unscaled and is not square.
		if(widthOrg > edgeLength && heightOrg > edgeLength)
		{
			//压缩到一个最小长度是edgeLength的bitmap
			int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;
			try{
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
			}
			catch(Exception e){
				return null;
			}

			//从图中截取正中间的正方形部分。
			int xTopLeft = (scaledWidth - edgeLength) / 2;
			int yTopLeft = (scaledHeight - edgeLength) / 2;

			try{
				result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
				scaledBitmap.recycle();
			}
			catch(Exception e){
				return null;
			}

		}
		bitmapToBase64(result);
		return result;

	}
	/**
	 * Hides the soft keyboard for the window of whichever view currently has focus. onClick calls
	 * this whenever an overlay opens or closes.
	 */
	private void conceal() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}
	/**
	 * Parses text in the yyyy-MM-dd form used by the birthday view. A blank or differently shaped
	 * string throws.
	 */
	private static Date format(String date) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.parse(date);
	}
	/**
	 * Inverse of format: a Date becomes, for example, "1990-05-17" in the default time zone,
	 * matching what the picker writes.
	 */
	private static String format4(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * Encodes the bitmap as a JPEG at quality 100 and Base64 with default flags, which insert line
	 * breaks. A null bitmap yields null.
	 */
	private String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
				// still returns the written bytes afterwards.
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
	 * A null stream yields an empty string. Otherwise it reads in.available() bytes in a single
	 * read, closes the stream and encodes them with sun.misc.BASE64Encoder.
	 */
	public static String getImageStr(InputStream ins) {
		if(ins==null)
			return "";
		InputStream in=null;
		byte[] data = null;
		in=ins;
		try {
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BASE64Encoder encoder = new BASE64Encoder();

		return encoder.encode(data);
	}
	String names="个人中心";
	/**
	 * Builds the birthday picker with a range from 1918-01-01 00:00 to the current minute,
	 * formatted the same way as the bounds, and passes names as the last constructor argument.
	 */
	private void initDatePicker() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String now = sdf.format(new Date());

		personal_ed_birthday.setHint("请选择出生日期");
		customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time,String hour) {
				// The picker reports "yyyy-MM-dd HH:mm". Keeping the part before the space, for
				// example "1990-05-17" from "1990-05-17 00:00", gives the form that format parses.
				personal_ed_birthday.setText(time.split(" ")[0]);
			}
		}, "1918-01-01 00:00",now, names);
		customDatePicker1.showSpecificTime(false);
		customDatePicker1.setIsLoop(false);
	}


}

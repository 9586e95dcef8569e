/*
 * Collects or displays a user's evaluation of one reservation. The evaluation has two five-star
 * rows, one for the consultation effect and one for the overall service, plus a free-text comment.
 * onCreate reads the "type", "reservationId" and "date" extras and checks connectivity. Online, it
 * starts worker threads: setData loads the reservation for the counselor image, and show() loads a
 * saved evaluation when type is not "去评价". Each thread stores its result in a field (search,
 * response2 or response) and posts message 2, 3 or 1 to handler, which updates views on the main
 * thread. Star clicks set grade or graded, and the publish click validates before setDate posts
 * three evaluation records.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.TblEvaluationGroupModel;
import com.brarenor.project.yxy.api.model.TblEvaluationToCounselorModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.InsertResponse;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:评价咨询
 */

public class CommentActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView title_name, title_name2;
    /**
     * Holds this activity; the handler and the click code use it as the Context for toasts and for
     * the result Intent.
     */
    CommentActivity context;
    private RelativeLayout effect_rl, server_rl;
    private ImageView comment_image;
    /**
     * Star row for the consultation effect: a score of n shows the "true" image on stars 1..n and
     * the "false" image on the rest.
     */
    private ImageView comment_effect_image1, comment_effect_image2, comment_effect_image3,
            comment_effect_image4, comment_effect_image5;
    /**
     * Star row for the overall service, drawn the same way as the effect row and tracked by
     * graded.
     */
    private ImageView comment_serve_image1, comment_serve_image2, comment_serve_image3,
            comment_serve_image4, comment_serve_image5;
    /**
     * Label for the effect score; onClick treats a non-empty label as proof that an effect star
     * was chosen.
     */
    private TextView comment_evaluate;
    /**
     * Label for the service score, checked by onClick the same way as comment_evaluate.
     */
    private TextView comment_serve;
    private EditText evaluate_ed;
    /**
     * The three group ids tag the records that setDate sends, and handler case 3 matches fetched
     * records against them, so each id must pair with the same view in both places.
     */
    String gradedId1 = "d0d1d8b0-386d-11e7-828c-d017c2d0c0b8";//咨询效果
    String gradedId2 = "d0d1ddec-386d-11e7-828c-d017c2d0c0b8";//整体服务
    String gradedId3 = "d0d1df81-386d-11e7-828c-d017c2d0c0b8";//评论内容
    private List<TblEvaluationGroupModel> list;
    private String reservationId;//预约id
    /**
     * Read once in onCreate and read again on every publish click, so the value validated is
     * always the current text.
     */
    private String evaluate;//评论内容
    private String type;//类型
    private String date;//日期
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    /**
     * Written by the setData worker thread and read only by handler case 2, after the message for
     * that request arrives.
     */
    ApiResponseModel<TblReservationModel> search;
    /**
     * Effect score (grade) and service score (graded), each 1.0 to 5.0 and set only by star
     * clicks; both stay null until a star in their row is tapped.
     */
    Double grade, graded;
    NetworkInfo mobNetInfo;
    NetworkInfo wifiNetInfo;
    ConnectivityManager connectivityManager;
    /**
     * Saved evaluation records fetched by show(), read only in handler case 3.
     */
    SearchListResponse<TblEvaluationToCounselorModel> response2;

    /**
     * Binds the views, picks post mode or view mode from the "type" extra, and starts the
     * background loads when a network is connected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        context = CommentActivity.this;
        //获取传入信息
        Intent intent = getIntent();
        // A missing extra yields null; the null check before type.trim() sends that case to view
        // mode.
        type = intent.getStringExtra("type");
        reservationId = intent.getStringExtra("reservationId");
        date = intent.getStringExtra("date");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setTextColor(getResources().getColor(R.color.color333333));
        // The title shows the raw type first; when online it is replaced below, and offline it
        // keeps this text.
        title_name.setText(type);
        title_name2 = (TextView) findViewById(R.id.title_name2);
        title_name2.setTextColor(getResources().getColor(R.color.color333333));
        title_name2.setOnClickListener(this);
        //检查网络
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // The mobile NetworkInfo is null on a device without a mobile radio, so it is checked
        // before it is used.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()) {
            // Only the exact trimmed value "去评价" gives the editable form with a publish button.
            // Any other value, or null, leaves the publish text empty and loads the saved
            // evaluation.
            if (type != null && type.trim().equals("去评价")) {
                title_name2.setText("发布");
                title_name.setText("发表评论");
            } else {
                title_name2.setText("");
                title_name.setText("查看评价");
                // show() runs before the star views below are bound. This works because handler
                // runs on the main thread, so its message cannot be handled until onCreate has
                // returned.
                show();
            }
        } else {
            OtherTools.ShowToast(context, "请打开网络！");
        }
        effect_rl = (RelativeLayout) findViewById(R.id.comment_effect_rl);
        server_rl = (RelativeLayout) findViewById(R.id.comment_serve_rl);
        comment_image = (ImageView) findViewById(R.id.comment_image);
        comment_effect_image1 = (ImageView) findViewById(R.id.comment_effect_image1);
        comment_effect_image1.setOnClickListener(this);
        comment_effect_image2 = (ImageView) findViewById(R.id.comment_effect_image2);
        comment_effect_image2.setOnClickListener(this);
        comment_effect_image3 = (ImageView) findViewById(R.id.comment_effect_image3);
        comment_effect_image3.setOnClickListener(this);
        comment_effect_image4 = (ImageView) findViewById(R.id.comment_effect_image4);
        comment_effect_image4.setOnClickListener(this);
        comment_effect_image5 = (ImageView) findViewById(R.id.comment_effect_image5);
        comment_effect_image5.setOnClickListener(this);
        comment_evaluate = (TextView) findViewById(R.id.comment_evaluate);
        comment_serve_image1 = (ImageView) findViewById(R.id.comment_serve_image1);
        comment_serve_image1.setOnClickListener(this);
        comment_serve_image2 = (ImageView) findViewById(R.id.comment_serve_image2);
        comment_serve_image2.setOnClickListener(this);
        comment_serve_image3 = (ImageView) findViewById(R.id.comment_serve_image3);
        comment_serve_image3.setOnClickListener(this);
        comment_serve_image4 = (ImageView) findViewById(R.id.comment_serve_image4);
        comment_serve_image4.setOnClickListener(this);
        comment_serve_image5 = (ImageView) findViewById(R.id.comment_serve_image5);
        comment_serve_image5.setOnClickListener(this);
        comment_serve = (TextView) findViewById(R.id.comment_serve);
        evaluate_ed = (EditText) findViewById(R.id.comment_evaluate_ed);
        // Taken before the user has typed anything; onClick reads the field again before
        // validating.
        evaluate = evaluate_ed.getText().toString().trim();
        //检查网络
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()) {
            setData();
        } else {
            OtherTools.ShowToast(context, "请打开网络！");
        }
    }

    /**
     * Created with the no-argument constructor on the main thread, so it uses the main Looper and
     * may touch views. Message codes: 1 is the post result, 2 the reservation, 3 the saved
     * evaluation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // On status 200 the activity returns RESULT_OK to its caller with the "name"
                    // extra and closes. The Intent only carries data back and starts nothing. Any
                    // other status shows the server's message.
                    if (response.getResponse().getStatus() == 200) {
                        Intent intent = new Intent(context, BookingDetails.class);
                        intent.putExtra("name", "已发布");
                        CommentActivity.this.setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        OtherTools.ShowToast(context, response.getResponse().getMessage());
                    }
                    break;
                case 2:
                    if (search.getResponse().getStatus() == 200) {
                        // A null or empty thumbnail URL shows the bundled placeholder. Any other
                        // URL is loaded into the same view by the image loader.
                        if (search.getDetail().getCounselor().getThumbnailImageUrl() != null && !search.getDetail().getCounselor().getThumbnailImageUrl().equals("")) {
                            imageLoader.displayImage(search.getDetail().getCounselor().getThumbnailImageUrl(), comment_image);
                        } else {
                            comment_image.setImageResource(R.mipmap.bookingdetails);
                        }
                    } else {
                        OtherTools.ShowToast(context, search.getResponse().getMessage());
                    }
                    break;
                case 3:
                	// View mode: fills the form from the saved records and then locks it.
                	if (response2.getResponse().getStatus() == 200) {
                        if (response2.getList().size() > 2) {
                            Log.e("sdfdsfd", response2.getList().get(0).toString());
                            Log.e("sdfdsfd", response2.getList().get(1).toString());
                            Log.e("sdfdsfd", response2.getList().get(2).toString());
                        }
                        // The comment box becomes read-only before its text is filled from the
                        // fetched record.
                        evaluate_ed.setEnabled(false);
                // Each record is routed by its evaluationGroupId. The text record fills the
                // comment box, and each score record redraws its star row. Records with a null id
                // are skipped.
                for (int i = 0; i < response2.getList().size(); i++) {
                    String CounselorId = response2.getList().get(i).getEvaluationGroupId();
                    if (CounselorId != null) {
                        if (CounselorId.equals(gradedId3)) {
                            evaluate_ed.setText(response2.getList().get(i).getEvaluationDescription());
                        }
                        if (CounselorId.equals(gradedId1)) {
                            Double score1 = response2.getList().get(i).getScore();
                            // A null or zero score leaves that row as the layout drew it.
                            // Otherwise the Double unboxes for the == tests: 3.0 matches the third
                            // branch, fills stars 1 to 3 and sets "一般", while a value such as 3.5
                            // matches no branch.
                            if (score1 != null && score1 != 0) {
                                if (score1 == 1) {
                                    comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_evaluate.setText("非常差");
                                } else if (score1 == 2) {
                                    comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_evaluate.setText("差");
                                } else if (score1 == 3) {
                                    comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_evaluate.setText("一般");
                                } else if (score1 == 4) {
                                    comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_evaluate.setText("好");
                                } else if (score1 == 5) {
                                    comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_evaluate.setText("非常好");
                                }
                            }
                        }
                        // Same mapping as the effect row, applied to the service stars and their
                        // label.
                        if (CounselorId.equals(gradedId2)) {
                            Double score2 = response2.getList().get(i).getScore();
                            if (score2 != null && score2 != 0) {
                                if (score2 == 1) {
                                    comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve.setText("非常差");
                                } else if (score2 == 2) {
                                    comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve.setText("差");
                                } else if (score2 == 3) {
                                    comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve.setText("一般");
                                } else if (score2 == 4) {
                                    comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                                    comment_serve.setText("好");
                                } else if (score2 == 5) {
                                    comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_true);
                                    comment_serve.setText("非常好");
                                }
                            }
                        }
                    }
                }
                // Disabling every star as well as the containers means onClick can no longer
                // change grade, graded or the labels while the saved evaluation is shown.
                effect_rl.setClickable(false);
                server_rl.setClickable(false);

                comment_effect_image1.setEnabled(false);
                comment_effect_image1.setClickable(false);
                comment_effect_image2.setEnabled(false);
                comment_effect_image2.setClickable(false);
                comment_effect_image3.setEnabled(false);
                comment_effect_image3.setClickable(false);
                comment_effect_image4.setEnabled(false);
                comment_effect_image4.setClickable(false);
                comment_effect_image5.setEnabled(false);
                comment_effect_image5.setClickable(false);

                comment_serve_image1.setEnabled(false);
                comment_serve_image1.setClickable(false);
                comment_serve_image2.setEnabled(false);
                comment_serve_image2.setClickable(false);
                comment_serve_image3.setEnabled(false);
                comment_serve_image3.setClickable(false);
                comment_serve_image4.setEnabled(false);
                comment_serve_image4.setClickable(false);
                comment_serve_image5.setEnabled(false);
                comment_serve_image5.setClickable(false);
            } else {
                // A non-200 status leaves the form editable and only shows the server message.
                OtherTools.ShowToast(context, response2.getResponse().getMessage());
            }
            break;
    }
}
    };

    /**
     * 请求预约端部分信息
     */
    private void setData() {
        // Network calls run on a new thread because Android does not allow network access on the
        // main thread. The result reaches the UI only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestAdapter restadapter = new RestAdapter();
                try {
                    // On an exception search keeps its previous value and no message 2 is sent.
                    search = restadapter.getForClass("page/reservation/get/{reservationId}", ApiResponseModel.class, TblReservationModel.class, reservationId);
                    // Sent inside the try, so the handler is notified only when the request
                    // returned.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取评价内容
     */
    private void show() {
        // Started only from onCreate in view mode. On success the records are stored in response2
        // and message 3 is sent; on an exception nothing is sent and the form stays empty and
        // editable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RestAdapter restAdapter=new RestAdapter();
                    response2=restAdapter.getForClass("page/me/reservation/evaluation/get/{reservationId}", SearchListResponse.class,TblEvaluationToCounselorModel.class,reservationId);
                    Message msg=new Message();
                    msg.what=3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Written by the setDate worker thread and read by handler case 1.
     */
    InsertResponse response;

    /**
     * Sends the evaluation as one list of three records, all tagged with reservationId: the
     * comment text, then the effect score, then the service score. The server tells them apart by
     * group id, not by position.
     */
    private void setDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TblEvaluationToCounselorModel> list1 = new ArrayList<>();
                TblEvaluationToCounselorModel tblEvaluationToCounselorModel = new TblEvaluationToCounselorModel();
                tblEvaluationToCounselorModel.setEvaluationGroupId(gradedId3);//评论内容
                tblEvaluationToCounselorModel.setReservationId(reservationId);
                // The text is read again here, so the posted comment is whatever the box holds
                // when the thread runs.
                tblEvaluationToCounselorModel.setEvaluationDescription(evaluate_ed.getText().toString().trim());
                list1.add(tblEvaluationToCounselorModel);
                TblEvaluationToCounselorModel tblEvaluationToCounselorModel1 = new TblEvaluationToCounselorModel();
                tblEvaluationToCounselorModel1.setEvaluationGroupId(gradedId1);//咨询效果
                // onClick only calls setDate once both score labels are non-empty. Those labels
                // are set in the same click branches that assign grade and graded.
                tblEvaluationToCounselorModel1.setScore(grade);
                tblEvaluationToCounselorModel1.setReservationId(reservationId);
                list1.add(tblEvaluationToCounselorModel1);
                TblEvaluationToCounselorModel tblEvaluationToCounselorModel2 = new TblEvaluationToCounselorModel();
                tblEvaluationToCounselorModel2.setEvaluationGroupId(gradedId2);//整体评分
                tblEvaluationToCounselorModel2.setScore(graded);
                tblEvaluationToCounselorModel2.setReservationId(reservationId);
                list1.add(tblEvaluationToCounselorModel2);
                RestAdapter restAdapter = new RestAdapter();
                try {
                    // The result is reported by message 1, which closes the screen on status 200.
                    // An exception is only printed, and the user stays on the form.
                    response = restAdapter.postForClass("page/me/reservation/evaluation/add", list1, InsertResponse.class);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Handles the back arrow, the publish text and all ten stars. A star tap stores its score and
     * redraws its row; publish validates and then submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_name2:
                // Reading the box again here replaces the empty value taken in onCreate.
                evaluate = evaluate_ed.getText().toString().trim();
                // The checks run in order: effect, then service, then comment text, and the first
                // one missing shows its toast. For example, with effect 4 chosen and no service
                // star, the user sees "请评价整体服务" and nothing is sent.
                if (comment_evaluate.getText().toString() != null && !comment_evaluate.getText().toString().trim().equals("")) {
                    if (comment_serve.getText().toString() != null && !comment_serve.getText().toString().trim().equals("")) {
                        if (evaluate.toString().trim() != null && !evaluate.toString().trim().equals("")) {
                            setDate();
                        } else {
                            OtherTools.ShowToast(context, "请填写评论信息");
                        }
                    } else {
                        OtherTools.ShowToast(context, "请评价整体服务");
                    }
                } else {
                    OtherTools.ShowToast(context, "请评价咨询效果");
                }
                break;
            // Star n in the effect row sets grade to n, fills stars 1..n and sets the label.
            // Tapping star 3 gives grade 3.0, three filled stars and "一般", the same drawing
            // handler case 3 uses for a saved 3.
            case R.id.comment_effect_image1:
                grade = 1d;
                comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_false);
                comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_false);
                comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_false);
                comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_evaluate.setText("非常差");
                break;
            case R.id.comment_effect_image2:
                grade = 2d;
                comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_false);
                comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_false);
                comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_evaluate.setText("差");
                break;
            case R.id.comment_effect_image3:
                grade = 3d;
                comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_false);
                comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_evaluate.setText("一般");
                break;
            case R.id.comment_effect_image4:
                grade = 4d;
                comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_evaluate.setText("好");
                break;
            case R.id.comment_effect_image5:
                grade = 5d;
                comment_effect_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image3.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image4.setImageResource(R.mipmap.comment_effect_image_true);
                comment_effect_image5.setImageResource(R.mipmap.comment_effect_image_true);
                comment_evaluate.setText("非常好");
                break;
            // Service stars mirror the effect stars, but they write graded and comment_serve,
            // which setDate sends under the service group id.
            case R.id.comment_serve_image1:
                graded = 1d;
                comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve.setText("非常差");
                break;
            case R.id.comment_serve_image2:
                graded = 2d;
                comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve.setText("差");
                break;
            case R.id.comment_serve_image3:
                graded = 3d;
                comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve.setText("一般");
                break;
            case R.id.comment_serve_image4:
                graded = 4d;
                comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_false);
                comment_serve.setText("好");
                break;
            case R.id.comment_serve_image5:
                graded = 5d;
                comment_serve_image1.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image2.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image3.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image4.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve_image5.setImageResource(R.mipmap.comment_effect_image_true);
                comment_serve.setText("非常好");
                break;

        }
    }
}

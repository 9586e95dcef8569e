/*
 * Fetches and displays the result of one interesting test, identified by an id passed in the
 * launching intent. onCreate binds the views, checks that Wi-Fi or mobile data is connected and,
 * if so, calls setDate, which requests the report on a background thread. The worker stores the
 * response in a shared field and signals a Handler, which fills the score, image, description and
 * test name on the UI thread when the status is 200 or shows the server message otherwise. The
 * button and the back key both set result code 2 and finish.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblInterestingReportModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

public class ResultActivity extends Activity implements View.OnClickListener {
    /**
     * Id of the user's test, read from the usertextId extra and passed as the single argument of
     * the report request.
     */
    String usertextId;
    ResultActivity context;
    private TextView title_name;
    private ImageView back;
    private Button result_bt;
    private TextView result_explain;
    private ImageView result_image;
    private CheckBox result_checkBox;
    private RelativeLayout result_rl;
    private TextView result_title;
    private ImageView result_imageview;
    private TextView result_tvs;
    private TextView result_text;
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();

    /**
     * Written by the worker thread in setDate and read only in the Handler, which runs after the
     * worker has finished assigning it and sent the message.
     */
    DetailResponse<TblInterestingReportModel> detailResponse;
    /**
     * Created with the no-argument constructor during construction of the activity, so it is bound
     * to the main thread's looper and handleMessage may touch views.
     */
    private Handler hander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // A non-200 status shows the server's message as a toast and leaves the result
                    // views untouched.
                    if (detailResponse.getResponse().getStatus() == 200) {
                        double moneys = detailResponse.getDetail().getScore();
                        // The cast truncates toward zero, so a score of 87.9 is shown as 87 and
                        // -2.5 as -2.
                        int i = (int) moneys;
                        Integer result = Integer.valueOf(i);
                        result_tvs.setText("结果：" + result + "分");
                        imageLoader.displayImage(detailResponse.getDetail().getInterestingTest().getImageUrl(), result_imageview);
                        result_text.setText(detailResponse.getDetail().getResultDescription());
                        result_title.setText(detailResponse.getDetail().getInterestingTestName());

                    } else {
                        OtherTools.ShowToast(context, detailResponse.getResponse().getMessage());
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        context = this;
        Intent intent = getIntent();
        usertextId = intent.getStringExtra("usertextId");

        back = (ImageView) findViewById(R.id.back);
        // The back icon is hidden, so in practice only the button and the back key close this
        // screen, although the click case for it is still handled.
        back.setVisibility(View.GONE);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("测试结果");
        result_title = (TextView) findViewById(R.id.result_title);
        result_bt = (Button) findViewById(R.id.result_bt);
        result_bt.setOnClickListener(this);
        result_explain = (TextView) findViewById(R.id.result_explain);
        result_image = (ImageView) findViewById(R.id.result_image);
        result_tvs = (TextView) findViewById(R.id.result_tvs);
        result_imageview = (ImageView) findViewById(R.id.result_imageview);
        result_text = (TextView) findViewById(R.id.result_text);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // When neither network is connected the request is never made and the views keep their
        // layout defaults.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络!");
        } else {
            setDate();
        }

    }

    private void setDate() {
        // The request runs on a new thread so the network call stays off the main thread; the
        // result comes back through the Handler.
        new Thread() {
            public void run() {
                final RestAdapter restAdapter = new RestAdapter();
                Message msg;
                try {
                    // The {userTestId} placeholder in this template is paired with the one-element
                    // argument array built from usertextId below.
                    String url = "page/interesting/test/report/get/{userTestId}";
                    detailResponse = (DetailResponse<TblInterestingReportModel>) restAdapter.getForClass(url,
                            DetailResponse.class,
                            TblInterestingReportModel.class,
                            new Object[]{usertextId});

                    // Dereferences the detail, so a response whose detail is null throws here and
                    // ends in the catch block instead of reaching the Handler.
                    detailResponse.getDetail().getInterestingTestId();
                    msg = new Message();
                    msg.what = 2;
                    hander.sendMessage(msg);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.result_bt:
                Intent intent = new Intent(context, TobeginActivity.class);
                // Result code 2 with an intent naming TobeginActivity; the back key sends the
                // same, so the caller sees one result for both exits.
                setResult(2, intent);
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent2 = new Intent(context, TobeginActivity.class);
            setResult(2, intent2);
            finish();
        }
        // Passed to the superclass after finish so the default back handling also runs.
        return super.onKeyDown(keyCode, event);
    }
}

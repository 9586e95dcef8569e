/*
 * Shows the details of one test, chosen by the interestintTestId extra, and lets the user start
 * it. onCreate checks for a connection and calls setDate, whose worker thread stores the response
 * in detail and, on status 200, its body in details, then posts message 2. The handler fills the
 * image, title, counts and description on the main thread, or shows the server message. Leaving by
 * the back image or back key sets result 2 with a major extra, and returning from TobeginActivity
 * closes this screen too.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblInterestingTestModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

public class DetailsActivity extends Activity implements View.OnClickListener {
    private ImageView details_image, back;
    private TextView details_title, details_number, details_itemnumber, details_content, title_name;
    private RelativeLayout details_rl;
    /**
     * Body of a 200 response; stays null otherwise.
     */
    private TblInterestingTestModel details;
    /**
     * Shared loader from ImageLoaderManager, used to show the test image.
     */
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    DetailsActivity context;
    private Button bt_start;
    /**
     * Whole response, written on the worker thread and read by the handler; null if the request
     * threw.
     */
    DetailResponse<TblInterestingTestModel> detail;
    /**
     * Id from the launching intent; filled into the request path and passed on to TobeginActivity.
     */
    private String interestintTestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        context = this;
        interestintTestId = getIntent().getStringExtra("interestintTestId");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("测试详情");
        details_title = (TextView) findViewById(R.id.details_title);
        details_image = (ImageView) findViewById(R.id.details_image);
        details_rl = (RelativeLayout) findViewById(R.id.details_rl);
        details_number = (TextView) findViewById(R.id.details_number);
        details_itemnumber = (TextView) findViewById(R.id.details_itemnumber);
        details_content = (TextView) findViewById(R.id.details_content);
        bt_start = (Button) findViewById(R.id.details_start);
        bt_start.setOnClickListener(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
        } else {
            setDate();
        }
    }

    private void setDate() {
        new Thread() {
            @Override
            public void run() {
                try {
                    RestAdapter restadapter = new RestAdapter();
                    // The {interestingTestId} placeholder in the path is filled from
                    // interestintTestId.
                    detail = restadapter.getForClass("page/interesting/test/get/{interestingTestId}", DetailResponse.class, TblInterestingTestModel.class, interestintTestId);
                    // Only a 200 response copies the body, so the handler reads details only after
                    // its own 200 check.
                    if (detail.getResponse().getStatus() == 200) {
                        details = detail.getDetail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whether or not the request succeeded; the handler decides what to show.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // detail is null if the request threw, so the message is then ignored.
                    if (detail == null) {
                        break;
                    }
                    if (detail.getResponse().getStatus() == 200) {
                        // displayImage loads the image asynchronously into details_image.
                        imageLoader.displayImage(details.getImageUrl(), details_image);
                        details_title.setText(details.getTestName());
                        // Each count is joined to a fixed label; a question count of 12 gives the
                        // label with 12 inside it.
                        details_number.setText(details.getTestCount() + "人测过");
                        details_itemnumber.setText("共" + details.getQuestionCount() + "题");
                        details_content.setText(details.getTestDescription());
                    } else {
                        OtherTools.ShowToast(context, detail.getResponse().getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Result 2 carries the major extra back to the caller; the class set in this
                // intent starts nothing.
                Intent intents = new Intent(context, PsychologicalActyivity.class);
                intents.putExtra("major", "趣味测试");
                setResult(2, intents);
                finish();
                break;
            case R.id.details_start:
                Intent intent = new Intent(this, TobeginActivity.class);
                intent.putExtra("interestintTestId", interestintTestId);
                // Request code 2 makes onActivityResult close this screen once the test screen
                // returns.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2, whatever its result code, closes this screen as well.
        if (requestCode == 2) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, not auto-repeat, sets the result; super then handles back as
        // usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intents = new Intent(context, PsychologicalActyivity.class);
            intents.putExtra("major", "趣味测试");
            setResult(2, intents);
        }
        return super.onKeyDown(keyCode, event);
    }
}

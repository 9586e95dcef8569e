/*
 * Runs a quiz screen for one interesting test: it loads the test named by the "interestintTestId"
 * extra on a worker thread, shows one question at a time, records one chosen answer per question
 * and posts all choices to the server. Background threads report to the main-thread handler by
 * message code: 1 when the test has loaded and 2 when the submission has returned, while 3 closes
 * the screen. The answer-tap and previous-button listeners are installed only after message 1, and
 * both work from the shared index currentQuestionPosition and the selection map. The submit button
 * appears on the last question, submission opens ResultActivity, and this activity finishes when
 * that screen returns.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.adapter.TobginAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblInterestingAnswerModel;
import com.brarenor.project.yxy.api.model.TblInterestingQuestionModel;
import com.brarenor.project.yxy.api.model.TblInterestingTestModel;
import com.brarenor.project.yxy.api.model.TblUserTestResultModel;
import com.brarenor.project.yxy.api.request.InterestingTestSubmitRequest;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.InsertResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TobeginActivity extends AppCompatActivity implements
        OnClickListener {
    private ImageView back;
    private TextView title_name;
    private ViewPager viewpager;
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> title = new ArrayList<String>();
    private TextView tobegin_Items;
    private TextView tobegin_Items2;
    private TextView tobegin_issue;
    private Button tonbegin_topic;
    private Button tonbegin_next;
    private ListView listview;
    TobginAdapter adapter;
    List<TblInterestingAnswerModel> currentAnswers;
    /**
     * Id of the test to load and submit, read from the launching intent in onCreate.
     */
    String interestintTestId;
    String userId;
    String usertextId;
    /**
     * Rebuilt on every submit() call, so a repeated submission never carries results from an
     * earlier attempt.
     */
    List<TblUserTestResultModel > submit_list;
    /**
     * Questions of the loaded test, in display order; null until message 1 arrives, so anything
     * that reads it must run after loading.
     */
    List<TblInterestingQuestionModel> list;
    /**
     * Zero-based index of the question on screen; the answer-tap listener moves it forward and the
     * previous button moves it back.
     */
    int[] currentQuestionPosition = {0};
    /**
     * Maps each answer id to "1" if it is the chosen option of its question and "0" otherwise.
     * Keys come from every visited question, so choices survive moving between questions and are
     * read back by the adapter, the submit check and submit().
     */
    Map<String, String> map = new HashMap<String, String>();

    TblUserTestResultModel result;

    /**
     * Written by the worker thread in submit() just before message 2 is sent, and read only when
     * the handler receives that message.
     */
    InsertResponse updateResponse;
    TobeginActivity context;

    /**
     * Created as a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the UI thread and may touch views that the worker threads must not.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // This message is only sent after a 200 status, so tblInteresting is set here.
                    list = tblInteresting.getQuestions();

                    // At first load the index is 0, so the previous button starts hidden.
                    if (currentQuestionPosition[0] >= 1) {
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color
                                .parseColor("#5b9d08"));

                    } else {
                        tonbegin_topic.setVisibility(View.GONE);
                    }

                    if (currentQuestionPosition[0] == list.size()) {
                        tonbegin_next.setBackgroundColor(Color
                                .parseColor("#5b9d08"));
                        tonbegin_next.setVisibility(View.VISIBLE);
                        Toast toast=Toast.makeText(context, "已经是最后一题了", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,
                                0);
                        toast.show();

                    } else {
                        tonbegin_next.setBackgroundColor(Color
                                .parseColor("#ffffff"));
                        tonbegin_next.setVisibility(View.GONE);
                    }

                    // A test with a single question has no later question to advance to, so the
                    // submit button is shown at once.
                    if (list != null && list.size() == 1) {
                        tonbegin_next.setVisibility(View.VISIBLE);
                        tonbegin_next.setBackgroundColor(Color
                                .parseColor("#5b9d08"));
                    }

                    usertextId = tblInteresting.getInterestingTestId();
                    // 获得问题描述
                    tobegin_issue.setText(list.get(
                            currentQuestionPosition[0]).getQuestionDescription());
                    // Progress is split over two views: on the first question this shows "1/", and
                    // the next view shows the total from the test model's question count.
                    tobegin_Items
                            .setText((currentQuestionPosition[0] + 1) + "/");
                    tobegin_Items2.setText(tblInteresting.getQuestionCount() + "");



                    // Created only once; every later question reuses this list by clearing it and
                    // adding the new answers.
                    if (null == currentAnswers)
                        currentAnswers = new ArrayList<TblInterestingAnswerModel>();

                    currentAnswers.addAll(list.get(
                            currentQuestionPosition[0]).getAnswers());

                    // The adapter gets currentAnswers and map, which lets it show which option is
                    // already chosen.
                    adapter = new TobginAdapter(TobeginActivity.this,
                            currentAnswers, map);
                    listview.setAdapter(adapter);
                    listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listview.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Marks the tapped answer "1" and every other answer of the current
                            // question "0", so each question keeps exactly one choice. Example:
                            // with three answers a, b, c and a tap at position 1, map becomes
                            // a→"0", b→"1", c→"0"; tapping again later overwrites these entries.
                            for (int i = 0; i < currentAnswers.size(); i++) {
                                if (i == position) {
                                    map.put(currentAnswers.get(i).getInterestingAnswerId(), "1");
                                } else {
                                    map.put(currentAnswers.get(i).getInterestingAnswerId(), "0");
                                }
                            }

                            adapter.setSelectedItem(position);
                            adapter.notifyDataSetChanged();

                            // 点击选中后自动跳转到下一题

                            currentQuestionPosition[0]++;
                            // Example with five questions: a tap on index 3 moves to 4, which is
                            // the last question, so the submit button appears below; a tap on
                            // index 4 makes the index 5, which equals the size, so the other
                            // branch steps it back.
                            if (currentQuestionPosition[0] < list.size()) {


                                // Clearing first is needed because addAll only appends; without it
                                // the previous question's options would stay in the list.
                                currentAnswers.clear();
                                listview.requestLayout();
                                tobegin_Items.setText((currentQuestionPosition[0] + 1)+ "/");

                                // A fresh adapter resets the single-choice highlight that
                                // setSelectedItem set for the previous question.
                                adapter = new TobginAdapter(TobeginActivity.this, currentAnswers, map);
                                listview.setAdapter(adapter);

                                tobegin_issue.setText(list.get(currentQuestionPosition[0]).getQuestionDescription());

                                currentAnswers.addAll(list.get(currentQuestionPosition[0]).getAnswers());

                                // After an advance the index is at least 1, so this branch enables
                                // the previous button and colours it green.
                                if (currentQuestionPosition[0] >= 1) {
                                    tonbegin_topic.setClickable(true);
                                    tonbegin_topic.setEnabled(true);
                                    tonbegin_topic.setVisibility(View.VISIBLE);
                                    tonbegin_topic.setBackgroundColor(Color
                                            .parseColor("#5b9d08"));

                                } else {
                                    tonbegin_topic.setVisibility(View.VISIBLE);
                                    tonbegin_topic
                                            .setBackgroundColor(Color
                                                    .parseColor("#FFFFFF"));
                                }

                                // The submit button is visible only on the final question; every
                                // earlier index hides it.
                                if (currentQuestionPosition[0] == list.size() - 1) {
                                    tonbegin_next.setVisibility(View.VISIBLE);
                                    tonbegin_next
                                            .setBackgroundColor(Color
                                                    .parseColor("#5b9d08"));
                                } else {
                                    tonbegin_next.setVisibility(View.GONE);
                                }
                            } else if (currentQuestionPosition[0] == list.size()) {

                                // Undoes the increment so the index stays on the last question and
                                // every later list.get remains in range.
                                currentQuestionPosition[0]--;
                                Toast toast=Toast.makeText(context, "已经是最后一题了", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,
                                        0);
                                toast.show();
                            }

                        }
                    });
                    // Steps back one question and rebuilds the answer list in the same way as the
                    // tap listener; the saved map entries let the adapter show the earlier choice.
                    tonbegin_topic.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // At index 0 there is no earlier question, so the tap does nothing.
                            if (currentQuestionPosition[0] != 0) {
                                currentQuestionPosition[0]--;

                                // The index was just reduced from a valid value, so this test
                                // holds whenever the decrement ran.
                                if (currentQuestionPosition[0] < list.size()) {

                                    currentAnswers.clear();
                                    listview.requestLayout();
                                    tobegin_Items.setText((currentQuestionPosition[0] + 1)+ "/");
                                    adapter = new TobginAdapter(TobeginActivity.this, currentAnswers, map);
                                    listview.setAdapter(adapter);

                                    tobegin_issue.setText(list.get(currentQuestionPosition[0]).getQuestionDescription());
                                    currentAnswers.addAll(list.get(currentQuestionPosition[0]).getAnswers());

                                    adapter.notifyDataSetChanged();

                                    if (currentQuestionPosition[0] >= 1) {
                                        tonbegin_topic.setClickable(true);
                                        tonbegin_topic.setEnabled(true);
                                        tonbegin_topic.setVisibility(View.VISIBLE);

                                        tonbegin_topic.setBackgroundColor(Color.parseColor("#5b9d08"));

                                    } else {
                                        tonbegin_topic.setVisibility(View.VISIBLE);
                                        tonbegin_topic.setBackgroundColor(Color.parseColor("#FFFFFF"));

                                    }

                                    if (currentQuestionPosition[0] == list.size() - 1) {
                                        tonbegin_next.setVisibility(View.VISIBLE);
                                        tonbegin_topic.setBackgroundColor(Color.parseColor("#5b9d08"));
                                    } else {
                                        tonbegin_next.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }


                    });
                    break;
                default:
                    break;
                case 2:
                    // A status of 200 opens the result screen with the id returned by the server;
                    // any other status shows the server's message and stays on the quiz.
                    if (updateResponse.getResponse().getStatus() == 200) {
                        Intent intent = new Intent(context, ResultActivity.class);
                        intent.putExtra("usertextId", updateResponse
                                .getId());
                        // Request code 2 is the code onActivityResult checks for, so this activity
                        // finishes once ResultActivity returns.
                        startActivityForResult(intent, 2);

                    } else {
                        OtherTools.ShowToast(context,
                                updateResponse.getResponse().getMessage());
                    }


                    break;
                // Closes the quiz; this handler is also passed to the abandon-test dialog shown
                // from the back arrow and the back key.
                case 3:
                    finish();
                    break;

            }
        }

        ;
    };
    String name = "趣味测试";
    TblInterestingTestModel tblInteresting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);

        context = this;
        ActionBar actionBar = getSupportActionBar();
        // The stock action bar is hidden; the layout's own back arrow and title_name take its
        // place.
        actionBar.hide();
        // Inflated with no parent and added to the list as a footer, so the previous and submit
        // buttons scroll below the answer options.
        View headview = LayoutInflater.from(context).inflate(
                R.layout.headview_tobegin, null);

        interestintTestId = getIntent().getStringExtra("interestintTestId");
        userId = GMZSharedPreference.getUserId(context);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("开始测试");
        tobegin_Items = (TextView) findViewById(R.id.tobegin_Items);
        tobegin_Items2 = (TextView) findViewById(R.id.tobegin_Items2);
        tobegin_issue = (TextView) findViewById(R.id.tobegin_issue);
        listview = (ListView) findViewById(R.id.listview_toginfragment);

        // These buttons are looked up in headview rather than in the activity layout because they
        // exist only inside the inflated footer.
        tonbegin_topic = (Button) headview.findViewById(R.id.tonbegin_topic);
        tonbegin_next = (Button) headview.findViewById(R.id.tonbegin_next);
        tonbegin_next.setOnClickListener(this);
        listview.addFooterView(headview);
        //要判断网络来显示内容
        final ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifiNetInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mobNetInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            setDate();
        } else {
            OtherTools.ShowToast(context, "请打开网络!");
        }

    }

    /**
     * Fetches the test by filling the path template with interestintTestId on a background thread;
     * tblInteresting is assigned and message 1 sent only on status 200. Any other status, or an
     * exception, is only logged, and the quiz never appears.
     */
    private void setDate() {

        new Thread() {
            public void run() {
                try {
                    RestAdapter restadapter = new RestAdapter();
                    DetailResponse<TblInterestingTestModel> detail = restadapter.getForClass("page/interesting/test/get/{interestingTestId}", DetailResponse.class, TblInterestingTestModel.class,interestintTestId);
                    if(detail.getResponse().getStatus() == 200){
                        tblInteresting = detail.getDetail();
                        // Message 1 is sent only when the status is 200.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }.start();
    }

    /**
     * The back arrow asks for confirmation before the test is abandoned; the submit button first
     * checks that the final question has a chosen answer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                OtherTools.showDialog(context, "提示", "真的要放弃当前测试吗?",
                        handler, "取消", "确定", name);
                break;
            case R.id.tonbegin_next:
                // Looks for an answer of the last question marked "1" in map; submission goes
                // ahead once one is found and otherwise a toast says the test is not finished.
                List<TblInterestingAnswerModel> qas = list.get(list.size()-1).getAnswers();
                boolean submitCheck = false;
                for (TblInterestingAnswerModel ans : qas) {
                    String flag = map.get(ans.getInterestingAnswerId());
                    if ("1".equals(flag)) {
                        submitCheck = true;
                    }
                }

                if (submitCheck) {
                    // 进行最终提交
                    submit();
                } else {
                    OtherTools.ShowToast(this, "您的测试尚未完成");
                }

        }
    }

    /**
     * Builds one result per question, in question order, from the map entries marked "1", then
     * posts them together with the user and test ids. The reply is passed on through message 2; if
     * the request throws, the exception is only logged and no message is sent.
     */
    private void submit() {
        new Thread() {
            public void run() {
                try {
                    submit_list = new ArrayList<TblUserTestResultModel>();

                    for (int i = 0; i < list.size(); i++) {
                        // If no answer of a question is marked "1", its result is sent with only
                        // the question id set.
                        TblUserTestResultModel result = new TblUserTestResultModel();
                        List<TblInterestingAnswerModel> qas = list.get(i).getAnswers();
                        if (map != null) {
                            for (TblInterestingAnswerModel ans : qas) {
                                String flag = map.get(ans.getInterestingAnswerId());
                                if ("1".equals(flag)) {
                                    result.setInterestingAnswerId(ans.getInterestingAnswerId());
                                }
                            }
                        }

                        result.setInterestingQuestionId(list.get(i)
                                .getInterestingQuestionId());
                        submit_list.add(result);

                    }

                    InterestingTestSubmitRequest model = new InterestingTestSubmitRequest();
                    model.setUserId(userId);
                    model.setInterestingTestId(interestintTestId);
                    model.setResults(submit_list);
                    RestAdapter restadapter = new RestAdapter();
                    updateResponse = restadapter.postForClass("page/interesting/test/submit", model, InsertResponse.class);

                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result screen's request code closes the quiz; any other request code leaves it
        // open.
        if (requestCode == 2) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check shows the dialog once per press rather than once per auto-repeat.
        // The back key is consumed here, so only the dialog decides whether the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            OtherTools.showDialog(context, "提示", "真的要放弃当前测试吗?",
                    handler, "取消", "确定", name);
            return true;
        }
        // Every other key, and auto-repeats of the back key, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Runs a questionnaire made of several scales one question at a time, saving progress and chosen
 * answers in a local database and submitting them to a REST endpoint. onCreate checks connectivity
 * and starts a background fetch, whose worker thread stores the response in a field and posts
 * message 1 to the main-thread handler. The handler flattens every scale's questions into
 * list_ques and calls setreveal, which resumes at the saved position and wires option taps and the
 * previous button. After the last question the next button submits all stored answers on another
 * thread, and message 2 opens the result screen and deletes the saved rows.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.MarTextAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblExaminationAnswerModel;
import com.brarenor.project.yxy.api.model.TblExaminationQuestionModel;
import com.brarenor.project.yxy.api.model.TblExaminationResultModel;
import com.brarenor.project.yxy.api.model.TblExaminationScaleModel;
import com.brarenor.project.yxy.api.model.TblProfessionExaminationModel;
import com.brarenor.project.yxy.api.request.ProfessionExaminationSubmitRequest;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.InsertResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Worker threads never touch views: they fill detail or updateResponse and send a message code (1
 * loaded, 2 submitted, 3 finish) to handler, which does all UI work.
 */
public class MajorTestsActivity extends AppCompatActivity implements View.OnClickListener {
    MajorTestsActivity context;
    String name;
    /**
     * Taken from the launching intent with -1 as default and only forwarded to the result screen.
     */
    int positionS;
    /**
     * Passed as the last argument to every exit confirmation dialog.
     */
    String names = "趣味测试";
    /**
     * Filled from the saved progress row's question count; nothing else here reads it.
     */
    int size;
    /**
     * Reused while building each flattened question in the load handler; each bean is also added
     * to list_ques.
     */
    QuestionsBean question;
    private ImageView back;
    private TextView title_name;
    private TextView questions_title;
    private TextView tobegin_Items;
    private TextView tobegin_Items2;
    private TextView tobegin_issue;
    private Button tonbegin_topic;
    private Button tonbegin_next;
    private ListView listview;
    MarTextAdapter adapter;
    /**
     * Answer options of the question on screen, handed to each new MarTextAdapter; cleared and
     * refilled whenever the position changes.
     */
    private List<TblExaminationAnswerModel> answerModel;
    /**
     * Zero-based index into list_ques and into the parallel list first.
     */
    int currentQuestionPosition = 0;
    /**
     * Answer id to "1" for the tapped option and "0" for the others; one map shared by every
     * adapter instance, so marks survive moving between questions.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Saved resume position read from the progress table; setreveal starts from it.
     */
    int index = 0;
    DetailResponse<TblProfessionExaminationModel> detail;
    List<TblExaminationScaleModel> list;
    String userId;
    String professionExaminationId;
    /**
     * Questions of all scales flattened in scale order; index i here matches index i in first.
     */
    List<QuestionsBean> list_ques;
    DatabaseUtil databaseUtil;
    QuestionsBean demand;
    List<QuestionsBean> questions;
    /**
     * Stored answer rows, one per answered question; information updates or appends to it, and
     * submit sends exactly these rows.
     */
    List<QuestionsBean> questionsBean;
    List<QuestionsBean> questionsBeanList;
    String userProfessionId, userid;
    // "1" marks the first question of a scale, "2" any following one
    List<String> first = new ArrayList<>();
    /**
     * Set to a fixed marker once the user moves past the last question; the next button submits
     * only when it holds that marker.
     */
    String paper = null;

    /**
     * The previous/next buttons live in a footer view, so they are looked up from headview before
     * it is added to the list. With neither wifi nor mobile connected only a toast is shown and
     * nothing loads. list_ques and answerModel are created after setDate starts the fetch; this
     * still works because the handler runs on the main thread and cannot process message 1 until
     * onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_tests);
        context = this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();//隐藏actionbar
        View headview = LayoutInflater.from(context).inflate(R.layout.headview_tobegin, null);
        Intent intent = getIntent();
        professionExaminationId = intent.getStringExtra("professionExaminationId");
        userProfessionId = intent.getStringExtra("userProfessionId");
        name = intent.getStringExtra("name");
        positionS = intent.getIntExtra("position", -1);
        userid = GMZSharedPreference.getUserId(context);
        userId = GMZSharedPreference.getUserId(context);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("测试中");
        questions_title = (TextView) findViewById(R.id.questions_title);
        tobegin_Items = (TextView) findViewById(R.id.questions_Items);
        tobegin_Items2 = (TextView) findViewById(R.id.questions_Items2);
        tobegin_issue = (TextView) findViewById(R.id.questions_issue);
        listview = (ListView) findViewById(R.id.listview_questions);
        tonbegin_topic = (Button) headview.findViewById(R.id.tonbegin_topic);
        tonbegin_next = (Button) headview.findViewById(R.id.tonbegin_next);
        tonbegin_next.setOnClickListener(this);
        listview.addFooterView(headview);
        databaseUtil = new DatabaseUtil(this);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            OtherTools.ShowToast(context, "请打开网络！");
        } else {
            setDate();
            list_ques = new ArrayList<>();
            answerModel = new ArrayList<>();
        }
    }


    /**
     * The progress row stores the question count in content and the number of questions passed in
     * answerContent. Example: after answering three questions answerContent is "3", so index
     * becomes 3 and the test resumes at the fourth question.
     */
    private void setDate() {
        questions = databaseUtil.queryByname(userProfessionId, userId);
        if (!questions.isEmpty()) {
            this.size = Integer.valueOf(questions.get(0).getContent());
            index = Integer.valueOf(questions.get(0).getAnswerContent());
        }
        // Loads earlier chosen answers so the adapter can show them and submit can send them.
        questionsBeanList = databaseUtil.queryBynames(userProfessionId, userId);
        setdatas();
    }


    /**
     * The path placeholders are filled in order with professionExaminationId and userid. On
     * IOException detail stays as it was, but message 1 is still sent so the handler can react.
     */
    private void setdatas() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RestAdapter restadapter = new RestAdapter();
                    detail = restadapter.getForClass("page/profession/examination/with/question/get/{professionExaminationId}/{userId}", DetailResponse.class, TblProfessionExaminationModel.class, new Object[]{professionExaminationId, userid});
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message meseeage = new Message();
                meseeage.what = 1;
                handler.sendMessage(meseeage);
            }

        }).start();
    }

    /**
     * Created on the main thread as a field, so handleMessage always runs there. Code 3 only
     * finishes the activity; this handler is also handed to the exit dialog helper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null detail means the request failed before any response arrived.
                    if (detail == null) {
                        OtherTools.ShowToast(context, "请打开网络！");
                        break;
                    }
                    if (detail.getResponse().getStatus() == 200) {
                        list = detail.getDetail().getExamination().getScales();
                        // Example: two scales with 2 and 3 questions give five entries in
                        // list_ques and first becomes 1,2,1,2,2, so only questions 0 and 2 show a
                        // scale heading.
                        for (int i = 0; i < list.size(); i++) {
                            // Reset per scale so only that scale's first question is marked "1".
                            int ones = 1;
                            for (int j = 0; j < list.get(i).getQuestions().size(); j++) {
                                List<TblExaminationQuestionModel> questions1 = list.get(i).getQuestions();
                                question = new QuestionsBean();
                                question.setOrganizationExaminationId(userProfessionId);
                                question.setScaleDescript(list.get(i).getScaleDescript());
                                // Every question carries the exam-wide total, which feeds the
                                // "n/total" counter.
                                question.setQuestionCount(detail.getDetail().getExamination().getQuestionCount());
                                question.setExaminationQuestionId(questions1.get(j).getExaminationQuestionId());
                                question.setQuestionContent(questions1.get(j).getQuestionContent());
                                question.setResultEnt(questions1.get(j).getAnswers());
                                if (ones == 1) {
                                    first.add("1");
                                } else {
                                    first.add("2");
                                }
                                list_ques.add(question);
                                ones = 2;
                            }
                        }
                        setreveal();
                    } else {
                        OtherTools.ShowToast(context, detail.getResponse().getMessage());
                    }
                    break;
                case 2:
                    // updateResponse was set by the submit thread before it sent this message.
                    if (updateResponse.getResponse().getStatus() == 200) {

                        // Dropping the listener stops a second submission while the result screen
                        // opens.
                        tonbegin_next.setOnClickListener(null);
                        Intent intent = new Intent(context, SpecialtyResultActivity.class);
                        intent.putExtra("useProfessionId", updateResponse.getId());
                        intent.putExtra("name", name);
                        intent.putExtra("position", positionS);
                        // Request code 1 makes onActivityResult close this screen when the result
                        // screen returns.
                        startActivityForResult(intent, 1);
                        // Removes both the progress row and the stored answers for this user and
                        // profession, so a later attempt starts fresh.
                        databaseUtil.Delete(userProfessionId, userId);
                        databaseUtil.Deletes(userProfessionId, userId);
                    } else {
                        OtherTools.ShowToast(context, updateResponse.getResponse().getMessage());
                        // Restores the listener that was cleared when submission started, so the
                        // user can retry.
                        tonbegin_next.setOnClickListener(MajorTestsActivity.this);
                    }
                    break;
                case 3:
                    finish();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Shows the question at the resume position and installs the option-tap and previous-button
     * listeners. It runs once per successful load.
     */
    private void setreveal() {
        currentQuestionPosition = index;
        if (currentQuestionPosition >= 1) {
            tonbegin_topic.setVisibility(View.VISIBLE);
            tonbegin_topic.setBackgroundColor(Color.parseColor("#5b9d08"));
        } else {
            tonbegin_topic.setVisibility(View.VISIBLE);
            tonbegin_topic.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The next button appears only on the last question, or when the saved position equals the
        // question count because every question was already answered.
        if (currentQuestionPosition == list_ques.size() - 1 ||
                currentQuestionPosition == list_ques.size()) {
            tonbegin_next.setVisibility(View.VISIBLE);
            tonbegin_next.setBackgroundColor(Color.parseColor("#5b9d08"));
        } else {
            tonbegin_next.setVisibility(View.GONE);
        }
        if (list_ques != null && list_ques.size() == 1) {
            tonbegin_next.setVisibility(View.VISIBLE);
        }
        // A saved position equal to the count means all were answered: the marker allows
        // submission and the position steps back to the last valid index. Example: five questions
        // saved as "5" show question index 4.
        if (currentQuestionPosition == list_ques.size()) {
            paper = "试卷";
            currentQuestionPosition--;
            Toast toast = Toast.makeText(context, "已经是最后一题了", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        if (first.get(currentQuestionPosition).toString() != null && first.get(currentQuestionPosition).equals("1")) {
            questions_title.setText((list_ques.get(currentQuestionPosition)).getScaleDescript());
            questions_title.setVisibility(View.VISIBLE);
        } else {
            questions_title.setVisibility(View.GONE);
        }
        questions_title.setText((list_ques.get(currentQuestionPosition)).getScaleDescript());
        tobegin_issue.setText(list_ques.get(currentQuestionPosition).getQuestionContent());
        // Shows "position+1/" with the total in the neighbouring view, for example "3/" and "12".
        tobegin_Items.setText(currentQuestionPosition + 1 + "/");
        tobegin_Items2.setText(list_ques.get(currentQuestionPosition).getQuestionCount() + "");
        answerModel.addAll(list_ques.get(currentQuestionPosition).getResultEnt());
        // The adapter gets the shared selection map, the database and the stored answers,
        // alongside the current options.
        adapter = new MarTextAdapter(context, answerModel, map, databaseUtil, questionsBeanList);
        listview.setAdapter(adapter);
        listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped option and saves its answer. information runs before the
                // position is incremented because it reads the current question from
                // currentQuestionPosition.
                for (int j = 0; j < answerModel.size(); j++) {
                    if (j == position) {
                        map.put(answerModel.get(j).getExaminationAnswerId(), "1");
                        information(j);
                    } else {
                        map.put(answerModel.get(j).getExaminationAnswerId(), "0");
                    }
                }
                // From here on currentQuestionPosition - 1 is the question just answered.
                currentQuestionPosition++;
                adapter.notifyDataSetChanged();
                QuestionsBean person = new QuestionsBean();
                // Re-reads the progress row each tap, so the first tap of a fresh attempt inserts
                // it and later taps update it.
                questions = databaseUtil.queryByname(userProfessionId, userId);
                String uid = null;
                if (!questions.isEmpty()) {
                    uid = questions.get(0).getUid();
                }
                if (uid == null) {
                    addData(list_ques, currentQuestionPosition);
                } else {
                    person.setUserid(userId);
                    // Saves the new position, so resuming opens the next unanswered question.
                    person.setAnswerContent(currentQuestionPosition + "");
                    person.setOrganizationExaminationId(userProfessionId);
                    person.setExaminationQuestionId((list_ques.get(currentQuestionPosition - 1)).getExaminationQuestionId());
                    person.setContent((list_ques.get(currentQuestionPosition - 1)).getQuestionCount() + "");
                    databaseUtil.Update(person, uid);
                }
                // answerModel is cleared before the new adapter is created and refilled after
                // setAdapter, then the heading and button states are recomputed as in setreveal.
                if (currentQuestionPosition < list_ques.size()) {
                    answerModel.clear();
                    listview.requestLayout();
                    tobegin_Items.setText(currentQuestionPosition + 1 + "/");
                    adapter = new MarTextAdapter(context, answerModel, map, databaseUtil, questionsBeanList);
                    listview.setAdapter(adapter);
                    questions_title.setText((list_ques.get(currentQuestionPosition)).getScaleDescript());
                    tobegin_issue.setText(list_ques.get(currentQuestionPosition).getQuestionContent());
                    answerModel.addAll(list_ques.get(currentQuestionPosition).getResultEnt());
                    if (first.get(currentQuestionPosition).toString() != null && first.get(currentQuestionPosition).equals("1")) {
                        questions_title.setText((list_ques.get(currentQuestionPosition)).getScaleDescript());
                        questions_title.setVisibility(View.VISIBLE);
                    } else {
                        questions_title.setVisibility(View.GONE);
                    }
                    if (currentQuestionPosition >= 1) {
                        tonbegin_topic.setClickable(true);
                        tonbegin_topic.setEnabled(true);
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#5b9d08"));
                    } else {
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                    if (currentQuestionPosition == list_ques.size() - 1 ||
                            currentQuestionPosition == list_ques.size()) {
                        tonbegin_next.setVisibility(View.VISIBLE);
                        tonbegin_next.setBackgroundColor(Color.parseColor("#5b9d08"));
                    } else {
                        tonbegin_next.setVisibility(View.GONE);
                    }
                } else if (currentQuestionPosition == list_ques.size()) {
                    // Passing the last question enables submission and steps back, so the view
                    // stays on the last question. Tapping it again repeats this step and saves the
                    // count once more.
                    paper = "试卷";
                    currentQuestionPosition--;
                    Toast toast = Toast.makeText(context, "已经是最后一题了", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // The previous button moves back one question and rebuilds the option list the same way as
        // moving forward. At position 0 a tap is ignored, which prevents the position from
        // going below zero.
        tonbegin_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentQuestionPosition <= 0) {
                    return;
                }
                currentQuestionPosition--;
                if (currentQuestionPosition < list_ques.size()) {
                    answerModel.clear();
                    listview.requestLayout();
                    tobegin_Items.setText(currentQuestionPosition + 1 + "/");
                    adapter = new MarTextAdapter(context, answerModel, map, databaseUtil, questionsBeanList);
                    listview.setAdapter(adapter);
                    questions_title.setText((list_ques.get(currentQuestionPosition)).getScaleDescript());
                    tobegin_issue.setText(list_ques.get(currentQuestionPosition).getQuestionContent());
                    answerModel.addAll(list_ques.get(currentQuestionPosition).getResultEnt());
                    adapter.notifyDataSetChanged();
                    if (currentQuestionPosition >= 1) {
                        tonbegin_topic.setClickable(true);
                        tonbegin_topic.setEnabled(true);
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#5b9d08"));
                    } else {
                        tonbegin_topic.setClickable(false);
                        tonbegin_topic.setEnabled(false);
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                    if (first.get(currentQuestionPosition).toString() != null && first.get(currentQuestionPosition).equals("1")) {
                        questions_title.setText((list_ques.get(currentQuestionPosition)).getScaleDescript());
                        questions_title.setVisibility(View.VISIBLE);
                    } else {
                        questions_title.setVisibility(View.GONE);
                    }
                    // Unlike forward moves, stepping back never reaches the one-past-the-end
                    // position, so only the last index shows the next button.
                    if (currentQuestionPosition == list_ques.size() - 1) {
                        tonbegin_next.setVisibility(View.VISIBLE);
                        tonbegin_next.setBackgroundColor(Color.parseColor("#5b9d08"));
                    } else {
                        tonbegin_next.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Inserts the progress row on the first answer of an attempt. The list_ques parameter is the
     * same list as the field, and content takes the question count from the question just
     * answered, at index currentQuestionPosition - 1.
     */
    private void addData(List<QuestionsBean> list_ques, int index) {
        String uid = UUID.randomUUID().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        demand = new QuestionsBean();
        demand.setUid(uid);
        demand.setUserid(userId);
        demand.setAnswerContent(index + "");
        demand.setOrganizationExaminationId(userProfessionId);
        demand.setTime(time);
        demand.setContent(list_ques.get(currentQuestionPosition - 1).getQuestionCount() + "");
        databaseUtil.Insert(demand);
    }


    /**
     * Saves the answer at option position for the current question, updating that question's
     * stored row when one exists and inserting one otherwise.
     */
    private void information(int position) {
        QuestionsBean person = new QuestionsBean();
        boolean demands = false;
        // Matches by question id; the break stops at the first matching row.
        for (int i = 0; i < questionsBeanList.size(); i++) {
            if (list_ques.get(currentQuestionPosition).getExaminationQuestionId().equals(questionsBeanList.get(i).getExaminationQuestionId())) {
                QuestionsBean bean = questionsBeanList.get(i);
                bean.setExaminationAnswerId((list_ques.get(currentQuestionPosition).getResultEnt().get(position)).getExaminationAnswerId());
                // Updates the database row with the same uid as the in-memory bean, so both keep
                // the new answer id.
                databaseUtil.Updates(bean, professionExaminationId, questionsBeanList.get(i).getUid());
                demands = true;
                break;
            }
        }
        if (!demands) {
            String ids = UUID.randomUUID().toString();
            person.setUid(ids);
            person.setUserid(userId);
            person.setOrganizationExaminationId(userProfessionId);
            person.setExaminationQuestionId(list_ques.get(currentQuestionPosition).getExaminationQuestionId());
            person.setExaminationAnswerId(answerModel.get(position).getExaminationAnswerId());
            // The sort value comes from the adapter's numbers list at the same option position.
            person.setSort(adapter.numbers.get(position).toString());
            databaseUtil.Inserts(person);
            // Appending keeps a second tap on this question on the update path and makes submit
            // include the answer.
            questionsBeanList.add(person);
        }
    }

    //界面重启时回调该方法
    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the screen on return from another activity only when launched with the one name
        // value checked here.
        if (name != null && name.equals("专业测评")) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Opens a confirmation dialog; the dialog helper receives handler, whose code 3
                // finishes the activity.
                OtherTools.showDialog(context, "提示", "确定保存当前记录并退出吗？", handler, "取消", "确定", names);
                break;
            case R.id.tonbegin_next:
                if (paper != null && paper.equals("试卷")) {
                    // Allowed only after the user has moved past the last question, when paper
                    // holds the marker.
                    submit();
                    // Cleared right after the thread starts; the failure path re-attaches it
                    // through handler.post, which runs on the main thread only after this click
                    // returns.
                    tonbegin_next.setOnClickListener(null);
                } else {
                    OtherTools.ShowToast(this, "您的测试尚未完成");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Written by the submit thread and read by the handler for message 2.
     */
    InsertResponse updateResponse;

    private void submit() {
        new Thread() {
            @Override
            public void run() {
                try {
                    ProfessionExaminationSubmitRequest model = new ProfessionExaminationSubmitRequest();
                    TblExaminationResultModel result;
                    List<TblExaminationResultModel> submit_list = new ArrayList<>();
                    // Builds one result per stored answer row with its answer id and question id.
                    // Questions never answered in this attempt have no row and are not sent.
                    for (int j = 0; j < questionsBeanList.size(); j++) {
                        result = new TblExaminationResultModel();
                        result.setAnswerId(questionsBeanList.get(j).getExaminationAnswerId());
                        result.setQuestionId(questionsBeanList.get(j).getExaminationQuestionId());
                        submit_list.add(result);
                    }
                    model.setUserId(userId);
                    model.setResults(submit_list);
                    model.setUserProfessionId(userProfessionId);
                    RestAdapter restadapter = new RestAdapter();
                    updateResponse = restadapter.postForClass("page/profession/examination/submit", model, InsertResponse.class);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            OtherTools.ShowToast(context, "提交失败，请重试");
                            tonbegin_next.setOnClickListener(MajorTestsActivity.this);
                        }
                    });
                }
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the result screen; any result code closes this screen too.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is intercepted, to show the same save-and-exit dialog as
        // the back icon. Returning true stops the default back handling, and other keys or
        // repeated events fall through to it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            OtherTools.showDialog(context, "提示", "确定保存当前记录并退出吗？", handler, "取消", "确定", names);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

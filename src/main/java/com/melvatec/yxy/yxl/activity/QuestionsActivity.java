/*
 * Runs a multiple-choice examination one question at a time and resumes from progress kept in a
 * local database. onCreate checks connectivity. setDate then loads the saved progress row and
 * saved answers, and setdatas fetches the examination on a background thread. The main-thread
 * handler flattens its scales into list_ques, and setreveal shows the question at the resume
 * position. Each answer tap saves the choice through information, moves currentQuestionPosition
 * forward and writes that position back to the progress row. Once the last question is answered,
 * paper is set and the footer button submits every saved answer; on success the local rows are
 * deleted and a result screen opens.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.QuestionsAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblExaminationAnswerModel;
import com.brarenor.project.yxy.api.model.TblExaminationQuestionModel;
import com.brarenor.project.yxy.api.model.TblExaminationResultModel;
import com.brarenor.project.yxy.api.model.TblExaminationScaleModel;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationModel;
import com.brarenor.project.yxy.api.request.ExaminationSubmitRequest;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.InsertResponse;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * State is shared between the main-thread handler, the list and button listeners and two worker
 * threads. list_ques, first and currentQuestionPosition must stay in step, because every screen
 * update indexes both lists with the same position.
 */
public class QuestionsActivity extends AppCompatActivity implements View.OnClickListener {
    QuestionsBean question;
    DetailResponse<TblOrganizationExaminationModel> detail;
    /**
     * Held so the anonymous listeners and the handler can pass this activity as a Context or as a
     * click listener.
     */
    QuestionsActivity context;
    List<QuestionsBean> questionsBeen;

    List<TblExaminationQuestionModel> questions1;
    QuestionsAdapter adapter;
    private List<TblExaminationAnswerModel> answerModel;
    /**
     * Scales of the fetched examination; each carries its own question list, and these are
     * flattened in order into list_ques.
     */
    List<TblExaminationScaleModel> list;
    /**
     * Every question of every scale in display order; only the what=4 branch of the handler builds
     * it.
     */
    List<QuestionsBean> list_ques;
    private RelativeLayout back;
    private TextView title_name;
    private TextView questions_title;

    private TextView tobegin_Items, tobegin_Items2, tobegin_issue;
    String OrganizationExaminationId, userId, examinationId;
    private ListView listview;
    /**
     * Index into list_ques of the question on screen. It starts at the saved index on resume and
     * moves by one per answer tap or previous-button press.
     */
    int currentQuestionPosition = 0;
    private Button tonbegin_next, tonbegin_topic;
    /**
     * Maps an answer id to "1" for the chosen option and to "0" for each other option of the same
     * question. The adapter receives it, and entries from earlier questions are kept.
     */
    Map<String, String> map = new HashMap<String, String>();
    QuestionsBean demand;
    InsertResponse updateResponse;
    DatabaseUtil databaseUtil;
    /**
     * Filled from the progress row: size from its content (the question count) and index from its
     * answerContent (the position to resume at).
     */
    int size = 0, index = 0;
    /**
     * Result of the progress-row query. Its first row supplies the resume position, the row uid to
     * update and the start time sent on submit.
     */
    List<QuestionsBean> questions;
    /**
     * Answers already saved for this examination and user, one row per answered question.
     * information updates or appends to it, and submit sends all of it.
     */
    List<QuestionsBean> questionsBeanList;
    List<TblExaminationResultModel> submit_list;
    RelativeLayout questions_page_rl;
    ProgressBar progressBar;
    /**
     * Runs parallel to list_ques: "1" marks the first question of a scale, whose description is
     * shown as a heading, and "2" marks every later one.
     */
    List<String> first = new ArrayList();
    /**
     * Becomes "试卷" once the last question has been answered, or when the saved position is already
     * past it. The submit button only submits while it holds that value.
     */
    String paper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        context = this;
        // The footer holding the previous and submit buttons is inflated here and added below the
        // answer list, so both buttons scroll with the answers.
        View headview = LayoutInflater.from(context).inflate(R.layout.headview_tobegin, null);
        ActionBar actionBar = getSupportActionBar();//隐藏顶部标题栏
        actionBar.hide();
        Intent intent = getIntent();
        OrganizationExaminationId = intent.getStringExtra("OrganizationExaminationId");
        examinationId = intent.getStringExtra("examinationId");
        userId = GMZSharedPreference.getUserId(context);
        back = (RelativeLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("测试中");
        questions_title = (TextView) findViewById(R.id.questions_title);
        tobegin_Items = (TextView) findViewById(R.id.questions_Items);
        tobegin_Items2 = (TextView) findViewById(R.id.questions_Items2);
        tobegin_issue = (TextView) findViewById(R.id.questions_issue);
        listview = (ListView) findViewById(R.id.listview_questions);

        tonbegin_topic = (Button) headview.findViewById(R.id.tonbegin_topic);
        tonbegin_topic.setBackgroundColor(Color.parseColor("#39a8e6"));
        tonbegin_next = (Button) headview.findViewById(R.id.tonbegin_next);
        tonbegin_next.setBackgroundColor(Color.parseColor("#39a8e6"));
        tonbegin_next.setOnClickListener(this);
        listview.addFooterView(headview);
        databaseUtil = new DatabaseUtil(this);
        //Dialog加载框
        questions_page_rl = (RelativeLayout) findViewById(R.id.questions_page_rl);
        progressBar = (ProgressBar) findViewById(R.id.questions_progressBar);
        //判断网络。如果网络不通，进行提示
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = mConnectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The device counts as offline only when neither Wi-Fi nor mobile reports connected.
        // Offline, a toast is shown and nothing is loaded, so no question appears.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            OtherTools.ShowToast(context, "请打开网络!");
        } else {
            // setDate starts the fetch, but its result reaches the main-thread handler only after
            // onCreate returns. So list_ques and answerModel, assigned on the next lines, exist
            // before setreveal reads them.
            setDate();
            list_ques = new ArrayList<QuestionsBean>();
            answerModel = new ArrayList<TblExaminationAnswerModel>();
        }
    }

    /**
     * 查询本地数据库
     */
    private void setDate() {
        //questions最后的数据
        questions = databaseUtil.queryByname(OrganizationExaminationId, userId);
        // With no saved progress row, size and index stay 0 and the test starts at the first
        // question.
        if (!questions.isEmpty()) {
            // Integer.valueOf throws NumberFormatException if the stored text is not a whole
            // number.
            size = Integer.valueOf(questions.get(0).getContent());
            index = Integer.valueOf(questions.get(0).getAnswerContent());
        }
        //questionsBeanList已经选定的答案
        questionsBeanList = databaseUtil.queryBynames(OrganizationExaminationId, userId);
        // The network fetch starts after both local reads, so the saved answers are already loaded
        // when the questions are shown.
        setdatas();
    }

    /**
     * Runs on the main thread that created the activity. Worker threads post what=4 after the
     * fetch and what=2 after the submit, and the same handler is also passed to
     * OtherTools.showDialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Status 200 is success: the loader is hidden and the submit listener stays
                    // detached, so no second submit can start. Any other status shows the server
                    // message and re-attaches the listener so the user can retry.
                    if (updateResponse.getResponse().getStatus() == 200) {
                        questions_page_rl.setVisibility(View.GONE);//加载框消失
                        tonbegin_next.setOnClickListener(null);//点击按钮事件消失
                        // An IsHtmlReport of "0" opens Completed; null or any other value opens
                        // ReportActivity. Both receive the returned id as UserExaminationId.
                        if (detail.getDetail().getIsHtmlReport() != null && detail.getDetail().getIsHtmlReport().equals("0")) {
                            Intent intent = new Intent(context, Completed.class);
                            intent.putExtra("name", "企业测评");
                            intent.putExtra("UserExaminationId", updateResponse.getId());
                            startActivity(intent);


                        } else {
                            Intent intent = new Intent(context, ReportActivity.class);
                            intent.putExtra("UserExaminationId", updateResponse.getId());
                            startActivity(intent);

                        }


                        // The progress row and the saved answers are deleted only after a
                        // successful submit, so a failed submit keeps everything for a retry.
                        databaseUtil.Delete(OrganizationExaminationId, userId);
                        databaseUtil.Deletes(OrganizationExaminationId, userId);
                    } else {
                        OtherTools.ShowToast(context, updateResponse.getResponse().getMessage());
                        questions_page_rl.setVisibility(View.GONE);//加载框消失
                        tonbegin_next.setOnClickListener(context);
                    }

                    break;
                // Returns to AppraisalActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
                // activities above an existing instance of it, then finishes this screen.
                case 3:
                    Intent intent = new Intent(context, AppraisalActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;

                case 4:
                    // what=4 is sent only after the fetch returned, so detail is set here.
                    if (detail.getResponse().getStatus() == 200) {
                        list = detail.getDetail().getScales();

                        // Flattens scales in order. For example, two scales of 3 and 2 questions
                        // give list_ques 5 entries and first the values 1,2,2,1,2.
                        for (int j = 0; j < list.size(); j++) {
                            // Reset for each scale, so only that scale's first question is marked
                            // "1".
                            int ff = 1;
                            for (int i = 0; i < list.get(j).getQuestions().size(); i++) {
                                questions1 = list.get(j).getQuestions();
                                question = new QuestionsBean();
                                question.setOrganizationExaminationId(detail.getDetail().getOrganizationExaminationId());
                                question.setScaleDescript(list.get(j).getScaleDescript());
                                // Every question carries the examination's total QuestionCount,
                                // which is shown as the denominator of the counter.
                                question.setQuestionCount(detail.getDetail().getExamination().getQuestionCount());
                                question.setExaminationQuestionId(questions1.get(i).getExaminationQuestionId());
                                question.setQuestionContent(questions1.get(i).getQuestionContent());
                                question.setResultEnt(questions1.get(i).getAnswers());
                                if (ff == 1)
                                    first.add("1");
                                else
                                    first.add("2");
                                ff = 2;
                                list_ques.add(question);
                            }

                        }
                        // Display starts only after the whole list is built, because setreveal
                        // indexes list_ques and first by the saved position.
                        setreveal();

                    } else {
                        // On a non-200 status only the message is shown; list_ques stays empty and
                        // no question is displayed.
                        OtherTools.ShowToast(context, detail.getResponse().getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取数据结果
     */
    private void setdatas() {
        // The request runs off the main thread. On IOException the thread returns without posting,
        // so the handler never runs and the screen stays empty.
        new Thread(new Runnable() {
            public void run() {
                try {
                    RestAdapter restadapter = new RestAdapter();
                    detail = restadapter.getForClass("page/examination/with/question/get/{organizationExaminationId}", DetailResponse.class, TblOrganizationExaminationModel.class, OrganizationExaminationId);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The result goes through the handler so that the views are only touched on the
                // main thread.
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);

            }
        }) {
        }.start();

    }

    /**
     * Shows the question at the saved position, sets the footer buttons for it and installs the
     * answer-tap and previous-button listeners that drive the rest of the test.
     */
    private void setreveal() {

        //从本地记录的进度继续答题
        currentQuestionPosition = index;

        // The previous button is always visible and only its color changes: blue from the second
        // question on, white on the first.
        if (currentQuestionPosition >= 1) {

            tonbegin_topic.setVisibility(View.VISIBLE);
            tonbegin_topic.setBackgroundColor(Color.parseColor("#39a8e6"));
        } else {
            tonbegin_topic.setVisibility(View.VISIBLE);
            tonbegin_topic.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The submit button shows on the last question and when every question was answered. For 5
        // questions, positions 4 and 5 show it and positions 0 to 3 hide it.
        if (currentQuestionPosition == list_ques.size() - 1 || currentQuestionPosition == (list_ques.size())) {
            tonbegin_next.setVisibility(View.VISIBLE);
            tonbegin_next.setBackgroundColor(Color.parseColor("#39a8e6"));
        } else {
            tonbegin_next.setVisibility(View.GONE);
        }
        // A one-question test shows the submit button even at position 0.
        if (list_ques != null && list_ques.size() == 1) {
            tonbegin_next.setVisibility(View.VISIBLE);
        }
        // A saved position equal to the question count means every question was answered. The last
        // question is shown again, and paper is set so submit is accepted at once.
        if (currentQuestionPosition == list_ques.size()) {
            currentQuestionPosition = currentQuestionPosition - 1;
            paper = "试卷";
            Toast toast = Toast.makeText(context, "已经是最后一题了", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // The scale description appears as a heading only on a scale's first question.
        if (first.get(currentQuestionPosition).toString() != null && first.get(currentQuestionPosition).equals("1")) {
            questions_title.setText(list_ques.get(currentQuestionPosition).getScaleDescript());
            questions_title.setVisibility(View.VISIBLE);
        } else {
            questions_title.setVisibility(View.GONE);
        }
        tobegin_issue.setText(list_ques.get(currentQuestionPosition).getQuestionContent());
        // The counter is split across two views: this one shows the 1-based position followed by a
        // slash, and the next one the total, e.g. "3/" and "10".
        tobegin_Items.setText((currentQuestionPosition + 1) + "" + "/");
        tobegin_Items2.setText(list_ques.get(currentQuestionPosition).getQuestionCount() + "");
        answerModel.addAll(list_ques.get(currentQuestionPosition).getResultEnt());
        // A new adapter is created for each question shown. Along with the options, it receives
        // the selection map, the database helper and the saved answers.
        adapter = new QuestionsAdapter(this, answerModel, map, databaseUtil, questionsBeanList);
        listview.setAdapter(adapter);
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        /**
         *  答题点击事件
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marks the tapped option "1" and every other option of this question "0".
                // information runs before the position advances, so it saves against the question
                // just answered.
                for (int i = 0; i < answerModel.size(); i++) {
                    if (i == position) {
                        map.put(answerModel.get(i).getExaminationAnswerId(), "1");
                        information(i);
                    } else {
                        map.put(answerModel.get(i).getExaminationAnswerId(), "0");
                    }
                }
                adapter.setSelectedItem(position);
                adapter.notifyDataSetChanged();
                //下标数字
                currentQuestionPosition = currentQuestionPosition + 1;
                final QuestionsBean per = new QuestionsBean();
                // The progress row is read again on each tap. If none exists yet, addData inserts
                // one, and its time becomes the start time sent on submit. Otherwise the existing
                // row's position and question id are updated.
                questions = databaseUtil.queryByname(OrganizationExaminationId, userId);//index ，size
                String vid = null;
                if (!questions.isEmpty()) {
                    vid = questions.get(0).getUid();
                }

                if (vid == null) {
                    addData(list_ques, currentQuestionPosition);
                } else {
                    per.setUserid(userId);
                    per.setAnswerContent(currentQuestionPosition + "");
                    per.setOrganizationExaminationId(detail.getDetail().getOrganizationExaminationId());
                    // The position has already advanced, so minus one is the question just
                    // answered.
                    per.setExaminationQuestionId(list_ques.get(currentQuestionPosition - 1).getExaminationQuestionId());
                    //题目总数
                    per.setContent(list_ques.get(currentQuestionPosition - 1).getQuestionCount() + "");
                    databaseUtil.Update(per, vid);
                }
                // With questions left, the option list is cleared, a fresh adapter is set, and the
                // list is refilled with the next question's options.
                if (currentQuestionPosition < list_ques.size()) {
                    answerModel.clear();
                    listview.requestLayout();
                    tobegin_Items.setText((currentQuestionPosition + 1) + "" + "/");
                    adapter = new QuestionsAdapter(context, answerModel, map, databaseUtil, questionsBeanList);
                    listview.setAdapter(adapter);

                    if (first.get(currentQuestionPosition).toString() != null && first.get(currentQuestionPosition).equals("1")) {
                        questions_title.setText(list_ques.get(currentQuestionPosition).getScaleDescript());
                        questions_title.setVisibility(View.VISIBLE);
                    } else {
                        questions_title.setVisibility(View.GONE);
                    }

                    tobegin_issue.setText(list_ques.get(currentQuestionPosition).getQuestionContent());

                    answerModel.addAll(list_ques.get(currentQuestionPosition).getResultEnt());

                    if (currentQuestionPosition >= 1) {
                        tonbegin_topic.setClickable(true);
                        tonbegin_topic.setEnabled(true);
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#39a8e6"));
                    } else {
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }

                    // Same visibility rule as in setreveal: with 5 questions, advancing to
                    // position 4 shows the submit button.
                    if (currentQuestionPosition == list_ques.size() - 1 || currentQuestionPosition == (list_ques.size())) {
                        tonbegin_next.setVisibility(View.VISIBLE);
                        tonbegin_next.setBackgroundColor(Color.parseColor("#39a8e6"));
                    } else {
                        tonbegin_next.setVisibility(View.GONE);
                    }
                } else if (currentQuestionPosition == list_ques.size()) {
                    paper = "试卷";
                    currentQuestionPosition = currentQuestionPosition - 1;
                    Toast toast = Toast.makeText(context, "已经是最后一题了", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });
        // Steps back one question and redraws it. Saved answers are kept, and a new tap on an
        // earlier question updates its saved answer and moves forward again.
        tonbegin_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一题没有上一题
                if (currentQuestionPosition <= 0) {
                    return;
                }
                currentQuestionPosition = currentQuestionPosition - 1;

                if (currentQuestionPosition < list_ques.size()) {
                    answerModel.clear();
                    listview.requestLayout();
                    tobegin_Items.setText((currentQuestionPosition + 1) + "" + "/");
                    adapter = new QuestionsAdapter(context, answerModel, map, databaseUtil, questionsBeanList);
                    listview.setAdapter(adapter);

                    if (first.get(currentQuestionPosition).toString() != null && first.get(currentQuestionPosition).equals("1")) {
                        questions_title.setText(list_ques.get(currentQuestionPosition).getScaleDescript());
                        questions_title.setVisibility(View.VISIBLE);
                    } else {
                        questions_title.setVisibility(View.GONE);
                    }

                    tobegin_issue.setText(list_ques.get(currentQuestionPosition).getQuestionContent());

                    answerModel.addAll(list_ques.get(currentQuestionPosition).getResultEnt());
                    adapter.notifyDataSetChanged();//刷新
                    // At position 0 the previous button is disabled as well as whitened.
                    if (currentQuestionPosition >= 1) {
                        tonbegin_topic.setClickable(true);
                        tonbegin_topic.setEnabled(true);
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#39a8e6"));
                    } else {
                        tonbegin_topic.setClickable(false);
                        tonbegin_topic.setEnabled(false);
                        tonbegin_topic.setVisibility(View.VISIBLE);
                        tonbegin_topic.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }

                    // Inside this branch the position is below the list size, so this comparison
                    // does not match. The submit button is hidden after each step back until the
                    // last question is answered again.
                    if (currentQuestionPosition == list_ques.size()) {
                        tonbegin_next.setVisibility(View.VISIBLE);
                        tonbegin_next.setBackgroundColor(Color.parseColor("#39a8e6"));
                    } else {
                        tonbegin_next.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * 点击每条答案，并写入数据库
     */
    private void information(int i) {
        // Looks up the current question among the saved answers. A match gets option i's answer id
        // and is written back by its uid; otherwise a new row with a fresh UUID is inserted and
        // appended. Either way, a changed answer replaces the earlier one.
        final QuestionsBean per = new QuestionsBean();
        boolean resolveOption = false;
        for (int n = 0; n < questionsBeanList.size(); n++) {
            if (list_ques.get(currentQuestionPosition).getExaminationQuestionId().equals(questionsBeanList.get(n).getExaminationQuestionId())) {
                QuestionsBean updatePerson = questionsBeanList.get(n);

                //更新答案
                updatePerson.setExaminationAnswerId(list_ques.get(currentQuestionPosition).getResultEnt().get(i).getExaminationAnswerId());
                databaseUtil.Updates(updatePerson, OrganizationExaminationId, questionsBeanList.get(n).getUid());
                resolveOption = true;
                break;
            }
        }
        //没有找到问题ID  新建答案记录
        if (!resolveOption) {
            String ids = UUID.randomUUID().toString();
            per.setUid(ids);
            per.setUserid(userId);
            //问题页ID
            per.setOrganizationExaminationId(OrganizationExaminationId);
            //问题ID
            per.setExaminationQuestionId(list_ques.get(currentQuestionPosition).getExaminationQuestionId());
            //保存答案选择ID
            per.setExaminationAnswerId(answerModel.get(i).getExaminationAnswerId());
            //保存答案选择序号
            per.setSort(adapter.numbers.get(i).toString());
            databaseUtil.Inserts(per);
            // Appending keeps the in-memory list in step with the database, so submit sends this
            // answer without reloading.
            questionsBeanList.add(per);
        }
    }

    /**
     * 数据添加
     */
    private void addData(List<QuestionsBean> list_ques, int size) {
        // Inserts the progress row on the first answer. The parameters shadow the fields of the
        // same names, and size here is the position after the answer, not the saved question
        // count.
        String id = UUID.randomUUID().toString();
        // The time is written in the same pattern that ConverToDate parses on submit.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        demand = new QuestionsBean();
        demand.setUid(id);
        demand.setUserid(userId);
        demand.setAnswerContent(size + "");
        demand.setOrganizationExaminationId(detail.getDetail().getOrganizationExaminationId());
        demand.setTime(time);
        //题目总数
        demand.setContent(list_ques.get(currentQuestionPosition - 1).getQuestionCount() + "");
        databaseUtil.Insert(demand);
    }

    /**
     * Passed to OtherTools.showDialog from both back paths.
     */
    String names = "趣味测试";


    @Override
    public void onClick(View v) {
        // Only the back area and the submit button use this listener; the previous button gets its
        // own listener in setreveal.
        switch (v.getId()) {
            case R.id.rl_back:
                OtherTools.showDialog(context, "提示", "确定保存当前记录并退出吗？", handler, "取消", "确定", names);

                break;
            case R.id.tonbegin_next:
                // Submission is accepted only once paper marks the last question as answered. The
                // listener is removed first so that taps during the upload cannot start a second
                // request.
                if (paper != null && paper.equals("试卷")) {
                    tonbegin_next.setOnClickListener(null);
                    submit();
                    questions_page_rl.setVisibility(View.VISIBLE);//加载框
                    // The loader spins around its own center, one turn every 3000 ms, repeating
                    // indefinitely.
                    RotateAnimation anim = new RotateAnimation(0, 360,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    //设置插补器
                    LinearInterpolator lin = new LinearInterpolator();
                    anim.setInterpolator(lin);
                    //设置不保持动画后的效果
                    anim.setFillAfter(false);
                    //设置动画的持续时间
                    anim.setDuration(3000);
                    //设置循环模式
                    anim.setRepeatCount(Animation.INFINITE);
                    //设置最后是否保持动画播放后的效果
                    anim.setFillAfter(true);
                    //播放动画
                    progressBar.startAnimation(anim);
                } else {
                    // The listener is re-attached so the button still works after the refusal.
                    OtherTools.ShowToast(this, "您的测试尚未完成");
                    tonbegin_next.setOnClickListener(this);
                }
                break;
        }
    }

    /**
     * Builds the request on a worker thread from every saved answer, plus the user, the start time
     * parsed from the progress row and the examination id, then posts it. The handler receives
     * what=2 with the response.
     */
    private void submit() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ExaminationSubmitRequest model = new ExaminationSubmitRequest();
                    submit_list = new ArrayList<TblExaminationResultModel>();
                    for (int h = 0; h < questionsBeanList.size(); h++) {
                        TblExaminationResultModel listmodel = new TblExaminationResultModel();
                        listmodel.setAnswerId(questionsBeanList.get(h).getExaminationAnswerId());
                        listmodel.setQuestionId(questionsBeanList.get(h).getExaminationQuestionId());
                        submit_list.add(listmodel);
                    }
                    model.setUserId(userId);
                    model.setResults(submit_list);
                    // questions holds the progress row read last; its time is when that row was
                    // first inserted.
                    String time = questions.get(0).getTime();
                    model.setStartTime(ConverToDate(time));
                    model.setOrganizationExaminationId(detail.getDetail().getOrganizationExaminationId());
                    RestAdapter restadapter = new RestAdapter();
                    updateResponse = restadapter.postForClass("page/examination/submit", model, InsertResponse.class);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    //界面只能在主线程中更新
                    runOnUiThread(new Runnable() {
                        public void run() {
                            tonbegin_next.setOnClickListener(context);
                            questions_page_rl.setVisibility(View.GONE);
                        }
                    });

                }
            }
        }) {
        }.start();
    }

    /**
     * Handles only the first back-key event, so holding the key does not stack dialogs, and shows
     * the same dialog as the back area. Returning true keeps the activity from closing
     * immediately.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果按下的是返回键，并且没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            OtherTools.showDialog(context, "提示", "确定保存当前记录并退出吗？", handler, "取消", "确定", names);
            return true;
        }
        // Other keys are passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Parses text in the pattern addData writes, in the default time zone. Text that does not
     * match throws ParseException, which submit catches.
     */
    public static Date ConverToDate(String strDate) throws Exception {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.parse(strDate);
    }

}

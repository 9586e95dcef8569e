package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.brarenor.project.yxy.api.model.TblExaminationResultModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.request.ExaminationSubmitRequest;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.InsertResponse;
import com.melvatec.yxy.yxl.activity.AppraisalActivity;
import com.melvatec.yxy.yxl.activity.InformationActivity;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.melvatec.yxy.yxl.EnterpriseJobsTest.answer;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.rows;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.submit;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.text;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the enterprise jobs rest on: answers kept in SQLite while an examination is taken, scoring, refusals. */
public class EnterpriseRulesTest extends AppTest {

    static final String EXAM = "oe-xinghe-stress";
    final Context app = RuntimeEnvironment.getApplication();
    final DatabaseUtil db = new DatabaseUtil(app);

    @Test
    public void answersAreKeptWhenLeavingResumedAndClearedOnSubmit() {
        GMZSharedPreference.setUserId("user-li", app);
        Activity appraisal = open(AppraisalActivity.class, new Intent());
        Activity questions = start(appraisal);
        answer(questions, "总是", "总是");
        questions.findViewById(R.id.rl_back).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", db.queryByname(EXAM, "user-li").get(0).getAnswerContent());
        assertEquals(2, db.queryBynames(EXAM, "user-li").size());

        Activity back = next(questions);
        ListView todo = rows(back.findViewById(R.id.listview_end), "继续测试 >>");
        assertEquals("2", text(todo.getChildAt(1), R.id.fragment_not_adapter_index));
        assertEquals("/4", text(todo.getChildAt(1), R.id.fragment_not_adapter_size));
        Activity resumed = start(back);
        await("the third question", () -> text(resumed, R.id.questions_issue).equals("您是否感到心情低落或提不起兴趣？"));
        assertEquals("3/", text(resumed, R.id.questions_Items));
        answer(resumed, "从不", "偶尔");
        Activity report = submit(resumed);
        rows(report.findViewById(R.id.completed_listview), "工作压力偏高");
        rows(report.findViewById(R.id.completed_listview), "情绪状态良好");
        assertTrue(db.queryByname(EXAM, "user-li").isEmpty());
        assertTrue(db.queryBynames(EXAM, "user-li").isEmpty());
    }

    @Test
    public void eachScaleIsScoredAndItsReportPickedByRange() throws Exception {
        // (stress 2+0=2, mood 1+3=4) and (stress 1+2=3, mood 2+3=5): both sides of each range's edge
        assertEquals("[工作压力较低, 情绪轻度波动]", reportOf(send("user-li", "a-stress-1-2", "a-stress-2-0", "a-mood-1-1", "a-mood-2-3")));
        bind("user-li");
        assertEquals("[工作压力中等, 情绪困扰明显]", reportOf(send("user-li", "a-stress-1-1", "a-stress-2-2", "a-mood-1-2", "a-mood-2-3")));
    }

    @Test
    public void incompleteOrForeignAnswersAndOutsidersAreRefused() throws Exception {
        assertEquals("还有题目未作答：您是否因为情绪困扰而影响睡眠？",
                send("user-li", "a-stress-1-2", "a-stress-2-0", "a-mood-1-1").getResponse().getMessage());
        assertEquals("还有题目未作答：下班后，您是否仍然难以从工作中放松下来？",
                send("user-li", "a-stress-1-2", "a-stress-1-1", "a-mood-1-1", "a-mood-2-0").getResponse().getMessage());
        assertEquals("成功", send("user-li", "a-stress-1-2", "a-stress-2-0", "a-mood-1-1", "a-mood-2-0").getResponse().getMessage());
        assertEquals("您没有待完成的该项测评",
                send("user-li", "a-stress-1-2", "a-stress-2-0", "a-mood-1-1", "a-mood-2-0").getResponse().getMessage());
        assertEquals("您不是该企业的员工，不能参加此测评", bind("user-zhang").getResponse().getMessage());
    }

    @Test
    public void bindingRefusesAPassNumberNotOnTheRoster() {
        GMZSharedPreference.setUserId("user-zhang", app);
        Activity info = open(InformationActivity.class, new Intent().putExtra("OrganizationId", "org-chenguang")
                .putExtra("OrganizationName", "晨光医药").putExtra("serviceIntroduce", "").putExtra("serviceContent", ""));
        await("the name filled in", () -> text(info, R.id.information_ed_name).equals("张明"));
        type(info, R.id.information_ed_job, "CG-1002");
        info.findViewById(R.id.information_bt_bangding).performClick();
        await("the refusal", () -> "出入证号与姓名不符，请核对后重新输入".equals(lastToast()));
        assertNull(nextScreen(info));
        assertEquals("", GMZSharedPreference.getOrganizationId(info));
        assertTrue(backend.find("users", "userId", "user-zhang").get("organizationId").isNull());
    }

    // ------------------------------------------------------------------ helpers

    /** From AppraisalActivity's 未测 list: the stress examination's details, then its questions. */
    static Activity start(Activity appraisal) {
        ListView todo = rows(appraisal.findViewById(R.id.listview_end), "员工压力与情绪自评");
        shadowOf(todo).performItemClick(shadowOf(todo).findIndexOfItemContainingText("员工压力与情绪自评"));
        Activity intro = next(appraisal);
        await("the examination", () -> text(intro, R.id.examinationa_itemnumber).equals("共4题"));
        intro.findViewById(R.id.examinationa_start).performClick();
        return next(intro);
    }

    /** Submits the answers to the questions in their order, the way QuestionsActivity does. */
    static InsertResponse send(String userId, String... answerIds) throws Exception {
        String[] questions = {"q-stress-1", "q-stress-2", "q-mood-1", "q-mood-2"};
        ExaminationSubmitRequest request = new ExaminationSubmitRequest();
        request.setUserId(userId);
        request.setOrganizationExaminationId(EXAM);
        request.setStartTime(new Date());
        List<TblExaminationResultModel> results = new ArrayList<>();
        for (int i = 0; i < answerIds.length; i++) {
            TblExaminationResultModel result = new TblExaminationResultModel();
            result.setQuestionId(questions[i]);
            result.setAnswerId(answerIds[i]);
            results.add(result);
        }
        request.setResults(results);
        return new RestAdapter().postForClass("page/examination/submit", request, InsertResponse.class);
    }

    /** Joins the examination again the way StaffInfoActivity does. */
    static InsertResponse bind(String userId) throws Exception {
        TblUserExaminationModel model = new TblUserExaminationModel();
        model.setUserId(userId);
        model.setOrganizationExaminationId(EXAM);
        model.setExtendInfos(new ArrayList<>());
        return new RestAdapter().postForClass("page/examination/bind", model, InsertResponse.class);
    }

    /** The report results Completed lists for a submitted examination. */
    static String reportOf(InsertResponse submitted) throws Exception {
        DetailResponse<TblUserExaminationModel> report = new RestAdapter().getForClass("page/examination/report/get/{userExaminationId}",
                DetailResponse.class, TblUserExaminationModel.class, submitted.getId());
        List<String> results = new ArrayList<>();
        report.getDetail().getReports().forEach(r -> results.add(r.getReport().getReportResult()));
        return results.toString();
    }
}

/*
 * Drives the enterprise examination screens under Robolectric. The first test checks that answers
 * given partway through an examination are saved in SQLite through DatabaseUtil, that coming back
 * resumes at the first unanswered question, and that submitting clears every saved row. The other
 * tests check four things: InformationActivity refuses a pass number that does not match the name,
 * a picker works before any field is focused, the finished list's load-more footer returns to its
 * idle text, and the staff form drops its loading overlay when the backend is stopped. Each test
 * sets the user id in GMZSharedPreference before opening a screen. The list, answer and submit
 * helpers come from EnterpriseJobsTest; open, next, await and the backend come from AppTest.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.activity.AppraisalActivity;
import com.melvatec.yxy.yxl.activity.InformationActivity;
import com.melvatec.yxy.yxl.activity.StaffInfoActivity;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.melvatec.yxy.yxl.EnterpriseJobsTest.answer;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.pick;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.rows;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.rowsOf;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.submit;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.text;
import static com.melvatec.yxy.yxl.EnterpriseJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the enterprise jobs rest on: answers kept in SQLite while an examination is taken, refusals. */
public class EnterpriseRulesTest extends AppTest {

    /**
     * The examination id that DatabaseUtil is queried with below; start opens the examination
     * titled 员工压力与情绪自评, and its answers are expected under this id.
     */
    static final String EXAM = "oe-xinghe-stress";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Opened on the application context, so its queries see the answers the screens save.
     */
    final DatabaseUtil db = new DatabaseUtil(app);

    @Test
    public void answersAreKeptWhenLeavingResumedAndClearedOnSubmit() {
        GMZSharedPreference.setUserId("user-li", app);
        Activity appraisal = open(AppraisalActivity.class, new Intent());
        Activity questions = start(appraisal);
        // Answers two of the four questions (the intro reports 共4题), both with 总是.
        answer(questions, "总是", "总是");
        questions.findViewById(R.id.rl_back).performClick();
        // Back raises a confirm dialog, and its positive button leaves the examination. Idling the
        // main looper lets the save and the screen change run before the database is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The first row of queryByname holds "2", the same figure the 未测 list shows as progress
        // below. queryBynames holds one row for each answered question.
        assertEquals("2", db.queryByname(EXAM, "user-li").get(0).getAnswerContent());
        assertEquals(2, db.queryBynames(EXAM, "user-li").size());

        Activity back = next(questions);
        ListView todo = rows(back.findViewById(R.id.listview_end), "继续测试 >>");
        // Child 1 of the list is this examination's row, showing 2 answered out of /4.
        assertEquals("2", text(todo.getChildAt(1), R.id.fragment_not_adapter_index));
        assertEquals("/4", text(todo.getChildAt(1), R.id.fragment_not_adapter_size));
        Activity resumed = start(back);
        // Resuming skips both answered questions, so the third question's text appears and the
        // counter reads 3/.
        await("the third question", () -> text(resumed, R.id.questions_issue).equals("您是否感到心情低落或提不起兴趣？"));
        assertEquals("3/", text(resumed, R.id.questions_Items));
        answer(resumed, "从不", "偶尔");
        // The last two answers finish the examination, and submit returns the report screen; its
        // list must hold both result texts.
        Activity report = submit(resumed);
        rows(report.findViewById(R.id.completed_listview), "工作压力偏高");
        rows(report.findViewById(R.id.completed_listview), "情绪状态良好");
        // Both queries come back empty after submitting, so a later attempt has nothing left over
        // to resume.
        assertTrue(db.queryByname(EXAM, "user-li").isEmpty());
        assertTrue(db.queryBynames(EXAM, "user-li").isEmpty());
    }

    @Test
    public void bindingRefusesAPassNumberNotOnTheRoster() {
        GMZSharedPreference.setUserId("user-zhang", app);
        Activity info = open(InformationActivity.class, new Intent().putExtra("OrganizationId", "org-chenguang")
                .putExtra("OrganizationName", "晨光医药").putExtra("serviceIntroduce", "").putExtra("serviceContent", ""));
        // The form fills in the user's name from the backend, and binding is tried only after
        // that.
        await("the name filled in", () -> text(info, R.id.information_ed_name).equals("张明"));
        // CG-1002 does not match 张明, so binding must be refused with the toast below.
        type(info, R.id.information_ed_job, "CG-1002");
        info.findViewById(R.id.information_bt_bangding).performClick();
        await("the refusal", () -> "出入证号与姓名不符，请核对后重新输入".equals(lastToast()));
        // A refused binding opens no screen. It also leaves both the stored organization id and
        // the backend user's organizationId unset.
        assertNull(nextScreen(info));
        assertEquals("", GMZSharedPreference.getOrganizationId(info));
        assertTrue(backend.find("users", "userId", "user-zhang").get("organizationId").isNull());
    }

    @Test
    public void aPickerOpensBeforeAnyFieldHasTheFocus() {
        GMZSharedPreference.setUserId("user-zhang", app);
        Activity info = open(InformationActivity.class, new Intent().putExtra("OrganizationId", "org-chenguang")
                .putExtra("OrganizationName", "晨光医药").putExtra("serviceIntroduce", "").putExtra("serviceContent", ""));
        await("the name filled in", () -> text(info, R.id.information_ed_name).equals("张明"));
        // Runs right after the form loads, while no field has been focused yet.
        pick(info, R.id.information_ed_post, "3年以上");
        assertEquals("3年以上", text(info, R.id.information_ed_post));
    }

    @Test
    public void loadingMoreFinishedExaminationsStopsItsFooter() {
        GMZSharedPreference.setUserId("user-li", app);
        Activity appraisal = open(AppraisalActivity.class, new Intent());
        // yice_rl switches the list to the finished examinations.
        appraisal.findViewById(R.id.yice_rl).performClick();
        ListView done = rowsOf(() -> appraisal.findViewById(R.id.listview_end), "职场幸福感测评");
        // The footer is the list's last child, and its first child is the text that shows the load
        // state.
        TextView more = (TextView) ((ViewGroup) done.getChildAt(done.getChildCount() - 1)).getChildAt(0);
        more.performClick();
        assertEquals("正在加载...", more.getText().toString());
        // Advances the main looper by one second of fake time so the delayed load can run; after
        // it, the footer must read 点击加载更多 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("the footer back", () -> more.getText().toString().equals("点击加载更多"));
    }

    @Test
    public void theStaffFormStopsLoadingWhenTheNetworkDrops() {
        GMZSharedPreference.setUserId("user-li", app);
        // With the backend stopped, the staff form's request fails, but the staff_page_rl overlay
        // must still become GONE.
        backend.stop();
        Activity staff = open(StaffInfoActivity.class, new Intent().putExtra("OrganizationExaminationId", "oe-xinghe-wellbeing"));
        await("the loading overlay gone", () -> staff.findViewById(R.id.staff_page_rl).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ helpers

    /** From AppraisalActivity's 未测 list: the stress examination's details, then its questions. */
    static Activity start(Activity appraisal) {
        // Waits for the 未测 list to show the stress examination, then taps the row holding its
        // title. The intro screen must report 共4题 before examinationa_start is tapped, and the
        // questions screen is returned.
        ListView todo = rows(appraisal.findViewById(R.id.listview_end), "员工压力与情绪自评");
        shadowOf(todo).performItemClick(shadowOf(todo).findIndexOfItemContainingText("员工压力与情绪自评"));
        Activity intro = next(appraisal);
        await("the examination", () -> text(intro, R.id.examinationa_itemnumber).equals("共4题"));
        intro.findViewById(R.id.examinationa_start).performClick();
        return next(intro);
    }
}

/*
 * Checks the rules the test jobs rely on by opening screens directly for a signed-in user instead
 * of walking from login. Each test drives real activities through the TestJobsTest helpers, which
 * idle the main looper and wait for backend rows before tapping or reading. signIn runs before
 * every test: it stores the user id and arms Alipay to answer unpaid, so a paid test stays locked
 * unless a test pays explicitly. Within a test, what one step writes to the backend, such as a pay
 * order or a kept answer, is what later screens read back.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.brarenor.project.yxy.api.constants.order.PayWay;
import com.melvatec.yxy.yxl.activity.MajorTestsActivity;
import com.melvatec.yxy.yxl.activity.PsychologicalActyivity;
import com.melvatec.yxy.yxl.activity.PurchaseActivity;
import com.melvatec.yxy.yxl.activity.TobeginActivity;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.PayApi;

import static com.melvatec.yxy.yxl.TestJobsTest.awaitList;
import static com.melvatec.yxy.yxl.TestJobsTest.awaitText;
import static com.melvatec.yxy.yxl.TestJobsTest.clickRow;
import static com.melvatec.yxy.yxl.TestJobsTest.professionTest;
import static com.melvatec.yxy.yxl.TestJobsTest.row;
import static com.melvatec.yxy.yxl.TestJobsTest.tap;
import static com.melvatec.yxy.yxl.TestJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the test jobs rest on, on the screens opened directly for a signed-in user (user-zhang). */
public class TestRulesTest extends AppTest {

    @Before
    public void signIn() {
        // The id goes into preferences before any screen opens, since these tests skip logIn.
        GMZSharedPreference.setUserId("user-zhang", RuntimeEnvironment.getApplication());
        // Reset before every test so a paid answer armed in TestJobsTest cannot reach this class's
        // tests.
        PayTask.answerPaidForTest(false);
    }

    /** The answers' scores summed pick the report whose range holds the sum, on both sides of a range's edge. */
    @Test
    public void funTestScorePicksTheReportWhoseRangeHoldsIt() {
        // Rows 0 and 0 give 2 points and rows 0 and 1 give 4, so the two sums fall on either side
        // of the edge between the 独立型 and 依恋型 ranges.
        assertEquals("结果：2分 独立型：你在感情中从容自在，也给对方空间。", funTest(0, 0));
        assertEquals("结果：4分 依恋型：你很在乎对方，也别忘了照顾自己的感受。", funTest(0, 1));
    }

    /**
     * Alipay answering unpaid leaves the paid test locked (price shown, no way into the questions); WeChat Pay's
     * answer handed to WXPayEntryActivity, with WeChat's server telling the backend, unlocks it.
     */
    @Test
    public void onlyAPaymentUnlocksAPaidTest() {
        // Row 1 of the 专业测评 list is the paid test priced ￥19.9; row 0 is the free one used by the
        // later tests.
        Activity particulars = professionTest(open(PsychologicalActyivity.class, new Intent()), 1);
        awaitText(particulars, R.id.particulars_money, "￥19.9");
        particulars.findViewById(R.id.particulars_start).performClick();
        Activity payment = awaitNext(particulars);
        payment.findViewById(R.id.payment_button).performClick();
        await("the payment's answer", () -> "支付失败".equals(lastToast()));
        assertNull(nextScreen(payment));
        // Reopening reloads the test from the backend, so the hidden start button proves the
        // failed payment left it locked.
        particulars = professionTest(open(PsychologicalActyivity.class, new Intent()), 1);
        awaitText(particulars, R.id.particulars_money, "￥19.9");
        assertEquals(View.GONE, particulars.findViewById(R.id.particulars_next).getVisibility());

        // The same payment screen is reused: choosing WeChat posts a WEIXIN pay order whose
        // relationId must equal the id WXPayEntryActivity holds.
        payment.findViewById(R.id.payment_rl_weixin).performClick();
        payment.findViewById(R.id.payment_button).performClick();
        await("the WeChat pay request", () -> backend.find("payOrders", "payWay", PayWay.WEIXIN) != null && Backend.text(
                backend.find("payOrders", "payWay", PayWay.WEIXIN), "relationId").equals(WXPayEntryActivity.userProfessionId));
        // Marks the order paid in the backend, as WeChat's server would, before the app receives
        // its own callback.
        PayApi.notifyPaid(backend, Backend.text(backend.find("payOrders", "payWay", PayWay.WEIXIN), "outTradeNo"));
        WXPayEntryActivity wechat = open(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        // An errCode of 0 is WeChat's success code, which sends WXPayEntryActivity on to
        // PurchaseActivity.
        resp.errCode = 0;
        wechat.onResp(resp);
        assertTrue(next(wechat) instanceof PurchaseActivity);
        Activity tests = open(PsychologicalActyivity.class, new Intent());
        Activity bought = professionTest(tests, 1);
        // The particulars screen loads the purchase state asynchronously, so the visible start
        // button is awaited, not asserted.
        await("the test to open", () -> bought.findViewById(R.id.particulars_next).getVisibility() == View.VISIBLE);
        View row = row(awaitList(tests, R.id.listview_psychologic2), 1);
        assertEquals("已购买", text(row, R.id.major_free_tv2));
    }

    /**
     * A free test goes straight to its questions; leaving after one answer keeps it (继续测评, 已完成1题), the
     * questions resume after it, and the kept answer counts in the report.
     */
    @Test
    public void progressIsResumedAfterLeaving() {
        Activity particulars = professionTest(open(PsychologicalActyivity.class, new Intent()), 0);
        // 开始测评 shows the free test has no kept progress yet.
        awaitText(particulars, R.id.particulars_next, "开始测评");
        particulars.findViewById(R.id.particulars_next).performClick();
        Activity quiz = awaitNext(particulars);
        assertTrue(quiz instanceof MajorTestsActivity);
        awaitText(quiz, R.id.questions_issue, "你更喜欢独立完成工作还是与人合作？");
        clickRow((ListView) quiz.findViewById(R.id.listview_questions), 1);
        // Leaving after one answer; the positive dialog button confirms it, and the answer is
        // kept.
        tap(quiz, R.id.back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the test to close", quiz::isFinishing);

        particulars = professionTest(open(PsychologicalActyivity.class, new Intent()), 0);
        // 继续测评 and 已完成1题 come from the answer kept in the backend.
        awaitText(particulars, R.id.particulars_next, "继续测评");
        assertEquals("已完成1题", text(particulars, R.id.particulars_complete));
        particulars.findViewById(R.id.particulars_next).performClick();
        quiz = next(particulars);
        awaitText(quiz, R.id.questions_issue, "面对新任务，你会先做计划吗？");
        // The counter reads 2/, so the questions resume after the answered one.
        assertEquals("2/", text(quiz, R.id.questions_Items));
        ListView answers = quiz.findViewById(R.id.listview_questions);
        clickRow(answers, 1);
        clickRow(answers, 0);
        tap(quiz, R.id.tonbegin_next);
        Activity result = awaitNext(quiz);
        ListView reports = awaitList(result, R.id.specialty_listview);
        // The report matches the job test's 协作灵活型 only if the kept first answer counts alongside
        // these two.
        assertEquals("工作方式：协作灵活型", text(row(reports, 0), R.id.spacer_result));
    }

    /** On a test's first question, 上一题 stays there and the back key only asks; 取消 keeps the test open. */
    @Test
    public void firstQuestionKeepsThePreviousButtonAndBackKeyInTheTest() {
        Activity particulars = professionTest(open(PsychologicalActyivity.class, new Intent()), 0);
        awaitText(particulars, R.id.particulars_next, "开始测评");
        particulars.findViewById(R.id.particulars_next).performClick();
        Activity quiz = awaitNext(particulars);
        awaitText(quiz, R.id.questions_issue, "你更喜欢独立完成工作还是与人合作？");
        // tonbegin_topic is the 上一题 button; on the first question the counter must stay at 1/.
        tap(quiz, R.id.tonbegin_topic);
        assertEquals("1/", text(quiz, R.id.questions_Items));
        // Both key events are sent because an Activity acts on back only when a tracked
        // ACTION_DOWN is followed by ACTION_UP.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // 取消 only dismisses the confirmation, so the quiz must not be finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(quiz.isFinishing());
    }

    /** Takes the two-question fun test with the answers in those rows; the score and text its result shows. */
    private String funTest(int first, int second) {
        Activity quiz = open(TobeginActivity.class, new Intent().putExtra("interestintTestId", "it-love"));
        awaitText(quiz, R.id.tobegin_issue, "对方没有及时回消息，你会？");
        ListView answers = quiz.findViewById(R.id.listview_toginfragment);
        clickRow(answers, first);
        clickRow(answers, second);
        tap(quiz, R.id.tonbegin_next);
        Activity result = awaitNext(quiz);
        // The result text arrives from the backend, so it is awaited until it begins with 结果.
        await("the result", () -> text(result, R.id.result_tvs).startsWith("结果"));
        // Score and report text are joined with one space, the form the assertions in
        // funTestScorePicksTheReportWhoseRangeHoldsIt expect.
        return text(result, R.id.result_tvs) + " " + text(result, R.id.result_text);
    }
}

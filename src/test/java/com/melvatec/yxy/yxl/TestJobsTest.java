package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvatec.yxy.yxl.activity.DetailsActivity;
import com.melvatec.yxy.yxl.activity.ProfessionalActivity;
import com.melvatec.yxy.yxl.activity.PsychologicalActyivity;
import com.melvatec.yxy.yxl.activity.ResultActivity;
import com.melvatec.yxy.yxl.activity.TobeginActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test jobs, each from the app's start. */
public class TestJobsTest extends AppTest {

    /** 首页 心理测试 → a fun test answered → its result; the list then reopens that result. */
    @Test
    public void takeAFunTestAndSeeItsResult() {
        Activity home = logIn("13800000001");
        home.findViewById(R.id.page_psychologys).performClick();
        Activity tests = next(home);
        assertTrue(tests instanceof PsychologicalActyivity);
        ListView list = awaitList(tests, R.id.listview_psychologic);
        clickRow(list, 0);
        Activity details = next(tests);
        assertTrue(details instanceof DetailsActivity);
        // The title arrives from the backend, so it is awaited, not read.
        awaitText(details, R.id.details_title, "你的压力有多大");
        details.findViewById(R.id.details_start).performClick();
        Activity quiz = next(details);
        assertTrue(quiz instanceof TobeginActivity);
        awaitText(quiz, R.id.tobegin_issue, "最近你经常失眠吗？");
        ListView answers = quiz.findViewById(R.id.listview_toginfragment);
        clickRow(answers, 1);
        clickRow(answers, 1);
        clickRow(answers, 2);
        // tap, not findViewById: the answer rows hold hidden copies of this button.
        tap(quiz, R.id.tonbegin_next);
        Activity result = awaitNext(quiz);
        assertTrue(result instanceof ResultActivity);
        awaitText(result, R.id.result_tvs, "结果：11分");
        assertEquals("你的压力较大，建议找信任的人倾诉，必要时寻求心理咨询。", text(result, R.id.result_text));

        home.findViewById(R.id.page_psychologys).performClick();
        Activity again = next(home);
        // Reopened from home, so the list shows this user's result for the test just taken.
        View row = row(awaitList(again, R.id.listview_psychologic), 0);
        assertEquals("13人测过", text(row, R.id.psycholo_adapter_number));
        assertEquals(View.VISIBLE, row.findViewById(R.id.psycholo_adapter_result).getVisibility());
        row.findViewById(R.id.psycholo_adapter_result).performClick();
        awaitText(next(again), R.id.result_tvs, "结果：11分");
    }

    /**
     * The paid profession test bought through Alipay (its stand-in armed to answer paid) → PurchaseActivity →
     * the questions answered → the report of each scale.
     */
    @Test
    public void buyAndTakeAProfessionalTest() {
        Activity home = logIn("13800000001");
        home.findViewById(R.id.page_psychologys).performClick();
        Activity particulars = professionTest(next(home), 1);
        awaitText(particulars, R.id.particulars_money, "￥19.9");
        particulars.findViewById(R.id.particulars_start).performClick();
        Activity payment = awaitNext(particulars);
        // Armed before the tap, so the pay call answers paid when it runs.
        PayTask.answerPaidForTest(true);
        payment.findViewById(R.id.payment_button).performClick();
        Activity purchase = awaitNext(payment);
        assertEquals("支付成功", lastToast());
        purchase.findViewById(R.id.purchase_start).performClick();
        Activity quiz = next(purchase);
        awaitText(quiz, R.id.questions_issue, "下班时你感到筋疲力尽吗？");
        ListView answers = quiz.findViewById(R.id.listview_questions);
        clickRow(answers, 1);
        clickRow(answers, 1);
        clickRow(answers, 0);
        tap(quiz, R.id.tonbegin_next);
        Activity result = awaitNext(quiz);
        ListView reports = awaitList(result, R.id.specialty_listview);
        assertEquals("职业倦怠测评", text(result, R.id.specialty_title));
        assertEquals("情绪耗竭：重度", text(row(reports, 0), R.id.spacer_result));
        assertEquals("成就感：较高", text(row(reports, 1), R.id.spacer_result));
    }

    /** 我的 → 专业人士 → my profession tests → the result of one taken before. */
    @Test
    public void myProfessionalTestsLeadToTheirResults() {
        Activity home = logIn("13800000002");
        home.findViewById(R.id.my_rl).performClick();
        // The 我的 tab's views exist only once the tab is shown.
        await("the 我的 tab", () -> home.findViewById(R.id.mine_ll_professional) != null);
        home.findViewById(R.id.mine_ll_professional).performClick();
        Activity mine = next(home);
        assertTrue(mine instanceof ProfessionalActivity);
        View row = row(awaitList(mine, R.id.listview_collect), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.major_adapter_result).getVisibility());
        assertEquals("职业兴趣测评", text(row, R.id.major_adapter_tv));
        assertEquals("免费", text(row, R.id.major_free_tv));
        row.findViewById(R.id.major_adapter_result).performClick();
        Activity result = next(mine);
        ListView reports = awaitList(result, R.id.specialty_listview);
        assertEquals("职业兴趣测评", text(result, R.id.specialty_title));
        assertEquals("工作方式：协作灵活型", text(row(reports, 0), R.id.spacer_result));
        result.findViewById(R.id.specialty_bt).performClick();
        assertTrue(next(result) instanceof ProfessionalActivity);
    }

    // ------------------------------------------------------------ helpers

    /** On PsychologicalActyivity: the 专业测评 tab → the test in that row of the list. */
    static Activity professionTest(Activity tests, int row) {
        // The category tabs come from the backend, so their label appears only after loading.
        await("the test categories", () -> shown(tests, "专业测评") != null);
        shown(tests, "专业测评").performClick();
        clickRow(awaitList(tests, R.id.listview_psychologic2), row);
        return next(tests);
    }

    /** Taps the view of that id that is shown (the rows of the answer lists hold hidden twins of the buttons). */
    static void tap(Activity screen, int id) {
        // Runs 100 ms of pending main-thread work, so layout is done and isShown() is current
        // before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewById would return the first match by id, which can be a hidden twin in an answer
        // row.
        View shown = first(screen.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        assertNotNull("nothing shown to tap", shown);
        shown.performClick();
    }

    static View shown(Activity screen, String text) {
        return first(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view of the tree that passes the check, or null. */
    static View first(View view, Predicate<View> check) {
        // Depth-first, the view itself before its children, so a parent that passes hides any
        // match inside it.
        if (check.test(view)) {
            return view;
        }
        // A view that is not a ViewGroup skips the loop and ends in null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), check);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void awaitText(Activity screen, int id, String expected) {
        await(expected, () -> expected.equals(text(screen, id)));
    }

    /** Waits until a list of that id (on the page a pager shows) has rows from the backend, and returns it. */
    static ListView awaitList(Activity screen, int listId) {
        // A header-wrapping adapter counts headers and footers, so a list holding only those still
        // counts as empty.
        Predicate<View> filled = v -> v.getId() == listId && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getCount() > ((ListView) v).getHeaderViewsCount() + ((ListView) v).getFooterViewsCount();
        await("the list", () -> first(shownPage(screen), filled) != null);
        // Searched again after the wait; this assumes the pager has not turned in between.
        return (ListView) first(shownPage(screen), filled);
    }

    /** The page a tab screen's pager shows (its fragment's view), or the whole screen. */
    static View shownPage(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.category_viewpager);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages. With no adapter or no such fragment, the whole screen is searched.
        Fragment page = pager == null || pager.getAdapter() == null ? null : ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.category_viewpager + ":" + pager.getCurrentItem());
        return page == null || page.getView() == null ? screen.getWindow().getDecorView() : page.getView();
    }

    /** A row of a list as its adapter shows it, counted from the first after the list's headers. */
    static View row(ListView list, int row) {
        // Passing a null convertView builds a fresh, unattached row from the adapter's data, not
        // the one on screen.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    /** Taps a row of a list as shown on screen (laid out first), counted from the first after the list's headers. */
    static void clickRow(ListView list, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int position = row + list.getHeaderViewsCount();
        // getChildAt counts only the children laid out on screen, so the first visible position is
        // subtracted. A row scrolled off gives null.
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + row + " is not shown", shown);
        // The shown view and the adapter's id are passed, so item listeners that read either get
        // real values.
        list.performItemClick(shown, position, list.getItemIdAtPosition(position));
    }
}

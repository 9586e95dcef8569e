/*
 * Walks each reading job under Robolectric and checks what the user sees against the fake
 * backend's rows. A job starts from a login or the start screen's guest entry, then goes through
 * the home feed, the 服务 tab, the home header's entries and the article screen. The moves (click,
 * homeEntry, back, signIn, confirmDialog, wechatAnswers) drive screens and idle the main looper so
 * that posted work runs. The readers (rows, row, header, texts, icon, page) turn views into
 * strings and resource ids that the assertions compare. Screen changes are followed with next, and
 * a finished screen's result is handed to the screen below by hand with receiveResult.
 * ReadingRulesTest imports many of these helpers.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvatec.yxy.yxl.activity.JournalActyivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading jobs, each from the app's start through its own screens. */
public class ReadingJobsTest extends AppTest {

    @Test
    public void homeFeedPagesAndOpensAnArticle() {
        Activity home = logIn("13800000001");
        ListView feed = home.findViewById(R.id.listview_page);
        // The first page holds 10 rows, and loadMore adds a second page of 2, giving 12.
        await("the home feed", () -> rows(feed).size() == 10);
        await("the unread badge", () -> home.findViewById(R.id.banse_new_image1).getVisibility() == View.VISIBLE);
        // Each row's TextViews are joined by " | ", so this row reads title, category and 455.
        assertTrue(rows(feed).get(0), rows(feed).get(0).startsWith("刷手机停不下来？你可能需要“数字断舍离” | 近期热点 | 455"));
        loadMore(feed);
        await("the second page", () -> rows(feed).size() == 12);

        // Position 0 is XListView's pull-down header, so position 2 is the second data row.
        feed.performItemClick(null, 2, 0);
        assertPage(next(home), "article-recent-3");
        // Opening the article raises its readCount in the backend to 456.
        assertEquals(456, article("article-recent-3").path("readCount").asInt());
    }

    @Test
    public void guestKeepsAnArticleByLoggingIn() {
        // rl_Later enters the app as a guest, without logging in.
        Activity home = next(click(startApp(), R.id.rl_Later));
        ListView list = yxyList(home);
        // Row 0 is article-yxy-3, reached below at position 1, and its keep icon starts off.
        assertEquals(R.mipmap.faves_item_attention_false, icon(row(list, 0), R.id.fuwu_adapter_imageview));
        list.performItemClick(null, 1, 0);
        Activity article = next(home);
        assertPage(article, "article-yxy-3");

        // A guest's keep tap asks for confirmation first, and confirming opens the login screen.
        click(article, R.id.approach_title_image);
        confirmDialog();
        Activity login = next(article);
        signIn(login, "13800000001");
        // The login screen's result is handed to the article by hand, which completes the keep:
        // the toast reads 收藏成功 and keepCount goes from 22 to 23.
        shadowOf(article).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        await("the article kept", () -> "收藏成功".equals(lastToast()) && article("article-yxy-3").path("keepCount").asInt() == 23);

        back(home, article, R.id.approach_back);
        // Back on the 育心园 list, the same row now shows the kept icon.
        assertEquals(R.mipmap.faves_item_attention_true, icon(row(list, 0), R.id.fuwu_adapter_imageview));
    }

    @Test
    public void sharesAnArticleToWeChat() {
        Activity home = logIn("13800000001");
        ListView feed = home.findViewById(R.id.listview_page);
        await("the home feed", () -> rows(feed).size() == 10);
        feed.performItemClick(null, 3, 0);
        Activity article = next(home);
        assertPage(article, "article-recent-2");
        View panel = article.findViewById(R.id.approach_weixin);
        // title_image2 shows the share panel, and choosing WeChat hides it again.
        click(article, R.id.approach_title_image2);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(article, R.id.approach_ll_weixin);
        assertEquals(View.GONE, panel.getVisibility());

        // Builds WeChat's success answer. The app's entry activity must toast 分享成功 and finish
        // itself.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Activity wechat = wechatAnswers(resp);
        assertEquals("分享成功", lastToast());
        assertTrue(wechat.isFinishing());
    }

    @Test
    public void readsYxyArticles() {
        Activity home = logIn("13800000002");
        ListView list = yxyList(home);
        assertEquals(3, rows(list).size());
        // The date part of the row is matched loosely, as digits and dashes, and the last two
        // texts are 530 and 41.
        assertTrue(rows(list).get(2), rows(list).get(2).matches("学会和自己的情绪做朋友 \\| [-0-9]+ \\| 530 \\| 41"));
        assertEquals(R.mipmap.faves_item_attention_true, icon(row(list, 2), R.id.fuwu_adapter_imageview));
        list.performItemClick(null, 2, 0);
        Activity article = next(home);
        assertPage(article, "article-yxy-2");
        back(home, article, R.id.approach_back);
        assertEquals(3, rows(list).size());
        // Row 1, the article opened at position 2, now shows 489.
        assertTrue(rows(list).get(1), rows(list).get(1).contains(" | 489 | "));
    }

    @Test
    public void readsTheServiceIntroduction() {
        Activity fuwu = homeEntry(logIn("13800000001"), R.id.introduction_rl);
        ListView list = fuwu.findViewById(R.id.listview_fuwu);
        await("the service introduction", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("员工心理援助计划（EAP）"));
        // Position 2 is the second data row, article-service-1; after the visit its row contains
        // 313.
        list.performItemClick(null, 2, 0);
        Activity article = next(fuwu);
        assertPage(article, "article-service-1");
        back(fuwu, article, R.id.approach_back);
        assertTrue(rows(list).get(1), rows(list).get(1).contains(" | 313"));
    }

    @Test
    public void readsDailyPsychologyByCategory() {
        JournalActyivity journal = (JournalActyivity) homeEntry(logIn("13800000001"), R.id.page_daily);
        // Waits until the pager has made at least one fragment; fragment 0 is the 情绪管理 tab read
        // below.
        await("the category tabs", () -> journal.getSupportFragmentManager().getFragments().size() > 0);
        ViewPager tabs = journal.findViewById(R.id.category_viewpager);
        assertEquals(Arrays.asList("情绪管理", "家庭关系", "职场心理"), Arrays.asList(tabs.getAdapter().getPageTitle(0),
                tabs.getAdapter().getPageTitle(1), tabs.getAdapter().getPageTitle(2)));
        ListView list = journal.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview_psychologic);
        await("the 情绪管理 articles", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("焦虑并不全是坏事"));
        list.performItemClick(null, 2, 0);
        Activity article = next(journal);
        assertPage(article, "article-daily-1");
        back(journal, article, R.id.approach_back);
        assertTrue(rows(list).get(1), rows(list).get(1).contains(" | 151"));
    }

    @Test
    public void readsRecentHotTopics() {
        Activity recent = homeEntry(logIn("13800000001"), R.id.page_recent);
        ListView list = recent.findViewById(R.id.listview_fuwu);
        await("the recent topics", () -> rows(list).size() == 3);
        list.performItemClick(null, 1, 0);
        Activity article = next(recent);
        assertPage(article, "article-recent-3");
        click(article, R.id.approach_title_image);
        // Keeping article-recent-3 raises its keepCount to 34. Back on the list, row 0 shows the
        // kept icon and 456.
        await("the article kept", () -> article("article-recent-3").path("keepCount").asInt() == 34);
        back(recent, article, R.id.approach_back);
        assertEquals(R.mipmap.faves_item_attention_true, icon(row(list, 0), R.id.fuwu_adapter_imageview));
        assertTrue(rows(list).get(0), rows(list).get(0).contains(" | 456"));
    }

    @Test
    public void relaxesByMood() {
        Activity relax = homeEntry(logIn("13800000001"), R.id.page_mood);
        ListView hottest = relax.findViewById(R.id.relax_gridview);
        await("the hottest list", () -> rows(hottest).size() == 5);
        // Each hottest row shows two items with four texts apiece; relax_adapter_image_2 opens the
        // second item, article-relax-3.
        assertEquals("75 | 雨声白噪音 | 860 | 压力缓解 | 64 | 海浪与呼吸 | 735 | 焦虑释放", rows(hottest).get(0));
        row(hottest, 0).findViewById(R.id.relax_adapter_image_2).performClick();
        Activity article = next(relax);
        assertPage(article, "article-relax-3");
        click(article, R.id.approach_title_image);
        back(relax, article, R.id.approach_back);
        assertEquals(R.mipmap.faves_item_attention_true, icon(row(hottest, 0), R.id.relax_adapter_imageview_2));
        // The visit changes the second item's figure from 735 to 736, and the keep shows on its
        // icon.
        assertTrue(rows(hottest).get(0), rows(hottest).get(0).endsWith("736 | 焦虑释放"));

        // Header position 1 holds the eight mood chips, whose ids line up with moods and newest by
        // index.
        View chips = header(hottest, 1);
        int[] ids = {R.id.relax_pressure, R.id.relax_release, R.id.relax_irritability, R.id.relax_loneliness,
                R.id.relax_sadness, R.id.relax_anger, R.id.relax_meditation, R.id.relax_think};
        List<String> moods = Arrays.asList("压力缓解", "焦虑释放", "解除烦躁", "摆脱孤独", "远离悲伤", "平息愤怒", "冥想", "思念");
        List<String> newest = Arrays.asList("渐进式肌肉放松", "五感着陆练习", "山间溪流", "温暖的钢琴曲", "清晨鸟鸣", "深呼吸引导",
                "十分钟正念冥想", "远方的信");
        for (int i = 0; i < ids.length; i++) {
            chips.findViewById(ids[i]).performClick();
            Activity mood = next(relax);
            assertEquals(moods.get(i), ((TextView) mood.findViewById(R.id.title_name)).getText().toString());
            ListView list = mood.findViewById(R.id.listview_fatigue);
            await(moods.get(i) + " items", () -> rows(list).size() > 0);
            assertTrue(rows(list).get(0), rows(list).get(0).startsWith(newest.get(i)));
            // The first two moods list two items each, and the rest list one.
            assertEquals(i < 2 ? 2 : 1, rows(list).size());
            if (i == 0) {
                // Under 压力缓解, position 1 opens article-relax-2, whose row then contains 411.
                list.performItemClick(null, 1, 0);
                article = next(mood);
                assertPage(article, "article-relax-2");
                back(mood, article, R.id.approach_back);
                assertTrue(rows(list).get(0), rows(list).get(0).contains(" | 411"));
            }
        }
        // Adds an eleventh item, a copy of article-relax-1 titled 雨夜 with readCount 1. The 10
        // items already there filled 5 rows of two, so the list grows to 6 rows and the last row
        // holds only four texts.
        backend.insert("articles", "articleId", article("article-relax-1").deepCopy().put("articleTitle", "雨夜").put("readCount", 1));
        loadMore(hottest);
        await("the odd hottest list", () -> rows(hottest).size() == 6);
        assertEquals("75 | 雨夜 | 1 | 压力缓解", rows(hottest).get(5));
    }

    @Test
    public void listsMyFavouriteRelaxationItems() {
        Activity relax = homeEntry(logIn("13800000002"), R.id.page_mood);
        // title2_rl_image on the relax screen opens the favourite items list.
        Activity faves = next(click(relax, R.id.title2_rl_image));
        ListView list = faves.findViewById(R.id.list_faves);
        await("my favourite items", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("海浪与呼吸"));
        list.performItemClick(null, 1, 0);
        assertPage(next(faves), "article-relax-3");
    }

    @Test
    public void listsMyKeptArticles() {
        Activity home = logIn("13800000002");
        ListView list = keptList(home);
        await("my kept articles", () -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("海浪与呼吸"));
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("学会和自己的情绪做朋友"));
        list.performItemClick(null, 2, 0);
        // keptList returns only the list, so the kept-articles activity is taken from the list's
        // context.
        assertPage(next((Activity) list.getContext()), "article-yxy-1");
    }

    // ------------------------------------------------------------------ moves

    static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles the main looper so the work the click posts has run before the caller looks.
        // Returning the screen lets calls chain into next.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Opens an entry of the home page's header (首页), once the feed has come. */
    static Activity homeEntry(Activity home, int id) {
        ListView feed = home.findViewById(R.id.listview_page);
        // The header is read only after the feed has rows.
        await("the home feed", () -> rows(feed).size() > 0);
        // Position 1 of the outer adapter is the header block that holds the entries.
        header(feed, 1).findViewById(id).performClick();
        return next(home);
    }

    /** The 服务 tab's 育心园 list, once it has come. */
    static ListView yxyList(Activity home) {
        // The 服务 tab is shown first, and its list is then awaited until it has rows.
        click(home, R.id.service_rl);
        ListView list = home.findViewById(R.id.listview_service);
        await("the 育心园 list", () -> rows(list).size() > 0);
        return list;
    }

    /** 我的 → 收藏: the kept-articles screen's list. */
    static ListView keptList(Activity home) {
        click(home, R.id.my_rl);
        // mine_ll_collection lives on the 我的 tab, so my_rl is clicked first.
        Activity kept = next(click(home, R.id.mine_ll_collection));
        return kept.findViewById(R.id.listview_enshrine);
    }

    /** Logs in on an open LoginActivity, as AppTest.logIn does from the start. */
    static void signIn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.login_edit_number)).setText(phone);
        login.findViewById(R.id.login_Verify_code).performClick();
        // AccountApi keeps the codes it sends by phone number, so the code is read back from
        // there.
        await("the SMS code", () -> AccountApi.sentCodes.containsKey(phone));
        ((EditText) login.findViewById(R.id.edit_code)).setText(AccountApi.sentCodes.get(phone));
        login.findViewById(R.id.login_bt).performClick();
        // A successful login finishes the login screen.
        await("the login", login::isFinishing);
    }

    static void confirmDialog() {
        // A dialog must be showing, because the latest one is taken without a null check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Leaves the screen by its back button and hands its result to the screen below. */
    static void back(Activity below, Activity screen, int backButton) {
        click(screen, backButton);
        // The back button must finish the screen. receiveResult then passes its result code and
        // intent to the screen below, as onActivityResult would get them.
        assertTrue(screen.isFinishing());
        shadowOf(below).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The article screen shows the article's H5 page. */
    void assertPage(Activity article, String articleId) {
        // For example, article-yxy-3 is expected at the backend's base url followed by
        // h5/article/article-yxy-3.
        assertEquals(backend.url() + "h5/article/" + articleId, page(article));
    }

    /** Waits for the article screen to load its page (its keep state is known by then), and answers the address. */
    static String page(Activity article) {
        WebView page = article.findViewById(R.id.approach_webview);
        // The shadow records each load, so a non-null last url means the page has been requested.
        await("the article page", () -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }

    /** WeChat's part: hands the app's WXEntryActivity the SDK's response, through the SDK's own message channel. */
    static Activity wechatAnswers(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response is written with the SDK's own toBundle, beside the token key and an address
        // that carries the app's WeChat app id.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + YxlApplication.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The send starts an activity in this package, and open launches the intent that was
        // recorded for it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return open(intent);
    }

    // ------------------------------------------------------------------ what the user sees

    /** The texts of the list's rows (its headers and footer left out), each row's TextViews joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Unwraps a HeaderViewListAdapter so that headers and the footer are not counted.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // With no adapter yet the result is an empty list, so await can poll before any data
        // comes.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row view is built fresh with no convertView, so its text shows the adapter's
            // current data.
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static View row(ListView list, int i) {
        // i counts data rows from 0; the cast needs a header-wrapped adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /** The list's header view at that position (0 is XListView's pull-down header). */
    static View header(ListView list, int position) {
        // Reads the outer adapter, so positions include the headers, and the last position is the
        // footer.
        return list.getAdapter().getView(position, null, list);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        // Walks the view tree depth first and skips empty texts. For example, a title A, an empty
        // subtitle and a count 5 give "A | 5". Visibility is not checked, so hidden TextViews
        // count too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) {
                s.append(s.length() == 0 ? "" : " | ").append(t);
            }
        }
        return s.toString();
    }

    /** The resource an ImageView of the row shows. */
    static int icon(View row, int id) {
        // Answers the resource id the drawable was created from, so assertions can compare
        // R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the list's "点击加载更多" footer and lets the screen's delayed load start. */
    static void loadMore(ListView list) {
        // The footer is the outer adapter's last position, and its first child takes the tap.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    ObjectNode article(String articleId) {
        // Reads the article's current backend row, so counts are checked as the server holds them.
        return backend.find("articles", "articleId", articleId);
    }
}

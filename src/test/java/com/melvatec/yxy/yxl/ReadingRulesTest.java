/*
 * Checks the rules under the reading jobs against the fake backend. Keeping and un-keeping moves
 * keepCount, the row's icon and the user's userArticles rows. The kept list's paging stops at its
 * end, retries a failed page and reloads without doubles. A failed request leaves a toast, or
 * leaves the screen open. Tests that must stop and restart the kept-articles screen build
 * EnshrineActivity with an ActivityController from the intent the home screen started, so they can
 * drive its lifecycle by hand. Requests are broken by pointing RestAdapter at UNREACHABLE and are
 * restored to backend.url() afterwards.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvatec.yxy.yxl.activity.EnshrineActivity;
import com.melvatec.yxy.yxl.adapter.RestAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.melvatec.yxy.yxl.ReadingJobsTest.back;
import static com.melvatec.yxy.yxl.ReadingJobsTest.click;
import static com.melvatec.yxy.yxl.ReadingJobsTest.header;
import static com.melvatec.yxy.yxl.ReadingJobsTest.icon;
import static com.melvatec.yxy.yxl.ReadingJobsTest.loadMore;
import static com.melvatec.yxy.yxl.ReadingJobsTest.page;
import static com.melvatec.yxy.yxl.ReadingJobsTest.row;
import static com.melvatec.yxy.yxl.ReadingJobsTest.rows;
import static com.melvatec.yxy.yxl.ReadingJobsTest.yxyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the reading jobs rest on: keeping and un-keeping, the end of a paged list, a failed request's message. */
public class ReadingRulesTest extends AppTest {

    @Test
    public void keepingAndUnkeepingMoveTheCountsAndTheKeptList() {
        Activity home = logIn("13800000001");
        ListView list = yxyList(home);
        // Row 0 is article-yxy-3, with 22 keeps before the test starts.
        assertTrue(rows(list).get(0), rows(list).get(0).endsWith("276 | 22"));
        // Two passes over the same article: the first keeps it, the second un-keeps it. keepCount
        // goes 22 to 23 to 22, and the user's kept rows go to 1 and then to 0.
        for (String keep : new String[]{"1", "0"}) {
            list.performItemClick(null, 1, 0);
            Activity article = next(home);
            // Waits for the page, by which time the keep state, and so the icon, is known.
            page(article);
            assertEquals("1".equals(keep) ? R.mipmap.enshrine_false : R.mipmap.enshrine_tures, keepIcon(article));
            click(article, R.id.approach_title_image);
            assertEquals("1".equals(keep) ? "收藏成功" : "取消收藏成功", lastToast());
            await("the keep count", () -> article("article-yxy-3").path("keepCount").asInt() == ("1".equals(keep) ? 23 : 22));
            back(home, article, R.id.approach_back);
            assertEquals("1".equals(keep) ? R.mipmap.faves_item_attention_true : R.mipmap.faves_item_attention_false,
                    icon(row(list, 0), R.id.fuwu_adapter_imageview));
            // keptRows counts user-zhang's rows, and these must follow the keeps made under
            // 13800000001.
            assertEquals("1".equals(keep) ? 1 : 0, keptRows("user-zhang"));
        }
    }

    /** A page past the end answers no list, so the screen stays on its last page and a reload on return shows the change. */
    @Test
    public void aReloadAfterThePagedEndShowsTheUnkeptArticleGone() {
        String[] kept = {"article-service-1", "article-service-2", "article-yxy-1", "article-yxy-2", "article-yxy-3",
                "article-daily-1", "article-daily-2", "article-recent-1", "article-recent-2", "article-recent-3"};
        // Ten kept articles, exactly one page of 10, with each row's mtime set to its index.
        for (int i = 0; i < kept.length; i++) {
            ObjectNode row = backend.row().put("userId", "user-zhang").put("articleId", kept[i]).put("isKeep", "1");
            backend.insert("userArticles", "retUserArticleId", row).put("mtime", i);
        }
        Activity home = logIn("13800000001");
        click(home, R.id.my_rl);
        click(home, R.id.mine_ll_collection);
        // Building the screen from the intent home started lets the test drive the pause, stop and
        // restart below.
        ActivityController<EnshrineActivity> screen = Robolectric.buildActivity(EnshrineActivity.class,
                nextScreen(home)).setup();
        ListView list = screen.get().findViewById(R.id.listview_enshrine);
        await("my kept articles", () -> rows(list).size() == 10);
        loadMore(list);
        // Asking for page 2 gets no list back, so the footer returns to 点击加载更多 and the 10 rows
        // stay.
        await("the load-more to end", () -> ReadingJobsTest.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).equals("点击加载更多"));
        assertEquals(10, rows(list).size());

        list.performItemClick(null, 1, 0);
        // The article opens over the list, so the list is paused and stopped as on a device.
        screen.pause().stop();
        Activity article = next(screen.get());
        page(article);
        assertEquals(R.mipmap.enshrine_tures, keepIcon(article));
        click(article, R.id.approach_title_image);
        // Un-keeping one of the ten leaves 9 kept rows.
        await("the article un-kept", () -> keptRows("user-zhang") == 9);
        click(article, R.id.approach_back);
        // On restart and resume the screen reloads, showing 9 rows with 春节回家 first.
        screen.restart().resume();
        await("the kept list reloaded", () -> rows(list).size() == 9);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("春节回家"));
    }

    @Test
    public void aFailedKeepShowsTheServersMessage() {
        Activity home = logIn("13800000001");
        ListView list = yxyList(home);
        list.performItemClick(null, 1, 0);
        Activity article = next(home);
        page(article);
        // With the article removed from the backend, the keep request fails and the server's
        // message 文章已下架 must appear.
        backend.table("articles").remove(article("article-yxy-3"));
        click(article, R.id.approach_title_image);
        await("the server's message", () -> "文章已下架".equals(lastToast()));
        assertEquals(0, keptRows("user-zhang"));
    }

    /** A load-more that failed asks for the same page again, and a reload on return from page 2 shows no row twice. */
    @Test
    public void aFailedLoadMoreSkipsNoPageAndAReloadShowsNoRowTwice() {
        // Eleven kept rows: relax-1 to relax-10 and daily-1, so page 1 holds 10 rows and page 2
        // holds 1.
        for (int i = 1; i <= 11; i++) {
            ObjectNode row = backend.row().put("userId", "user-zhang")
                    .put("articleId", i < 11 ? "article-relax-" + i : "article-daily-1").put("isKeep", "1");
            backend.insert("userArticles", "retUserArticleId", row).put("mtime", i);
        }
        Activity home = logIn("13800000001");
        click(home, R.id.my_rl);
        click(home, R.id.mine_ll_collection);
        ActivityController<EnshrineActivity> screen = Robolectric.buildActivity(EnshrineActivity.class,
                nextScreen(home)).setup();
        ListView list = screen.get().findViewById(R.id.listview_enshrine);
        await("my kept articles", () -> rows(list).size() == 10);
        // Points requests at UNREACHABLE so that this load-more fails; the next setRestDomain call
        // restores the backend.
        new RestAdapter().setRestDomain(UNREACHABLE);
        loadMore(list);
        await("the failed load-more", () -> "加载失败，请稍后重试".equals(lastToast())
                && ReadingJobsTest.texts(header(list, list.getAdapter().getCount() - 1)).equals("点击加载更多"));
        new RestAdapter().setRestDomain(backend.url());
        loadMore(list);
        // The retry must ask for page 2 again, not page 3, so the list reaches 11 rows.
        await("the second page", () -> rows(list).size() == 11);

        // Position 11 is the 11th data row, the one page 2 brought, because position 0 is the
        // header.
        list.performItemClick(null, 11, 0);
        screen.pause().stop();
        page(next(screen.get()));
        screen.restart().resume();
        // The reload shows page 1 afresh: 10 rows, with none of the 11 shown twice.
        await("the kept list reloaded", () -> rows(list).size() == 10);
    }

    /** Neither a keep that cannot be sent nor an article that cannot be fetched closes the article screen. */
    @Test
    public void anArticleScreenOutlivesItsFailedRequests() {
        Activity home = logIn("13800000001");
        ListView list = yxyList(home);
        list.performItemClick(null, 1, 0);
        Activity article = next(home);
        page(article);
        // With every request failing, neither the keep tap nor reopening the article may close its
        // screen.
        new RestAdapter().setRestDomain(UNREACHABLE);
        click(article, R.id.approach_title_image);
        // Gives the failed keep's worker thread time to end and post its result before the screen
        // is left.
        settle();
        back(home, article, R.id.approach_back);

        list.performItemClick(null, 1, 0);
        Activity unfetched = next(home);
        // This screen cannot fetch its article, yet a keep tap on it still runs; no kept row may
        // reach the backend.
        settle();
        click(unfetched, R.id.approach_title_image);
        settle();
        assertEquals(0, keptRows("user-zhang"));
    }

    /** An address where nothing answers, so that the app's requests throw. */
    static final String UNREACHABLE = "http://127.0.0.1:1/";

    /** Lets the app's worker threads end and runs what they hand to the main thread. */
    static void settle() {
        // Uses wall-clock time, not looper time, so worker threads get real time while await
        // polls.
        long end = System.currentTimeMillis() + 500;
        await("the worker threads", () -> System.currentTimeMillis() > end);
    }

    static int keepIcon(Activity article) {
        // The keep icon is in the article's title bar, so it is looked up from the content root.
        return icon(article.findViewById(android.R.id.content), R.id.approach_title_image);
    }

    int keptRows(String userId) {
        int n = 0;
        for (ObjectNode row : backend.where("userArticles", "userId", userId)) {
            // Counts only rows whose isKeep is "1"; a missing field reads as empty text and counts
            // 0.
            n += "1".equals(row.path("isKeep").asText()) ? 1 : 0;
        }
        return n;
    }

    ObjectNode article(String articleId) {
        // Reads the article's current backend row, or nothing once the row is removed.
        return backend.find("articles", "articleId", articleId);
    }
}

/*
 * Runs the enterprise jobs from login: binding by scanning a code, reading the introduction,
 * unbinding, articles by category, an assigned examination, an assessment started from a code, and
 * a finished report's pages. Each test works through the screens, waiting with await or rowsOf
 * while worker threads talk to the backend. It then checks the text on the screen against the
 * backend's tables and the stored preferences. The helpers setup and appraisal lead from login to
 * the settings screen and to the appraisal screen. The rest help with lists laid out by
 * Robolectric, the two pickers, WebView pages fetched directly, and the scanner, which is fed a
 * generated QR frame.
 */
package com.melvatec.yxy.yxl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvatec.yxy.yxl.activity.ApproachActivity;
import com.melvatec.yxy.yxl.activity.Completed;
import com.melvatec.yxy.yxl.activity.HomeActiviy;
import com.melvatec.yxy.yxl.activity.InformationActivity;
import com.melvatec.yxy.yxl.activity.ReportActivity;
import com.melvatec.yxy.yxl.adapter.ToginFragmentAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise (EAP) jobs, each from the app's start through its own screens. */
public class EnterpriseJobsTest extends AppTest {

    /**
     * Login phone numbers of two users the backend holds; the tests show the second one bound to
     * an enterprise, while the first is still shown the scan prompt and binds by scanning.
     */
    static final String ZHANG = "13800000001", LI = "13800000002";

    /**
     * An unbound user's enterprise tab shows a scan prompt; scanning the organization's code opens
     * InformationActivity, and binding returns to HomeActiviy with the organization stored and a
     * joining notice shown.
     */
    @Test
    public void bindToAnEnterpriseByScanningItsCode() throws Exception {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.company_rl).performClick();
        await("the scan prompt", () -> home.findViewById(R.id.company_rls).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.company_bt_scan).performClick();
        // The QR text is the organization row's JSON exactly as the backend holds it.
        Activity info = scan(next(home), backend.find("organizations", "organizationId", "org-chenguang").toString());
        assertTrue(info instanceof InformationActivity);
        assertEquals("晨光医药", text(info, R.id.information_tv_firm));
        await("the name filled in", () -> text(info, R.id.information_ed_name).equals("张明"));
        // type gives the field focus first, as a tap would.
        type(info, R.id.information_ed_job, "CG-1001");
        pick(info, R.id.information_ed_post, "3年以上");
        pick(info, R.id.information_ed_branch, "经理");
        info.findViewById(R.id.information_bt_bangding).performClick();

        // The bind request runs on a worker thread, so the next screen is awaited.
        Activity bound = awaitNext(info);
        assertTrue(bound instanceof HomeActiviy);
        // The organization id must reach the stored preferences as well as the server.
        assertEquals("org-chenguang", GMZSharedPreference.getOrganizationId(bound));
        await("the enterprise header", () -> text(bound, R.id.enterprise_base_name).equals("晨光医药"));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.information_rl_dialog).getVisibility());
        assertEquals("您已加入晨光医药员工关爱计划，可在“企业”页查看公司文章和心理测评。", text(bound, R.id.information_tv_dialog));
    }

    /**
     * The settings screen's introduction row opens a screen showing the enterprise's introduction
     * text.
     */
    @Test
    public void readTheServiceIntroduction() {
        Activity setup = setup(LI);
        setup.findViewById(R.id.setup_introduce).performClick();
        assertEquals("星河科技员工心理援助计划：每位员工每年可免费预约心理咨询。", text(next(setup), R.id.company_introduce_tv));
    }

    /**
     * Confirming the unbind changes the row to 未绑定企业 and hides the introduction row. It also
     * clears the stored organization id to "" and sets the user's organizationId to JSON null in
     * the backend.
     */
    @Test
    public void unbindFromTheEnterprise() {
        Activity setup = setup(LI);
        assertEquals("星河科技", text(setup, R.id.setup_unbundling));
        setup.findViewById(R.id.setup_relieve).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要解除星河科技绑定吗？", shadowOf(dialog).getMessage().toString());
        // Taps the dialog's positive button directly; that sends the unbind request.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the unbinding", () -> text(setup, R.id.setup_relieve).equals("未绑定企业"));
        assertEquals(View.GONE, setup.findViewById(R.id.setup_introduce).getVisibility());
        assertEquals("", GMZSharedPreference.getOrganizationId(setup));
        assertTrue(backend.find("users", "userId", "user-li").get("organizationId").isNull());
    }

    /**
     * The company tab's pager shows one page per article category. A category page lists only its
     * own articles, newest first, and a tapped article opens ApproachActivity loading its h5 page.
     */
    @Test
    public void readEnterpriseArticlesByCategory() throws Exception {
        Activity home = logIn(LI);
        home.findViewById(R.id.company_rl).performClick();
        // The view pager may not exist, or may have no adapter yet, until the tab's content is
        // made, so both are awaited.
        await("the category tabs", () -> home.findViewById(R.id.commpany_viewpager) != null
                && ((ViewPager) home.findViewById(R.id.commpany_viewpager)).getAdapter() != null);
        ViewPager pager = home.findViewById(R.id.commpany_viewpager);
        // The first child of the tab layout is the group that holds one view per tab, so its child
        // count is the number of categories.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.commpany_tabLayout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("公司动态", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Tapping the second tab makes the pager create page 1's view; pageList returns null until
        // then, and rowsOf keeps looking.
        tabs.getChildAt(1).performClick();
        ListView health = rowsOf(pageList(pager, 1), "职场压力的五个信号");
        // -1 means no row in the second category holds the company news article.
        assertEquals(-1, shadowOf(health).findIndexOfItemContainingText("星河科技员工心理健康月活动启动"));
        ListView news = rowsOf(pageList(pager, 0), "EAP心理咨询预约流程说明");
        int newest = shadowOf(news).findIndexOfItemContainingText("星河科技员工心理健康月活动启动");
        // A lower index is higher in the list, so the newer article comes first.
        assertTrue(newest < shadowOf(news).findIndexOfItemContainingText("EAP心理咨询预约流程说明"));
        shadowOf(news).performItemClick(newest);
        // The tap starts ApproachActivity; its intent is checked for class and extras before it is
        // opened.
        Intent article = nextScreen(home);
        assertEquals(ApproachActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("企业文章", article.getStringExtra("name"));
        assertEquals("art-xinghe-1", article.getStringExtra("articleId"));
        WebView page = open(article).findViewById(R.id.approach_webview);
        // The wait ends when the WebView's last loaded URL ends with the article's h5 path;
        // String.valueOf turns a still-null URL into text.
        await("the article page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("h5/article/art-xinghe-1"));
        // The page is fetched again here to check its content, since Robolectric's WebView does
        // not render it.
        assertTrue(page(shadowOf(page).getLastLoadedUrl()).contains("每周三下午开放心理咨询室"));
    }

    /**
     * An assigned examination opens from the appraisal list into an intro screen and then its
     * questions. Four answers and a submit lead to the Completed report.
     */
    @Test
    public void takeAnAssignedExaminationAndSeeItsReport() {
        Activity appraisal = appraisal(LI);
        ListView todo = rows(appraisal.findViewById(R.id.listview_end), "员工压力与情绪自评");
        shadowOf(todo).performItemClick(shadowOf(todo).findIndexOfItemContainingText("员工压力与情绪自评"));
        Activity intro = next(appraisal);
        await("the examination", () -> text(intro, R.id.examinationa_itemnumber).equals("共4题"));
        intro.findViewById(R.id.examinationa_start).performClick();
        Activity questions = next(intro);
        answer(questions, "经常", "偶尔", "总是", "经常");
        Activity report = submit(questions);
        assertTrue(report instanceof Completed);
        ListView reports = rows(report.findViewById(R.id.completed_listview), "工作压力中等");
        // A result above 0 means the second result line is in the list and is not its first row.
        assertTrue(shadowOf(reports).findIndexOfItemContainingText("情绪困扰明显") > 0);
        assertEquals("员工压力与情绪自评", text(report, R.id.completed_title));
    }

    /**
     * Scanning an assessment code opens its intro; starting it asks for the staff details, and
     * submitting them stores the picked options and opens the first question.
     */
    @Test
    public void startAnAssessmentFromItsCode() throws Exception {
        Activity appraisal = appraisal(LI);
        appraisal.findViewById(R.id.title_name2).performClick();
        // The scanned text is a JSON object naming only the organization examination id.
        Activity assessment = scan(next(appraisal), "{\"organizationExaminationId\":\"oe-xinghe-wellbeing\"}");
        await("the assessment", () -> text(assessment, R.id.assessment_title).equals("职场幸福感测评"));
        assertEquals("共3题", text(assessment, R.id.assessment_itemnumber));
        assessment.findViewById(R.id.assessment_start).performClick();
        Activity staff = next(assessment);
        ListView form = rows(staff.findViewById(R.id.staff_info_listview), "部门");
        // The enterprise row arrives filled in with the bound enterprise's name.
        assertEquals("星河科技", ((TextView) shadowOf(form).findItemContainingText("所属企业")
                .findViewById(R.id.staff_info_adapter_edit)).getText().toString());
        EditText department = shadowOf(form).findItemContainingText("部门").findViewById(R.id.staff_info_adapter_edit);
        department.requestFocus();
        department.setText("研发部");
        department.clearFocus(); // the form keeps a typed value when the field loses the focus
        pick(staff, form, "工龄", "3年以上");
        pick(staff, form, "职务", "经理");
        // The submit button sits in the last row view the list has laid out, so it is looked up
        // there.
        form.getChildAt(form.getChildCount() - 1).findViewById(R.id.staffinfo_bt).performClick();
        Activity questions = awaitNext(staff);
        Map<String, String> stored = new HashMap<>();
        // Collects the user's stored dictionary values keyed by dictionary id; a later row with
        // the same id replaces an earlier one.
        backend.where("userDictionaryValues", "userId", "user-li").forEach(v -> stored.put(v.get("dictionaryId").asText(), v.get("value").asText()));
        // Each picked option must be stored under its dictionary id as the option's own id.
        assertEquals("bd-service-length-3", stored.get("dd55b4a6-4600-11e7-828c-d017c2d0c0b8"));
        assertEquals("bd-user-duty-2", stored.get("dd55b363-4600-11e7-828c-d017c2d0c0b8"));
        await("the first question", () -> text(questions, R.id.questions_issue).equals("我对目前的工作内容感到满意。"));
        assertEquals("职场幸福感", text(questions, R.id.questions_title));
    }

    /**
     * The finished list's report opens ReportActivity on a cover page. Its first link opens the
     * detail page and its second the mail page, and all three pages are fetched and checked.
     */
    @Test
    public void reviewAFinishedReportAndItsDetailAndMailPages() throws Exception {
        Activity appraisal = appraisal(LI);
        // Switches the appraisal screen to the finished list.
        appraisal.findViewById(R.id.yice_rl).performClick();
        // The list is looked up anew on each try, since the one found before the switch may not be
        // the one that shows the finished entries.
        ListView done = rowsOf(() -> appraisal.findViewById(R.id.listview_end), "职场幸福感测评");
        shadowOf(done).performItemClick(shadowOf(done).findIndexOfItemContainingText("职场幸福感测评"));
        Activity report = next(appraisal);
        assertTrue(report instanceof ReportActivity);
        WebView cover = report.findViewById(R.id.report_webview);
        String page = page(shadowOf(cover).getLastLoadedUrl());
        assertTrue(page, page.contains("职场幸福感：幸福感较高"));
        // Captures href values in page order; the first find is taken as the detail link and the
        // second as the mail link.
        Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(links.find());
        Activity detail = follow(report, links.group(1));
        assertEquals("报告详情", text(detail, R.id.report_title));
        String detailPage = page(shadowOf((WebView) detail.findViewById(R.id.report_webview)).getLastLoadedUrl());
        assertTrue(detailPage, detailPage.contains("职场幸福感（得分：10）") && detailPage.contains("您在工作中感到满足和被认可"));
        assertTrue(links.find());
        Activity mail = follow(report, links.group(1));
        assertEquals("发送到邮箱", text(mail, R.id.report_title));
        String mailPage = page(shadowOf((WebView) mail.findViewById(R.id.report_webview)).getLastLoadedUrl());
        assertTrue(mailPage, mailPage.contains("将《职场幸福感测评》报告发送到"));
    }

    // ------------------------------------------------------------------ helpers

    /** From the app's start: 我的 → 设置, once it shows the enterprise the user is bound to. */
    Activity setup(String phone) {
        // Reaches the settings screen through 我的 and waits until it shows the unbind action. For a
        // user with no enterprise that text never appears, and the wait fails after its timeout.
        Activity home = logIn(phone);
        home.findViewById(R.id.my_rl).performClick();
        // The settings row exists only once the 我的 tab's view has been made, so it is awaited
        // before the tap.
        await("我的", () -> home.findViewById(R.id.mine_ll_setup) != null);
        home.findViewById(R.id.mine_ll_setup).performClick();
        Activity setup = next(home);
        await("the enterprise row", () -> text(setup, R.id.setup_relieve).equals("解除企业绑定"));
        return setup;
    }

    /** From the app's start: the 企业 tab, then the enterprise header's 心理测评 (AppraisalActivity). */
    Activity appraisal(String phone) {
        // Reaches AppraisalActivity through the enterprise tab's header. The header row is shown
        // only for a bound user; otherwise the wait times out.
        Activity home = logIn(phone);
        home.findViewById(R.id.company_rl).performClick();
        await("the enterprise header", () -> home.findViewById(R.id.enterprise_base_rl_new).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.enterprise_base_rl_new).performClick();
        return next(home);
    }

    /** The article list of a category's page, once the pager has made that page's view. */
    static Supplier<ListView> pageList(ViewPager pager, int page) {
        // Builds a supplier so the page's list can be looked up again on each try. It answers null
        // while the fragment for that page has no view, and it casts the pager's adapter to
        // ToginFragmentAdapter.
        return () -> {
            View view = ((ToginFragmentAdapter) pager.getAdapter()).getItem(page).getView();
            return view == null ? null : view.findViewById(R.id.listview_psychologic);
        };
    }

    /**
     * For a list already known; wraps it in a supplier that always answers the same view.
     */
    static ListView rows(ListView list, String row) {
        return rowsOf(() -> list, row);
    }

    /** Waits until the list (looked up anew each time) shows a row holding the text, with its rows laid out. */
    static ListView rowsOf(Supplier<ListView> list, String row) {
        // All three must hold: a list, its adapter and a row with the text, so the wait covers a
        // list still being built or loaded.
        await("a row " + row, () -> list.get() != null && list.get().getAdapter() != null
                && shadowOf(list.get()).findIndexOfItemContainingText(row) >= 0);
        // populateItems makes the row views, so findItemContainingText and getChildAt can return
        // them.
        shadowOf(list.get()).populateItems();
        return list.get();
    }

    /** Taps the form's option row, picks the option from the list shown over the form, and sees it in the row. */
    static void pick(Activity staff, ListView form, String row, String option) {
        form.requestLayout(); // back to its size on the screen from the one rows() laid it out at
        // Runs the layout the request above queued before the row is looked up.
        ShadowLooper.idleMainLooper();
        // Tapping the row's text opens the popup list of options over the form.
        shadowOf(form).findItemContainingText(row).findViewById(R.id.staff_info_adapter_textview).performClick();
        ListView options = rows(staff.findViewById(R.id.staff_info_listview_popup), option);
        // The options must be shown on screen, not only present in the layout.
        assertTrue(options.isShown());
        shadowOf(options).findItemContainingText(option).findViewById(R.id.staff_info_popup_adapter_tv).performClick();
        // Lets the form update the row before its text is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(option, text(shadowOf(form).findItemContainingText(row), R.id.staff_info_adapter_textview));
    }

    /** Answers QuestionsActivity's questions in turn, tapping the answer with each text. */
    static void answer(Activity questions, String... choices) {
        // Order matters: each choice answers the question shown when it is reached, and the loop
        // waits for that choice to appear before tapping it.
        ListView list = questions.findViewById(R.id.listview_questions);
        for (String choice : choices) {
            rows(list, choice);
            shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText(choice));
        }
    }

    /** Taps QuestionsActivity's submit button and opens the report screen it goes on to. */
    static Activity submit(Activity questions) {
        // The submit button lives in the first footer view of the questions list.
        ListView list = questions.findViewById(R.id.listview_questions);
        // A missing footer would make get(0) throw IndexOutOfBoundsException.
        shadowOf(list).getFooterViews().get(0).findViewById(R.id.tonbegin_next).performClick();
        // The report is made after a request to the backend, so the next screen is awaited.
        return awaitNext(questions);
    }

    /** Taps a link on the report's cover page: its WebView client opens the screen for it. */
    static Activity follow(Activity report, String link) {
        // Calls the WebView client's shouldOverrideUrlLoading as a tapped link would; its boolean
        // answer is not used, only the screen it starts.
        WebView cover = report.findViewById(R.id.report_webview);
        shadowOf(cover).getWebViewClient().shouldOverrideUrlLoading(cover, link);
        return next(report);
    }

    /** A page as the WebView gets it. */
    static String page(String url) throws Exception {
        // new URL(url).openStream goes out through the http proxy properties AppTest sets, so the
        // request reaches the local backend.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // With the delimiter \A the whole stream is one token, so next returns the full page;
            // an empty stream throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Casts the view to TextView; an id with no view throws NullPointerException, and a view that
     * is not a TextView throws ClassCastException.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Activity version, but looks the id up inside a list row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a field (it takes the focus) and types into it. */
    static void type(Activity screen, int field, String text) {
        // requestFocus alone does not change what Robolectric reports as the activity's focus, so
        // both are set.
        EditText edit = screen.findViewById(field);
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit); // what Activity.getCurrentFocus answers on a device
        edit.setText(text);
    }

    /** Opens an InformationActivity picker and taps the entry with the given name. */
    static void pick(Activity screen, int field, String entry) {
        // The field's tap opens the picker's bottom list. It is used only once it has an adapter
        // and is visible, and its rows are laid out before the entry is tapped.
        screen.findViewById(field).performClick();
        ListView list = screen.findViewById(R.id.information_buttom_listview);
        await("the picker", () -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        shadowOf(list).populateItems();
        // The entry is found by its text and tapped on its text view, as a user would.
        shadowOf(list).findItemContainingText(entry).findViewById(R.id.perfect_item_tv).performClick();
    }

    /**
     * Shows CaptureActivity's camera a QR code holding the text: the camera permission granted, the preview surface
     * created, one NV21 preview frame (its luminance plane the code) handed to the camera's preview callback; then
     * opens the screen the scanner goes on to.
     */
    static Activity scan(Activity capture, String text) throws Exception {
        // The camera permission is granted before the surface callbacks run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        // Every registered surface callback is told the surface exists, as the system would do
        // when the preview appears.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera"); // the one CaptureActivity opened
        // The frame is built at the camera's preview size, so the scanner reads it as a full
        // frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code fills the whole preview size, and the UTF-8 hint lets non-ASCII text such as
        // an organization's name be encoded.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // An NV21 frame is width × height bytes of luminance followed by half that again of
        // interleaved chroma; for example, 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 leaves the chroma neutral, with no colour; the luminance plane is then
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A set module (true) becomes black luminance 0, and every other pixel becomes
                // white 255, giving the decoder a high-contrast code.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The single frame is handed to the camera's registered preview callback.
        shadowOf(camera).invokePreviewCallback(frame);
        // next takes what the capture screen has started by now and fails if it has started
        // nothing.
        return next(capture);
    }
}

/*
 * Drives the app's counselling and booking screens end to end under Robolectric, one test per user
 * job, from logging in through lists, forms, payment, cancellation, rating and messages. Each test
 * clicks views and chains screens with the base class's helpers, waits for asynchronous loads with
 * await, and checks what the screens show and what the backend's tables hold. Results between
 * screens are handed back by hand with receiveResult, because Robolectric does not route them
 * itself. The static helpers below read list rows, spin picker wheels, confirm dialogs, forge a
 * WeChat Pay answer and switch the network, and are shared with BookingRulesTest.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brarenor.project.yxy.api.constants.article.FixedArticle;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvatec.yxy.yxl.activity.BookingDetails;
import com.melvatec.yxy.yxl.activity.ExpertActivity;
import com.melvatec.yxy.yxl.activity.FaceActivity;
import com.melvatec.yxy.yxl.activity.FulfillActivity;
import com.melvatec.yxy.yxl.activity.MineconsultActivity;
import com.melvatec.yxy.yxl.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;
import backend.PayApi;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The counselling and booking jobs, each from the app's start through its own screens. */
public class BookingJobsTest extends AppTest {

    /**
     * Phone numbers of the two seeded test accounts; LI books for a spouse, and ZHANG runs every
     * other job.
     */
    static final String ZHANG = "13800000001", LI = "13800000002";

    @Test
    public void contactCustomerService() {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.booking_guide_rl).performClick();
        Activity chat = next(home);
        ListView list = chat.findViewById(R.id.customer_listview);
        // Two rows in the chat history, so row 2 is the service's standing reply about enterprise
        // and quoted prices.
        await("the chat history", () -> rows(list) == 2);
        assertEquals("您好，绑定企业后本人预约提供企业服务的咨询师免费，其他情况按咨询师报价收费。",
                text(row(list, 2), R.id.customer_adapter_tv_service));
        ((EditText) chat.findViewById(R.id.customer_ed_message)).setText("请问周末可以预约吗？");
        chat.findViewById(R.id.customer_tv_message).performClick();
        await("the message sent", () -> rows(list) == 3);
        assertEquals("请问周末可以预约吗？", text(row(list, 3), R.id.customer_adapter_tv_mine));

        // The title icon asks before calling, so the dialog must be confirmed before a dial intent
        // is started.
        chat.findViewById(R.id.title_image).performClick();
        confirm();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());
    }

    @Test
    public void findCounselorAndViewProfile() {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.page_expert_rl).performClick();
        Activity counselors = next(home);
        ListView list = counselors.findViewById(R.id.listview_recommendation);
        await("the counselors", () -> rows(list) == 3);

        counselors.findViewById(R.id.title_image).performClick();
        Intent toFilter = nextScreen(counselors);
        Activity filter = open(toFilter);
        GridView ways = filter.findViewById(R.id.search_gv_consuling);
        await("the filters", () -> ways.getAdapter() != null);
        // Cell 2, the third filter, is the video consultation way; a fresh view from the adapter
        // carries the adapter's click listener.
        View video = ways.getAdapter().getView(2, null, ways).findViewById(R.id.search_adapter_item);
        assertEquals("视频咨询", ((TextView) video).getText().toString());
        video.performClick();
        filter.findViewById(R.id.search_rl_affirm).performClick();
        // The filter screen's result is delivered by hand so the counselor list reloads with that
        // filter.
        shadowOf(counselors).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        await("the counselors offering video", () -> rows(list) == 1);
        assertEquals("赵磊", text(row(list, 1), R.id.recommend_adapter_name));

        // With the filter applied only one counselor is left, so row 1 is that counselor.
        tap(list, 1);
        Activity profile = next(counselors);
        await("the profile", () -> text(profile, R.id.expaert_name).equals("赵磊"));
        assertEquals("￥200.0", text(profile, R.id.expert_money));
        assertEquals("亲子教育", text(profile, R.id.erpert_tv_personal2));
        profile.findViewById(R.id.title_image2).performClick();
        Activity guide = next(profile);
        awaitPage(guide, R.id.about_webview, FixedArticle.RESERVATION_GUIDE);
    }

    @Test
    public void bookChosenCounselorAndPay() {
        Activity home = logIn(LI);
        home.findViewById(R.id.page_expert_rl).performClick();
        Activity counselors = next(home);
        ListView list = counselors.findViewById(R.id.listview_recommendation);
        await("the counselors", () -> rows(list) == 3);
        // Row 2 of the unfiltered list is the same counselor that the video filter left alone.
        tap(list, 2);
        Activity profile = next(counselors);
        await("the profile", () -> text(profile, R.id.expaert_name).equals("赵磊"));
        profile.findViewById(R.id.expert_rl_subscribe).performClick();
        // Booking asks for confirmation first, and the form opens only after it.
        confirm();
        Activity form = next(profile);
        ListView marital = form.findViewById(R.id.face_listview);
        await("the form", () -> text(form, R.id.face_money).equals("200.0") && text(form, R.id.face_ed_name).equals("李红")
                && marital.getAdapter() != null);
        form.findViewById(R.id.face_rl_deal).performClick();
        // The agreement link opens the EAP service article, checked by the URL the web view last
        // loaded.
        awaitPage(next(form), R.id.about_webview, FixedArticle.CONSULTATION_SERVICE_EAP);

        pickTime(form, R.id.face_tv_timer, 10);
        // An enterprise user books for her husband: his name, birthday, phone and marital status.
        form.findViewById(R.id.face_bt_mate).performClick();
        ((EditText) form.findViewById(R.id.face_ed_name)).setText("周强");
        ((EditText) form.findViewById(R.id.face_ed_birthday)).setText("1992-05-20");
        ((EditText) form.findViewById(R.id.face_ed_phones)).setText("13900000003");
        form.findViewById(R.id.face_rl_marriage).performClick();
        // The marital list row 1 is chosen after its drop-down is opened, and the stored record
        // reads it back as married.
        row(marital, 1).findViewById(R.id.perfect_item_tv).performClick();
        ((EditText) form.findViewById(R.id.face_ed_substance)).setText("最近总是焦虑，想和咨询师聊聊。");
        form.findViewById(R.id.face_rl_subscribe).performClick();
        confirm();
        Activity pay = awaitNext(form);
        assertEquals("200.0", text(pay, R.id.payment_tv_money));
        // Index 3 is the fourth reservation, the one this booking created, since three rows were
        // seeded.
        ObjectNode booking = backend.table("reservations").get(3);
        assertEquals("配偶 已婚 1992-05-20", Backend.text(booking, "reservationObjectName") + " "
                + Backend.text(booking, "patientMaritalStatusName") + " " + day(booking, "patientBirthday"));

        // Alipay's stand-in answers unpaid: the booking still waits for payment.
        pay.findViewById(R.id.payment_button).performClick();
        // The first payment is declined, so the booking must stay unpaid in the backend.
        await("the payment refused", () -> "支付失败".equals(lastToast()));
        assertEquals("待付款", Backend.text(backend.table("reservations").get(3), "statusName"));
        // PayTask is switched to answer paid, so the second tap succeeds and moves on to the
        // fulfil screen.
        PayTask.answerPaidForTest(true);
        pay.findViewById(R.id.payment_button).performClick();
        Activity done = awaitNext(pay);
        assertEquals("支付成功", lastToast());
        assertTrue(done instanceof FulfillActivity);
    }

    @Test
    public void bookOnlineWithoutCounselor() {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.enquiry_rl).performClick();
        Activity consult = next(home);
        consult.findViewById(R.id.title_image).performClick();
        awaitPage(next(consult), R.id.reservation_webview, FixedArticle.RESERVATION_GUIDE);

        consult.findViewById(R.id.mineconsult_rl_online).performClick();
        Activity form = next(consult);
        ListView quotations = form.findViewById(R.id.select_listview);
        await("the form", () -> quotations.getAdapter() != null && text(form, R.id.reservation_ed_name).equals("张明"));
        // Opening the selector first is needed before row 1, the ordinary counselor quote of 200,
        // can be picked.
        form.findViewById(R.id.reservation_rl_select).performClick();
        row(quotations, 1).findViewById(R.id.select_item_rl).performClick();
        assertEquals("普通咨询师", text(form, R.id.reservation_et_select));
        assertEquals("200", text(form, R.id.reservation_money));
        pickTime(form, R.id.reservation_tv_timer, 15);
        ((EditText) form.findViewById(R.id.reservation_ed_substance)).setText("孩子升学压力大，想咨询亲子沟通。");
        form.findViewById(R.id.reservation_rl_subscribe).performClick();
        confirm();
        Activity first = awaitNext(form);
        // Back from payment the form is locked, the birthday stored as shown; 去支付 pays that booking, no second one.
        first.findViewById(R.id.back).performClick();
        shadowOf(form).receiveResult(first.getIntent(), shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        assertEquals("去支付", text(form, R.id.reservation_tv_subscribe));
        assertEquals(text(form, R.id.reservation_ed_birthday), day(backend.table("reservations").get(3), "patientBirthday"));
        form.findViewById(R.id.reservation_rl_subscribe).performClick();
        Activity pay = next(form);
        // Still four reservations after 去支付 shows that the second tap reused the booking instead
        // of creating one.
        assertEquals(4, backend.table("reservations").size());
        assertEquals(first.getIntent().getStringExtra("reservationId"), pay.getIntent().getStringExtra("reservationId"));
        assertEquals("200", text(pay, R.id.payment_tv_money));

        // WeChat Pay: the SDK request goes to WeChat, whose server tells the backend and whose app answers the app.
        pay.findViewById(R.id.payment_rl_weixin).performClick();
        pay.findViewById(R.id.payment_button).performClick();
        // Choosing WeChat and paying makes the backend create one pay order, whose outTradeNo
        // serves as the prepay id and whose relationId is the booking.
        await("the WeChat order", () -> backend.table("payOrders").size() == 1);
        String prepayId = Backend.text(backend.table("payOrders").get(0), "outTradeNo");
        String booking = Backend.text(backend.table("payOrders").get(0), "relationId");
        // WXPayEntryActivity.reservationId is set once the app sends its request to WeChat, so it
        // proves the request went out for this booking.
        await("the request to WeChat", () -> booking.equals(WXPayEntryActivity.reservationId));
        // The backend marks the order paid, as WeChat's server notification would, before the
        // WeChat app's answer arrives.
        PayApi.notifyPaid(backend, prepayId);
        // The forged answer opens WXPayEntryActivity, which moves on to the fulfil screen.
        Activity done = next(open(weChatAnswer(pay, prepayId)));
        assertTrue(done instanceof FulfillActivity);
        done.findViewById(R.id.fulfill_button).performClick();
        assertTrue(next(done) instanceof MineconsultActivity);
    }

    @Test
    public void myBookingsPayRebookPaymentDetails() {
        Activity bookings = myBookings(logIn(ZHANG));
        ListView list = bookings.findViewById(R.id.listview_mybookings);
        // Row 1 is the seeded unpaid booking, and row 3 is a completed one that has not been
        // rated.
        assertEquals("赵磊 待付款 ￥200.0", text(row(list, 1), R.id.bookings_adapter_name) + " "
                + text(row(list, 1), R.id.bookings_adapter_tv) + " " + text(row(list, 1), R.id.boonkings_adapter_money));
        assertEquals("王静 已完成 未评价", text(row(list, 3), R.id.bookings_adapter_name) + " "
                + text(row(list, 3), R.id.bookings_adapter_tv) + " " + text(row(list, 3), R.id.bookings_adapter_evaluate));

        tap(list, 1);
        Activity unpaid = next(bookings);
        await("the booking", () -> text(unpaid, R.id.booking_details_zhifu).equals("去支付"));
        unpaid.findViewById(R.id.booking_details_zhifu).performClick();
        // 去支付 opens payment at 200.0; the test then goes back to the same details screen to book
        // again.
        assertEquals("200.0", text(next(unpaid), R.id.payment_tv_money));
        unpaid.findViewById(R.id.booking_details_rl).performClick();
        Activity again = next(unpaid);
        assertEquals("再次预约", text(again, R.id.expert_tv_subscribe));
        await("the profile", () -> text(again, R.id.expaert_name).equals("赵磊"));
        again.findViewById(R.id.expert_rl_subscribe).performClick();
        assertTrue(next(again) instanceof FaceActivity);

        tap(list, 2);
        Activity paid = next(bookings);
        await("the paid booking", () -> text(paid, R.id.booking_details_zhifu).equals("查看支付详情"));
        paid.findViewById(R.id.booking_details_zhifu).performClick();
        Activity payments = next(paid);
        // Row 2 is a paid booking whose payment details show 600.0 for a consultation booking.
        await("the payment", () -> text(payments, R.id.particluars2_tv_refund2).equals("￥600.0"));
        assertEquals("心理咨询预约", text(payments, R.id.particluars2_tv_explain2));
        assertTrue(payments.findViewById(R.id.particluars2_tv_explain2).isShown());
    }

    @Test
    public void cancelBooking() {
        Activity bookings = myBookings(logIn(ZHANG));
        ListView list = bookings.findViewById(R.id.listview_mybookings);
        tap(list, 1);
        Activity details = next(bookings);
        await("the booking", () -> text(details, R.id.title_name2).equals("取消预约"));
        // The title action of an unpaid booking is cancellation, which opens the cancel form.
        details.findViewById(R.id.title_rl).performClick();
        Activity cancel = next(details);
        ((EditText) cancel.findViewById(R.id.abrogate_ed_cause)).setText("时间冲突，改天再约");
        cancel.findViewById(R.id.abrogate_button).performClick();
        confirm();
        await("the cancellation", () -> "取消预约成功".equals(lastToast()));
        // After the confirmed cancel, the success toast shows and the cancel screen finishes
        // itself.
        assertTrue(cancel.isFinishing());

        // Tapping row 1 again fetches the booking anew, which now shows cancelled with the reason
        // that was entered.
        tap(list, 1);
        Activity cancelled = next(bookings);
        await("the cancelled booking", () -> text(cancelled, R.id.booking_details_tv).equals("已取消"));
        assertEquals("时间冲突，改天再约", text(cancelled, R.id.booking_details_breason));
    }

    @Test
    public void rateSessionAndViewRating() {
        Activity bookings = myBookings(logIn(ZHANG));
        tap(bookings.findViewById(R.id.listview_mybookings), 3);
        Activity details = next(bookings);
        await("the completed booking", () -> text(details, R.id.title_name2).equals("去评价"));
        details.findViewById(R.id.title_rl).performClick();
        Intent toRate = nextScreen(details);
        Activity rate = open(toRate);
        // Star 4 for effect and star 5 for service, which the rating view later shows as 好 and
        // 非常好.
        rate.findViewById(R.id.comment_effect_image4).performClick();
        rate.findViewById(R.id.comment_serve_image5).performClick();
        ((EditText) rate.findViewById(R.id.comment_evaluate_ed)).setText("王老师很耐心，帮我理清了思路。");
        // The title action sends the rating; the screen finishes once the backend has accepted it.
        rate.findViewById(R.id.title_name2).performClick();
        await("the rating sent", rate::isFinishing);
        // Delivering the rate screen's result is what turns the details action from 去评价 into 查看评价.
        shadowOf(details).receiveResult(toRate, shadowOf(rate).getResultCode(), shadowOf(rate).getResultIntent());
        assertEquals("查看评价", text(details, R.id.title_name2));

        details.findViewById(R.id.title_rl).performClick();
        Activity rating = next(details);
        await("the rating", () -> text(rating, R.id.comment_evaluate_ed).equals("王老师很耐心，帮我理清了思路。"));
        assertEquals("好 非常好", text(rating, R.id.comment_evaluate) + " " + text(rating, R.id.comment_serve));
    }

    @Test
    public void messages() {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.my_rl).performClick();
        // Idling lets the tab switch finish, so the 我的 page's rows exist before one is clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_ll_news).performClick();
        Activity news = next(home);
        ListView list = news.findViewById(R.id.listview_news);
        await("the messages", () -> rows(list) == 3);
        // A visible dot on row 1 marks the message unread, and it goes once the message has been
        // opened.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.news_image).getVisibility());

        tap(list, 1);
        Activity message = next(news);
        assertEquals("您的预约未支付，请在确认预约后30分钟内完成支付。", text(message, R.id.new_details_name));
        await("the message read", () -> row(list, 1).findViewById(R.id.news_image).getVisibility() == View.GONE);
        // The message's title action opens the booking it refers to, which is still unpaid.
        message.findViewById(R.id.title_name2).performClick();
        Activity booking = next(message);
        await("its booking", () -> text(booking, R.id.booking_details_tv).equals("待付款"));

        // The title icon opens the menu holding 全部已读 and 全部删除.
        news.findViewById(R.id.title_image).performClick();
        news.findViewById(R.id.new_rl_read).performClick();
        await("all read", () -> "全部已读".equals(lastToast()));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.news_image).getVisibility());
        // The long-click listener is called directly for row 1 with no view and id 0, then the
        // delete dialog is confirmed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirm();
        await("one deleted", () -> "删除成功".equals(lastToast()) && rows(list) == 2);
        news.findViewById(R.id.title_image).performClick();
        news.findViewById(R.id.new_rl_remove).performClick();
        await("all deleted", () -> "全部删除".equals(lastToast()));
        assertEquals(View.GONE, list.getVisibility());
        // Deleting all empties the list and also clears that user's rows in the backend.
        assertEquals(0, backend.where("messages", "userId", "user-zhang").size());
    }

    // ------------------------------------------------------------------ moves shared with BookingRulesTest

    /** From home, the 我的 tab's 我的预约, with its list loaded. */
    static Activity myBookings(Activity home) {
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_ll_reservation).performClick();
        Activity bookings = next(home);
        // Waits until at least one booking row is loaded, so callers can tap rows right away.
        await("my bookings", () -> rows(bookings.findViewById(R.id.listview_mybookings)) > 0);
        return bookings;
    }

    /** Rows of a pull-to-refresh list, without its header and footer. */
    static int rows(ListView list) {
        // The adapter count includes a header and a footer, so a count of 5 gives 3 rows; with no
        // adapter yet it gives 0, so await can poll before the load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    /** A row of a list (1 is the first below the header) as its adapter draws it. */
    static View row(ListView list, int position) {
        // With no convertView the adapter builds a new view, separate from the one on screen, so
        // rows can be read even before the list is laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position) {
        // Passes the freshly drawn row, its position counting the header, and id 0 to the list's
        // item listener.
        list.performItemClick(row(list, position), position, 0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A date field of a row, as the app's forms show it. */
    static String day(ObjectNode row, String field) {
        // The field holds epoch milliseconds; they are formatted in the default time zone, the
        // same way the forms show dates.
        return new SimpleDateFormat("yyyy-MM-dd").format(row.get(field).asLong());
    }

    static void awaitPage(Activity screen, int webView, String articleId) {
        // String.valueOf turns a URL not loaded yet into "null", so the check fails and await
        // retries instead of throwing.
        await("the page", () -> String.valueOf(shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl())
                .endsWith("h5/article/" + articleId));
    }

    /**
     * Taps a date field (which takes the focus, as a tap does) and, in the picker it opens, turns the year on by
     * one and the hour to the one given, then confirms.
     */
    static void pickTime(Activity screen, int field, int hour) {
        TextView timer = screen.findViewById(field);
        // The focus is set because a performClick alone does not move it.
        shadowOf(screen).setCurrentFocus(timer);
        timer.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Lets the work posted by the click run before the wheels are dragged.
        ShadowLooper.idleMainLooper();
        drag(picker.findViewById(R.id.finder_pv_year), 1);
        // Characters 11 and 12 of the field hold the current hour; if they read 08 and hour is 10,
        // the wheel moves 2 items.
        drag(picker.findViewById(R.id.finder_pv_hour), hour - Integer.parseInt(timer.getText().toString().substring(11, 13)));
        picker.findViewById(R.id.finder_affirm).performClick();
    }

    /** Drags a picker wheel up by the given number of items (down for a negative number). */
    static void drag(View wheel, int items) {
        // One item is taken as a fifth of the wheel's height: a height of 500 gives a step of 100,
        // so 2 items move the touch to y -200.
        float step = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up all share one timestamp, and a negative y drags upward, which advances
        // the wheel.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, -items * step, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, -items * step, 0));
    }

    /** Confirms the dialog on screen. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the next screen or request has started when the
        // method returns.
        ShadowLooper.idleMainLooper();
    }

    /** What the WeChat app hands the app's WXPayEntryActivity after a payment, signed as the SDK checks. */
    static Intent weChatAnswer(Activity app, String prepayId) {
        PayResp resp = new PayResp();
        // errCode 0 is the success code in a WeChat payment response.
        resp.errCode = 0;
        resp.prepayId = prepayId;
        Bundle answer = new Bundle();
        // toBundle writes the response fields as extras, which WXPayEntryActivity reads back.
        resp.toBundle(answer);
        String content = "weixin://sendresp";
        // The extras beside the bundle name the sender package and content, which the SDK's intent
        // handling checks before it passes on the response.
        return new Intent(app, WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
    }

    /** A filter cell drawn again shows its own entry's state; 预约 on a profile opened offline opens nothing. */
    @Test
    public void reusedFilterCellAndOfflineProfile() {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.page_expert_rl).performClick();
        Activity counselors = next(home);
        ListView list = counselors.findViewById(R.id.listview_recommendation);
        await("the counselors", () -> rows(list) == 3);
        counselors.findViewById(R.id.title_image).performClick();
        Activity filter = next(counselors);
        GridView ways = filter.findViewById(R.id.search_gv_consuling);
        await("the filters", () -> ways.getAdapter() != null);
        // A single cell view is drawn for position 2 and then reused as convertView, so each
        // redraw has to reset its colour.
        View cell = ways.getAdapter().getView(2, null, ways);
        cell.findViewById(R.id.search_adapter_item).performClick();
        // Redrawn for unselected position 0, the reused cell must go back to blue; redrawn for
        // selected position 2, it must stay white.
        assertEquals(Color.parseColor("#39a8e6"), ((TextView) ways.getAdapter().getView(0, cell, ways)
                .findViewById(R.id.search_adapter_item)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) ways.getAdapter().getView(2, cell, ways)
                .findViewById(R.id.search_adapter_item)).getCurrentTextColor());

        // With mobile data off, the profile still opens, but 预约 starts no screen.
        mobileData(counselors, false);
        tap(list, 1);
        Activity profile = next(counselors);
        profile.findViewById(R.id.expert_rl_subscribe).performClick();
        assertNull(nextScreen(profile));
    }

    /** 全部已读 on a message list opened offline, once the network is back, loads the list all read. */
    @Test
    public void markAllReadBeforeListLoaded() {
        Activity home = logIn(ZHANG);
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        mobileData(home, false);
        home.findViewById(R.id.mine_ll_news).performClick();
        Activity news = next(home);
        // Opening messages offline shows the network toast and leaves the list unloaded.
        assertEquals("请打开网络！", lastToast());
        mobileData(home, true);
        news.findViewById(R.id.title_image).performClick();
        news.findViewById(R.id.new_rl_read).performClick();
        ListView list = news.findViewById(R.id.listview_news);
        // Marking all as read after the network is back loads all three messages, every one
        // already read.
        await("all read", () -> "全部已读".equals(lastToast()) && rows(list) == 3);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.news_image).getVisibility());
    }

    /** Turns the device's mobile data, its only network here, on or off. */
    static void mobileData(Context screen, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network is reported as available either way, while it counts as connected
        // only when on is true.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(on
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, on));
    }
}

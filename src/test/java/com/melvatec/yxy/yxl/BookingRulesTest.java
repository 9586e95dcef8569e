/*
 * Drives the booking screens from a logged-in start and checks what they show against what the
 * backend then stores: the price, free enterprise bookings, refunds on cancelling, required
 * fields, reuse of an unpaid booking and the check on the booking time. Each test logs in first,
 * then opens the screens it needs directly by intent, the way the app's own screens open them.
 * bookingForm waits until the form has loaded the user's details and the price. book then fills in
 * a time and a topic, confirms, and waits for the screen the worker thread's answer opens. newest
 * and newestMessage read back the last matching row the backend returns, so the checks see what
 * the screens wrote.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvatec.yxy.yxl.activity.AbrogateActivity;
import com.melvatec.yxy.yxl.activity.BookingDetails;
import com.melvatec.yxy.yxl.activity.ExpertActivity;
import com.melvatec.yxy.yxl.activity.FaceActivity;
import com.melvatec.yxy.yxl.activity.FulfillActivity;
import com.melvatec.yxy.yxl.activity.PaymentActivity;
import com.melvatec.yxy.yxl.activity.PaymentParticulars;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

import static com.melvatec.yxy.yxl.BookingJobsTest.LI;
import static com.melvatec.yxy.yxl.BookingJobsTest.ZHANG;
import static com.melvatec.yxy.yxl.BookingJobsTest.confirm;
import static com.melvatec.yxy.yxl.BookingJobsTest.pickTime;
import static com.melvatec.yxy.yxl.BookingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the booking jobs rest on: what a booking costs, when it is free, cancelling, required fields. */
public class BookingRulesTest extends AppTest {

    /**
     * The form first shows the counselor's unit price for a count of one, 300.0; two taps on the
     * add row raise the count to 3, so the total becomes 3 × 300 = 900. That total is then checked
     * on the form, on the payment screen and in the stored reservation.
     */
    @Test
    public void priceIsCounselorPriceTimesCount() {
        logIn(ZHANG);
        Activity form = bookingForm("counselor-wang", "张明");
        assertEquals("300.0", text(form, R.id.face_money));
        // Robolectric answers getCurrentFocus with null unless a view is set, so a focused field
        // is given here to make the add taps run as they would on a device.
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.face_ed_substance));
        form.findViewById(R.id.face_rl_select_add).performClick();
        form.findViewById(R.id.face_rl_select_add).performClick();
        // Before any tap the price reads "300.0"; after the taps the total reads "900" without a
        // decimal, and the count and total are checked together in one string.
        assertEquals("3 900", text(form, R.id.face_tv_digit) + " " + text(form, R.id.face_money));
        Activity pay = book(form);
        assertEquals("900", text(pay, R.id.payment_tv_money));
        // The stored price is compared as a double with zero tolerance, so 900 must come back
        // exactly.
        assertEquals(900.0, newest("user-zhang").get("price").asDouble(), 0);
    }

    /**
     * An enterprise user books herself free with a counselor who serves enterprises: no payment, nothing to pay
     * later. With one who does not, she is told so and pays his price.
     */
    @Test
    public void enterpriseBookingIsFreeOnlyWithEnterpriseCounselor() {
        // This user is bound to an enterprise and counselor-wang serves enterprises, so the
        // booking skips payment and goes straight to FulfillActivity.
        logIn(LI);
        Activity form = bookingForm("counselor-wang", "李红");
        assertTrue(book(form) instanceof FulfillActivity);
        ObjectNode free = newest("user-li");
        // A free booking is stored with price 0.0 and status 待确认, and no message row is written
        // for the user.
        assertEquals("0.0 待确认", free.get("price").asDouble() + " " + Backend.text(free, "statusName"));
        assertEquals(0, backend.where("messages", "userId", "user-li").size());

        // A second counselor's profile, opened with the extras that screen reads; he does not
        // serve enterprise users free.
        Activity profile = open(ExpertActivity.class, new Intent().putExtra("type", "2").putExtra("counselorId", "counselor-zhao"));
        await("the profile", () -> text(profile, R.id.expaert_name).equals("赵磊"));
        profile.findViewById(R.id.expert_rl_subscribe).performClick();
        assertEquals("该咨询师不提供企业用户的免费咨询",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the alert lets the profile go on to the booking form, this time at the
        // counselor's own price.
        confirm();
        Activity paid = next(profile);
        // The wait ends only once the paid form shows the user's name, the price 200.0 and the
        // face_bt_parents button, which the free form shown earlier does not need.
        await("the form", () -> text(paid, R.id.face_ed_name).equals("李红") && text(paid, R.id.face_money).equals("200.0")
                && paid.findViewById(R.id.face_bt_parents).getVisibility() == View.VISIBLE);
        Activity pay = book(paid);
        assertTrue(pay instanceof PaymentActivity);
        // Unlike the free booking, this one is stored at the counselor's price, 200.0, with status
        // 待付款.
        assertEquals("200.0 待付款", newest("user-li").get("price").asDouble() + " " + Backend.text(newest("user-li"), "statusName"));
    }

    /** Cancelling a paid booking refunds it (an unpaid one is just cancelled). */
    @Test
    public void cancellingPaidBookingRefundsIt() {
        logIn(ZHANG);
        Activity details = open(BookingDetails.class, new Intent().putExtra("reservationId", "reservation-zhang-3"));
        // The title action reads 取消预约 only after the booking has loaded, so tapping it before that
        // could miss.
        await("the booking", () -> text(details, R.id.title_name2).equals("取消预约"));
        details.findViewById(R.id.title_rl).performClick();
        Activity cancel = next(details);
        ((EditText) cancel.findViewById(R.id.abrogate_ed_cause)).setText("临时出差");
        cancel.findViewById(R.id.abrogate_button).performClick();
        // Accepting the confirmation dialog sends the cancellation; success is seen only through
        // the toast.
        confirm();
        await("the cancellation", () -> "取消预约成功".equals(lastToast()));

        // A fresh details screen is opened, because the first one still holds the status it loaded
        // before cancelling.
        Activity refunding = open(BookingDetails.class, new Intent().putExtra("reservationId", "reservation-zhang-3"));
        await("the refund", () -> text(refunding, R.id.booking_details_tv).equals("退订中"));
        assertEquals("退款中", text(refunding, R.id.booking_details_zhifu));
        Activity payments = open(PaymentParticulars.class, new Intent().putExtra("reservationId", "reservation-zhang-3"));
        await("the refund listed", () -> payments.findViewById(R.id.zf_particluars_rl).getVisibility() == View.VISIBLE);
        // The newest message for the user carries the refunded amount, 600.00, in its text.
        assertEquals("您的预约被取消，600.00，请稍后在账户余额中查看。", Backend.text(newestMessage("user-zhang"), "content"));
    }

    /**
     * A required field left empty stops both steps: the booking step and the cancellation step
     * each show their own toast and write nothing.
     */
    @Test
    public void requiredFieldLeftEmptyStopsTheStep() {
        logIn(ZHANG);
        Activity form = bookingForm("counselor-wang", "张明");
        pickTime(form, R.id.face_tv_timer, 10);
        // A time is picked but the topic field stays empty, so the tap must end at the toast.
        form.findViewById(R.id.face_rl_subscribe).performClick();
        assertEquals("请输入咨询内容", lastToast());

        Activity cancel = open(AbrogateActivity.class, new Intent().putExtra("reservationId", "reservation-zhang-2"));
        cancel.findViewById(R.id.abrogate_button).performClick();
        assertEquals("请填写取消原因", lastToast());
        // No confirmation dialog appears, so the empty reason never reaches the request step.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The backend still holds its three reservations and reservation-zhang-2 keeps status 待付款,
        // so nothing was created or cancelled.
        assertEquals(3, backend.table("reservations").size());
        assertEquals("待付款", Backend.text(backend.find("reservations", "reservationId", "reservation-zhang-2"), "statusName"));
    }

    /** Back from payment, 去支付 pays the booking made, of the way the form showed chosen; there is no second one. */
    @Test
    public void bookingBackFromPaymentIsPaidNotMadeAgain() {
        // After booking and going back from payment, the form offers 去支付 and reuses the
        // reservation it already made.
        logIn(ZHANG);
        Activity form = bookingForm("counselor-wang", "张明");
        Activity first = book(form);
        first.findViewById(R.id.back).performClick();
        // Robolectric does not pass a result between activities built on their own, so the payment
        // screen's result is handed to the form here by hand.
        shadowOf(form).receiveResult(first.getIntent(), shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());
        assertEquals("去支付", text(form, R.id.face_tv_subscribe));
        form.findViewById(R.id.face_rl_subscribe).performClick();
        Activity pay = next(form);
        // Four rows means exactly one reservation was added to the three the backend starts with;
        // paying did not create a second.
        assertEquals(4, backend.table("reservations").size());
        assertEquals(first.getIntent().getStringExtra("reservationId"), pay.getIntent().getStringExtra("reservationId"));
        // The stored reservation keeps the booking type the form showed, 面对面咨询.
        assertEquals("面对面咨询", Backend.text(newest("user-zhang"), "reservationTypeName"));
    }

    /** The time a tap on the field fills in, the picker then closed, is checked as a picked one. */
    @Test
    public void timeFilledInByTheTapIsChecked() {
        // Tapping the time field fills in a time and opens the picker. Cancelling the picker
        // leaves that filled-in time in place, and the booking step must then check it like a
        // picked one.
        logIn(ZHANG);
        Activity form = bookingForm("counselor-wang", "张明");
        TextView timer = form.findViewById(R.id.face_tv_timer);
        shadowOf(form).setCurrentFocus(timer);
        timer.performClick();
        // Closing the picker with cancel keeps only the time the tap itself filled in.
        ShadowDialog.getLatestDialog().findViewById(R.id.finder_cancel).performClick();
        ((EditText) form.findViewById(R.id.face_ed_substance)).setText("工作压力大，睡眠不好。");
        form.findViewById(R.id.face_rl_subscribe).performClick();
        // The two characters at index 11 and 12 of the field's text are parsed as the hour.
        int hour = Integer.parseInt(timer.getText().toString().substring(11, 13));
        // The confirmation dialog must show only for an hour from 9 through 17. For example, hour
        // 8 or 18 expects no dialog and hour 14 expects one, so which case applies depends on the
        // clock when the test runs.
        assertEquals(hour >= 9 && hour < 18, ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    /** The booking form for a counselor, opened as his profile opens it, with the user's details filled in. */
    static Activity bookingForm(String counselorId, String userName) {
        // Only the counselor's id is passed; the form loads the price and the user's details
        // itself.
        Activity form = open(FaceActivity.class, new Intent().putExtra("counselorId", counselorId));
        // A shown name alone is not enough: the price and the face_bt_self button appear later, so
        // all three are awaited before the form is used.
        await("the form", () -> text(form, R.id.face_ed_name).equals(userName) && text(form, R.id.face_money).length() > 0
                && form.findViewById(R.id.face_bt_self).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Books with the form as it is: a time, what to talk about, confirmed; the screen it goes on to. */
    static Activity book(Activity form) {
        // The same time argument is used as in requiredFieldLeftEmptyStopsTheStep, so both tests
        // book the same way.
        pickTime(form, R.id.face_tv_timer, 10);
        ((EditText) form.findViewById(R.id.face_ed_substance)).setText("工作压力大，睡眠不好。");
        form.findViewById(R.id.face_rl_subscribe).performClick();
        // The confirmation dialog is accepted so the booking request is sent.
        confirm();
        // The request runs on a worker thread, so the next screen is awaited, not read at once.
        return awaitNext(form);
    }

    /**
     * Returns the last reservation row backend.where gives for the user; with no rows, get throws
     * IndexOutOfBoundsException.
     */
    ObjectNode newest(String userId) {
        List<ObjectNode> rows = backend.where("reservations", "userId", userId);
        return rows.get(rows.size() - 1);
    }

    /**
     * Same as newest, but over the messages table.
     */
    ObjectNode newestMessage(String userId) {
        List<ObjectNode> rows = backend.where("messages", "userId", userId);
        return rows.get(rows.size() - 1);
    }
}

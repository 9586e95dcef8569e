package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brarenor.project.yxy.api.constants.WorkflowStatus;
import com.brarenor.project.yxy.api.constants.article.FixedArticle;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melvatec.yxy.yxl.activity.BanddingActivity;
import com.melvatec.yxy.yxl.activity.ChangeActivity;
import com.melvatec.yxy.yxl.activity.HomeActiviy;
import com.melvatec.yxy.yxl.activity.LoginActivity;
import com.melvatec.yxy.yxl.activity.PerfectActivity;
import com.melvatec.yxy.yxl.activity.PersonalActivity;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.fragment.FragmentPageActivity;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.views.CommomDialog;
import com.melvatec.yxy.yxl.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.Backend;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import static com.melvatec.yxy.yxl.BookingJobsTest.mobileData;
import static com.melvatec.yxy.yxl.ReadingRulesTest.UNREACHABLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from the app's start through its own screens, then the rules and error paths they
 * rest on.
 */
public class AccountJobsTest extends AppTest {

    /** SMS login of a user whose profile is complete goes home and keeps the user. */
    @Test
    public void logInWithPhoneAndSmsCode() {
        Activity home = logIn("13800000002");
        assertTrue(home instanceof HomeActiviy);
        assertEquals("user-li", GMZSharedPreference.getUserId(home));
        assertEquals("org-xinghe", GMZSharedPreference.getOrganizationId(home));
    }

    /**
     * WeChat login of a new WeChat user: WeChat hands back the authorisation, the user binds a phone in
     * BanddingActivity and goes on to complete the profile.
     */
    @Test
    public void logInWithWeChatAndBindPhone() {
        Activity login = startApp();
        login.findViewById(R.id.rl_weixin).performClick();
        Activity bind = awaitNext(fromWeChat(authorised("wx-code-zhao")));
        assertTrue(bind instanceof BanddingActivity);
        String phone = "13900000003";
        enterCode(bind, R.id.bangding_edit_number, R.id.bangding_Verify_code, phone, R.id.bangding_edit_code);
        bind.findViewById(R.id.bangding_next).performClick();
        Activity perfect = awaitNext(bind);
        assertTrue(perfect instanceof PerfectActivity);
        ObjectNode user = backend.find("users", "mobilePhone", phone);
        assertEquals("wx-code-zhao", Backend.text(user, "wechatOpenId"));
        assertEquals(Backend.text(user, "userId"), perfect.getIntent().getStringExtra("userid"));
    }

    /** A guest browses home; a gated entry asks to log in and opens LoginActivity with its tag. */
    @Test
    public void browseAsGuest() {
        Activity login = startApp();
        login.findViewById(R.id.rl_Later).performClick();
        Activity home = next(login);
        assertTrue(home instanceof HomeActiviy);
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_ll_setup).performClick();
        Intent gate = confirm(home);
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("我的", gate.getStringExtra("type"));
    }

    /** The user agreement, from the login screen, is the fixed article's page in a WebView. */
    @Test
    public void readUserAgreement() {
        Activity login = startApp();
        login.findViewById(R.id.login_agree).performClick();
        assertPageShown(next(login), FixedArticle.USER_AGREEMENT, "用户协议");
    }

    /**
     * A first login goes to PerfectActivity; the completed profile (with the default avatar for the chosen sex)
     * is stored and the user goes home.
     */
    @Test
    public void completeProfileAfterFirstLogin() throws IOException {
        Activity perfect = logIn("13900000005");
        assertTrue(perfect instanceof PerfectActivity);
        ((EditText) perfect.findViewById(R.id.perfect_edit_nickname)).setText("小周");
        ((EditText) perfect.findViewById(R.id.perfect_edit_name)).setText("周雨");
        perfect.findViewById(R.id.perfect_bt).performClick();
        assertEquals("生日不能为空，请选择生日", lastToast());
        ((EditText) perfect.findViewById(R.id.perfect_edit_Birthday)).setText("1992-05-01");
        perfect.findViewById(R.id.perfect_rl_women).performClick();
        ListView educations = perfect.findViewById(R.id.perfect_buttom_listview);
        await("the education choices", () -> educations.getAdapter() != null);
        perfect.findViewById(R.id.perfect_bt).performClick();
        Activity home = awaitNext(perfect);
        assertTrue(home instanceof HomeActiviy);
        ObjectNode user = backend.find("users", "mobilePhone", "13900000005");
        assertEquals(Backend.text(user, "userId"), GMZSharedPreference.getUserId(home));
        assertEquals("0", Backend.text(user, "isNeedImprove"));
        assertEquals("小周", Backend.text(user, "userNickname"));
        assertEquals(PerfectActivity.women, Backend.text(user, "userSex"));
        assertEquals("1992-05-01", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.get("birthDay").asLong())));
        assertAvatarStored(user);
    }

    /** The header avatar opens PersonalActivity; a new nickname and a photo taken with the camera are saved. */
    @Test
    public void editPersonalInfoAndAvatar() throws IOException {
        Activity home = logIn("13800000001");
        home.findViewById(R.id.base_rl_login).performClick();
        Activity personal = next(home);
        EditText nickname = personal.findViewById(R.id.personal_ed_nickname);
        await("the profile", () -> nickname.getText().toString().equals("小明"));
        shadowOf(personal).setCurrentFocus(nickname); // the user taps into the field (Robolectric keeps focus itself)
        nickname.setText("明明");
        personal.findViewById(R.id.personal_picture).performClick();
        personal.findViewById(R.id.personal_rl_camera).performClick();
        takePhoto(personal);
        personal.findViewById(R.id.title_name2).performClick();
        await("the save", personal::isFinishing);
        assertEquals("您已修改成功", lastToast());
        ObjectNode user = backend.find("users", "userId", "user-zhang");
        assertEquals("明明", Backend.text(user, "userNickname"));
        assertEquals("13800000001", Backend.text(user, "mobilePhone"));
        assertAvatarStored(user);
    }

    /** PersonalActivity → 手机号 → ChangeActivity; the new number, proven by its code, shows on return. */
    @Test
    public void changeMobileNumber() {
        Activity home = logIn("13800000001");
        home.findViewById(R.id.base_rl_login).performClick();
        Activity personal = next(home);
        TextView phone = personal.findViewById(R.id.personal_ed_phone);
        await("the profile", () -> phone.getText().toString().equals("13800000001"));
        personal.findViewById(R.id.personal_ll_phone).performClick();
        ShadowActivity.IntentForResult change = shadowOf(personal).getNextStartedActivityForResult();
        Activity changeScreen = open(change.intent);
        enterCode(changeScreen, R.id.change_edit_new_phone, R.id.chage_Verify_code, "13900000007", R.id.chage_edit_code);
        changeScreen.findViewById(R.id.chage_bt).performClick();
        await("the change", changeScreen::isFinishing);
        assertEquals("修改完成", lastToast());
        shadowOf(personal).receiveResult(change.intent, shadowOf(changeScreen).getResultCode(),
                shadowOf(changeScreen).getResultIntent());
        await("the reload", () -> phone.getText().toString().equals("13900000007"));
        assertEquals("13900000007", Backend.text(backend.find("users", "userId", "user-zhang"), "mobilePhone"));
    }

    /** The 新消息通知 switch in 设置 keeps the choice and stops or resumes push. */
    @Test
    public void turnPushOnAndOff() {
        Activity setup = fromMy("13800000001", R.id.mine_ll_setup);
        ToggleButton toggle = setup.findViewById(R.id.setup_toggleButton);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(GMZSharedPreference.getIsOpen(setup));
        assertTrue(pushStopped(setup));
        toggle.performClick();
        assertTrue(GMZSharedPreference.getIsOpen(setup));
        assertFalse(pushStopped(setup));
    }

    /**
     * With a newer release published, 首页 offers the update; 确定 downloads the package from this server and,
     * as it is signed like the installed app, hands it to the installer. 设置 → 检查更新 does the same from the
     * address SetupActivity names, which the proxy setting sends to this server.
     */
    @Test
    public void updateApp() throws IOException {
        publish("1.0.7", "yxl-1.0.7.apk");
        File apk = signedDownload(RELEASE_KEY);
        Activity home = logIn("13800000001");
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
        Intent install = awaitInstaller(home);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(home.getPackageName() + ".provider", install.getData().getAuthority());
        byte[] release = Files.readAllBytes(new File(Backend.DATA_DIR, "yxl-1.0.7.apk").toPath());
        assertArrayEquals(release, Files.readAllBytes(apk.toPath()));
        File fromSetup = signed(RELEASE_KEY, new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/MyDownLoadText/http:/static.download.example/APP/update.apk"));
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_ll_setup).performClick();
        Activity setup = next(home);
        setup.findViewById(R.id.setup_update).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
        assertEquals(Uri.fromFile(fromSetup), awaitInstaller(setup).getData());
        assertArrayEquals(release, Files.readAllBytes(fromSetup.toPath()));
    }

    /** 设置 → 关于我们 shows the about-us article. */
    @Test
    public void aboutUs() {
        Activity setup = fromMy("13800000001", R.id.mine_ll_setup);
        setup.findViewById(R.id.setup_aboutus).performClick();
        assertPageShown(next(setup), FixedArticle.ABOUT_US, "关于我们");
    }

    /** 设置 → 退出登录 → 确定 clears the stored user and goes back to LoginActivity, which stays. */
    @Test
    public void logOut() {
        Activity setup = fromMy("13800000002", R.id.mine_ll_setup);
        setup.findViewById(R.id.setup_login).performClick();
        Activity login = open(confirm(setup));
        assertTrue(login instanceof LoginActivity);
        assertEquals("", GMZSharedPreference.getUserId(login));
        assertEquals("", GMZSharedPreference.getOrganizationId(login));
        assertFalse(login.isFinishing());
    }

    /** 我的 → 分享给亲友 shows the share page; sharing it to a WeChat friend ends in WeChat's 分享成功. */
    @Test
    public void shareAppToWeChat() {
        Activity share = fromMy("13800000001", R.id.mine_ll_share);
        WebView web = share.findViewById(R.id.approach_webview);
        await("the share page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(backend.url() + "h5/article/" + FixedArticle.SHARE_YXY, shadowOf(web).getLastLoadedUrl());
        share.findViewById(R.id.title_image).performClick();
        share.findViewById(R.id.share_ll_weixin).performClick();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Activity entry = fromWeChat(shared);
        assertEquals("分享成功", lastToast());
        assertTrue(entry.isFinishing());
    }

    /** 我的 → 新手指南 shows the use-guide article. */
    @Test
    public void newbieGuide() {
        assertPageShown(fromMy("13800000001", R.id.mine_ll_guide), FixedArticle.USE_GUIDE, "新手指南");
    }

    /** 我的 → 支付记录 lists the user's payments, newest first. */
    @Test
    public void paymentRecords() {
        Activity record = fromMy("13800000002", R.id.mine_ll_zhifu);
        ListView list = record.findViewById(R.id.listview_mybookings);
        await("the payments", () -> list.getAdapter() != null);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(backend.where("payments", "userId", "user-li").size(), rows.getCount());
        View first = rows.getView(0, null, list);
        assertEquals("专业测评", ((TextView) first.findViewById(R.id.record_adapter_consultancy)).getText().toString());
        assertEquals("-68.0", ((TextView) first.findViewById(R.id.record_adapter_money)).getText().toString());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** A wrong code, a used code and a malformed number are refused with the server's message. */
    @Test
    public void smsLoginRefusesWrongOrUsedCodes() {
        Activity login = startApp();
        enterCode(login, R.id.login_edit_number, R.id.login_Verify_code, "13800000001", R.id.edit_code);
        String code = AccountApi.sentCodes.get("13800000001");
        ((EditText) login.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
        clickForToast(login, R.id.login_bt, "验证码错误");
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.login_bt).performClick();
        assertTrue(awaitNext(login) instanceof HomeActiviy);
        GMZSharedPreference.setUserId("", login);
        Activity again = open(LoginActivity.class, new Intent());
        ((EditText) again.findViewById(R.id.login_edit_number)).setText("13800000001");
        ((EditText) again.findViewById(R.id.edit_code)).setText(code);
        clickForToast(again, R.id.login_bt, "验证码错误");
        ((EditText) again.findViewById(R.id.login_edit_number)).setText("23800000001");
        clickForToast(again, R.id.login_Verify_code, "请输入正确的手机号");
        assertNull(nextScreen(again));
    }

    /** A code request that can't reach the server leaves the login screen up, says so, and can be asked again. */
    @Test
    public void loginSurvivesAFailedCodeRequest() {
        Activity login = startApp();
        new RestAdapter().setRestDomain("http://127.0.0.1:1/");
        ((EditText) login.findViewById(R.id.login_edit_number)).setText("13800000001");
        clickForToast(login, R.id.login_Verify_code, "请打开网络！");
        new RestAdapter().setRestDomain(backend.url());
        clickForToast(login, R.id.login_Verify_code, "验证码已发送");
    }

    /** A login screen opened offline sends the code and logs in once the network is on. */
    @Test
    public void loginOpenedOfflineWorksOnceTheNetworkIsOn() {
        mobileData(RuntimeEnvironment.getApplication(), false);
        Activity login = startApp();
        assertEquals("请打开网络！", lastToast());
        mobileData(login, true);
        enterCode(login, R.id.login_edit_number, R.id.login_Verify_code, "13800000001", R.id.edit_code);
        login.findViewById(R.id.login_bt).performClick();
        assertTrue(awaitNext(login) instanceof HomeActiviy);
    }

    /** A phone-binding screen opened offline sends the code and binds once the network is on. */
    @Test
    public void weChatBindingOpenedOfflineWorksOnceTheNetworkIsOn() {
        Activity entry = fromWeChat(authorised("wx-code-zhao"));
        Intent[] binding = new Intent[1];
        await("the binding screen", () -> (binding[0] = nextScreen(entry)) != null);
        mobileData(entry, false);
        Activity bind = open(binding[0]);
        assertEquals("请打开网络！", lastToast());
        mobileData(bind, true);
        enterCode(bind, R.id.bangding_edit_number, R.id.bangding_Verify_code, "13900000003", R.id.bangding_edit_code);
        bind.findViewById(R.id.bangding_next).performClick();
        assertTrue(awaitNext(bind) instanceof PerfectActivity);
    }

    /**
     * A number change opened offline works once the network is on; a code request the server refuses shows its
     * message and leaves the code button to be tapped again.
     */
    @Test
    public void mobileChangeOpenedOfflineAndARefusedCodeRequest() {
        GMZSharedPreference.setUserId("user-zhang", RuntimeEnvironment.getApplication());
        mobileData(RuntimeEnvironment.getApplication(), false);
        Activity change = open(ChangeActivity.class, new Intent().putExtra("phone", "13800000001"));
        assertEquals("请打开网络！", lastToast());
        mobileData(change, true);
        ((EditText) change.findViewById(R.id.change_edit_new_phone)).setText("23900000008");
        clickForToast(change, R.id.chage_Verify_code, "请输入正确的手机号");
        enterCode(change, R.id.change_edit_new_phone, R.id.chage_Verify_code, "13900000008", R.id.chage_edit_code);
        change.findViewById(R.id.chage_bt).performClick();
        await("the change", change::isFinishing);
    }

    /** 完善资料 says so when its option lists can't be fetched. */
    @Test
    public void profileFormSaysWhenItsOptionsCannotBeFetched() {
        new RestAdapter().setRestDomain(UNREACHABLE);
        open(PerfectActivity.class, new Intent().putExtra("userid", "user-zhang"));
        await("the toast", () -> "请检查网络".equals(lastToast()));
    }

    /** Sharing while the thumbnail is slow to download leaves the share screen free; the share waits for it. */
    @Test
    public void aSlowThumbnailDoesNotHoldTheShareScreen() throws IOException {
        ServerSocket silent = new ServerSocket(0);
        backend.find("articles", "articleId", FixedArticle.SHARE_YXY)
                .put("thumbnailImageUrl", "http://127.0.0.1:" + silent.getLocalPort() + "/thumb.png");
        Activity share = fromMy("13800000001", R.id.mine_ll_share);
        WebView web = share.findViewById(R.id.approach_webview);
        await("the share page", () -> shadowOf(web).getLastLoadedUrl() != null);
        share.findViewById(R.id.title_image).performClick();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    silent.close();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        }, 3000);
        long start = System.currentTimeMillis();
        share.findViewById(R.id.share_ll_weixin).performClick();
        assertTrue("the tap waited for the thumbnail", System.currentTimeMillis() - start < 2000);
    }

    /** A user with no stored birthday opens 个人信息: the profile shows, with the birthday left empty. */
    @Test
    public void personalInfoShowsAUserWithoutBirthday() {
        row("users", "userId", "mobilePhone", "13900000012", "userNickname", "阿杰", "isNeedImprove", "0");
        Activity home = logIn("13900000012");
        home.findViewById(R.id.base_rl_login).performClick();
        Activity personal = next(home);
        TextView phone = personal.findViewById(R.id.personal_ed_phone);
        await("the profile", () -> phone.getText().toString().equals("13900000012"));
        assertEquals("", ((TextView) personal.findViewById(R.id.personal_ed_birthday)).getText().toString());
    }

    /**
     * A new WeChat user who binds the phone of an existing user becomes that user; logging in with WeChat again
     * then goes straight home.
     */
    @Test
    public void weChatBindingJoinsTheExistingPhoneUser() {
        int users = backend.table("users").size();
        Activity bind = awaitNext(fromWeChat(authorised("wx-code-zhang")));
        enterCode(bind, R.id.bangding_edit_number, R.id.bangding_Verify_code, "13800000001", R.id.bangding_edit_code);
        bind.findViewById(R.id.bangding_next).performClick();
        Activity perfect = awaitNext(bind);
        assertEquals("user-zhang", perfect.getIntent().getStringExtra("userid"));
        assertEquals(users, backend.table("users").size());
        assertEquals("user-zhang", Backend.text(backend.find("users", "wechatOpenId", "wx-code-zhang"), "userId"));
        Activity home = awaitNext(fromWeChat(authorised("wx-code-zhang")));
        assertTrue(home instanceof HomeActiviy);
        assertEquals("user-zhang", GMZSharedPreference.getUserId(home));
    }

    /** A number that another user has, or a wrong code, leaves the phone as it was. */
    @Test
    public void mobileChangeRefusesATakenNumberOrAWrongCode() {
        GMZSharedPreference.setUserId("user-zhang", RuntimeEnvironment.getApplication());
        Activity change = open(ChangeActivity.class, new Intent().putExtra("phone", "13800000001"));
        enterCode(change, R.id.change_edit_new_phone, R.id.chage_Verify_code, "13800000002", R.id.chage_edit_code);
        clickForToast(change, R.id.chage_bt, "该手机号已被其他账号使用");
        enterCode(change, R.id.change_edit_new_phone, R.id.chage_Verify_code, "13900000008", R.id.chage_edit_code);
        ((EditText) change.findViewById(R.id.chage_edit_code)).setText("999x99");
        clickForToast(change, R.id.chage_bt, "验证码错误");
        assertFalse(change.isFinishing());
        assertEquals("13800000001", Backend.text(backend.find("users", "userId", "user-zhang"), "mobilePhone"));
    }

    /** 我的 and the home badge count the user's unread messages, kept articles and bookings from the other parts. */
    @Test
    public void myPageCountsWhatTheOtherPartsKeep() {
        row("users", "userId", "mobilePhone", "13900000011", "userNickname", "阿杰", "isNeedImprove", "0");
        String userId = Backend.text(backend.find("users", "mobilePhone", "13900000011"), "userId");
        row("messages", "recipientId", "userId", userId, "isRead", "0");
        row("messages", "recipientId", "userId", userId, "isRead", "0");
        row("messages", "recipientId", "userId", userId, "isRead", "1");
        row("messages", "recipientId", "userId", "user-zhang", "isRead", "0");
        row("userArticles", "retUserArticleId", "userId", userId, "isKeep", "1");
        row("userArticles", "retUserArticleId", "userId", userId, "isKeep", "0");
        row("reservations", "reservationId", "userId", userId, "status", WorkflowStatus.RESERVATION_TO_PAY);
        Activity home = logIn("13900000011");
        await("the home badge", () -> HomeActiviy.banse_new_image1.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        TextView news = home.findViewById(R.id.mine_tv_news);
        await("the counts", () -> news.getVisibility() == View.VISIBLE);
        assertEquals("2", news.getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.mine_tv_collection)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.mine_tv_reservation)).getText().toString());
        assertEquals("阿杰", ((TextView) home.findViewById(R.id.mine_tv_nickname)).getText().toString());
    }

    /** Saving the profile without a new photo or sex choice keeps them; the seeded current release offers no update. */
    @Test
    public void profileSaveKeepsWhatWasNotChangedAndCurrentVersionIsLatest() {
        FragmentPageActivity.versionCode = null; // as in a new process, before the home page has asked
        Activity setup = fromMy("13800000002", R.id.mine_ll_setup);
        await("the home page's version check", () -> FragmentPageActivity.versionCode != null);
        setup.findViewById(R.id.setup_update).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("当前是最新版本", lastToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommomDialog);
        Activity personal = open(PersonalActivity.class, new Intent());
        EditText name = personal.findViewById(R.id.personal_ed_name);
        await("the profile", () -> name.getText().toString().equals("李红"));
        name.setText("李红梅");
        personal.findViewById(R.id.title_name2).performClick();
        await("the save", personal::isFinishing);
        ObjectNode user = backend.find("users", "userId", "user-li");
        assertEquals("李红梅", Backend.text(user, "userName"));
        assertEquals("img/avatar-li.png", Backend.text(user, "icoImage"));
        assertEquals("bd-service-length-2", Backend.text(user, "serviceLength"));
        assertEquals(PerfectActivity.women, Backend.text(user, "userSex"));
    }

    /**
     * The newest release is chosen by number (1.0.10 after 1.0.9); 设置 → 检查更新 offers it once (its download, from
     * the fixed address SetupActivity names, is not started here); a package signed otherwise is not installed.
     */
    @Test
    public void updateTakesTheNewestReleaseAndRefusesAForeignPackage() {
        publish("1.0.10", "yxl-1.0.7.apk");
        publish("1.0.9", "yxl-1.0.7.apk");
        File apk = signedDownload(new Signature(new byte[]{0x30, 0x02}));
        Activity home = logIn("13800000001");
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("1.0.10", FragmentPageActivity.versionCode);
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_ll_setup).performClick();
        Activity setup = next(home);
        int shown = ShadowDialog.getShownDialogs().size();
        setup.findViewById(R.id.setup_update).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        offer.findViewById(R.id.commom_submit).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        await("the refused download", () -> progress.getMax() > 0 && progress.getProgress() == progress.getMax()
                && !apk.exists());
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertFalse(intent != null && Intent.ACTION_VIEW.equals(intent.getAction()));
    }

    // ------------------------------------------------------------------ helpers

    /** Adds a row to a table another part owns, as that part would have stored it. */
    protected void row(String table, String idField, String... fields) {
        ObjectNode row = backend.row();
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        backend.insert(table, idField, row);
    }

    /** Logs in and opens a row of the 我的 tab. */
    protected Activity fromMy(String phone, int row) {
        Activity home = logIn(phone);
        home.findViewById(R.id.my_rl).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(row).performClick();
        return next(home);
    }

    /** The screen's WebView shows the fixed article's page, which this server serves with its title. */
    protected void assertPageShown(Activity screen, String articleId, String title) {
        WebView web = screen.findViewById(R.id.about_webview);
        await("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.url() + "h5/article/" + articleId, url);
        assertTrue(fetch(url).contains("<title>" + title + "</title>"));
    }

    static String fetch(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's icoImage names an uploaded avatar: a JPEG the server decoded from the app's Base64. */
    protected void assertAvatarStored(ObjectNode user) throws IOException {
        String image = Backend.text(user, "icoImage");
        assertTrue(image, image.startsWith("img/avatar/"));
        ObjectNode avatar = backend.find("avatars", "avatarId", image.substring("img/avatar/".length(), image.length() - 4));
        byte[] jpeg = avatar.get("data").binaryValue();
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
    }

    /** The camera app's part: answers the screen's ACTION_IMAGE_CAPTURE request with a 300×200 thumbnail. */
    static void takePhoto(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    static final Signature RELEASE_KEY = new Signature(new byte[]{0x30, 0x01, 0x07});

    /** The operator publishes a release of the Android client. */
    protected void publish(String versionCode, String fileName) {
        ObjectNode release = backend.row();
        release.put("clientType", "1");
        release.put("versionCode", versionCode);
        release.put("fileName", fileName);
        backend.insert("versions", "versionId", release);
        CommomDialog.update = null;
    }

    /**
     * The installed app is signed with RELEASE_KEY, and the package manager will read the package the home page
     * downloads as this app signed with the given key (Robolectric can't parse packages itself). Answers where the
     * download goes.
     */
    static File signedDownload(Signature key) {
        return signed(key, new File(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "doctor"), "yxl.apk"));
    }

    /** As signedDownload, for a package downloaded to the given file. */
    static File signed(Signature key, File apk) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{RELEASE_KEY};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    /** Waits until the screen hands a package to the installer. */
    static Intent awaitInstaller(Activity screen) {
        await("the installer", () -> {
            Intent intent = shadowOf(screen).peekNextStartedActivity();
            return intent != null && Intent.ACTION_VIEW.equals(intent.getAction());
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    /** What the JPush stand-in was last told. */
    static boolean pushStopped(Activity screen) {
        return screen.getSharedPreferences("jpush_stand_in", 0).getBoolean("pushStopped", false);
    }

    /** Clicks the view and waits for the toast it brings. */
    static void clickForToast(Activity screen, int view, String toast) {
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(view).performClick();
        await("the toast " + toast, () -> ShadowToast.shownToastCount() > toasts && toast.equals(lastToast()));
    }

    /** Types the phone, asks for the code and, once the screen says it was sent, types the code the SMS gateway sent. */
    static void enterCode(Activity screen, int phoneField, int codeButton, String phone, int codeField) {
        ((EditText) screen.findViewById(phoneField)).setText(phone);
        clickForToast(screen, codeButton, "验证码已发送");
        ((EditText) screen.findViewById(codeField)).setText(AccountApi.sentCodes.get(phone));
    }

    /** WeChat's answer to the app's login request: the user allowed it, with this authorisation code. */
    static SendAuth.Resp authorised(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    /** The WeChat app's part: hands the response to the app's WXEntryActivity through the SDK's channel. */
    static Activity fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + YxlApplication.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Presses the confirm button of the dialog OtherTools showed, and answers the screen it started. */
    static Intent confirm(Activity screen) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return nextScreen(screen);
    }
}

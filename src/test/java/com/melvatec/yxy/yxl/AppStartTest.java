package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvatec.yxy.yxl.activity.HomeActiviy;
import com.melvatec.yxy.yxl.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (the README's start command runs this): WelcomeUI goes on to LoginActivity. */
public class AppStartTest extends AppTest {

    @Test
    public void welcomeGoesOnToLogin() {
        System.out.println("screen: " + WelcomeUI.class.getSimpleName());
        Activity screen = startApp();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof LoginActivity);
    }

    /** A wifi-only device (no mobile network type at all) starts, logs in and shows the home screen. */
    @Test
    public void startsAndLogsInOnADeviceWithoutMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry drops the mobile type altogether, so any lookup of TYPE_MOBILE info gets
        // null, as on a wifi-only device.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Wifi is connected and available, so the app still sees a live network and the login can
        // reach the backend.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(logIn("13800000002") instanceof HomeActiviy);
    }
}

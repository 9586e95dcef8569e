package com.melvatec.yxy.yxl;

import android.app.Activity;

import com.melvatec.yxy.yxl.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The app's start (the README's start command runs this): WelcomeUI goes on to LoginActivity. */
public class AppStartTest extends AppTest {

    @Test
    public void welcomeGoesOnToLogin() {
        System.out.println("screen: " + WelcomeUI.class.getSimpleName());
        Activity screen = startApp();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof LoginActivity);
    }
}

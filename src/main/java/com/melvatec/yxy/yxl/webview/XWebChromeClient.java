/*
 * A WebChromeClient that moves HTML5 video into a separate full-screen container. When the page
 * asks for a custom view, it switches to landscape, hides the title and web frame, and hosts the
 * view in videoview. It remembers the view and its callback in xCustomView and
 * xCustomViewCallback, and onHideCustomView uses that pair to undo every step and return to
 * portrait. Load progress is only printed.
 */
package com.melvatec.yxy.yxl.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class XWebChromeClient extends WebChromeClient {
    Activity context;
    android.view.View title;
    FrameLayout web_frame;
    android.webkit.WebView webview;
    FrameLayout videoview;

    public XWebChromeClient(Activity context, View title, FrameLayout web_frame, FrameLayout videoview, android.webkit.WebView webview) {
        this.context = context;
        this.title = title;
        this.web_frame = web_frame;
        this.webview = webview;
        this.videoview = videoview;
    }

    private Bitmap xdefaltvideo;
    private android.view.View xprogressvideo;

    /**
     * Orientation and full screen are set before the duplicate check, so they apply even when a
     * second request is refused.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
       context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
        setFullScreen();//设置全屏
        // When a custom view is already showing, the new request is turned down at once by telling
        // its callback the view was hidden.
        if (xCustomView != null)
            callback.onCustomViewHidden();//设置之前是否存在
        else {
            title.setVisibility(View.GONE);
            videoview.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            // The web frame is made INVISIBLE rather than GONE, so it keeps its layout space while
            // the video covers the screen.
            web_frame.setVisibility(View.INVISIBLE);
            videoview.setVisibility(android.view.View.VISIBLE);
        }

    }


    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The web frame is restored even when no custom view is stored, so a hide request always
        // brings the page back.
        web_frame.setVisibility(View.VISIBLE);
        if (xCustomView == null)
            return;
        else {
            quitFullScreen();
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
            // The page is told the view was hidden before the view is removed, then the field is
            // cleared so the next show request is accepted.
            xCustomViewCallback.onCustomViewHidden();
            xCustomView.setVisibility(android.view.View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(android.view.View.GONE);
        }

    }


    private View xCustomView;
    private CustomViewCallback xCustomViewCallback;

    /**
     * 加载进度改变
     *
     * @param view
     * @param newProgress
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        System.out.println("progress" + newProgress);
    }

    private void setFullScreen() {
        title.setVisibility(android.view.View.GONE);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears FLAG_FULLSCREEN by editing the window attributes directly and also clears
     * FLAG_LAYOUT_NO_LIMITS, so the window returns to the normal layout with the title visible.
     */
    private void quitFullScreen() {
        title.setVisibility(View.VISIBLE);
        final WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setAttributes(attrs);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}

/*
 * Shows one article in a WebView, lets a signed-in user keep or unkeep it and share it to WeChat,
 * and hands the final keep flag and read count back to the screen that opened it. onCreate picks
 * one of two title bars from the "name" extra. It then starts a background fetch of the article
 * detail: with the stored user id through web(), otherwise anonymously through web1(). Every
 * background thread passes its result to the main thread through mhandler by message code: 1 and 2
 * load the page, 3 applies a keep-change response, 4 opens login, and 5 keeps the article after a
 * login. The fields url, url1, retiser, iskeep, readCount and response are the state those threads
 * and the handler share. Leaving by either title-bar back control or the hardware back key returns
 * that state through setResult, with a result code chosen from the name extra.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.fragment.CompanyFragmentActivity;
import com.melvatec.yxy.yxl.fragment.FragmentCompanyActivity;
import com.melvatec.yxy.yxl.fragment.FragmentServiceActivity;
import com.melvatec.yxy.yxl.fragment.JournalFragmentActivity;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.utlies.WxShareAndLoginUtils;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.UpdateResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The activity is its own click listener; onClick dispatches on view id for both title-bar
 * variants, the share panel and its two share buttons.
 */
public class ApproachActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page address from the anonymous fetch in web1(); only message 1 loads it.
     */
    String url;
    /**
     * Page address from the signed-in fetches web() and web3(); message 2 loads it, and both
     * WeChat share buttons send it as the link.
     */
    String url1;
    /**
     * Server-side article id, set in the same step as iskeep. A keep toggle only acts once iskeep
     * is "0" or "1", and by then enshrine() has this value to post.
     */
    String retiser;
    /**
     * Id from the "articleId" extra; it fills the detail request path and goes back as
     * "articleIds" in every result intent.
     */
    String retUserArticleId;
    String name;
    private TextView title_name;
    private ImageView title_image;
    private ImageView title_image2;
    ImageView back;
    private WebView webview;
    private RelativeLayout approach_backs;
    ApproachActivity context;
    String articleIds;
    /**
     * Server keep flag, "1" kept or "0" not. It stays null until a signed-in fetch succeeds, and
     * while it is null the keep buttons do nothing.
     */
    String iskeep;
    /**
     * Signed-in user id from shared preferences. Null or blank selects the anonymous fetch and the
     * login prompts; onActivityResult re-reads it after a login.
     */
    String userid;
    /**
     * Written by the enshrine() thread and read by message 3, which is only sent after that thread
     * has assigned it.
     */
    UpdateResponse response;
    DetailResponse<RetUserArticleModel> detail;
    private RelativeLayout title_rl2;
    private ImageView title_images;
    private TextView title_names;
    private RelativeLayout title_rl1;
    private ImageView approach_back;
    private ImageView title_image2s;
    /**
     * Keep flag from the "keep" extra, changed together with iskeep on each toggle; only the
     * "企业测试" back path returns it instead of iskeep.
     */
    String keep;
    private RelativeLayout approach_weixin;
    private LinearLayout approach_ll_pyq;
    private LinearLayout approach_ll_weixin;
    private RelativeLayout rl_abolish;
    String image;
    String title;
    String description;
    String uid;
    String readCount;
    /**
     * List position from the "position" extra, -1 when absent; it is returned unchanged so the
     * caller can find its row.
     */
    private int position;
    /**
     * Sent as the "type" extra to LoginActivity and as the last argument of every login dialog.
     */
    String secede="分享";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;//打电话
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approach);
        context=this;
        ActionBar actionBar = getSupportActionBar();
        //隐藏掉整个 ActionBar
        actionBar.hide();
        // Any extra may be absent. name and title are null-checked wherever they are compared, and
        // a null title just leaves the title text empty.
        Intent intent = getIntent();
        retUserArticleId=intent.getStringExtra("articleId");
        name=intent.getStringExtra("name");
        readCount=intent.getStringExtra("readCount");
        position=intent.getIntExtra("position",-1);
        keep=intent.getStringExtra("keep");
        image=intent.getStringExtra("image");
        title=intent.getStringExtra("title");
        description=intent.getStringExtra("Description");
        uid=intent.getStringExtra("uid");
        userid= GMZSharedPreference.getUserId(context);
        title_rl1 = (RelativeLayout) findViewById(R.id.title_rl1);
        title_rl2 = (RelativeLayout) findViewById(R.id.title_rl2);
        // Only the name "企业文章" uses the second title bar, whose views are the fields ending in s.
        // The other bar's view fields stay null, which is why every later icon update branches on
        // name the same way.
        if (name!= null && name.equals("企业文章")) {
            title_rl2.setVisibility(View.VISIBLE);
            title_rl1.setVisibility(View.GONE);
            approach_backs = (RelativeLayout) findViewById(R.id.approach_back_rl);
            approach_backs.setOnClickListener(this);
            title_names = (TextView) findViewById(R.id.approach_title_names);
            title_names.setText(title);
            title_names.setOnClickListener(this);
            title_images = (ImageView) findViewById(R.id.approach_title_images);
            title_images.setOnClickListener(this);
            title_image2s = (ImageView) findViewById(R.id.approach_title_image2s);
            title_image2s.setOnClickListener(this);
        } else {
            title_rl1.setVisibility(View.VISIBLE);
            title_rl2.setVisibility(View.GONE);
            approach_back = (ImageView) findViewById(R.id.approach_back);
            approach_back.setOnClickListener(this);
            title_name = (TextView) findViewById(R.id.approach_title_name);
            title_name.setText(title);
            title_name.setOnClickListener(this);
            title_image = (ImageView) findViewById(R.id.approach_title_image);
            title_image.setOnClickListener(this);
            title_image2 = (ImageView) findViewById(R.id.approach_title_image2);
            title_image2.setOnClickListener(this);
        }
        approach_weixin = (RelativeLayout) findViewById(R.id.approach_weixin);
        approach_weixin.setOnClickListener(this);
        approach_ll_pyq = (LinearLayout) findViewById(R.id.approach_ll_pyq);
        approach_ll_pyq.setOnClickListener(this);
        approach_ll_weixin = (LinearLayout) findViewById(R.id.approach_ll_weixin);
        approach_ll_weixin.setOnClickListener(this);
        rl_abolish = (RelativeLayout) findViewById(R.id.approach_rl_abolish);
        rl_abolish.setOnClickListener(this);
        // If neither mobile nor Wi-Fi reports connected, a toast is shown and no fetch starts, so
        // the WebView stays blank with no retry.
        webview = (WebView) findViewById(R.id.approach_webview);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context,"请打开网络！");
        } else {
            // A stored user id fetches with that id so the keep flag and share link come back;
            // otherwise the request uses "anonymous".
            if (userid != null && !userid.trim().equals("")) {
                web();
            } else {
                web1();
            }
        }

    }
    /**
     * Fetches the article as the "anonymous" user. Only the H5 URL and the read count are kept;
     * iskeep and retiser stay unset on this path.
     */
    private void web1() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                DetailResponse<RetUserArticleModel> detail;
                RestAdapter rest = new RestAdapter();
                try {
                    detail = rest.getForClass("page/article/get/{retUserArticleId}/{userId}", DetailResponse.class,
                            RetUserArticleModel.class, retUserArticleId, "anonymous");
                    url=detail.getDetail().getH5Url();
                    readCount=detail.getDetail().getReadCount()+"";
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The message is sent even after an IOException, so initData can receive a url
                // that was never assigned.
                Message message = new Message();
                message.what = 1;
                mhandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Main-thread dispatcher for every background result. Each sending thread writes the fields
     * before sendMessage, so the handler reads them after they are set.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Anonymous path: loads url and leaves the keep icon at its layout default.
                    initData(url);
                    break;
                case 2:
                    // Shows the server keep state on whichever title bar onCreate made visible,
                    // then loads the signed-in page. With no user id it opens LoginActivity with
                    // request code 1 instead, and that result reaches onActivityResult.
                    if (userid != null && !userid.trim().equals("")) {
                        if(name!= null && name.equals("企业文章")){
                            if("1".equals(iskeep)){
                                title_images.setImageResource(R.mipmap.enshrine_tures);
                            } else if ("0".equals(iskeep)) {
                                title_images.setImageResource(R.mipmap.enshrine_false);
                            }
                        } else {
                            if("1".equals(iskeep)){
                                title_image.setImageResource(R.mipmap.enshrine_tures);
                            } else if ("0".equals(iskeep)) {
                                title_image.setImageResource(R.mipmap.enshrine_false);
                            }
                        }
                        initData(url1);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("type",secede);
                        startActivityForResult(intent, 1);
                    }

                    break;
                case 3:
                    // Status 200 means success. The icon is set from the iskeep field, not from
                    // the value enshrine() posted, so a second toggle made before this response
                    // arrives decides the icon.
                    if(response.getResponse().getStatus() == 200) {
                        if (name != null && name.equals("企业文章")) {
                            if (iskeep.equals("1")) {
                                title_images.setImageResource(R.mipmap.enshrine_tures);
                            } else if (iskeep.equals("0")) {
                                title_images.setImageResource(R.mipmap.enshrine_false);
                            }
                        } else {
                            if (iskeep.equals("1")) {
                                title_image.setImageResource(R.mipmap.enshrine_tures);
                            } else if (iskeep.equals("0")) {
                                title_image.setImageResource(R.mipmap.enshrine_false);
                            }
                        }
                    }else{
                        //如果没有收藏成功
                        OtherTools.ShowToast(context, response.getResponse().getMessage());
                    }
                    break;
                // Opens the login screen with request code 1, so a completed login comes back
                // through onActivityResult and web3().
                case 4:
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("type",secede);
                    startActivityForResult(intent, 1);
                    break;
                case 5:
                    // Reached from web3() after a login. It marks the article kept without looking
                    // at the fetched iskeep, updates the visible icon and posts the change. It
                    // does not reload the page.
                    if (userid != null && !userid.trim().equals("")) {
                        iskeep="1";
                        keep = "1";
                        if(name!= null &&name.equals("企业文章")){
                            title_images.setImageResource(R.mipmap.enshrine_tures);
                        } else {
                            title_image.setImageResource(R.mipmap.enshrine_tures);
                        }
                        enshrine(iskeep);
                        OtherTools.ShowToast(context, "收藏成功");
                    }
                    break;
            }
        }
    };
    /**
     * Signed-in fetch: fills url1, retiser, iskeep and readCount, then sends message 2. Any
     * exception, including a null detail, is printed, and the message still goes out with whatever
     * fields were set before the failure.
     */
    private void web() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                RestAdapter rest = new RestAdapter();
                try {
                    detail = rest.getForClass("page/article/get/{retUserArticleId}/{userId}", DetailResponse.class,
                            RetUserArticleModel.class, retUserArticleId, userid);
                    url1=detail.getDetail().getH5Url();
                    retiser=detail.getDetail().getRetUserArticleId();
                    iskeep = detail.getDetail().getIsKeep();
                    readCount = detail.getDetail().getReadCount() + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 2;
                mhandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Same request as web(), run after a login. It ends with message 5, which keeps the article
     * instead of loading the page.
     */
    private void web3() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                RestAdapter rest = new RestAdapter();
                try {
                    detail = rest.getForClass("page/article/get/{retUserArticleId}/{userId}", DetailResponse.class,
                            RetUserArticleModel.class, retUserArticleId, userid);
                    url1=detail.getDetail().getH5Url();
                    retiser=detail.getDetail().getRetUserArticleId();
                    iskeep = detail.getDetail().getIsKeep();
                    readCount = detail.getDetail().getReadCount() + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 5;
                mhandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Configures the WebView and loads the given address; called on the main thread from messages
     * 1 and 2.
     */
    private void initData(String url){
        WebSettings ws = webview.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);//运行js脚本
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBlockNetworkImage(false);
        // LOAD_NO_CACHE together with clearCache(true) at the end makes each load fetch fresh
        // content instead of a cached copy.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setGeolocationEnabled(true);
        // 混合内容使用兼容模式（Android 5.0 及以上）
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure subresources such as
            // images. The setting only exists from API 21, hence the guard.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.loadUrl(url);
        // Links tapped inside the article open in this same WebView rather than in an external
        // browser.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
//使用WebView加载显示url
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            };
        });
        webview.clearCache(true);
    }


    @Override
    public void onClick(View v) {
        // A one-element array, so the anonymous Runnables below can store the downloaded bitmap
        // from inside an inner class.
        final Bitmap[] bitmap = new Bitmap[1];
        switch (v.getId()) {
            // Back control of the first title bar. Each branch returns iskeep, readCount,
            // articleIds and position with a code chosen by name: 服务介绍 1, 放松心情 2, 音乐分类 3, 心理日报 4,
            // 近期热点 5, 育心园 6, 企业文章 8. The class named in each intent is never started; setResult
            // only hands the extras to the caller's onActivityResult.
            case R.id.approach_back:
                // Checked before name. A title of "企业测试" returns RESULT_OK with keep instead of
                // iskeep, and without position or readCount.
                if (title != null && title.trim().equals("企业测试")) {
                    Intent intent = new Intent(context, FragmentCompanyActivity.class);
                    intent.putExtra("iskeep", keep);
                    intent.putExtra("articleIds", retUserArticleId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if(name!= null && name.trim().equals("放松心情")){
                    Intent intent = new Intent(context, RelaxActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(2, intent);
                    finish();
                } else if(name!= null && name.trim().equals("服务介绍")){
                    Intent intent = new Intent(context, FuWuActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(1, intent);
                    finish();
                } else if(name!= null && name.trim().equals("音乐分类")){
                    Intent intent = new Intent(context, FatigueActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(3, intent);
                    finish();
                } else if(name!= null && name.trim().equals("心理日报")){
                    Intent intent = new Intent(context, JournalFragmentActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(4, intent);
                    finish();
                } else if(name!= null && name.trim().equals("近期热点")){
                    Intent intent = new Intent(context, RecentActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(5, intent);
                    finish();
                } else if(name!= null && name.trim().equals("育心园")){
                    Intent intent = new Intent(context, FragmentServiceActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(6, intent);
                    finish();
                } else if(name!= null && name.trim().equals("企业文章")){
                    Intent intent = new Intent(context, CompanyFragmentActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(8, intent);
                    finish();
                } else{
                    // Any other name finishes without a result intent and also destroys the
                    // WebView.
                    finish();
                    webview.destroy();
                }
                break;
            // Back control of the "企业文章" title bar; the same name-to-code mapping as above,
            // without the "企业测试" title check.
            case R.id.approach_back_rl:
                if(name!= null && name.trim().equals("放松心情")){
                    Intent intent = new Intent(context, RelaxActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(2, intent);
                    finish();
                } else if(name!= null && name.trim().equals("服务介绍")){
                    Intent intent = new Intent(context, FuWuActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(1, intent);
                    finish();
                } else if(name!= null && name.trim().equals("音乐分类")){
                    Intent intent = new Intent(context, FatigueActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(3, intent);
                    finish();
                } else if(name!= null && name.trim().equals("心理日报")){
                    Intent intent = new Intent(context, JournalFragmentActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(4, intent);
                    finish();
                } else if(name!= null && name.trim().equals("近期热点")){
                    Intent intent = new Intent(context, RecentActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(5, intent);
                    finish();
                } else if(name!= null && name.trim().equals("育心园")){
                    Intent intent = new Intent(context, FragmentServiceActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(6, intent);
                    finish();
                } else if(name!= null && name.trim().equals("企业文章")){
                    Intent intent = new Intent(context, CompanyFragmentActivity.class);
                    intent.putExtra("iskeep", iskeep);
                    intent.putExtra("readCount",readCount);
                    intent.putExtra("articleIds", retUserArticleId);
                    intent.putExtra("position", position);
                    setResult(8, intent);
                    finish();
                } else{
                    finish();
                    webview.destroy();
                }
                break;
            // Keep toggle on the first title bar. Both flags and the icon change at once, before
            // the server answers, and message 3 later re-applies the icon or shows the server
            // message. Example: with iskeep "0", both flags become "1", the filled icon shows and
            // enshrine("1") is posted. With iskeep null, nothing happens.
            case R.id.approach_title_image:
                if (userid != null && !userid.trim().equals("")) {
                    if("0".equals(iskeep)) {
                        iskeep = "1";
                        keep = "1";
                        if(name!= null &&name.equals("企业文章")){
                            title_images.setImageResource(R.mipmap.enshrine_tures);
                        } else {
                            title_image.setImageResource(R.mipmap.enshrine_tures);
                        }
                        enshrine(iskeep);
                        OtherTools.ShowToast(context, "收藏成功");
                    } else if ("1".equals(iskeep)){
                        iskeep = "0";
                        keep = "0";
                        if(name!= null && name.equals("企业文章")){
                            title_images.setImageResource(R.mipmap.enshrine_false);
                        } else {
                            title_image.setImageResource(R.mipmap.enshrine_false);
                        }
                        enshrine(iskeep);
                        OtherTools.ShowToast(context,"取消收藏成功");
                    }
                } else {
                    // Not signed in: a dialog asks for login and is given mhandler and the secede
                    // label.
                    OtherTools.showDialog(context, "提示", "请先登录", mhandler, "取消", "去登录",secede );
                }
                break;
            case R.id.approach_title_image2:
                // Opens the share panel; approach_rl_abolish and both share buttons hide it again.
                if (userid != null && !userid.trim().equals("")) {
                    approach_weixin.setVisibility(View.VISIBLE);
                } else {
                    OtherTools.showDialog(context, "提示", "请先登录", mhandler, "取消", "去登录",secede );
                }
                break;
            case R.id.approach_rl_abolish:
                approach_weixin.setVisibility(View.GONE);
                break;
            // Share to moments. The panel is hidden and Thread1 downloads the image from the
            // "image" extra. A second thread waits for the download so the main thread never
            // blocks.
            case R.id.approach_ll_pyq:
                approach_weixin.setVisibility(View.GONE);
                final Thread1 thread1 = new Thread1();
                thread1.url4=image;
                thread1.start(); //线程对象
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits off the main thread until the worker thread has fetched the
                            // share thumbnail, so bitmap[0] holds the downloaded image (or null)
                            // before WxUrlShare runs. Without the join the share would read
                            // thread1.map before run() had assigned it.
                            thread1.join();//这个必须加
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The share itself runs on the main thread. bitmap[0] is null when the
                        // download or decode failed, and it is passed on as is.
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bitmap[0]=thread1.map;
                                WxShareAndLoginUtils.WxUrlShare(url1, title, description, bitmap[0], WxShareAndLoginUtils.WECHAT_MOMENT);
                            }
                        });
                    }
                }).start();
                break;
            // Same flow as the moments share, but sent to a single chat through WECHAT_FRIEND.
            case R.id.approach_ll_weixin:
                approach_weixin.setVisibility(View.GONE);
                final Thread1 thread2 = new Thread1();
                thread2.url4=image;
                thread2.start(); //线程对象
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            thread2.join();//这个必须加
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bitmap[0]=thread2.map;
                                WxShareAndLoginUtils.WxUrlShare(url1, title, description, bitmap[0], WxShareAndLoginUtils.WECHAT_FRIEND);
                            }
                        });
                    }
                }).start();
                break;
            // Same toggle as approach_title_image, here on the second title bar's icon.
            case R.id.approach_title_images:
                if (userid != null && !userid.trim().equals("")) {
                    if("0".equals(iskeep)) {
                        iskeep = "1";
                        keep = "1";
                        if(name!= null &&name.equals("企业文章")){
                            title_images.setImageResource(R.mipmap.enshrine_tures);
                        } else {
                            title_image.setImageResource(R.mipmap.enshrine_tures);
                        }
                        enshrine(iskeep);
                        OtherTools.ShowToast(context, "收藏成功");
                    } else if ("1".equals(iskeep)){
                        iskeep = "0";
                        keep = "0";
                        if(name!= null && name.equals("企业文章")){
                            title_images.setImageResource(R.mipmap.enshrine_false);
                        } else {
                            title_image.setImageResource(R.mipmap.enshrine_false);
                        }
                        enshrine(iskeep);
                        OtherTools.ShowToast(context,"取消收藏成功");
                    }
                } else {
                    OtherTools.showDialog(context, "提示", "请先登录", mhandler, "取消", "去登录",secede );
                }
                break;
            // Share button of the second title bar, with the same login check as
            // approach_title_image2.
            case R.id.approach_title_image2s:
                if (userid != null && !userid.trim().equals("")) {
                    approach_weixin.setVisibility(View.VISIBLE);
                } else {
                    OtherTools.showDialog(context, "提示", "请先登录", mhandler, "取消", "去登录",secede );
                }
                break;
        }
    }
    /**
     * Reads the whole resource at url into memory and decodes it. It returns null on any
     * IOException, a malformed url included, and also when BitmapFactory cannot decode the bytes.
     * It does network I/O, so callers must run it off the main thread.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // The flush moves bytes still held in the 1024-byte buffer into dataStream. Example:
            // if the reads return 1024, 1024 and 452 bytes, the two full chunks pass straight
            // through and the last 452 sit in the buffer until now. Without the flush, toByteArray
            // would miss them.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Copies until read returns -1 at end of stream, writing only the bytes each read actually
     * filled.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Worker thread that downloads one image. Callers set url4 before start() and read map only
     * after join(), which makes the assignment in run() visible to the joining thread.
     */
    static class Thread1 extends Thread {
        public String url4;
        public Bitmap map;
        @Override
        public void run() {
            System.out.println("thread  is running");
            map=GetLocalOrNetBitmap(url4);
        }
    }
    /**
     * Request code 1 is the login screen started from messages 2 and 4. Any non-null data,
     * whatever the resultCode, re-reads the user id and runs web3(), which keeps the article once
     * the fetch returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if(data != null){
                    userid= GMZSharedPreference.getUserId(context);
                    web3();
                }
                break;
        }
    }
    /**
     * The parameter shadows the field so the thread posts the value as it was at the moment of the
     * click. retiser comes from web() or web3(); message 3 is posted only when the request does not throw.
     */
    private void enshrine(final String iskeep) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // userid and retiser are read from the fields when the thread runs; only the
                    // keep flag is fixed by the parameter.
                    RetUserArticleModel model = new RetUserArticleModel();
                    model.setIsKeep(iskeep);
                    model.setUserId(userid);
                    model.setRetUserArticleId(retiser);
                    RestAdapter rest = new RestAdapter();
                    response = rest.postForClass("article/keep/status/change", model, UpdateResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure no message follows, so the icon and both flags stay as onClick
                    // set them.
                    return;
                }
                Message message = new Message();
                message.what = 3;
                mhandler.sendMessage(message);
            }
        }).start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back, first press only (repeat count 0). It uses the same name-to-code mapping
        // as the back controls, without the "企业测试" title check, and every branch also destroys the
        // WebView. The event still goes on to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
            if(name!= null && name.trim().equals("放松心情")){
                Intent intent = new Intent(context, RelaxActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(2, intent);
                finish();
                webview.destroy();
            } else if(name!= null && name.trim().equals("服务介绍")){
                Intent intent = new Intent(context, FuWuActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(1, intent);
                finish();
                webview.destroy();
            } else if(name!= null && name.trim().equals("音乐分类")){
                Intent intent = new Intent(context, FatigueActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(3, intent);
                finish();
                webview.destroy();
            } else if(name!= null && name.trim().equals("心理日报")){
                Intent intent = new Intent(context, JournalFragmentActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(4, intent);
                finish();
                webview.destroy();
            } else if(name!= null && name.trim().equals("近期热点")){
                Intent intent = new Intent(context, RecentActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(5, intent);
                finish();
                webview.destroy();
            } else if(name!= null && name.trim().equals("育心园")){
                Intent intent = new Intent(context, FragmentServiceActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(6, intent);
                finish();
                webview.destroy();
            } else if(name!= null && name.trim().equals("企业文章")){
                Intent intent = new Intent(context, CompanyFragmentActivity.class);
                intent.putExtra("iskeep", iskeep);
                intent.putExtra("readCount",readCount);
                intent.putExtra("articleIds", retUserArticleId);
                intent.putExtra("position", position);
                setResult(8, intent);
                finish();
                webview.destroy();
            } else{
                finish();
                webview.destroy();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Home-screen fragment: it inflates a layout and a list header, binds two sets of navigation tiles
 * to one click handler, and pages articles into an XListView. When a mobile or Wi-Fi network is
 * connected, it starts three worker threads: the first article page, the home counters and the
 * latest-version lookup. Each worker reports back through a numbered message on `hander`, or
 * through runOnUiThread, so that views change only on the main thread. Paging state (limitPage,
 * list_page) is shared between the worker and the UI thread. Confirming the update dialog
 * downloads an APK, checks that its signatures match the installed app's, and opens the installer
 * through a FileProvider URI.
 */
package com.melvatec.yxy.yxl.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.ApproachActivity;
import com.melvatec.yxy.yxl.activity.CustomerActivity;
import com.melvatec.yxy.yxl.activity.FuWuActivity;
import com.melvatec.yxy.yxl.activity.HomeActiviy;
import com.melvatec.yxy.yxl.activity.JournalActyivity;
import com.melvatec.yxy.yxl.activity.MineconsultActivity;
import com.melvatec.yxy.yxl.activity.MyBookingsActivity;
import com.melvatec.yxy.yxl.activity.PsychologicalActyivity;
import com.melvatec.yxy.yxl.activity.RecentActivity;
import com.melvatec.yxy.yxl.activity.RecommendationActivity;
import com.melvatec.yxy.yxl.activity.RelaxActivity;
import com.melvatec.yxy.yxl.adapter.FragmentPageAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.utlies.VersionUtils;
import com.melvatec.yxy.yxl.views.CommomDialog;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.HomeBaseResponse;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FragmentPageActivity extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    private RelativeLayout booking_guide_rl, enquiry_rl, introduction_rl, page_mood, page_psychology, page_daily, page_my_booking;
    private LinearLayout page_ll, pages_ll, fragment_pages_ll;
    private RelativeLayout page_expert_rl, page_recent;
    private ImageView introduction_image, booking_guide_image, enquiry_image, page_expert_image;
    private TextView introduction_tv, booking_guide_tv, enquiry_tv, page_expert_tv, page_expert_tv2;
    private View view;
    private RelativeLayout fragment_page_rl;
    private TextView booking_frequency_tv, my_booking_tv, booking_frequency_tvs, my_booking_call, booking_guides_tv, booking_guides_tvs;
    private RelativeLayout my_booking_frequency, my_guide_frequency, my_booking_frequencys, my_guide_frequencys;
    private ImageView my_booking_image;
    private HomeBaseResponse response;
    Activity context;
    /**
     * limitPage is the 1-based index of the page most recently requested. limitNumber is the page
     * size sent with each article request.
     */
    int limitPage = 1, limitNumber = 10;
    SearchListResponse<TblArticleModel> searchList;
    List<TblArticleModel> list;
    List<TblArticleModel> lists;
    FragmentPageAdapter pageAdapter;
    private XListView listview_page;
    /**
     * The list the adapter is bound to; it stays null until a first page arrives, and later pages
     * are appended to this same list in place.
     */
    List<TblArticleModel> list_page;
    String articleId, userid;
    private DetailResponse detailresponse;
    /**
     * Static, so the last fetched version string is shared by every instance; it is written by
     * message 3.
     */
    public static String versionCode;
    String downloadUrl;
    /**
     * Created in initVariable on the main thread; the download thread uses it to run the dialog
     * and installer steps on that thread.
     */
    Handler m_mainHandler;
    ProgressDialog m_progressDlg;


    /**
     * name goes to ApproachActivity as the "name" extra; secede is passed as the last argument of
     * every login-prompt dialog in onClick.
     */
    String name = "首页";
    String secede = "我的";
    /**
     * Counters copied from the home-base response by message 2; only the unread count drives
     * visible badges here.
     */
    int reservationCount, unreadMessageCountresponse, serviceMessageCount;
    /**
     * The leading slash is harmless, because File(parent, child) resolves this name under the
     * parent directory.
     */
    String downLoadFileName = "/yxl.apk";

    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
     * fragment. Message codes: 1 loads the next page, 2 applies the home counters, 3 applies the
     * version result, 4 stops the load-more footer, 5 restarts from page 1, 6 shows the update
     * dialog.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Until a first page has loaded, load-more asks for page 1 again.
                    if (list_page != null) {
                        // The increment happens before the request so that sedate asks for the
                        // next page; sedate undoes it if that page comes back null.
                        limitPage++;
                    }
                    sedate();

                    break;
                case 2:

                    // response is written by the worker just before it sends 2; if the request
                    // threw, response keeps its earlier value (null on first load) and no views
                    // change.
                    if (response != null && response.getResponse().getStatus() == 200) {
                        reservationCount = response.getReservationCount();
                        unreadMessageCountresponse = response.getUnreadMessageCount();
                        serviceMessageCount = response.getServiceMessageCount();
                        fragment_page_rl.setVisibility(View.GONE);
                        // The two HomeActiviy badge views are static and are always toggled
                        // together, shown for a positive unread count and hidden for zero or less.
                        if (unreadMessageCountresponse > 0) {
                            HomeActiviy.banse_new_image1.setVisibility(View.VISIBLE);
                            HomeActiviy.enterprise_banse_new_image1.setVisibility(View.VISIBLE);

                        } else {
                            HomeActiviy.banse_new_image1.setVisibility(View.GONE);
                            HomeActiviy.enterprise_banse_new_image1.setVisibility(View.GONE);

                        }


                    }

                    break;

                case 3:
                    // A null value means the version request threw before assigning anything.
                    if (detailresponse == null) {
                        break;
                    }
                    if (detailresponse.getResponse().getStatus() == 200) {

                        // Unchecked cast: detail is read as a string map. A missing "versionCode"
                        // or "downloadUrl" key makes toString throw, and the catch below ends the
                        // update check quietly.
                        Map<String,String> map = (Map<String, String>) detailresponse.getDetail();
                        try {
                        versionCode = map.get("versionCode").toString();
                        downloadUrl = map.get("downloadUrl").toString();
                            Log.i("versionCode",versionCode.toString());


                        // downloadUrl is kept in a field so that a later message 6 dialog can
                        // start the download with it.
                        VersionUtils.isDownload(getActivity(),hander, versionCode);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        // Any non-200 status shows the server's message as a toast, and no version
                        // check follows.
                        OtherTools.ShowToast(context, detailresponse.getResponse().getMessage());
                    }
                    break;

                case 4:
                    // sedate sends 4 after every attempt, whether it succeeded or not, so the
                    // load-more footer always stops.
                    listview_page.stopLoadMore();


                    break;
                case 5:
                    // Restarts paging: sedate then replaces list_page with page 1 and rebuilds the
                    // adapter. Nothing in this file sends 5.
                    limitPage = 1;
                    sedate();
                    break;
                case 6:
                    // The dialog appears only while CommomDialog.update is null or empty; only a
                    // confirm starts downFile with the URL stored by message 3.
                    if (null == CommomDialog.update || CommomDialog.update.equals("")) {

                        new CommomDialog(getActivity(), R.style.dialog, new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    downFile(downloadUrl);
                                }
                            }
                        }).setTitle("").setContext("").show();
                    }
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Activity is cached first, because initVariable, reached through setinit, builds the
        // ProgressDialog from it.
        context = getActivity();

        view = inflater.inflate(R.layout.fragment_page, container, false);
        fragment_pages_ll = view.findViewById(R.id.fragment_pages_ll);
        listview_page = view.findViewById(R.id.listview_page);
        // The header is inflated with no parent, so it takes no layout params from the container
        // until the list adds it.
        final View headview = LayoutInflater.from(container.getContext()).inflate(R.layout.fragmet_page_headview_item, null);

        // userid is read once here; the login checks in onClick use this snapshot, not a fresh
        // read.
        userid = GMZSharedPreference.getUserId(context);
        // Order matters: setinit binds the header tiles and may start requests, initView adds the
        // header to the list, and initviews then points the same fields at the body tiles.
        setinit(headview);
        initView(view, headview);
        initviews(view);
        return view;
    }

    private void setinit(View view) {

        booking_guide_rl = view.findViewById(R.id.booking_guide_rl);
        booking_guide_rl.setOnClickListener(this);
        enquiry_rl = view.findViewById(R.id.enquiry_rl);
        enquiry_rl.setOnClickListener(this);
        introduction_rl = view.findViewById(R.id.introduction_rl);
        introduction_rl.setOnClickListener(this);
        page_psychology = view.findViewById(R.id.page_psychology);
        page_psychology.setOnClickListener(this);
        page_mood = view.findViewById(R.id.page_mood);
        page_mood.setOnClickListener(this);
        page_daily = view.findViewById(R.id.page_daily);
        page_daily.setOnClickListener(this);
        page_recent = view.findViewById(R.id.page_recent);
        page_recent.setOnClickListener(this);
        // Runs before any download is possible, so m_progressDlg is never null when downFile shows
        // it.
        initVariable();
        page_expert_rl = view.findViewById(R.id.page_expert_rl);
        page_expert_rl.setOnClickListener(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With neither mobile nor Wi-Fi connected, only the empty-state layout is shown and none
        // of the three requests starts.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(getActivity(), "请打开网络!");
            fragment_pages_ll.setVisibility(View.VISIBLE);
            listview_page.setVisibility(View.GONE);
        } else {
            // limitPage is still 1 here, so this fetches the first page and builds the adapter.
            sedate();

                    // Fetches the home counters for the cached userid and sends message 2 whether
                    // the call succeeded or threw.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MstUserModel mode = new MstUserModel();
                                mode.setUserId(userid);
                                RestAdapter restAdapter = new RestAdapter();

                                response = restAdapter.postForClass("page/home/base/get", mode, HomeBaseResponse.class);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Message message = new Message();
                            message.what = 2;

                            hander.sendMessage(message);
                        }
                    }) {
                    }.start();
                    // The version lookup runs on its own thread, so the three requests may finish
                    // in any order.
                    version();
        }
    }

    private void initviews(View view) {

        // The same fields are overwritten with the body copies of the tiles. The header tiles keep
        // their listeners, and onClick matches on view id, so both sets still work.
        booking_guide_rl = view.findViewById(R.id.booking_guide_rls);
        booking_guide_rl.setOnClickListener(this);
        enquiry_rl = view.findViewById(R.id.enquiry_rls);
        enquiry_rl.setOnClickListener(this);
        introduction_rl = view.findViewById(R.id.introduction_rls);
        introduction_rl.setOnClickListener(this);
        page_psychology = view.findViewById(R.id.page_psychologys);
        page_psychology.setOnClickListener(this);
        page_mood = view.findViewById(R.id.page_moods);
        page_mood.setOnClickListener(this);
        page_daily = view.findViewById(R.id.page_dailys);
        page_daily.setOnClickListener(this);
        page_recent = view.findViewById(R.id.page_recents);
        page_recent.setOnClickListener(this);
        page_expert_rl = view.findViewById(R.id.page_expert_rls);
        page_expert_rl.setOnClickListener(this);
    }

    public void initView(View view, View headView) {
        fragment_page_rl = view.findViewById(R.id.fragment_page_rl);
        listview_page.setXListViewListener(this);
        // Enables the footer that calls onLoadMore; onRefresh handles the pull-down gesture.
        listview_page.setPullLoadEnable(true);
        // The header is added here, before loadDate calls setAdapter, because older ListView
        // versions reject headers added after an adapter.
        listview_page.addHeaderView(headView);
        listview_page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions count the rows above the first article, so position 2 maps to
                    // list_page index 0; tapping position 5 opens list_page.get(3). Position 1
                    // gives -1 and opens nothing; position 0 gives -2, and get throws into the
                    // catch below.
                    int i = position - 2;
                    if (i == -1) {
                        // Clearing the listener here is undone at the end of the try block, so
                        // later taps still reach this listener.
                        listview_page.setOnItemClickListener(null);

                    } else {

                        listview_page.setOnItemClickListener(this);
                        articleId = list_page.get(i).getArticleId();
                        String title = list_page.get(i).getArticleTitle();
                        String image = list_page.get(i).getThumbnailImageUrl();
                        // The article page receives the tab name, thumbnail URL, title and article
                        // id as string extras.
                        Intent intent = new Intent(context, ApproachActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("image", image);
                        intent.putExtra("title", title);
                        intent.putExtra("articleId", articleId);
                        startActivity(intent);

                    }

                    listview_page.setOnItemClickListener(this);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Fetches page limitPage of size limitNumber on a worker thread, then merges the result on the
     * UI thread.
     */
    private void sedate() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TblArticleModel page = new TblArticleModel();
                    page.setPageIndex(limitPage);
                    page.setPageSize(limitNumber);
                    RestAdapter restAdapter = new RestAdapter();
                    // The result goes into the shared fields searchList and list; the UI runnable
                    // reads list after this thread may already have moved on.
                    searchList = restAdapter.postForClass("page/home/article/list", page, SearchListResponse.class, TblArticleModel.class);
                    list = searchList.getList();
                    // If the request throws before this line, no UI update runs, and so neither
                    // does the rollback below.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (list != null) {
                                // Page 1 replaces list_page and builds a new adapter through
                                // loadDate; any later page is appended to the existing list and
                                // the adapter is notified.
                                if (limitPage == 1) {

                                    list_page = list;
                                    loadDate();
                                } else {
                                    list_page.addAll(list);
                                    pageAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null page after a load-more undoes the increment from message
                                // 1, so the next attempt asks for the same page. Example: a null
                                // result for page 3 resets limitPage to 2.
                                if (limitPage > 1) {
                                    limitPage--;
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after every attempt, including failed ones, so the list's load-more state
                // is always reset.
                Message message = new Message();
                message.what = 4;
                hander.sendMessage(message);

            }
        }).

                start();
    }

    private void version() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RestAdapter restadapter = new RestAdapter();
                    // The path placeholder {clientType} is filled with "1"; the result is read by
                    // message 3.
                    detailresponse = restadapter.getForClass("version/{clientType}/last/get", DetailResponse.class, "1");

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure leaves detailresponse unchanged; message 3 is still sent below
                    // and, on a first run, finds null and does nothing.
                    OtherTools.ShowToast(context, "服务器请求失败");

                }

                Message message = new Message();
                message.what = 3;
                hander.sendMessage(message);
            }
        }).

                start();
    }

    private void loadDate() {

        // A null list shows the empty-state layout instead of the list.
        if (list_page == null || list_page.toString().equals("")) {
            fragment_pages_ll.setVisibility(View.VISIBLE);
            listview_page.setVisibility(View.GONE);
        } else {
            fragment_pages_ll.setVisibility(View.GONE);
            listview_page.setVisibility(View.VISIBLE);

            // The adapter wraps list_page itself, not a copy, which is why sedate can addAll to
            // list_page and then just notify.
            pageAdapter = new FragmentPageAdapter(context, list_page);
            listview_page.setAdapter(pageAdapter);

        }
    }

    @Override
    public void onClick(View v) {
        // Each header tile and its body twin (the id ending in "s") open the same screen. Booking
        // guide, enquiry and my-booking need a non-blank userid and otherwise show the login
        // prompt.
        switch (v.getId()) {

            case R.id.booking_guide_rl:
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    Intent customerintent = new Intent(context, CustomerActivity.class);
                    startActivity(customerintent);
                }
                break;
            case R.id.enquiry_rl:
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    Intent mineintent = new Intent(context, MineconsultActivity.class);
                    startActivity(mineintent);
                }
                break;
            case R.id.page_expert_rl:
                Intent recommendintent = new Intent(context, RecommendationActivity.class);
                startActivity(recommendintent);
                break;
            case R.id.introduction_rl:
                Intent fuwuintent = new Intent(context, FuWuActivity.class);
                startActivity(fuwuintent);
                break;
            case R.id.page_psychology:
                Intent psychologyintent = new Intent(context, PsychologicalActyivity.class);
                startActivity(psychologyintent);
                break;
            case R.id.page_mood:
                Intent relaxintent = new Intent(context, RelaxActivity.class);
                startActivity(relaxintent);
                break;
            case R.id.page_daily:
                Intent journalintent = new Intent(context, JournalActyivity.class);
                startActivity(journalintent);
                break;
            case R.id.page_recent:
                Intent recenintent = new Intent(context, RecentActivity.class);
                startActivity(recenintent);
                break;

            case R.id.booking_guide_rls:
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    Intent customerintents = new Intent(context, CustomerActivity.class);
                    startActivity(customerintents);
                }
                break;
            case R.id.enquiry_rls:

                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    Intent mineintents = new Intent(context, MineconsultActivity.class);
                    startActivity(mineintents);
                }
                break;
            case R.id.page_expert_rls:
                Intent recommendintents = new Intent(context, RecommendationActivity.class);
                startActivity(recommendintents);
                break;
            case R.id.introduction_rls:
                Intent fuwuintents = new Intent(context, FuWuActivity.class);
                startActivity(fuwuintents);
                break;
            case R.id.page_psychologys:
                Intent psychologyintents = new Intent(context, PsychologicalActyivity.class);
                startActivity(psychologyintents);
                break;
            case R.id.page_moods:
                Intent relaxintents = new Intent(context, RelaxActivity.class);
                startActivity(relaxintents);
                break;
            case R.id.page_dailys:
                Intent journalintents = new Intent(context, JournalActyivity.class);
                startActivity(journalintents);
                break;
            case R.id.page_recents:
                Intent recenintents = new Intent(context, RecentActivity.class);
                startActivity(recenintents);
                break;

            case R.id.page_my_booking:
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    Intent intent = new Intent(context, MyBookingsActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the indicator; no data is reloaded.
        listview_page.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is delayed by one second, then goes through message 1, which advances
        // limitPage and calls sedate.
        hander.sendEmptyMessageDelayed(1, 1000);
    }

    private void initVariable() {
        m_mainHandler = new Handler();
        m_progressDlg = new ProgressDialog(context);
        // A horizontal, determinate bar; downFile sets its maximum from the response's content
        // length.
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
    }

    private void downFile(final String urlAppDownLoad) {
        // Any dismissal of the progress dialog, including the cancel in down, finishes the host
        // Activity.
        m_progressDlg.show();
        m_progressDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context.finish();
            }
        });
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                File apiDir = null;
                try {
                    URL url = new URL(urlAppDownLoad.trim());
                    conn = (HttpURLConnection) url.openConnection();
                    // Only a read timeout of five seconds is set; a stalled read throws into the
                    // catch below.
                    conn.setReadTimeout(5 * 1000);
                    conn.connect();
                    // getContentLength returns -1 when the length is unknown; progress is then
                    // never updated, though setMax still receives -1.
                    long fileLength = conn.getContentLength();
                    in = conn.getInputStream();
                    m_progressDlg.setMax((int) fileLength);
                    // The APK is written to the "doctor" folder under the app's external cache
                    // directory; the FileProvider paths must cover this folder for update to find
                    // it.
                    apiDir = new File(context.getApplicationContext()
                            .getExternalCacheDir(), "doctor");
                    File file = new File(apiDir, downLoadFileName);
                    if (!apiDir.exists()) {
                        if (!apiDir.mkdirs()) {
                            throw new RuntimeException("can't make dirs in "
                                    + apiDir.getAbsolutePath());
                        }
                    }
                    // If the file already exists, createNewFile does nothing, and the
                    // FileOutputStream below truncates it anyway.
                    file.createNewFile();
                    if (in != null) {
                        out = new FileOutputStream(file);
                        byte[] bytes = new byte[1024];
                        int c;
                        int readLength = 0;
                        // Copies the body in chunks of up to 1024 bytes; readLength is the running
                        // byte total fed to the progress bar.
                        while ((c = in.read(bytes)) != -1) {
                            out.write(bytes, 0, c);
                            readLength += c;
                            if (fileLength > 0)
                                m_progressDlg.setProgress(readLength);
                        }
                    }
                    out.flush();
                    if (out != null) {
                        out.close();
                    }
                    // A package whose signatures differ from the installed app's is deleted, and
                    // the throw skips the installer step.
                    if (!hasMatchingSignatures(file)) {
                        file.delete();
                        throw new IOException("downloaded package signature does not match installed app");
                    }
                    down(apiDir, downLoadFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This second close is a no-op for a stream already closed above and covers
                    // the paths where an exception skipped it.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Returns true only if the archive parses, names this app's package, carries at least one
     * signature, and its signature set equals the installed app's set. Comparing as sets ignores
     * order, so one shared signature against two installed ones gives false.
     */
    private boolean hasMatchingSignatures(File apk) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !packageName.equals(archive.packageName)) {
            return false;
        }
        try {
            // NameNotFoundException, caught below, is reported as a mismatch, not as an error.
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void down(final File apiDir, final String file) {
        // The dialog and the installer launch must run on the main thread, so the download thread
        // posts them here.
        m_mainHandler.post(new Runnable() {
            public void run() {
                // cancel also dismisses the dialog, which fires the listener set in downFile and
                // finishes the host Activity after the installer is started.
                m_progressDlg.cancel();
                update(apiDir, file);
            }
        });
    }

    /**
     * The path is rebuilt from apiDir and downLoadFileName; the file argument itself is not used.
     */
    void update(File apiDir, String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 4) {
            // Without this flag, the package installer cannot read the content URI handed out by
            // FileProvider.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for this app, or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext()
                    , context.getApplicationContext().getPackageName() + ".provider"
                    , new File(apiDir.getAbsolutePath(), downLoadFileName));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apiDir.getAbsolutePath(), downLoadFileName)),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}

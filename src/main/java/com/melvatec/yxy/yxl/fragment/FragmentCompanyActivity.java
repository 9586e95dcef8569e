/*
 * Hosts the company page. It reads the stored user and organization ids and switches HomeActiviy's
 * static header views depending on whether an organization id is stored. If the device is online
 * and a user id exists, two worker threads fetch the user record and the article categories, and
 * each reports back through the handler. Message 3 shows either the binding panel or the tabs,
 * based on the user's organization. Message 2 builds one CompanyFragmentActivity per category and
 * attaches the pages to the ViewPager and XTabLayout. setIndicator then reshapes the tabs through
 * reflection.
 */
package com.melvatec.yxy.yxl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.CaptureActivity;
import com.melvatec.yxy.yxl.activity.HomeActiviy;
import com.melvatec.yxy.yxl.adapter.CompanyFragmentAdapter;
import com.melvatec.yxy.yxl.adapter.FragmentCommpanyAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstArticleCategoryModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragmentCompanyActivity extends Fragment implements View.OnClickListener {
    /**
     * Holds the most recently created category page; each one is also kept in fragmentList.
     */
    CompanyFragmentActivity companyFragmentActivity;
    private XListView listview;
    private View view;
    private int pageIndex = 1;
    private int pageSize = 5;
    private String name = "企业测试";
    String OrganizationId;
    FragmentManager manager;
    private Button company_bt_scan;
    ConnectivityManager connectivityManager;
    NetworkInfo wifiNetInfo;
    private RelativeLayout company_rls;
    String company = "0";
    /**
     * Tab titles, kept in the same order as fragmentList, so index i of each describes the same
     * category.
     */
    private List<String> title = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    ViewPager viewpager;
    Activity context;
    FragmentCommpanyAdapter adapter;
    private ImageView image_code;
    XTabLayout tabLayout;
    private TextView tv_bangding, company_tv_scan, company_dynamic, company_train;
    NetworkInfo mobNetInfo;
    /**
     * Written by the worker thread in setData and read by handler case 2 on the main thread.
     */
    SearchListResponse<MstArticleCategoryModel> searchList;
    /**
     * Written by the worker thread in show and read by handler case 3.
     */
    ApiResponseModel<MstUserModel> response;
    String userid;
    String organizationId;
    private String articleId;
    RadioButton radioButton;
    String secede = "企业用户";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company, container, false);
        context = getActivity();
        userid = GMZSharedPreference.getUserId(context);
        organizationId = GMZSharedPreference.getId(context);
        organizationId = GMZSharedPreference.getOrganizationId(context);
        getinit(view);
        return view;
    }

    //    初始化对象
    private void getinit(View view) {
        company_rls = (RelativeLayout) view.findViewById(R.id.company_rls);
        tv_bangding = (TextView) view.findViewById(R.id.company_tv_bangding);
        company_tv_scan = (TextView) view.findViewById(R.id.company_tv_scan);
        image_code = (ImageView) view.findViewById(R.id.company_image_code);
        company_bt_scan = (Button) view.findViewById(R.id.company_bt_scan);
        company_bt_scan.setOnClickListener(this);
        tabLayout = (XTabLayout) view.findViewById(R.id.commpany_tabLayout);
        viewpager = (ViewPager) view.findViewById(R.id.commpany_viewpager);
        // A non-blank stored organization id shows the enterprise header variant; otherwise a
        // generic header with a fixed name is shown.
        if (organizationId != null && !organizationId.trim().equals("")) {
            HomeActiviy.enterprise_base_rl.setVisibility(View.VISIBLE);
            HomeActiviy.base_rl.setVisibility(View.GONE);
            HomeActiviy.enterprise_base_rl_new.setVisibility(View.VISIBLE);
            HomeActiviy.enterprise_base_rl_news.setVisibility(View.GONE);
        } else {
            HomeActiviy.base_rl.setVisibility(View.GONE);
            HomeActiviy.enterprise_base_name.setText("心航");
            HomeActiviy.enterprise_base_rl.setVisibility(View.VISIBLE);
            HomeActiviy.enterprise_base_rl_new.setVisibility(View.GONE);
            HomeActiviy.enterprise_base_rl_news.setVisibility(View.VISIBLE);
        }
//        获取网络
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // These NetworkInfo objects are kept in fields and reused by onClick, so the scan button
        // checks the state captured here rather than querying again.
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(getActivity(), "请打开网络!");
        } else {
            // Both requests need a non-blank user id; without one, a login dialog is shown and no
            // tabs are built.
            if (userid != null && !userid.trim().equals("")) {
                //            获取企业文章类别
                show();
                setData();
            } else {
                OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
            }
        }
    }

    private void show() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
//                  获取用户信息
                    RestAdapter restAdapter = new RestAdapter();
                    // The user id is passed with the path template that contains the {userId}
                    // placeholder.
                    response = restAdapter.getForClass("user/get/{userId}", ApiResponseModel.class, MstUserModel.class, userid);
                    // If the request throws, no message 3 is sent and the panel and tabs keep
                    // their layout visibility.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //设置数据
    private void setData() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    RestAdapter restAdapter = new RestAdapter();
                    // Fetches the article categories that become the tabs.
                    searchList = restAdapter.getForClass("page/enterprise/base/get/{userId}", SearchListResponse.class, MstArticleCategoryModel.class, userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the request threw, searchList is null and case 2 skips building the tabs.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
//                多个fragment嵌套
                case 2:
                    // Tabs are built only for a non-null response whose status is 200; any
                    // exception while building them is printed and the page stays without tabs.
                    if (searchList != null && searchList.getResponse().getStatus() == 200) {
                        try {
                            // title and fragmentList are never cleared here, so each message 2
                            // adds to them; each category adds one title and one page with its
                            // name and id.
                            for (int i = 0; i < searchList.getList().size(); i++) {
                                title.add(searchList.getList().get(i).getCategoryName());
                                companyFragmentActivity = new CompanyFragmentActivity();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", searchList.getList().get(i).getCategoryName());
                                // CompanyFragmentActivity.onCreate reads this "titleId" key as its
                                // category id.
                                bundle.putString("titleId", searchList.getList().get(i).getCategoryId());
                                companyFragmentActivity.setArguments(bundle);
                                fragmentList.add(companyFragmentActivity);
                            }
                            // The child fragment manager is used because the pages are nested
                            // inside this fragment.
                            CompanyFragmentAdapter fragmentAdapter = new CompanyFragmentAdapter(getChildFragmentManager(), fragmentList, title);
                            viewpager.setCurrentItem(0);
                            viewpager.setAdapter(fragmentAdapter);
                            tabLayout.setupWithViewPager(viewpager);
                            tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
                            tabLayout.setTabTextColors(getResources().getColor(R.color.color040404),
                                    getResources().getColor(R.color.color39a8e6));
                            // Posting defers setIndicator to a later main-thread pass, after
                            // setupWithViewPager has created the tab views it reshapes.
                            tabLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    setIndicator(tabLayout, 8, 8);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    // The organization comes from the fetched user record; a blank id shows the
                    // binding panel and hides the tabs and pager.
                    if (response.getResponse().getStatus() == 200) {
                        OrganizationId = response.getDetail().getOrganization().getOrganizationId();
//                判断是否绑定了企业
                        if (OrganizationId == null || OrganizationId.trim().equals("")) {
                            company_rls.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.GONE);
                            viewpager.setVisibility(View.GONE);
                        } else {
                            company_rls.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 4:
                    listview.stopLoadMore();
                    break;
            }
        }
    };


    //    点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the same offline test as getinit on the stored NetworkInfo, then requires a
            // login before opening the scanner.
            case R.id.company_bt_scan:
//                扫一扫
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                    OtherTools.ShowToast(getActivity(), "请打开网络!");
                } else {
                    if (userid != null && !userid.trim().equals("")) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                    } else {
                        OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                    }
                }
                break;
        }
    }

    /**
     * Reads XTabLayout's private mTabStrip field by reflection to reach the layout that holds the
     * tab views. Each tab gets zero width and weight 1, so the tabs split the strip evenly, and
     * its padding is cleared. The left and right margins are given in dip and converted to pixels.
     */
    public void setIndicator(XTabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // The lookup is by field name, so it depends on XTabLayout declaring a field called
            // mTabStrip.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Conversion uses the system display density and truncates; for example, 8 dip at density
        // 2.0 gives 16 px, and at 1.5 gives 12 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes each tab take an equal share of the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}

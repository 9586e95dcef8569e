/*
 * Builds the profile page: avatar, nickname, sex and age, the unread message, collection and
 * reservation counts, and rows that each open another screen. onCreateView reads the stored user
 * id and the cached avatar URL. getinit then binds every view and shows a logged-out or cached
 * state at once, and when the user is signed in and online it starts setDate. setDate fetches the
 * profile summary on a worker thread and fills the views on the UI thread. onResume rereads the
 * user id and fetches again, and every row handled in onClick requires a non-blank user id and
 * shows a login dialog otherwise.
 */
package com.melvatec.yxy.yxl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.EnshrineActivity;
import com.melvatec.yxy.yxl.activity.HandbookActivity;
import com.melvatec.yxy.yxl.activity.MyBookingsActivity;
import com.melvatec.yxy.yxl.activity.NewsActivity;
import com.melvatec.yxy.yxl.activity.PersonalActivity;
import com.melvatec.yxy.yxl.activity.ProfessionalActivity;
import com.melvatec.yxy.yxl.activity.RecordActivity;
import com.melvatec.yxy.yxl.activity.SetupActivity;
import com.melvatec.yxy.yxl.activity.ShareMineActivity;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.CircleImageView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.MeMainInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Fragment---我的页面
 */

public class FragmentMyActivity extends Fragment implements View.OnClickListener {
    private View view;
    private RelativeLayout rl_details;
    private CircleImageView image_avatar;
    private TextView tv_nickname;//名字
    private TextView tv_sex;//性别
    private TextView tv_age;//年龄
    private TextView tv_news;//消息数量
    private TextView tv_news2;//消息数量箭头
    private ImageView image_new;//消息箭头

    private TextView tv_professional;//专业人士
    private TextView tv_professional2;//专业人士箭头
    private RelativeLayout mine_rl_avatar;
    private LinearLayout ll_news;//消息
    private LinearLayout ll_collection;//收藏
    private ImageView image_collection;//收藏箭头
    private TextView tv_collection;//收藏数量
    private TextView tv_collection2;//收藏箭头

    private LinearLayout ll_reservation;//我的预定
    private ImageView image_reservation;//预定箭头
    private TextView tv_reservation;//预定数量
    private TextView tv_reservation2;//预定箭头

    private LinearLayout ll_zhifu;//支付记录
    private ImageView image_zhifu;//支付箭头
    private TextView tv_zhifu;//支付数量
    private TextView tv_zhifu2;//支付箭头
    private LinearLayout ll_professional;
    private LinearLayout ll_guide;//新手指导
    private LinearLayout ll_score;//为我们评分
    private LinearLayout ll_share;//分享给亲友
    private LinearLayout ll_setup;//设置
    Activity context;
    /**
     * Current calendar year, taken once in getinit and used to turn a birth year into an age.
     */
    int mYear;
    /**
     * Shared loader that draws either the cached or the server-supplied avatar URL into
     * image_avatar.
     */
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    /**
     * Avatar URL from shared preferences. Null means nothing is cached, and the value is compared
     * with the server's URL to choose which one to draw.
     */
    private String images;
    /**
     * Null or blank after trimming means logged out. onResume reads it again.
     */
    String userid;
    /**
     * Passed as the last argument to every login dialog opened from this page.
     */
    String secede = "我的";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faragment_my, container, false);
        context = getActivity();

        userid = GMZSharedPreference.getUserId(context);

        // Read before getinit so the cached avatar can appear before the network reply arrives.
        images = GMZSharedPreference.getImage(context);
        getinit(view, images);
        return view;
    }

    private void getinit(View view, String images) {
        Calendar c = Calendar.getInstance();//new一个Calendar对象
        mYear = c.get(Calendar.YEAR);
        rl_details = (RelativeLayout) view.findViewById(R.id.mine_rl_details);//个人中心页面
        mine_rl_avatar = (RelativeLayout) view.findViewById(R.id.mine_rl_avatar);
        image_avatar = (CircleImageView) view.findViewById(R.id.mine_image_avatar);
        tv_nickname = (TextView) view.findViewById(R.id.mine_tv_nickname);
        tv_sex = (TextView) view.findViewById(R.id.mine_tv_sex);
        tv_age = (TextView) view.findViewById(R.id.mine_tv_age);
        // Every tappable row registers this fragment as its listener, so all taps land in onClick
        // and are told apart by view id.
        rl_details.setOnClickListener(this);

        ll_news = (LinearLayout) view.findViewById(R.id.mine_ll_news);//消息中心
        tv_news = (TextView) view.findViewById(R.id.mine_tv_news);
        tv_news2 = (TextView) view.findViewById(R.id.mine_tv_news2);
        image_new = (ImageView) view.findViewById(R.id.mine_image_new);
        ll_news.setOnClickListener(this);

        ll_collection = (LinearLayout) view.findViewById(R.id.mine_ll_collection);//我的收藏
        tv_collection = (TextView) view.findViewById(R.id.mine_tv_collection);
        tv_collection2 = (TextView) view.findViewById(R.id.mine_tv_collection2);
        image_collection = (ImageView) view.findViewById(R.id.mine_image_collection);
        ll_collection.setOnClickListener(this);

        ll_reservation = (LinearLayout) view.findViewById(R.id.mine_ll_reservation);//我的预定
        tv_reservation = (TextView) view.findViewById(R.id.mine_tv_reservation);
        tv_reservation2 = (TextView) view.findViewById(R.id.mine_tv_reservation2);
        image_reservation = (ImageView) view.findViewById(R.id.mine_image_reservation);
        ll_reservation.setOnClickListener(this);

        ll_zhifu = (LinearLayout) view.findViewById(R.id.mine_ll_zhifu);//支付记录
        tv_zhifu = (TextView) view.findViewById(R.id.mine_tv_zhifu);
        tv_zhifu2 = (TextView) view.findViewById(R.id.mine_tv_zhifu2);
        image_zhifu = (ImageView) view.findViewById(R.id.mine_image_zhifu);
        ll_zhifu.setOnClickListener(this);

        //新手帮助
        ll_guide = (LinearLayout) view.findViewById(R.id.mine_ll_guide);
        ll_guide.setOnClickListener(this);

        // 专业人士
        ll_professional = (LinearLayout) view.findViewById(R.id.mine_ll_professional);
        ll_professional.setOnClickListener(this);
        tv_professional = (TextView) view.findViewById(R.id.mine_tv_professional);
        tv_professional2 = (TextView) view.findViewById(R.id.mine_tv_professional2);

        ll_share = (LinearLayout) view.findViewById(R.id.mine_ll_share);//分享给亲友
        ll_share.setOnClickListener(this);

        ll_score = (LinearLayout) view.findViewById(R.id.mine_ll_score);//为我们评分
        ll_score.setOnClickListener(this);

        ll_setup = (LinearLayout) view.findViewById(R.id.mine_ll_setup);//设置
        ll_setup.setOnClickListener(this);

        // Logged out: age and sex are hidden, the avatar area and nickname stay visible, and no
        // request is made.
        if (userid == null || userid.trim().equals("")) {
            tv_age.setVisibility(View.GONE);
            tv_sex.setVisibility(View.GONE);
            mine_rl_avatar.setVisibility(View.VISIBLE);
            tv_nickname.setVisibility(View.VISIBLE);

        } else {
            // Reached only with a non-blank userid, so the avatar area is hidden when no cached
            // URL exists. Otherwise the cached avatar is drawn before the server reply.
            if (images == null || userid == null || userid.trim().equals("")) {
                mine_rl_avatar.setVisibility(View.GONE);


            } else {
                mine_rl_avatar.setVisibility(View.VISIBLE);
                // Clears the name until the profile reply sets it.
                tv_nickname.setText("");
                imageLoader.displayImage(images, image_avatar);
            }
            // 先判断网络
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A connected mobile or Wi-Fi network is required. Age and sex are made visible only
            // when the fetch starts; otherwise only a toast is shown.
            if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {

                setDate();
                tv_age.setVisibility(View.VISIBLE);
                tv_sex.setVisibility(View.VISIBLE);
            } else {
                OtherTools.ShowToast(getActivity(), "请打开网络!");
            }
        }
    }

    private void setDate() {
        // The GET runs on this thread and the reply is applied on the UI thread. An exception from
        // the request is only printed, no UI update is posted, and the views keep their previous
        // content.
        new Thread() {

            RestAdapter restadapter;

            @Override

            public void run() {
                // The model only carries the user id into the query string built below.
                MstUserModel mode = new MstUserModel();
                mode.setUserId(userid);
                restadapter = new RestAdapter();
                try {
                    // The user id goes into the GET path as is. When userid is null, String.format
                    // writes the text "null" in its place.
                    final MeMainInfoResponse mine = restadapter.getForClass(String.format("page/me/main/get?userId=%s", mode.getUserId()), MeMainInfoResponse.class);
                    context.runOnUiThread(new Runnable() {
                        @Override

                        public void run() {

                            // Views are updated only when the status is 200 and user info is
                            // present. The handler message is sent in either case.
                            if (mine.getResponse().getStatus() == 200 && mine.getUserInfo() != null) {
                                // The server avatar is drawn when it differs from the cached URL
                                // or either one is null. For example, cached "a" with server "b"
                                // draws "b", while matching URLs fall to the branch below.
                                if (images == null || mine.getUserInfo().getIcoImage() == null || !mine.getUserInfo().getIcoImage().equals(images)) {
                                    mine_rl_avatar.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage((mine.getUserInfo().getIcoImage()), image_avatar);
                                } else {
                                    // Reached only when images is non-null and equals the server
                                    // URL, so the cached avatar is redrawn unless userid is null.
                                    if (images == null || userid == null) {
                                        mine_rl_avatar.setVisibility(View.GONE);
                                    } else {
                                        mine_rl_avatar.setVisibility(View.VISIBLE);
                                        imageLoader.displayImage(images, image_avatar);
                                    }
                                }

                                tv_nickname.setText(mine.getUserInfo().getUserNickname());
                                tv_sex.setText(mine.getUserInfo().getUserSexName());
                                //消息数量
                                if (mine.getUnreadMessageCount() > 0) {
                                    tv_news.setVisibility(View.VISIBLE);
                                    tv_news2.setVisibility(View.VISIBLE);
                                    tv_news.setText(mine.getUnreadMessageCount() + "");
                                } else {
                                    tv_news.setVisibility(View.GONE);
                                    tv_news2.setVisibility(View.GONE);
                                }

                                //收藏数量
                                if (mine.getKeepCount() > 0) {
                                    tv_collection.setVisibility(View.VISIBLE);
                                    tv_collection2.setVisibility(View.VISIBLE);
                                    tv_collection.setText(mine.getKeepCount() + "");
                                } else {
                                    tv_collection.setVisibility(View.GONE);
                                    tv_collection2.setVisibility(View.GONE);
                                }
//预定数量
                                if (mine.getReservationCount() > 0) {
                                    tv_reservation.setVisibility(View.VISIBLE);
                                    tv_reservation2.setVisibility(View.VISIBLE);
                                    tv_reservation.setText(mine.getReservationCount() + "");
                                } else {
                                    tv_reservation.setVisibility(View.GONE);
                                    tv_reservation2.setVisibility(View.GONE);
                                }
                                //判断年龄
                                if (mine.getUserInfo().getBirthDay() != null) {
                                    String bir = format4(mine.getUserInfo().getBirthDay());
                                    Integer birthday = Integer.parseInt(bir);
                                    int age = mYear - birthday;
                                    tv_age.setText(age + " 岁");
                                }
                            }
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Message 1 arrives after every UI update from setDate and does nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each handled row first checks that userid is non-null and non-blank after trimming. If
        // the check fails, the same login prompt is shown and no screen opens.
        switch (v.getId()) {
            case R.id.mine_rl_details://个人中心
                // The profile area also sets age and sex visibility to match the login state
                // before opening PersonalActivity.
                if (userid == null || userid.trim().equals("")) {
                    tv_age.setVisibility(View.GONE);
                    tv_sex.setVisibility(View.GONE);
                    // Arguments are the title, the message, a null third argument, the cancel and
                    // go-to-login labels, then secede.
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        tv_age.setVisibility(View.VISIBLE);
                        tv_sex.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(context, PersonalActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.mine_ll_news://消息
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent3 = new Intent(context, NewsActivity.class);
                        startActivity(intent3);
                    }
                }
                break;
            case R.id.mine_ll_collection://收藏
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent4 = new Intent(context, EnshrineActivity.class);
                        startActivity(intent4);
                    }
                }
                break;
            case R.id.mine_ll_reservation://预订
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent5 = new Intent(context, MyBookingsActivity.class);
                        startActivity(intent5);
                    }
                }
                break;

            case R.id.mine_ll_professional://专业人士
                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent8 = new Intent(context, ProfessionalActivity.class);
                        startActivity(intent8);
                    }
                }
                break;
            case R.id.mine_ll_zhifu://支付记录

                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent6 = new Intent(context, RecordActivity.class);
                        startActivity(intent6);
                    }
                }
                break;
            // The guide row is gated on login, like the rows above.
            case R.id.mine_ll_guide://新手指南


                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent7 = new Intent(context, HandbookActivity.class);
                        startActivity(intent7);
                    }
                }
                break;
            case R.id.mine_ll_share://分享给亲友

                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent = new Intent(context, ShareMineActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            // Settings is gated on login too, so a logged-out user cannot reach SetupActivity from
            // this page.
            case R.id.mine_ll_setup://设置


                if (userid == null || userid.trim().equals("")) {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                } else {
                    if (userid != null || !userid.equals("")) {
                        Intent intent2 = new Intent(context, SetupActivity.class);
                        startActivity(intent2);
                    }
                }
                break;
        }
    }

    /**
     * Reloads the profile each time the page returns, so edits made on the opened screens show up.
     * It reads the userid afresh so a login or logout made elsewhere is picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        userid = GMZSharedPreference.getUserId(context);
        // Only a signed-in user triggers a fetch, and no connectivity check runs first here. On
        // first display this runs right after getinit, so a signed-in, online user sends two
        // requests. A logged-out result leaves the views as they were.
        if (userid != null && !userid.equals("")) {
            setDate();
        }
    }

    /**
     * Returns the year of date as digits in the default time zone, which the age code parses into
     * an int.
     */
    private static String format4(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }
}

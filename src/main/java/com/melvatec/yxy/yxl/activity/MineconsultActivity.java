/*
 * Shows a consultation menu with three rows and a title image, and routes each tap to another
 * screen or a dialog. Each click first re-reads the stored user id and the Wi-Fi and mobile
 * network state, so every decision uses current values. The recommendation and online rows need
 * both a network connection and a login, the customer row needs only a login, and the title image
 * needs neither. When the login is missing, the same prompt dialog is shown through
 * OtherTools.showDialog; when the network is missing, a toast is shown instead.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.webview.ReservationWeb;

public class MineconsultActivity extends Activity implements View.OnClickListener{
    MineconsultActivity context;
    /**
     * Both strings hold the same text. secede is the last argument of every login-prompt dialog,
     * and advisory is sent to ReservationActivity as the "advisory" extra.
     */
    String secede="咨询";
    String advisory="咨询";
    private ImageView back;
    private TextView title_name;
    private ImageView title_image;
    private RelativeLayout image;
    private RelativeLayout rl_recommend;
    private TextView recommend;
    private RelativeLayout rl_online;
    private TextView online;
    private RelativeLayout rl_customer;
    private TextView customer;
    private TextView title_name2;
    private String userid;
    ConnectivityManager connManager;
    NetworkInfo wifiNetInfo;
    NetworkInfo mobNetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineconsult);
        context=this;
        back=(ImageView)findViewById(R.id.back);
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("我要咨询");
        back.setOnClickListener(this);
        userid= GMZSharedPreference.getUserId(context);


        title_image=(ImageView)findViewById(R.id.title_image);
        title_image.setOnClickListener(this);
        title_image.setVisibility(View.VISIBLE);
        title_image.setImageResource(R.mipmap.title_image_2);

        image=(RelativeLayout)findViewById(R.id.mineconsult_image);
        rl_recommend=(RelativeLayout)findViewById(R.id.mineconsult_rl_recommend);
        recommend=(TextView)findViewById(R.id.mineconsult_tv_recommend);
        rl_recommend.setOnClickListener(this);

        rl_online=(RelativeLayout)findViewById(R.id.mineconsult_rl_online);
        online=(TextView)findViewById(R.id.mineconsult_tv_online);
        rl_online.setOnClickListener(this);

        rl_customer=(RelativeLayout)findViewById(R.id.mineconsult_rl_customer);
        customer=(TextView)findViewById(R.id.mineconsult_tv_customer);
        rl_customer.setOnClickListener(this);
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Connectivity is read here and read again on each click, so clicks use the current
        // network state.
        wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


    }

    @Override
    public void onClick(View v) {
        // Re-reading the id on each tap means a login completed on another screen is picked up
        // without recreating this activity.
        userid= GMZSharedPreference.getUserId(context);
        wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        switch (v.getId()){

            case R.id.back:
                finish();
                break;
            case R.id.mineconsult_rl_recommend:
                // The mobile info is null-checked because a device may have no mobile network;
                // either connection is enough. A null, empty or whitespace-only user id counts as
                // logged out.
                if((mobNetInfo!=null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()){
                    if (userid!=null&&!userid.trim().equals("")){
                        Intent intent1=new Intent(context,RecommendationActivity.class);
                        startActivity(intent1);
                    }else {
                        OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null,
                                "取消","去登录",secede);
                    }
                }else {

                    OtherTools.ShowToast(context,"请打开网络！");
                }



                break;
            case R.id.mineconsult_rl_online:
                if((mobNetInfo!=null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()){
                    if (userid!=null&&!userid.trim().equals("")){
                        Intent intent=new Intent(context,ReservationActivity.class);
                        intent.putExtra("advisory",advisory);
                        // Started with request code 1, but onActivityResult only calls super, so
                        // whatever ReservationActivity returns is dropped.
                        startActivityForResult(intent,1);
                    }else {
                        OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null,
                                "取消","去登录",secede);
                    }
                }else {

                    OtherTools.ShowToast(context,"请打开网络！");
                }



                break;
            case R.id.mineconsult_rl_customer:
                // This row checks only the login, so the hotline dialog can appear while the
                // device is offline.
                if (userid!=null&&!userid.trim().equals("")) {
                    // Unlike the login prompt, this dialog passes null as its last argument rather
                    // than secede.
                    OtherTools.showDialog(context, "请拨打客服热线", "010-00000000", null,
                            "取消","拨打", null);


                }else {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null,
                            "取消","去登录",secede);
                }

                break;
            case R.id.title_image:
                // Opens ReservationWeb with no network or login check.
                Intent intent4=new Intent(context,ReservationWeb.class);
                startActivity(intent4);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听Back按键
        if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0) {
            // Only the first key-down of a held Back key finishes here; super.onKeyDown still runs
            // afterwards, and its return value is passed through.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}

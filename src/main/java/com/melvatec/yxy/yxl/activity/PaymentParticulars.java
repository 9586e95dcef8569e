/*
 * Shows the payment records of one reservation. onCreate reads reservationId from the Intent, and
 * if a network is up, setdate fetches the record list on a worker thread into list and posts
 * message 1. The main-thread handler then fills at most two rows from the first and second records
 * and picks the payment-way icon.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.MstPaymentModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentParticulars extends AppCompatActivity implements View.OnClickListener {
    String reservationId;
    private LinearLayout particluars_ll;
    private ImageView back;
    private TextView title_name;
    private TextView particluars_tv_time2, particluars_tv_explain2, particluars_tv_refund2;
    private RelativeLayout rl_zf_particluars, zf_particluars_rl, zf_particluars2_rl;
    private TextView particluars2_tv_time2, particluars2_tv_explain2, particluars2_tv_refund2;
    private ImageView zf_payment_image;
    /**
     * Payment records from the server. It stays null until setdate succeeds and remains null if
     * the request throws.
     */
    List<MstPaymentModel> list;
    NetworkInfo wifiNetInfo;
    NetworkInfo mobNetInfo;
    ConnectivityManager connectivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_particulars);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden because the layout supplies its own back button and title_name
        // view.
        actionBar.hide();
        reservationId = getIntent().getStringExtra("reservationId");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("支付详情");
        rl_zf_particluars = (RelativeLayout) findViewById(R.id.rl_zf_particluars);
        zf_payment_image = (ImageView) findViewById(R.id.zf_payment_image);
        zf_particluars2_rl = (RelativeLayout) findViewById(R.id.zf_particluars2_rl);
        particluars2_tv_time2 = (TextView) findViewById(R.id.particluars2_tv_time2);
        particluars_tv_explain2 = (TextView) findViewById(R.id.particluars_tv_explain2);
        particluars2_tv_refund2 = (TextView) findViewById(R.id.particluars2_tv_refund2);
        zf_particluars_rl = (RelativeLayout) findViewById(R.id.zf_particluars_rl);
        particluars_tv_time2 = (TextView) findViewById(R.id.particluars_tv_time2);
        particluars2_tv_explain2 = (TextView) findViewById(R.id.particluars2_tv_explain2);
        particluars_tv_refund2 = (TextView) findViewById(R.id.particluars_tv_refund2);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True only when mobile is absent or disconnected and Wi-Fi is disconnected. In that case
        // nothing is fetched and the views stay as laid out.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(this, "请打开网络！");
        } else {
            setdate();
        }
    }

    //获取支付详情
    private void setdate() {

        Thread thread = new Thread() {
            @Override
            public void run() {
                RestAdapter restadapter = new RestAdapter();
                try {
                    // Only the list part of the search response is kept.
                    SearchListResponse<MstPaymentModel> SearchList = restadapter.getForClass("page/reservation/{reservationId}/pay/list", SearchListResponse.class, MstPaymentModel.class, reservationId);
                    list = SearchList.getList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even when the request failed, so the handler runs and stops early on a
                // null list.
                Message message = new Message();
                message.what = 1;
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
                case 1:
                    if (list == null) {
                        break;
                    }
                    // The loop runs once per record, but each pass rewrites the same rows from
                    // records 0 and 1; only the icon uses index i, so the last record's payment
                    // way decides it. For example, with three records whose payment ways are "1",
                    // "1", "2", the rows show records 0 and 1 and the icon is the WeChat image. An
                    // empty list skips the loop and leaves rl_zf_particluars as laid out.
                    for (int i = 0; i < list.size(); i++) {
                        rl_zf_particluars.setVisibility(View.VISIBLE);
                        // When the first record's paymentType is "2", it fills the particluars2
                        // row, and a second record, if present, fills the particluars row.
                        // Otherwise only the first record is shown and the particluars row is
                        // hidden.
                        if (list.get(0).getPaymentType() != null && list.get(0).getPaymentType().equals("2")) {

                            particluars2_tv_time2.setText(format4(list.get(0).getCtime()));
                            particluars2_tv_explain2.setText(list.get(0).getOrderTypeName());
                            // Amounts are shown with a "￥" prefix.
                            particluars2_tv_refund2.setText("￥" + list.get(0).getPaymentAmount());
                            zf_particluars2_rl.setVisibility(View.VISIBLE);
                            if (list.size() > 1) {
                                zf_particluars_rl.setVisibility(View.VISIBLE);
                                zf_particluars2_rl.setVisibility(View.VISIBLE);
                                particluars_tv_time2.setText(format4(list.get(1).getCtime()));
                                particluars_tv_refund2.setText("￥" + list.get(1).getPaymentAmount());
                                particluars_tv_explain2.setText(list.get(1).getOrderTypeName());
                            }
                        } else {
                            zf_particluars_rl.setVisibility(View.GONE);
                            zf_particluars2_rl.setVisibility(View.VISIBLE);
                            particluars2_tv_time2.setText(format4(list.get(0).getCtime()));
                            particluars2_tv_explain2.setText(list.get(0).getOrderTypeName());
                            particluars2_tv_refund2.setText("￥" + list.get(0).getPaymentAmount());
                        }
                        if (list.get(i).getPaymentWay() != null && list.get(i).getPaymentWay().equals("2")) {//判断是否是微信支付
                            zf_payment_image.setImageResource(R.mipmap.weixin_image);
                        } else {
                            zf_payment_image.setImageResource(R.mipmap.zhifu_images);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Full timestamp to the second, unlike the date-only format on the payment screen; a new
     * formatter is created on each call.
     */
    private static String format4(Date date) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return s.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back button just closes the screen and sets no result.
                finish();
                break;
        }
    }
}

/*
 * Offers two actions: open the assessment list, or start the test for the assessment passed in.
 * onCreate reads the exam id, order id and name extras and fetches the Wi-Fi and mobile network
 * info once. Each click checks those objects and shows a toast instead of navigating when neither
 * network is connected.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.OtherTools;

public class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView purchase_image;
    /**
     * Exam and order ids from the launch extras, passed unchanged to the test screen.
     */
    private String professionExaminationId;
    private String userProfessionId;
    private String name;
    private TextView purchase_major;
    private TextView purchase_start;
    PurchaseActivity context;
    ConnectivityManager connectivityManager;
    NetworkInfo mobNetInfo;
    NetworkInfo wifiNetInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        context = this;
        //隐藏标题栏
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        Intent intent = getIntent();
        professionExaminationId = intent.getStringExtra("professionExaminationId");
        userProfessionId = intent.getStringExtra("userProfessionId");
        name = intent.getStringExtra("name");
        purchase_image = (ImageView) findViewById(R.id.purchase_image);
        purchase_major = (TextView) findViewById(R.id.purchase_major);
        purchase_major.setOnClickListener(this);
        purchase_start = (TextView) findViewById(R.id.purchase_start);
        purchase_start.setOnClickListener(this);
        // Network state is fetched once here; later clicks reuse these objects rather than
        // querying again.
        connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        wifiNetInfo =connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.purchase_major:
                // The device counts as offline only when mobile is missing or disconnected and
                // Wi-Fi is disconnected too.
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()){
                    OtherTools.ShowToast(context,"请打开网络!");
                }else {
                    // Only the name extra is forwarded to the assessment list.
                    Intent intent = new Intent(context,ProfessionalActivity.class);
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
                break;
            case R.id.purchase_start:
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()){
                    OtherTools.ShowToast(context,"请打开网络!");
                }else {
                    // Starts the test directly with the ids received, without creating an order
                    // here; an id missing from the launch is passed on as null.
                    Intent intent2 = new Intent(context, MajorTestsActivity.class);
                    intent2.putExtra("professionExaminationId", professionExaminationId);
                    intent2.putExtra("userProfessionId", userProfessionId);
                    intent2.putExtra("name", name);
                    startActivity(intent2);
                }
                break;
        }
    }
}

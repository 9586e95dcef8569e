/*
 * Receives WeChat payment results. Before payment starts, the launching code fills the static
 * fields, and here they pick and fill the next screen. On a success code, name chooses between the
 * purchase screen and the completion screen. On failure the activity shows a toast and closes. It
 * also closes whenever it is restarted.
 */
package com.melvatec.yxy.yxl.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.FulfillActivity;
import com.melvatec.yxy.yxl.activity.PurchaseActivity;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    /**
     * Static fields outlive this activity; they must be set before the payment is launched,
     * because onResp reads them as they stand.
     */
    public static String userProfessionId,professionExaminationId,name,counselorId,reservationId,advisory,money,type,zixun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    	setContentView(R.layout.pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    	
    }

	/**
	 * A new intent may reach an existing instance, so it is stored and passed to the SDK again to
	 * get its result.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only responses of type 5 are handled; any other type leaves the activity open until
		// onRestart.
		if (resp.getType() == 5) {
			if(resp.errCode == 0){
				// The null check comes first, so an unset name goes to the completion screen.
				if(name!=null&&name.equals("专业测评")){
					Intent intent=new Intent(WXPayEntryActivity.this,PurchaseActivity.class);
					intent.putExtra("professionExaminationId",professionExaminationId);
					intent.putExtra("userProfessionId",userProfessionId);
					intent.putExtra("name",name);
					startActivity(intent);
				}else{
					Intent intent=new Intent(WXPayEntryActivity.this,FulfillActivity.class);
					intent.putExtra("counselorId",counselorId);
					intent.putExtra("reservationId",reservationId);
					intent.putExtra("advisory",advisory);
					intent.putExtra("money",money);
					intent.putExtra("type",type);
					intent.putExtra("zixun",zixun);
					startActivity(intent);
				}
			}else{
				// Failure closes the activity at once; success does not call finish() here and
				// relies on onRestart when the user comes back.
				OtherTools.ShowToast(WXPayEntryActivity.this,"支付失败");
				finish();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	}
}

/*
 * Binds a phone number to a user who arrives with an id, avatar, sex and nickname in the intent.
 * At start setDate loads the user's profile in the background. The user then requests an SMS code
 * through Verify and submits the number and code through setData. Each worker stores its response
 * in a field and sends a numbered message to handler on the main thread. Message 1 starts a
 * 60-second resend countdown. Message 4 uses the profile held in response1 to choose between the
 * home screen and PerfectActivity. Text watchers restyle the two buttons once the number reaches
 * 11 characters and the code reaches 4.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.ErrorCodeUtils;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.AccountValidateSmsModel;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.InsertResponse;
import com.brarenor.project.yxy.api.response.VerificationCodeResponse;

import java.io.IOException;

/** 绑定手机号 */
public class BanddingActivity extends Activity implements View.OnClickListener{
	/** 标题返回按钮*/
	private ImageView back;
	/** 标题 */
	private TextView title_name;
	private ImageView image;
	private TextView tv_number;
	private EditText edit_number;
	private EditText bangding_edit_code;
	private Button bt_code;
	private Button bt_next;
	private RelativeLayout phoneRelative;
	private RelativeLayout bangding_rl_code;
	private String number;

	String code;
	BanddingActivity context;
	String imageview;
      
	/**
	 * Resend countdown started after a code is sent; bt_code stays unclickable until its onFinish
	 * runs.
	 */
	private MyCount mc;
	/**
	 * Holds the responses from the code request (response), the profile load (response1) and the
	 * bind call (response2); each is written on a worker thread and read in handler after its
	 * message arrives.
	 */
	VerificationCodeResponse response;
	/**
	 * Set true once a code has been sent; because it is static, it stays set for later instances
	 * in the same process.
	 */
	public static boolean code_sent=false;
	String cookieid="";
	 ConnectivityManager connectivityManager;
     NetworkInfo wifiNetInfo;
    NetworkInfo mobNetInfo;
    
    /** userid */
	String userid;
	String sexid;
	String nickname;
	String myuserid;
	
	ApiResponseModel<MstUserModel> response1;
	InsertResponse response2;
	/** 图片加载 */
	private ImageLoader imageLoader= ImageLoaderManager.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangding);
		context=this;
		// The extras image, userid, sexid and nickname are kept so they can be forwarded to
		// PerfectActivity after binding.
		Intent intent=getIntent();
		imageview=intent.getStringExtra("image");
		userid=intent.getStringExtra("userid");
		sexid=intent.getStringExtra("sexid");
		nickname=intent.getStringExtra("nickname");
		
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("绑定手机号");
		
		image=(ImageView) findViewById(R.id.bandding_image);
		edit_number=(EditText) findViewById(R.id.bangding_edit_number);
		bangding_edit_code=(EditText) findViewById(R.id.bangding_edit_code);
		bt_code=(Button) findViewById(R.id.bangding_Verify_code);
		bt_code.setOnClickListener(this);
		
		bt_next=(Button) findViewById(R.id.bangding_next);
		bt_next.setOnClickListener(this);
		
		 connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
         wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
         mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
         // onClick reads the network again, so both buttons work once the network is on.
         if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
         	OtherTools.ShowToast(context, "请打开网络！");
		}else{
		
		// These reads take the initial field text; setData and Verify read both fields again at
		// the moment they run.
		number = edit_number.getText().toString().trim();
		code=bangding_edit_code.getText().toString().trim();
		// The avatar URL from the intent is shown only when a network is up at creation.
		imageLoader.displayImage(imageview, image);
		
		
		setDate();
		edit_number.addTextChangedListener(new TextWatcher() { 
		private  CharSequence temp; 
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Here count is the number of characters about to be replaced, so this branch fires
			// only when 11 or more are replaced at once, such as when a full number is cleared.
			if(count>=11){
				bt_code.setBackgroundResource(R.mipmap.login_button_true);
				bt_code.setOnClickListener(context);
				bt_code.setClickable(true);
				}else{
					bt_code.setBackgroundResource(R.mipmap.login_button1);
				 }
			}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		 
		@Override
		public void afterTextChanged(Editable s) { 
		temp = s.toString().trim(); 
		// Enables the code button once the trimmed number has 11 or more characters, e.g.
		// 13800000000. Shorter text only resets the background, and clickability set earlier stays
		// as it was.
		if(temp.length()>=11){
		bt_code.setBackgroundResource(R.mipmap.login_button_true);
		bt_code.setOnClickListener(context);
		bt_code.setClickable(true);
		}else{
		bt_code.setBackgroundResource(R.mipmap.login_button1);
		} 
		} 
		}); 
		
		
		bangding_edit_code.addTextChangedListener(new TextWatcher() { 
		private  CharSequence temp; 
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if(count>=4){
				bt_next.setBackgroundResource(R.mipmap.login_button_true);
				bt_next.setOnClickListener(context);
				bt_next.setClickable(true);
				}else{
					bt_next.setBackgroundResource(R.mipmap.login_button1);
				 }
			}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		 
		@Override
		public void afterTextChanged(Editable s) { 
		temp = s.toString().trim(); 
		// Same rule for the bind button, with a threshold of 4 code characters.
		if(temp.length()>=4){
		bt_next.setBackgroundResource(R.mipmap.login_button_true);
		bt_next.setOnClickListener(context);
		bt_next.setClickable(true);
		}else{
		bt_next.setBackgroundResource(R.mipmap.login_button1);
		} 
		} 
		});
	}
	}
	/**
	 * 方法名: setDate 
	 * 功能描述: 初始化用户信息
	 */
	private void setDate() {
		Runnable runnable=new Runnable(){
	        @Override 
	        public void run() {
	        	//线程开始
	        	RestAdapter restAdapter = new RestAdapter();
	        	try {
					// Fetches the user profile by id; in message 4 response1 later decides which
					// screen follows a successful bind.
					response1 = restAdapter.getForClass("user/get/{userId}",ApiResponseModel.class, MstUserModel.class,userid);
					
					// The message is queued from the UI thread. If the request throws, no message
					// is sent and response1 stays null, which message 4 treats as needing profile
					// completion.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				        	Message message = new Message();
				        	message.what = 5;
				        	handler.sendMessage(message);
							
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	//线程结束
	        }  
	    };  
	    Thread thread=new Thread(runnable){}; 
        //开启线程
        thread.start();
		
	}
	/**
	 * 方法名: setData 
	 * 功能描述: 绑定手机号
	 */
	private void setData() {
		Runnable runnable=new Runnable(){
	        @Override 
	        public void run() {
	        	//线程开始
	        	AccountValidateSmsModel model=new AccountValidateSmsModel();
	        	number = edit_number.getText().toString().trim();

	    		// The JPush registration id is sent as the device identification, together with
	    		// the phone, code, user id and a fixed version string.
	    		String registrationId = JPushInterface.getRegistrationID(context);
	    		code=bangding_edit_code.getText().toString().trim();
	    		model.setMobilePhone(number);
	    		model.setVerificationCode(code);
	    		model.setUserId(userid);
	    		model.setVersionCode("1.0.6");
	    		model.setDeviceIdentification(registrationId);
	    		RestAdapter restAdapter = new RestAdapter();
	        	try {
					// Message 4 is sent only when the post returns; an IOException is only
					// printed, so the screen stays as it is.
					response2 = restAdapter.postForClass("account/bind/mobile", model, InsertResponse.class);
					 Message message = new Message();
			        	message.what = 4;
			        	handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
	        	//线程结束
	        	
	        }  
	    };  
	    Thread thread=new Thread(runnable){}; 
        //开启线程
        thread.start();
		
	}

	@Override
	public void onClick(View v) {
		// Network state is read again on every click, since the values taken in onCreate may be
		// out of date.
		wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bangding_Verify_code:
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                OtherTools.ShowToast(context, "无网络!");
         } else {
        	 Verify();
         }
			break;
		case R.id.bangding_next:
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                OtherTools.ShowToast(context, "无网络!");
         } else {
        	 setData();
         }
			break;
		default:
			break;
		}
	}
	/**
	 * 方法名: Verify 
	 * 功能描述: 获取验证码
	 */
	private void Verify() {
		Runnable runnable=new Runnable(){
	        @Override 
	        public void run() {
	        	//线程开始
	        	AccountValidateSmsModel model=new AccountValidateSmsModel();
	        	number = edit_number.getText().toString().trim();
	    		model.setMobilePhone(number);
	    		model.setUserId(userid);
	    		RestAdapter restAdapter = new RestAdapter();
	        	try {
					 // Requests an SMS code for the entered number and user id; on success message
					 // 1 starts the countdown.
					 response = restAdapter.postForClass("/account/verification/code/generate", model, VerificationCodeResponse.class);
					 runOnUiThread(new Runnable() {
							
						@Override
							public void run() {
							Message message = new Message();
					        message.what = 1;
					        handler.sendMessage(message);
						}
					 });
				} catch (IOException e) {
					e.printStackTrace();
				}
	        	
	        	//线程结束
	        }  
	    };  
	    Thread thread=new Thread(runnable){}; 
        //开启线程
        thread.start();
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				// On status 200 the countdown runs 60000 ms with 1000 ms ticks, and bt_code stops
				// accepting clicks until it finishes. Otherwise the server's message is shown and
				// the button stays usable.
				if (response.getResponse().getStatus() == 200) {
                    OtherTools.ShowToast(context, "验证码已发送");
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    bt_code.setClickable(false);
                    cookieid=(String) msg.obj;
                    code_sent=true;
                } else {
                    OtherTools.ShowToast(context, response.getResponse().getMessage());
                }
				break;
			case 2:
				String errorCode = (String) msg.obj;
				ErrorCodeUtils.showToast(context, errorCode);
				break;

			case 3:
				OtherTools.ShowToast(context, "请检查网络");
				break;
				case 4:
					if (response2.getResponse().getStatus() == 200) {
						// The id returned by the bind call, not the incoming userid, is the one
						// stored or forwarded below.
						myuserid=response2.getId();
					    // An isNeedImprove value of "0" stores the new user id and opens the home
					    // screen. Any other value, including null or a missing profile, opens
					    // PerfectActivity with the bound id instead.
					    if(response1 != null && "0".equals(response1.getDetail().getIsNeedImprove())) {
	                        GMZSharedPreference.setUserId(myuserid, context);
	                        Intent homeIntent = new Intent(context,
	                                HomeActiviy.class);
	                        startActivity(homeIntent);
	                    } else {
	                        Intent intent = new Intent(context,
	                                PerfectActivity.class);
	                        intent.putExtra("image", imageview);
	                        intent.putExtra("userid", myuserid);
	                        intent.putExtra("sexid", sexid);
	                        intent.putExtra("nickname", nickname);
	                        startActivity(intent);
	                    }
                    } else {
                    	// A non-200 bind shows the server's message and stays on this screen.
                    	OtherTools.ShowToast(context, response2.getResponse().getMessage());
                    }
					
					break;
				case 5:
					if (response1.getResponse().getStatus() == 200) {
						
					 }
					break;
				default:
					break;
				}
			super.handleMessage(msg);
	}
		
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back closes the screen; the event then still goes on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	  * 计时器
	  *
	  */
	 class MyCount extends CountDownTimer {
	     
	     /**
	      * Both values are in milliseconds.
	      */
	     public MyCount(long millisInFuture, long countDownInterval) {
	         super(millisInFuture, countDownInterval);
	     }
	  
	     // 计时完毕时触发
	     @Override
	     public void onFinish() {
	    	 // Restores the label and makes the button clickable again so a new code can be
	    	 // requested.
	    	 bt_code.setText("获取验证码");
	    	 bt_code.setClickable(true);
	     }
	  
	     // 计时过程显示
	     @Override
	     public void onTick(long millisUntilFinished) {
	    	 // Integer division drops the fraction, so 59500 ms left shows as 59 秒.
	    	 bt_code.setText(millisUntilFinished / 1000 + " 秒");
	     }
	 }

}

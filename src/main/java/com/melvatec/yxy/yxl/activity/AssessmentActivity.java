/*
 * Shows the details of one assessment and lets the user start it. onCreate reads the assessment id
 * from a JSON extra and shows a spinning loading overlay; if a network is up, setDate fetches the
 * assessment on a worker thread. The worker stores the result in the detail field and posts
 * message 2 to handler, which runs on the main thread and fills in the title, image, question
 * count and description. The worker writes detail before it sends the message, so the handler
 * reads it only after the request has ended. The start button passes the same id to
 * StaffInfoActivity.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.AssessmentBean;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

/**
 * 测评详情
 */
public class AssessmentActivity extends Activity implements View.OnClickListener{
	/** 返回 */
	private RelativeLayout back;
	/** 标题名称 */
	private TextView title_name;
	/** 测评名称 */
	private TextView details_title;
	/** 测评图片 */
	private ImageView details_image;
	/** 测评头部布局 */
	private RelativeLayout details_rl;
	/** 测评人数 */
	private TextView details_number;
	/** 试题总数 */
	private TextView details_itemnumber;
	/** 测评提示 */
	private TextView assessment_Prompt;
	/** 测评内容 */
	private TextView details_content;
	/** 开始测评 */
	private Button bt_start;
	/** 最外層加载动画布局 */
	private RelativeLayout assessment_page_rl;
	/** 加载动画 */
	private ProgressBar assessment_progressBar;
	/** 异步请求返回对象 */
	DetailResponse<TblOrganizationExaminationModel> detail;
	/** 全局上下文 */
	AssessmentActivity context;
	/** 测评ID */
	private String OrganizationExaminationId;
	/** 用户ID */
	private String userid;
	/** 测评状态 */
	String examinationStatus;
	/**
	 * Parsed from the "result" extra; after onCreate only its organization examination id is used.
	 */
	AssessmentBean assessment;
	/** 图片加载 */
	private ImageLoader imageLoader= ImageLoaderManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assessment_activity);
		context = this;
		userid = GMZSharedPreference.getUserId(context);
		// The caller must pass a "result" string extra holding AssessmentBean JSON, because its id
		// drives both the request and the start button.
		String result=this.getIntent().getExtras().getString("result");
		Gson gson = new Gson(); 
		assessment= gson.fromJson(result,AssessmentBean.class);
		OrganizationExaminationId= assessment.getOrganizationExaminationId();
		back = (RelativeLayout) this.findViewById(R.id.rl_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("测评详情");
		details_title=(TextView) findViewById(R.id.assessment_title);//测评名称
		details_image=(ImageView) findViewById(R.id.assessment_image);//测评图片
		details_rl=(RelativeLayout) findViewById(R.id.assessment_rl);//测评头部布局
		details_number=(TextView) findViewById(R.id.assessment_number);//测评人数
		details_itemnumber=(TextView) findViewById(R.id.assessment_itemnumber);//试题总数
		assessment_Prompt=(TextView) findViewById(R.id.assessment_Prompt);//测评提示
		details_content=(TextView) findViewById(R.id.assessment_content);//测评内容
		bt_start=(Button) findViewById(R.id.assessment_start);//开始测评
		bt_start.setOnClickListener(this);
		assessment_page_rl=(RelativeLayout) findViewById(R.id.assessment_page_rl);//加载动画布局
		assessment_progressBar=(ProgressBar) findViewById(R.id.assessment_progressBar);//加载动画
		
		// Spins the progress bar around its own center, one full turn every 3000 ms, at a linear
		// rate so the speed stays even.
		RotateAnimation anim = new RotateAnimation(0, 360,RotateAnimation.RELATIVE_TO_SELF,0.5f,  RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        LinearInterpolator lin = new LinearInterpolator();     //设置变化率 
        anim.setInterpolator(lin);
		anim.setFillAfter(false);  
		anim.setDuration(3000);        //设置动画持续时间 

		// A repeat count of -1 is RotateAnimation's infinite value, so the spinner turns until the
		// overlay is hidden; the later setFillAfter(true) replaces the false set above.
		anim.setRepeatCount(-1);       //设置重复次数 
		anim.setFillAfter(true);  
		assessment_progressBar.startAnimation(anim); 
		assessment_page_rl.setVisibility(View.VISIBLE);
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
		// Mobile info is null-checked because a device without a mobile radio returns null for it.
		// With neither link connected only a toast appears, no request is made and the overlay
		// stays shown.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		}else{
			setDate();
		}
		
	}
	/**
	 * 方法名: setDate 
	 * 功能描述: (请求数据) void
	 */
	private void setDate() {
		Runnable runnable=new Runnable(){
	        @Override 
	        public void run() {
	        	//线程开始
	        	try {
					TblUserExaminationModel m=new TblUserExaminationModel();
					m.setOrganizationExaminationId(OrganizationExaminationId);
					m.setUserId(userid);
					RestAdapter restadapter = new RestAdapter();
					// Expands {organizationExaminationId} in the path with the id and decodes the
					// body into a DetailResponse holding a TblOrganizationExaminationModel.
					detail= restadapter.getForClass("page/examination/with/question/get/{organizationExaminationId}",DetailResponse.class, TblOrganizationExaminationModel.class,OrganizationExaminationId);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	//线程结束
	        	Message message = new Message();
	        	message.what = 2;
	        	handler.sendMessage(message);
	        	
	        }  
	    };  
	    Thread thread=new Thread(runnable){}; 
        //开启线程
        thread.start();
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.assessment_start://开始测评
			// StaffInfoActivity receives only the id, under the key OrganizationExaminationId.
			Intent intent = new Intent(this, StaffInfoActivity.class);
			intent.putExtra("OrganizationExaminationId", OrganizationExaminationId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/** 异步请求结果处理 */
	Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 2:
				// detail is null when the request threw; the overlay is hidden and nothing is filled.
				if (detail == null) {
					assessment_page_rl.setVisibility(View.GONE);
					break;
				}
				if(detail.getResponse().getStatus()== 200){
					assessment_page_rl.setVisibility(View.GONE);
					// A null image URL is taken as an unknown assessment: a toast asks for the
					// correct QR code and the screen closes. An empty URL still fills the page,
					// just without loading an image.
					if(detail !=null&&detail.getDetail().getExamination().getImageUrl() !=null){
					if(detail.getDetail().getExamination().getImageUrl() !=null&&!detail.getDetail().getExamination().getImageUrl().equals("")){
						imageLoader.displayImage(detail.getDetail().getExamination().getImageUrl(),details_image);
					}
					assessment_Prompt.setVisibility(View.VISIBLE);
					examinationStatus=detail.getDetail().getExaminationStatus();
					details_title.setText(detail.getDetail().getExamination().getExaminationName());
					// A null count shows as 共0题; a count of 25 shows as 共25题.
					if(detail.getDetail().getExamination().getQuestionCount() ==null){
						details_itemnumber.setText("共"+0+"题");
					}else{
						details_itemnumber.setText("共"+detail.getDetail().getExamination().getQuestionCount()+"题");
					}
					details_content.setText(detail.getDetail().getExamination().getExaminationDescription());
					}else{
						OtherTools.ShowToast(context, "请扫描正确二维码");
						finish();
					}
				} else {
					// On a non-200 status the server's message is shown as a toast.
					OtherTools.ShowToast(context, detail.getResponse().getMessage());
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back closes the screen; held-key repeats skip finish, and the event
		// still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}

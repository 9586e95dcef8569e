/*
 * Shows the details of one assessment and starts it. onCreate reads the OrganizationExaminationId
 * and examinationId extras and checks the network. setDate then fetches the examination with its
 * questions on a worker thread into the shared field detail and posts message 2. The main-thread
 * handler fills the title, image, question count and description from detail. It also rebinds the
 * start button so it opens QuestionsActivity with both ids when the paper has questions.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.AssessmentBean;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

/**
 * 测评卷详情
 *
 */
public class ExaminationaActivity extends AppCompatActivity implements View.OnClickListener {
    
	ExaminationaActivity context;
	/**
	 * Shared loader used to put the cover image into details_image.
	 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	AssessmentBean assessment;
	private RelativeLayout back;//返回按钮
	private TextView title_name; //标题

	private TextView details_title;					//标题
	private ImageView details_image;                //图片
	private RelativeLayout details_rl;
	private TextView examinationa_Prompt;	//（测评）温馨提示
	private TextView details_itemnumber;	//题目数量
	private TextView details_number;		//被测试过多少次
	private TextView details_content;		//内容描述
	private Button bt_start;				//开始测试
	/**
	 * Not used in the request; only passed on to QuestionsActivity.
	 */
	String examinationId;
	/**
	 * Fills the {organizationExaminationId} placeholder in the request path and is passed on to
	 * QuestionsActivity.
	 */
	private String OrganizationExaminationId;
	private String interestintTestId;
	private  String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examinationa);
		ActionBar actionBar = getSupportActionBar(); 
		// The layout has its own title bar with rl_back and title_name, so the action bar is
		// hidden.
		actionBar.hide();
        context = this;
		userid = GMZSharedPreference.getUserId(context);
        Intent intent = this.getIntent();
		OrganizationExaminationId = intent.getStringExtra("OrganizationExaminationId");
		examinationId = intent.getStringExtra("examinationId");
		back=(RelativeLayout) findViewById(R.id.rl_back);
    	back.setOnClickListener(this);
    	title_name=(TextView) findViewById(R.id.title_name);
    	title_name.setText("测评详情");

		details_title =(TextView)findViewById(R.id.examinationa_title);
		details_image= (ImageView) findViewById(R.id.examinationa_image);
		details_rl= (RelativeLayout) findViewById(R.id.examinationa_rl);
		examinationa_Prompt= (TextView) findViewById(R.id.examinationa_Prompt);
		details_itemnumber= (TextView) findViewById(R.id.examinationa_itemnumber);
		details_content= (TextView) findViewById(R.id.examinationa_content);
		bt_start = (Button) findViewById(R.id.examinationa_start);

		// Until data arrives the button goes to this activity's onClick, which has no case for it,
		// so early taps do nothing.
		bt_start.setOnClickListener(this);

		//加载网络判断
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The network counts as off only when mobile is missing or disconnected and Wi-Fi is also
		// disconnected.
		if((mobNetInfo==null||!mobNetInfo.isConnected())&&!wifiNetInfo.isConnected()){
			OtherTools.ShowToast(context, "请打开网络！");
		}else {

			setDate();
		}

    }
	// 加载网络数据
	private void setDate() {
		new Thread() {
			public void run() {
				try {
					RestAdapter restadapter = new RestAdapter();
					// Written on the worker thread and read by the handler after the message; it
					// stays null if this call throws.
					detail = restadapter
							.getForClass(
									"page/examination/with/question/get/{organizationExaminationId}",
									DetailResponse.class,
									TblOrganizationExaminationModel.class,
									OrganizationExaminationId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent whether or not the request worked, so the handler must check detail for
				// null.
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();

	}
	/**
	 * Latest response, shared between the worker thread and the handler; null until a request
	 * succeeds.
	 */
	DetailResponse<TblOrganizationExaminationModel> detail;
	 Handler handler = new Handler() {
			public void handleMessage(final Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                case 2:
	                	// 请求失败时没有结果
	                	if (detail == null) {
	                		break;
	                	}
	                	// Status 200 means success; any other status shows the server's message
	                	// instead.
	                	if(detail.getResponse().getStatus()==200){
							imageLoader.displayImage(detail.getDetail().getExamination().getImageUrl(),
									details_image);
							details_title.setText(detail.getDetail().getExamination().getExaminationName());
							examinationa_Prompt.setVisibility(View.VISIBLE);
							detail.getDetail().getScales();
							// A null or empty question count is shown as zero questions.
							if(detail.getDetail().getExamination().getQuestionCount()==null||detail.getDetail().getExamination().getQuestionCount().equals("")){
								details_itemnumber.setText("共0题");

							}else {
								details_itemnumber.setText("共" + detail.getDetail().getExamination().getQuestionCount() + "题");
							}
							details_content.setText(detail.getDetail().getExamination().getExaminationDescription());
							// Replaces the activity-level listener and checks the question count
							// again at click time, so a paper without questions only shows a
							// toast.
							bt_start.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(detail.getDetail().getExamination().getQuestionCount()==null||detail.getDetail().getExamination().getQuestionCount().equals("")){
										OtherTools.ShowToast(context, "此时卷没有测试题");
									}else {
									Intent intent = new Intent(context, QuestionsActivity.class);
									intent.putExtra("OrganizationExaminationId",OrganizationExaminationId);
									intent.putExtra("examinationId",examinationId);
									startActivity(intent);
									}
								}
							});
	                	}else{
	                		OtherTools.ShowToast(context, detail.getResponse().getMessage());
	                	}
	                    break;
	            }

	        }
	    };
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the back area is handled here; the start button's real listener is set by the
		// handler after a successful load.
		switch (v.getId()) {
		case R.id.rl_back:
			// 返回
			finish();
			break;
			default :
				break;
		}
		
	}

}

/*
 * Shows a screen for completing personal information, with a male row and a female row that each
 * hold a round image. Both rows and the back arrow send their clicks to onClick.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.views.CircleImageView;

/**
 * @说明:  性别
 */
public class SexActivity extends Activity implements View.OnClickListener{
    private ImageView back;
    private TextView title_name;
    
    private RelativeLayout perfect_rl_man;
	private CircleImageView perfect_image_man;
	
	private RelativeLayout perfect_rl_woman;
	private CircleImageView perfect_image_woman;
    
    /**
     * Keeps this activity as a Context reference; it is assigned first in onCreate.
     */
    SexActivity context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		 context = this;
		 back = (ImageView) findViewById(R.id.back);
		 back.setOnClickListener(this);
		 title_name=(TextView) findViewById(R.id.title_name);
		 title_name.setText("完善个人信息");
		 
		 perfect_rl_man=(RelativeLayout) findViewById(R.id.perfect_rl_man);
		 perfect_rl_man.setOnClickListener(this);
		 perfect_image_man=(CircleImageView) findViewById(R.id.perfect_image_man);
		 
		 perfect_rl_woman=(RelativeLayout) findViewById(R.id.perfect_rl_woman);
		 perfect_rl_woman.setOnClickListener(this);
		 perfect_image_woman=(CircleImageView) findViewById(R.id.perfect_image_woman);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow has an action, and it closes the screen; clicks from the two rows
		// reach the default branch and change nothing.
		switch (v.getId()) {
		case R.id.back://返回
			finish();
			break;

		default:
			break;
		}
	}
}

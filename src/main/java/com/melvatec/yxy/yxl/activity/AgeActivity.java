/*
 * Shows the profile-completed screen with a back arrow and a button. The back arrow and a first
 * back key press finish this activity; the button starts HomeActiviy and leaves this activity on
 * the stack.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.views.CircleImageView;

//完善成功
public class AgeActivity extends AppCompatActivity implements View.OnClickListener {
	AgeActivity context;
	private TextView title_name;
	private ImageView back;
	private RelativeLayout perfect_rl_age;
	private CircleImageView perfect_image_age;
	private Button age_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_age);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("完善个人信息");
		perfect_rl_age = (RelativeLayout) findViewById(R.id.perfect_rl_age);
		perfect_image_age = (CircleImageView) findViewById(R.id.perfect_image_age);
		age_bt = (Button) findViewById(R.id.age_bt);
		age_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.age_bt:
				// No finish call follows, so returning from HomeActiviy shows this screen again.
				Intent intent = new Intent(context, HomeActiviy.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back press that is not a repeat finishes the activity, and the key event still
		// goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Switches between two tabs of psychological tests, each backed by a fragment in the fl_appraisal
 * container. onCreate adds FragmentNotActivity on a fresh start and highlights the tab that
 * matches whatever fragment the manager already holds. Clicking a tab replaces the fragment in a
 * new transaction and moves the highlight colour and marker image to that tab. The title-bar
 * action opens CaptureActivity with the name extra.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.fragment.FragmentEndActivity;
import com.melvatec.yxy.yxl.fragment.FragmentNotActivity;

//心理测评
public class AppraisalActivity extends AppCompatActivity implements View.OnClickListener {
	AppraisalActivity context;
	private RelativeLayout back;
	private TextView title_name;

	private RelativeLayout yice_rl;
	private TextView yice_tv;
	private ImageView yice_image;
	private RelativeLayout weice_rl;
	private TextView weice_tv;
	private ImageView weice_image;
	FragmentManager manager;
	/**
	 * Reassigned for every tab switch, since a committed transaction cannot be committed again.
	 */
	FragmentTransaction beginTransaction;
	private TextView title_name2;
	private String name = "企业试卷";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraisal);
		context = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		back = (RelativeLayout) findViewById(R.id.rl_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("心理测评");
		title_name2 = (TextView) findViewById(R.id.title_name2);
		title_name2.setVisibility(View.VISIBLE);
		title_name2.setText("我要测评");
		title_name2.setOnClickListener(this);
		yice_rl = (RelativeLayout) findViewById(R.id.yice_rl);
		yice_tv = (TextView) findViewById(R.id.yice_tv);
		yice_image = (ImageView) findViewById(R.id.yice_image);
		yice_rl.setOnClickListener(this);

		weice_rl = (RelativeLayout) findViewById(R.id.weice_rl);
		weice_tv = (TextView) findViewById(R.id.weice_tv);
		weice_image = (ImageView) findViewById(R.id.weice_image);
		weice_rl.setOnClickListener(this);

		manager = getSupportFragmentManager();
		beginTransaction = manager.beginTransaction();
		// After recreation the fragment manager restores the previous fragment itself, so a new
		// one is added only on a fresh start.
		if (savedInstanceState == null) {
			FragmentNotActivity fa = new FragmentNotActivity();
			beginTransaction.add(R.id.fl_appraisal, fa);
		}
		// This check runs before commit, so on a fresh start the container is still empty and the
		// else branch highlights the weice tab, which matches the FragmentNotActivity being added;
		// after recreation the restored fragment decides which tab is highlighted.
		if (manager.findFragmentById(R.id.fl_appraisal) instanceof FragmentEndActivity) {
			yice_tv.setTextColor(getResources().getColor(R.color.color39a8e6));
			yice_image.setVisibility(View.VISIBLE);
		} else {
			weice_tv.setTextColor(getResources().getColor(R.color.color39a8e6));
			weice_image.setVisibility(View.VISIBLE);
		}
		beginTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.weice_rl:
				// Replacing rather than adding keeps just one fragment in the container, and the
				// tab that loses focus gets the plain colour and hides its marker.
				beginTransaction = manager.beginTransaction();
				FragmentNotActivity notActivity = new FragmentNotActivity();
				beginTransaction.replace(R.id.fl_appraisal, notActivity);
				yice_tv.setTextColor(getResources().getColor(R.color.color040404));
				yice_image.setVisibility(View.GONE);
				weice_tv.setTextColor(getResources().getColor(R.color.color39a8e6));
				weice_image.setVisibility(View.VISIBLE);
				beginTransaction.commit();
				break;
			case R.id.yice_rl:
				beginTransaction = manager.beginTransaction();
				FragmentEndActivity endActivity = new FragmentEndActivity();
				beginTransaction.replace(R.id.fl_appraisal, endActivity);
				yice_tv.setTextColor(getResources().getColor(R.color.color39a8e6));
				yice_image.setVisibility(View.VISIBLE);
				weice_tv.setTextColor(getResources().getColor(R.color.color040404));
				weice_image.setVisibility(View.GONE);
				beginTransaction.commit();
				break;
			case R.id.rl_back:
				finish();
				break;
			case R.id.title_name2:// 我要测评跳转
				// The name extra carries the fixed paper title held in the name field.
				Intent intent = new Intent(context, CaptureActivity.class);
				intent.putExtra("name", name);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes this screen, and the event still reaches the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

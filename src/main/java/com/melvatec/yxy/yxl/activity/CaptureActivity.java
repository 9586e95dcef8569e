/*
 * Runs a camera preview on a SurfaceView and decodes every preview frame with ZXing until one
 * yields a usable QR code, then starts the next screen and finishes. The camera opens only when
 * the surface exists and the permission is granted: surfaceCreated and onResume each try, and
 * surfaceDestroyed and onPause close it. Unparseable or unsuitable codes bring a toast and
 * scanning continues.
 */
package com.melvatec.yxy.yxl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.OtherTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 扫一扫: reads a QR code from the camera preview. The code holds JSON:
 * from the 企业 tab (no extras) an enterprise code
 * {"organizationId","organizationName","serviceIntroduce","serviceContent"} opens InformationActivity
 * to bind the user; from AppraisalActivity (name "企业试卷") an examination code
 * {"organizationExaminationId"} opens AssessmentActivity with the JSON as "result".
 */
public class CaptureActivity extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, Camera.PreviewCallback {
	CaptureActivity context;
	private ImageView back;
	private TextView title_name;
	private SurfaceView surfaceView;
	private Camera camera;
	/** 预览界面是否已创建 */
	private boolean hasSurface;
	/**
	 * Preview frame size read in initCamera; onPreviewFrame needs it to interpret each frame's
	 * bytes.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * One reader serves all frames; it is reset after every attempt so nothing carries over
	 * between frames.
	 */
	private QRCodeReader reader = new QRCodeReader();
	/** "企业试卷" when opened from AppraisalActivity */
	private String name;
	/** 上一个无法识别的二维码，同一个码只提示一次 */
	private String wrongText;
	int MY_PERMISSIONS_REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		context = this;
		name = getIntent().getStringExtra("name");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("扫一扫");
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		surfaceView.getHolder().addCallback(this);
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(context,
					new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After the permission dialog the surface is still there, so the camera opens here.
		if (hasSurface) {
			initCamera(surfaceView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		// Releases the camera before leaving the foreground, since a camera can be held by only
		// one client; onResume reopens it.
		closeCamera();
		super.onPause();
	}

	/**
	 * Opens the back camera, turns on continuous autofocus when supported, records the preview
	 * size and starts a portrait preview whose frames go to onPreviewFrame. Returns at once if a
	 * camera is already open, so calls from both surfaceCreated and onResume open it only once.
	 */
	private void initCamera(SurfaceHolder holder) {
		// Without the permission nothing opens; onResume tries again once it is granted.
		if (camera != null || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// The preview size is left at the camera's default and only read, so the stored
			// dimensions match the frames the camera delivers.
			Camera.Size size = parameters.getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			// 竖屏显示
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// Releases a half-opened camera so a later initCamera call starts again from camera
			// being null.
			closeCamera();
			OtherTools.ShowToast(context, "无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared first so no frame reaches onPreviewFrame after the camera is
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Each preview frame (NV21, whose first plane is the luminance) is searched for a QR code.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Uses the whole frame as the crop window; with a 1280x720 preview the source covers 1280
		// by 720 luminance bytes starting at offset 0, 0.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
				0, 0, previewWidth, previewHeight, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			open(result.getText());
		} catch (ReaderException e) {
			// 这一帧里没有二维码，等下一帧
		} finally {
			reader.reset();
		}
	}

	private void open(String text) {
		Intent intent;
		try {
			JSONObject json = new JSONObject(text);
			if (name != null && name.equals("企业试卷")) {
				// A missing key is turned into a JSONException so the invalid-code branch below
				// handles it like unparseable text.
				if (!json.has("organizationExaminationId")) {
					throw new JSONException("no organizationExaminationId");
				}
				intent = new Intent(context, AssessmentActivity.class);
				intent.putExtra("result", text);
			} else {
				intent = new Intent(context, InformationActivity.class);
				// getString throws JSONException when organizationId is absent, rejecting the
				// code; the other three use optString and become empty strings when absent.
				intent.putExtra("OrganizationId", json.getString("organizationId"));
				intent.putExtra("OrganizationName", json.optString("organizationName"));
				intent.putExtra("serviceIntroduce", json.optString("serviceIntroduce"));
				intent.putExtra("serviceContent", json.optString("serviceContent"));
			}
		} catch (JSONException e) {
			// Compared with the last rejected text so a bad code held in view toasts once, not on
			// every frame; a different bad code toasts again.
			if (!text.equals(wrongText)) {
				wrongText = text;
				OtherTools.ShowToast(context, "无效的二维码");
			}
			return;
		}
		// Closed before leaving so no later frame calls open a second time.
		closeCamera();
		startActivity(intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		initCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}

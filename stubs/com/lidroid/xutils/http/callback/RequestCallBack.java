/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack. xUtils 2 is not
 * published to Maven Central, so the app's download (HttpUtils.download) is served by these
 * stand-ins. Every method is called on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/**
	 * Abstract here; xUtils gives empty defaults.
	 */
	public abstract void onStart();

	/** total is -1 when the server sends no length. */
	public abstract void onLoading(long total, long current, boolean isUploading);

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}

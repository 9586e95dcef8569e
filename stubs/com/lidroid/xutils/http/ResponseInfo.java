/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo. xUtils 2 is not published to
 * Maven Central, so the app's download (HttpUtils.download) is served by these stand-ins. It
 * carries the result handed to RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/**
	 * Only result is carried; xUtils' also gives status and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

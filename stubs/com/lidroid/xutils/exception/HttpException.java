/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException. xUtils 2 is not published
 * to Maven Central, so the app's download (HttpUtils.download) is served by these stand-ins. This
 * is the failure handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

/**
 * No exception code, unlike xUtils.
 */
public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. The Alipay SDK is not published to
 * Maven Central, so the app's calls land here. It is a billing stand-in: no payment can be made
 * through it, so payV2 answers as if the user cancelled ("6001"). Only a test's own call to
 * answerPaidForTest(true) makes the next payV2 answer paid ("9000"); the app never calls it. Then, as Alipay's
 * server does, it tells the merchant's server of the payment: out_trade_no posted to the order's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {
	private static final AtomicBoolean answerPaid = new AtomicBoolean(false);

	/**
	 * Activity ignored; Alipay's PayTask opens its payment page from it.
	 */
	public PayTask(Activity activity) {
	}

	/**
	 * Returns the keys resultStatus, result and memo. Unpaid unless a test armed a paid answer,
	 * which is used up by this call.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> map = new HashMap<String, String>();
		if (answerPaid.getAndSet(false)) {
			map.put("resultStatus", "9000");
			map.put("result", orderInfo);
			map.put("memo", "");
			notifyMerchant(orderInfo);
		} else {
			map.put("resultStatus", "6001");
			map.put("result", "");
			map.put("memo", "用户中途取消");
		}
		return map;
	}

	private static void notifyMerchant(String orderInfo) {
		Map<String, String> order = new HashMap<String, String>();
		try {
			for (String pair : orderInfo.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (order.get("notify_url") == null) {
				return;
			}
			HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			// Alipay posts signed form fields; this sends JSON with out_trade_no only.
			c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(("{\"out_trade_no\":\"" + order.get("out_trade_no") + "\"}").getBytes("UTF-8"));
			out.close();
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** For tests only: true makes the next payV2 answer paid, false takes that back. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid.set(paid);
	}
}

/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface. The JPush SDK is not published to
 * Maven Central, so the app's calls land here. It keeps what the app reads back locally: a
 * registration id made once per install and whether push is stopped, both in the app's
 * SharedPreferences. It talks to no push server, so no messages arrive.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {
	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_REGISTRATION_ID = "registrationId";
	private static final String KEY_PUSH_STOPPED = "pushStopped";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The id of this install, made on the first call and kept from then on. */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString(KEY_REGISTRATION_ID, null);
		if (id == null) {
			// Made locally; JPush assigns ids from its server.
			byte[] bytes = new byte[10];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			id = sb.toString();
			sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		return id;
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, false).commit();
	}

	public static void stopPush(Context context) {
		// Only records the flag; JPush stops its service.
		prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, true).commit();
	}

	/** The SDK reports page visits here; with no server there is nothing to report. */
	public static void onResume(Context context) {
	}

	/** The SDK reports page visits here; with no server there is nothing to report. */
	public static void onPause(Context context) {
	}
}

/*
 * Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils. xUtils 2 is not published to Maven
 * Central, so the app's one use of it, a file download, is served here: a plain
 * HttpURLConnection download on a background thread, with start, progress, success and failure
 * reported on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final long PROGRESS_INTERVAL_MS = 100;
	private static final int HTTP_RANGE_NOT_SATISFIABLE = 416;

	public HttpUtils() {
	}

	/**
	 * Downloads url into the file target, creating its folders. With autoResume a partly
	 * downloaded target is continued with a Range request when the server allows it. The file is
	 * always written to target: autoRename (naming the file after the server's file name) is not
	 * done, as the app opens target itself.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			boolean autoRename, final RequestCallBack<File> callBack) {
		// Returns nothing, so unlike xUtils' HttpHandler result the download cannot be cancelled.
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// A new thread per call; xUtils runs downloads on its own thread pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				HttpURLConnection conn = null;
				try {
					File parent = file.getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					long existing = autoResume && file.isFile() ? file.length() : 0;
					conn = (HttpURLConnection) new URL(url).openConnection();
					if (existing > 0) {
						conn.setRequestProperty("Range", "bytes=" + existing + "-");
					}
					int code = conn.getResponseCode();
					// 416: the range starts at the end of the file, so it is already complete.
					if (!(existing > 0 && code == HTTP_RANGE_NOT_SATISFIABLE)) {
						if (code >= 300) {
							throw new HttpException(code + " " + conn.getResponseMessage());
						}
						boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
						long current = append ? existing : 0;
						long length = parseLength(conn.getHeaderField("Content-Length"));
						final long total = length < 0 ? -1 : current + length;
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file, append);
						try {
							byte[] buffer = new byte[8192];
							long lastReport = 0;
							int n;
							while ((n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
								current += n;
								long now = SystemClock.uptimeMillis();
								if (now - lastReport >= PROGRESS_INTERVAL_MS) {
									lastReport = now;
									postLoading(main, callBack, total, current);
								}
							}
						} finally {
							out.close();
							in.close();
						}
						postLoading(main, callBack, total, current);
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final HttpException e) {
					postFailure(main, callBack, e);
				} catch (final IOException e) {
					postFailure(main, callBack, new HttpException(e));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static long parseLength(String value) {
		if (value == null) {
			return -1;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void postLoading(Handler main, final RequestCallBack<File> callBack,
			final long total, final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private static void postFailure(Handler main, final RequestCallBack<File> callBack,
			final HttpException error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}

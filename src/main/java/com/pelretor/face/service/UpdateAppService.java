/*
 * Downloads an update package from the url in the start intent, shows its progress in one
 * notification, and checks the package's signer before it opens the installer. onStartCommand sets
 * up the notification and a DownloadHandler, then starts a DownLoadThread unless the static
 * isDownloading flag is already set. The thread runs downloadFile, which streams the body to
 * Constans.APK and reports the result through the handler. If a file of the expected size already
 * exists, downloadFile calls onDownloadSuccess directly instead. onDownloadSuccess and
 * onDownloadFailure clear the flag, finish the notification and stop the service.
 */
package com.pelretor.face.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.NotificationCompat;

import com.pelretor.face.R;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateAppService extends Service {

	/**
	 * Static, so it is shared by every instance; DownLoadThread sets it and both result paths
	 * clear it, and while it is set a new start neither rebuilds the notification nor starts a
	 * second thread.
	 */
	static boolean isDownloading = false;
	private static final int NOTIFICATION_ID = 100;
	static final int DOWN_ERROR = 0;
	static final int DOWN_SUCCESS = 1;
	/**
	 * Connect and read timeout for downloadFile's connection, in milliseconds.
	 */
	private static final int TIMEOUT = 25000;

	/**
	 * Time the last progress notification was shown; zero means none has been shown yet.
	 */
	private long lastNotifyTime;

	private NotificationCompat.Builder mBuilder;
	/**
	 * Package url taken from the start intent's "url" extra and read by DownLoadThread.
	 */
	String url;

	private NotificationManager notificationManager;
	private DownloadHandler handler;

	/**
	 * Returns null, so clients cannot bind; the service runs only through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * A second start while a download runs only replaces url, because onDownloadStart and
	 * createThread both check isDownloading.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the process was killed brings no intent, so there is no url.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		url = intent.getStringExtra("url");
		onDownloadStart();
		createThread();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Limits progress updates to about one a second. The first call, and any call 1000 ms or more
	 * after the last update shown, returns true and records the time. For example, after an update
	 * at 5000 ms, a call at 5400 returns false and a call at 6200 returns true and records 6200.
	 */
	private boolean canUpdateProgress() {
		boolean result = true;
		if (0 == lastNotifyTime) {
			lastNotifyTime = System.currentTimeMillis();
		} else if (System.currentTimeMillis() - lastNotifyTime < 1000) {
			result = false;
		} else {
			lastNotifyTime = System.currentTimeMillis();
		}
		return result;
	}

	private void createThread() {
		if (!isDownloading) {
			new DownLoadThread(this).start();
		}
	}

	/**
	 * Runs on DownLoadThread. It reuses a file at path whose length equals the Content-Length;
	 * otherwise it rewrites the file in 1 KB chunks. The result goes to the handler as
	 * DOWN_SUCCESS or DOWN_ERROR, and any exception counts as DOWN_ERROR.
	 */
	final void downloadFile(String url, String path) {
		HttpURLConnection conn = null;
		OutputStream os = null;
		InputStream is = null;
		int total = 0;
		// One Message serves every outcome; only its what field is set before it is sent.
		Message msg = new Message();
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int size = conn.getContentLength();
			File file = new File(path);
			// With no Content-Length, size is -1, which never equals a file length, so the file is
			// always downloaded again.
			if (file.exists() && file.length() == size) {
				this.onDownloadSuccess();
			} else {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				is = conn.getInputStream();
				// Passing false truncates the file, so no bytes of an earlier file remain.
				os = new FileOutputStream(path, false);
				byte buffer[] = new byte[1024];
				int len = -1;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					total += len;
					// Percent of the Content-Length, e.g. 512000 of 1024000 bytes gives 50. Without a
					// Content-Length (-1) no percent is known and none is shown.
					if (size > 0) {
						int progress = (int) ((total / (float) size) * 100f);
						this.onDownloadProgress(progress);
					}
				}
				// With a Content-Length, success only when the bytes read match it exactly; a short
				// read counts as an error. Without one, the whole stream is the package.
				if (size < 0 || total == size) {
					msg.what = DOWN_SUCCESS;
					handler.sendMessage(msg);
				} else {
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = DOWN_ERROR;
			handler.sendMessage(msg);
		} finally {
			// Each resource closes in its own try, so a failure closing one still lets the others
			// close.
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clears the flag so that a later start can download again, turns the notification into a
	 * dismissible failure message with an empty content intent, and stops the service.
	 */
	final void onDownloadFailure() {
		isDownloading = false;
		PendingIntent pendingIntent = PendingIntent.getActivity(UpdateAppService.this, NOTIFICATION_ID, new Intent(), 0);
		mBuilder.setAutoCancel(true);
		mBuilder.setOngoing(false);
		mBuilder.setContentText(getString(R.string.notification_dowload_failure));
		mBuilder.setContentIntent(pendingIntent);
		if (notificationManager != null) {
			Notification notification = mBuilder.build();
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
		UpdateAppService.this.stopSelf();
	}

	/**
	 * Called for each chunk read; canUpdateProgress lets at most about one notification update a
	 * second through, with the bar on a scale of 0 to 100.
	 */
	private void onDownloadProgress(int progress) {
		if (canUpdateProgress()) {
			mBuilder.setContentText(getString(R.string.notification_dowload_progress, progress));
			mBuilder.setProgress(100, progress, false);
			Notification notification = mBuilder.build();
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	/**
	 * Builds the handler, the manager and the builder only when no download is running, so a
	 * repeat start keeps the ones the running thread reports through. The first notification shows
	 * 0%.
	 */
	private void onDownloadStart() {
		if (!isDownloading) {
			handler = new DownloadHandler(this);
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new NotificationCompat.Builder(UpdateAppService.this);
			mBuilder.setOngoing(true);
			mBuilder.setWhen(System.currentTimeMillis());
			mBuilder.setTicker(getString(R.string.app_name) + getString(R.string.notification_dowload_progress));
			mBuilder.setSmallIcon(R.drawable.launcher);
			mBuilder.setContentTitle(getString(R.string.app_name));
			mBuilder.setContentText(getString(R.string.notification_dowload_progress) + " 0%");
			Notification notification = mBuilder.build();
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	/**
	 * Returns true only when the archive at path parses, has at least one signature, carries this
	 * app's package name, and its set of signatures equals the installed app's set. Order does not
	 * matter, and any exception gives false.
	 */
	private boolean hasSameSigner(String path) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed == null || installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A package that fails the signer check is deleted and handled as a failure, so the installer
	 * is never opened for it.
	 */
	final void onDownloadSuccess() {
		if (!hasSameSigner(Constans.APK)) {
			new File(Constans.APK).delete();
			onDownloadFailure();
			return;
		}
		isDownloading = false;
		Intent downloadSuccessIntent = new Intent(Intent.ACTION_VIEW);
		downloadSuccessIntent.setDataAndType(Uri.fromFile(new File(Constans.APK)), "application/vnd.android.package-archive");
		PendingIntent downloadSuccessPendingIntent = PendingIntent.getActivity(UpdateAppService.this, NOTIFICATION_ID, downloadSuccessIntent, 0);
		mBuilder.setAutoCancel(true);
		mBuilder.setOngoing(false);
		mBuilder.setContentText(getString(R.string.notification_dowload_success));
		mBuilder.setContentIntent(downloadSuccessPendingIntent);
		// The installer opens at once; the notification is then posted and cancelled right away,
		// so it does not stay in the shade.
		CommonUtils.installApk(UpdateAppService.this, Constans.APK);
		if (notificationManager != null) {
			Notification notification = mBuilder.build();
			notificationManager.notify(NOTIFICATION_ID, notification);
			notificationManager.cancel(NOTIFICATION_ID);
		}
		UpdateAppService.this.stopSelf();
	}

}

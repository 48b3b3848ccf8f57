/*
 * Static helpers for the app's screens: cache clearing, hot words and search history kept in the
 * "config" preferences, package and version lookups, keyboard control, APK install and the update
 * check. updateApp asks DataService for update data, and UpdateCheckCallback then shows
 * updateAppDialog, whose confirm button starts UpdateAppService.
 */
package com.pelretor.face.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.pelretor.face.R;
import com.pelretor.face.bean.AppUpdateBean;
import com.pelretor.face.bean.HotWordBean;
import com.pelretor.face.data.DataService;
import com.pelretor.face.listener.OnClearCacheListener;
import com.pelretor.face.widget.WheelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class CommonUtils {

	public static void clearCache(OnClearCacheListener listener) {
		new ClearCacheTask(listener).execute();
	}

	/**
	 * Reads the hot word list stored as JSON. It returns null when nothing is stored or the list
	 * is empty, the whole list when it holds fewer than six words, and otherwise six distinct
	 * words picked at random.
	 */
	public static ArrayList<String> getHotWords() {
		ArrayList<String> hotWords = null;
		String json = PreferenceUtils.getString("config", "hotWords", null);
		HotWordBean bean = null;
		if (!TextUtils.isEmpty(json)) {
			bean = JSON.parseObject(json, HotWordBean.class);
		}
		if (bean != null && !ListUtils.isEmpty(bean.words)) {
			try {
				hotWords = new ArrayList<String>();
				if (bean.words.size() >= 6) {
					Random random = new Random();
					int validate = 0;
					int limit = 6;
					// Marks the indexes already taken, so repeated random draws are skipped and no
					// word is added twice; with ten words, for example, the loop draws until six
					// different indexes are marked.
					boolean[] arrays = new boolean[bean.words.size()];
					while (hotWords.size() != limit) {
						int index = random.nextInt(bean.words.size());
						if (!arrays[index]) {
							if (validate != limit) {
								validate++;
								hotWords.add(bean.words.get(index));
								arrays[index] = true;
							} else {
								break;
							}
						}
					}
				} else {
					hotWords.clear();
					hotWords.addAll(bean.words);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hotWords;
	}

	/**
	 * Returns the package name from PackageManager, or an empty string when the lookup fails or
	 * gives null.
	 */
	public static String getPackageName(Context context) {
		String package_name = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info == null) {
				return package_name;
			}
			package_name = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return package_name;
	}

	/**
	 * Splits the '|'-joined history that saveHistory writes and keeps at most the first ten
	 * entries; validate reaches 10 after the tenth add and ends the loop. split drops the empty
	 * piece after the final '|'.
	 */
	public static ArrayList<String> getSearchHistory() {
		ArrayList<String> list = new ArrayList<String>();
		String temp = PreferenceUtils.getString("config", "searchHistory", "");
		if (temp.length() > 0) {
			String[] arrays = temp.split("\\|");
			int validate = 0;
			for (String str : arrays) {
				list.add(str);
				if (++validate > 9) {
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static void hideSoftInput(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * NEW_TASK is needed because callers such as UpdateAppService pass a context that is not an
	 * activity.
	 */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Writes '|' after each entry, so [a, b] is stored as "a|b|". A null list leaves the stored
	 * history unchanged.
	 */
	public static void saveHistory(ArrayList<String> history) {
		if (history != null) {
			StringBuilder sb = new StringBuilder();
			for (String one : history) {
				sb.append(one);
				sb.append("|");
			}
			PreferenceUtils.put("config", "searchHistory", sb.toString());
		}
	}

	public static void showSoftInput(Context context, EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * activeUpdate marks a check the user asked for; only then is a WheelDialog shown while the
	 * check runs.
	 */
	public static void updateApp(Context context, boolean activeUpdate) {
		WheelDialog wheelDialog = null;
		if (activeUpdate) {
			wheelDialog = new WheelDialog(context);
			wheelDialog.show();
		}
		final DataService.DataServiceCallBack callback = new UpdateCheckCallback(wheelDialog, context, activeUpdate);
		DataService.getAppUpdateData(callback);
	}

	/**
	 * Shows the update's name and description. Cancel only dismisses, and confirm starts the
	 * download service with the bean's url; tapping outside also closes the dialog.
	 */
	static void updateAppDialog(Context context, AppUpdateBean bean) {
		SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
		dialog.setTitleText(context.getString(R.string.update_app));
		dialog.setContentText(bean.name + "\n" + bean.desc);
		dialog.setCancelText(context.getString(R.string.ignore));
		dialog.setConfirmText(context.getString(R.string.confirm_title));
		dialog.showCancelButton(true);
		dialog.setCustomImage(R.drawable.feather);
		dialog.setCancelClickListener(new DismissClickListener());
		dialog.setConfirmClickListener(new InstallClickListener(context, bean));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

}

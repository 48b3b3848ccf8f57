package com.pelretor.face.util;

import android.widget.Toast;

import com.pelretor.face.base.BaseApplication;

/**
 * One toast for the whole app: a new message replaces the shown text instead of stacking toasts.
 */
public class ToastUtils {

	private static Toast toast;

	public static void showToastNoRepeat(String text) {
		if (toast == null) {
			toast = Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showToastNoRepeat(int resId) {
		showToastNoRepeat(BaseApplication.getContext().getString(resId));
	}
}

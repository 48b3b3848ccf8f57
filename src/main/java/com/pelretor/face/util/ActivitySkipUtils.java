/*
 * Static helpers that start the app's screens with explicit intents. The guide and main helpers
 * also finish the calling activity, which takes it off the back stack.
 */
package com.pelretor.face.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelretor.face.R;
import com.pelretor.face.activity.AboutActivity;
import com.pelretor.face.activity.DetailActivity;
import com.pelretor.face.activity.GuideActivity;
import com.pelretor.face.activity.MainActivity;
import com.pelretor.face.activity.SearchActivity;
import com.pelretor.face.activity.SettingActivity;

public class ActivitySkipUtils {

	public static void skipToAboutActivity(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	/**
	 * DetailActivity gets sid and name as intent extras under those keys.
	 */
	public static void skipToDetailActivity(Context context, long sid, String name) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	public static void skipToGuideActivity(Activity activity) {
		Intent intent = new Intent(activity, GuideActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void skipToMainActivity(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void skipToMarket(Context context) {
		try {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToastNoRepeat(R.string.error_unknown);
		}
	}

	public static void skipToSearchActivity(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	public static void skipToSettingActivity(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

}

/*
 * Reads and writes typed values in named SharedPreferences files through the application context,
 * so callers need no Context of their own. Each getter opens the file by name and returns the
 * stored value or the given default. Each setter, as well as remove and reset, opens an editor and
 * calls commit, which writes synchronously before returning. The put overloads only choose the
 * typed setter from the value's static type.
 */
package com.pelretor.face.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.pelretor.face.base.BaseApplication;

public class PreferenceUtils {

	public static boolean getBoolean(String file, String key, boolean defValue) {
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// instead of returning the default.
		return getPreferences(file).getBoolean(key, defValue);
	}

	public static float getFloat(String file, String key, float defValue) {
		return getPreferences(file).getFloat(key, defValue);
	}

	public static int getInt(String file,String key,int defValue){
		return getPreferences(file).getInt(key, defValue);
	}
	public static long getLong(String file, String key, long defValue) {
		return getPreferences(file).getLong(key, defValue);
	}

	public static SharedPreferences getPreferences(String file) {
		// Every method goes through here, so all reads and writes depend on the context that
		// BaseApplication.getContext() returns.
		Context context = BaseApplication.getContext();
		// MODE_PRIVATE keeps the file readable only by this app; the same name always maps to the
		// same file.
		SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return preferences;
	}

	public static String getString(String file, String key, String defValue) {
		return getPreferences(file).getString(key, defValue);
	}

	public static boolean hasString(String file, String key) {
		// contains matches a key of any type, not only strings.
		return getPreferences(file).contains(key);
	}

	public static void put(String file, String key, float value) {
		putFloat(file, key, value);
	}

	public static void put(String file, String key, int value) {
		putInt(file, key, value);
	}

	public static void put(String file, String key, long value) {
		putLong(file, key, value);
	}

	public static void put(String file, String key, String value) {
		putString(file, key, value);
	}

	public static void put(String file, String key, boolean value) {
		putBoolean(file, key, value);
	}

	/**
	 * 保存Boolean数据
	 */
	public static void putBoolean(String file, String key, boolean value) {
		Editor preferencesEditor = getPreferences(file).edit();
		preferencesEditor.putBoolean(key, value);
		preferencesEditor.commit();
	}

	public static void putFloat(String file, String key, float value) {
		Editor preferencesEditor = getPreferences(file).edit();
		preferencesEditor.putFloat(key, value);
		preferencesEditor.commit();
	}

	public static void putInt(String file, String key, int value) {
		Editor preferencesEditor = getPreferences(file).edit();
		preferencesEditor.putInt(key, value);
		preferencesEditor.commit();
	}

	public static void putLong(String file, String key, long value) {
		Editor preferencesEditor = getPreferences(file).edit();
		preferencesEditor.putLong(key, value);
		preferencesEditor.commit();
	}

	public static void putString(String file, String key, String value) {
		Editor preferencesEditor = getPreferences(file).edit();
		// SharedPreferences treats a null string value the same as removing the key.
		preferencesEditor.putString(key, value);
		preferencesEditor.commit();
	}

	public static void remove(String file, String... keys) {
		SharedPreferences preferences = getPreferences(file);
		// A null array changes nothing; an empty array commits an editor with no edits, and
		// several keys are removed in one commit.
		if (keys != null) {
			Editor preferencesEditor = preferences.edit();
			for (String key : keys) {
				preferencesEditor.remove(key);
			}
			preferencesEditor.commit();
		}
	}

	public static void reset(String file) {
		Editor preferencesEditor = getPreferences(file).edit();
		// Clears every key in this one file only; other preference files are untouched.
		preferencesEditor.clear();
		preferencesEditor.commit();
	}
}

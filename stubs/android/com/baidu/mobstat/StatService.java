/*
 * Stand-in for Baidu's mobile analytics service, which cannot be had here: every call does
 * nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}

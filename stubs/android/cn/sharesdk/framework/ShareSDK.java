/*
 * Stand-in for the ShareSDK sharing service, which cannot be had here: the app only initialises
 * it, and this does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}

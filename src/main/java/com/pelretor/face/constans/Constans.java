/*
 * Fixed values shared across the app: on-disk folders under a "Face" directory, the success code
 * that API responses are checked against, the text encoding for URL parameters, and the names of
 * preference files and keys. The external storage root is read once, when the class is first
 * loaded.
 */
package com.pelretor.face.constans;

import android.os.Environment;

import java.io.File;

public class Constans
{
    /**
     * Unlike the paths below, this one has no storage root in front of it, so it is only a
     * relative "Face/imageCache" fragment.
     */
    public final static String IMAGELOADER_CACHE = File.separator + "Face" + File.separator + "imageCache";
    public final static String IMAGE_CACHE       = Environment.getExternalStorageDirectory() + File.separator + "Face" + File.separator + "imageCache";
    public final static String IMAGE_DOWNLOAD    = Environment.getExternalStorageDirectory() + File.separator + "Face" + File.separator + "imageDownload";

    public final static String APK               = Environment.getExternalStorageDirectory() + File.separator + "Face" + File.separator + "plugin" + File.separator + "face.apk";
    public final static String PLUGIN            = Environment.getExternalStorageDirectory() + File.separator + "Face" + File.separator + "plugin";
    /**
     * Compared with the code field of a parsed response body, not with the HTTP status.
     */
    public final static int    RESPONSE_SUCCESS  = 200;

    public static final String ENCODER           = "UTF-8";

    public final static String PREFERENCES_CONFIG  = "config";

    public final static String PREFERENCES_SETTING = "setting";
    public final static String VERSIONCODE         = "versionCode";
    public final static String LASTUPDATEHOTWORD   = "lastUpdateHotWord";
    public final static String HOTWORDS            = "hotWords";
    public final static String SEARCH_HISTORY      = "searchHistory";
}

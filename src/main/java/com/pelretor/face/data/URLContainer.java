/*
 * Builds the base URL for each API path constant by joining the host, the path and the app's
 * version code as the first query parameter.
 */
package com.pelretor.face.data;

import com.pelretor.face.base.BaseApplication;
import com.pelretor.face.util.CommonUtils;

public class URLContainer
{


    public static final String TEST_HOST         = "http://203.0.113.10:8888";

    /**
     * Every API request is sent to this host: the face.host setting, else TEST_HOST. buildUrl
     * never uses IMAGE_HOST.
     */
    public static final String APP_HOST          = System.getProperty("face.host", TEST_HOST);
    public static final String IMAGE_HOST        = "http://images.example";

    public static final String APP_UPDATE        = "/api/version";
    public static final String CHANNEL_LIST      = "/api/index";
    public static final String HOT_WORD          = "/api/hotword";
    public static final String IMAGE_SEARCH      = "/api/search";
    public static final String IMAGE_DETAIL      = "/api/detail";
    public static final String STAT_DOWNLOAD     = "/api/download";

    /**
     * The result already holds a "?" and one parameter, so callers add more parameters with "&".
     * For CHANNEL_LIST and version code 5, it gives APP_HOST + "/api/index?version=5".
     */
    public static String buildUrl(String urlApi)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(APP_HOST).append(urlApi).append("?").append("version=").append(CommonUtils.getVersionCode(BaseApplication.getContext()));
        return builder.toString();
    }
}

/*
 * Builds each API request URL, sends it through HttpClientUtil with a shared response handler, and
 * hands the result back through DataServiceCallBack. Each public method adds its query parameters
 * to URLContainer.buildUrl's base and passes an IParser that turns the body into the matching bean
 * from DataParser. The private get method runs that parser on success and reports either the
 * parsed object or the exception to the caller.
 */
package com.pelretor.face.data;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.http.HttpClientUtil;
import com.pelretor.face.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cz.msebera.android.httpclient.Header;

public class DataService
{

    private static final String TAG = "DataService";

    /**
     * onSuccess can receive null when the body is empty or the endpoint has no parser. onError is
     * also called when the parser or the caller's own onSuccess throws.
     */
    public interface DataServiceCallBack
    {
        public void onSuccess(Object o);

        public void onError(Exception e);
    }

    public static void getChannelListData(int page, int pageSize, int type, final DataServiceCallBack back)
    {
        StringBuilder url = new StringBuilder();
        // For page 2, pageSize 15 and type 0, this gives the base URL followed by
        // "&page=2&pageSize=15&type=0".
        url.append(URLContainer.buildUrl(URLContainer.CHANNEL_LIST)).append("&page=").append(page).append("&pageSize=").append(pageSize).append("&type=").append(type);

        get(url.toString(), back, new IParser()
        {
            @Override
            Object parserMethod(String result)
            {
                if (!TextUtils.isEmpty(result))
                {
                    return DataParser.getChannelListData(result);
                }
                return null;
            }
        });
    }

    public static void getSearchData(int page, int pageSize, String word, final DataServiceCallBack back)
    {
        try
        {
            // If UTF-8 is reported as unsupported, the stack trace is printed and the word is sent
            // as it was passed in.
            word = URLEncoder.encode(word, Constans.ENCODER);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        StringBuilder url = new StringBuilder();
        url.append(URLContainer.buildUrl(URLContainer.IMAGE_SEARCH)).append("&page=").append(page).append("&pageSize=").append(pageSize).append("&word=").append(word);

        get(url.toString(), back, new IParser()
        {
            @Override
            Object parserMethod(String result)
            {
                if (!TextUtils.isEmpty(result))
                {
                    return DataParser.getSearchData(result);
                }
                return null;
            }
        });
    }

    public static void getDetailData(long sid, final DataServiceCallBack back)
    {
        StringBuilder url = new StringBuilder();
        url.append(URLContainer.buildUrl(URLContainer.IMAGE_DETAIL)).append("&sid=").append(sid);

        get(url.toString(), back, new IParser()
        {
            @Override
            Object parserMethod(String result)
            {
                if (!TextUtils.isEmpty(result))
                {
                    return DataParser.getDetailData(result);
                }
                return null;
            }
        });
    }

    /**
     * The response is ignored: the parser always returns null, so on success the callback receives
     * null.
     */
    public static void statDownload(long sid, final DataServiceCallBack back)
    {
        StringBuilder url = new StringBuilder();
        url.append(URLContainer.buildUrl(URLContainer.STAT_DOWNLOAD)).append("&sid=").append(sid);

        get(url.toString(), back, new IParser()
        {
            @Override
            Object parserMethod(String result)
            {
                return null;
            }
        });
    }

    public static void getHotWordData(int count, final DataServiceCallBack back)
    {
        StringBuilder url = new StringBuilder();
        url.append(URLContainer.buildUrl(URLContainer.HOT_WORD)).append("&count=").append(count);

        get(url.toString(), back, new IParser()
        {
            @Override
            Object parserMethod(String result)
            {
                if (!TextUtils.isEmpty(result))
                {
                    return DataParser.getHotWordData(result);
                }
                return null;
            }
        });
    }

    public static void getAppUpdateData(final DataServiceCallBack back)
    {

        String url = URLContainer.buildUrl(URLContainer.APP_UPDATE);
        get(url, back, new IParser()
        {
            @Override
            Object parserMethod(String result)
            {
                if (!TextUtils.isEmpty(result))
                {
                    return DataParser.getAppUpdateData(result);
                }
                return null;
            }
        });
    }

    /**
     * Sends the request; both handler methods do nothing when back is null, so a call with no
     * callback still sends the request.
     */
    private static void get(String url, final DataServiceCallBack back, final IParser parser)
    {
        HttpClientUtil.get(url, new AsyncHttpResponseHandler()
        {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes)
            {
                // Decodes with the platform default charset, not with Constans.ENCODER.
                String result = new String(bytes);
                Object obj = null;
                try
                {
                    // The parser only runs when there is a callback, so a null callback means the
                    // body is never parsed.
                    if (back != null)
                    {
                        obj = parser.parserMethod(result);
                        back.onSuccess(obj);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    back.onError(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                                  Throwable throwable)
            {
                if (back != null)
                {
                    back.onError((Exception) throwable);
                }
            }
        });
        // Logged after the request has been handed to HttpClientUtil.
        Logger.i(TAG, url);
    }
}

/*
 * Turns a JSON response string into the bean that matches each API, using fastjson's parseObject.
 */
package com.pelretor.face.data;

import com.alibaba.fastjson.JSON;
import com.pelretor.face.bean.AppUpdateBean;
import com.pelretor.face.bean.ChannelListBean;
import com.pelretor.face.bean.DetailBean;
import com.pelretor.face.bean.HotWordBean;
import com.pelretor.face.bean.SearchListBean;

public class DataParser
{
    /**
     * Each method here expects a non-empty string; DataService checks for that before calling, and
     * a malformed body makes fastjson throw, which DataService passes to onError.
     */
    public static ChannelListBean getChannelListData(String result)
    {
        return JSON.parseObject(result, ChannelListBean.class);
    }

    public static DetailBean getDetailData(String result)
    {
        return JSON.parseObject(result, DetailBean.class);
    }

    public static HotWordBean getHotWordData(String result)
    {
        return JSON.parseObject(result, HotWordBean.class);
    }

    public static AppUpdateBean getAppUpdateData(String result)
    {
        return JSON.parseObject(result, AppUpdateBean.class);
    }

    public static SearchListBean getSearchData(String result)
    {
        return JSON.parseObject(result, SearchListBean.class);
    }
}

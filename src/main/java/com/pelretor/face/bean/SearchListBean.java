/*
 * Serializable search reply with a status code and the matching ChannelBean packs.
 */
package com.pelretor.face.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchListBean implements Serializable {
    public int code;
    public ArrayList<ChannelBean> sources;
}

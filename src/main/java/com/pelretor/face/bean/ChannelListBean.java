/*
 * Serializable reply with a status code and a list of ChannelBean packs.
 */
package com.pelretor.face.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelListBean implements Serializable {
    public int code;
    public ArrayList<ChannelBean> sources;
}

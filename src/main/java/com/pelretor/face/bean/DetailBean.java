/*
 * Serializable pack detail: status code, pack id, click and size totals, and its ImageBean list.
 */
package com.pelretor.face.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailBean implements Serializable {
    public int code;
    public long sid;
    public long totalClick;
    public long totalSize;
    public ArrayList<ImageBean> images;
}

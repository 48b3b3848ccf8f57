/*
 * Serializable record of one sticker image, whose url DetailAdapter loads into each row.
 */
package com.pelretor.face.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
    public long id;         // 表情ID
    public String url;      // 表情图片地址
    public String format;   // 表情图片格式
    public long imageSize;  // 表情图片大小
}

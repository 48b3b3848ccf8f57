/*
 * Serializable update info: a status code, package name, description text and download url.
 */
package com.pelretor.face.bean;

import java.io.Serializable;

public class AppUpdateBean implements Serializable {
    public int code;        //是否更新
    public String name;     //包名称
    public String desc;     //明细描述
    public String url;      //软件下载地址
}

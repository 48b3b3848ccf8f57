/*
 * Serializable record of one sticker pack, whose poster, name and totalClick the cover adapters
 * display.
 */
package com.pelretor.face.bean;

import java.io.Serializable;

public class ChannelBean implements Serializable {
    public long id;         //表情包ID
    public String name;     //表情包名称
    public String poster;   //封面图地址
    public int totalImages; //包含表情图数量
    public long totalClick; //总点击量
}

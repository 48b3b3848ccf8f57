/*
 * Serializable reply with a status code and the word list that SplashActivity caches as JSON.
 */
package com.pelretor.face.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotWordBean implements Serializable {
    public int code;
    public ArrayList<String> words;
}

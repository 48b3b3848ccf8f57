/*
 * Base LinearLayout for composite widgets; it keeps the hosting Activity and its LayoutInflater so
 * subclasses can inflate their own layout into themselves and finish the Activity.
 */
package com.pelretor.face.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class CustomBaseView extends LinearLayout {
    public Activity mContext;
    public LayoutInflater mInflater;
    
    public CustomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other Context type throws ClassCastException here.
        mContext=(Activity)context;
        mInflater=mContext.getLayoutInflater();
    }
    
    public CustomBaseView(Context context) {
        super(context);
        mContext=(Activity)context;
        mInflater=mContext.getLayoutInflater();
    }

}

package com.pelretor.face.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewAll extends GridView {

    public GridViewAll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
     * store the mode.
     */
    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid grow to its full content height so it can sit inside a scrolling parent
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)); 
    }

}

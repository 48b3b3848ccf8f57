package com.pelretor.face.widget;

import android.app.Activity;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * A layout that shows a state in its own place: showLoading puts a spinning wheel in it. It covers
 * only the room it is given.
 */
public class EmptyLayout extends CustomBaseView {

    public EmptyLayout(Activity activity) {
        super(activity);
    }

    public void showLoading() {
        removeAllViews();
        ProgressWheel wheel = new ProgressWheel(mContext);
        wheel.spin();
        addView(wheel);
    }
}

/*
 * A single-screen activity that fills in the base class's layout, view and listener hooks, with an
 * empty initData, so its one clickable view routes taps to onClick, which saves a setting and then
 * leaves for the main screen.
 */
package com.pelretor.face.activity;

import android.view.View;

import com.pelretor.face.R;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.PreferenceUtils;

/**
 * One-page guide. A tap stores the current version code where SplashActivity reads it, then opens
 * the main screen.
 */
public class GuideActivity extends BaseActivity {

    private View tvGuide;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        tvGuide = findViewById(R.id.tv_guide);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so the tap lands in onClick below; initView must
        // already have set tvGuide or this call fails.
        tvGuide.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // SettingTest reads this back as an int, so the stored type must stay an int.
        PreferenceUtils.put(Constans.PREFERENCES_SETTING, Constans.VERSIONCODE, CommonUtils.getVersionCode(context));
        ActivitySkipUtils.skipToMainActivity(this);
    }
}

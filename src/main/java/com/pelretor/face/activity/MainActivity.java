/*
 * Hosts the home screen: a TabLayout over a ViewPager whose ViewPagerAdapter builds one page per
 * entry of titles, plus title-bar buttons that open the settings and search screens. Back must be
 * pressed twice within two seconds to leave.
 */
package com.pelretor.face.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.ToastUtils;

public class MainActivity extends BaseActivity {
    private Button btnSetting;//设置按钮
    private Button btnSearch;//搜索按钮
    private TextView tvTile;
    private long mLastTimeBackPressed;
    private ViewPager viewPager;
    private TabLayout tab;
    private ViewPagerAdapter mAdapter;
    /**
     * ViewPagerAdapter reads this array for both its page count and its page titles, so adding a
     * title adds a page.
     */
    String[] titles = {"推荐表情", "全部表情", "新增表情"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        CommonUtils.updateApp(context, false);
    }

    @Override
    protected void initListener() {
        btnSetting.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        tab = (TabLayout) findViewById(R.id.tabLayout);
        // The left title-bar button, whose id is btn_back, is used here as the settings button,
        // and onClick routes that id to the settings screen.
        btnSetting = (Button) findViewById(R.id.btn_back);
        btnSearch = (Button) findViewById(R.id.btn_search);
        tvTile = (TextView) findViewById(R.id.tv_title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        btnSetting.setBackgroundResource(R.drawable.btn_setting);
        btnSearch.setBackgroundResource(R.drawable.btn_search);
        tvTile.setBackgroundResource(R.mipmap.logo);
        mAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tab.addTab(tab.newTab().setText(titles[0]));
        tab.addTab(tab.newTab().setText(titles[1]));
        tab.addTab(tab.newTab().setText(titles[2]));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same titles array, so the labels stay in step with the pages.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // mLastTimeBackPressed starts at 0, so the first press always shows the toast. For
        // example, a press at time T stores T. A second press at T+1500 gives 1500 ≤ 2000 and
        // finishes, while one at T+2500 shows the toast again and stores the new time.
        if ((currentTime - mLastTimeBackPressed) <= 2000) {
            finish();
        } else {
            ToastUtils.showToastNoRepeat(R.string.press_back_again);
            mLastTimeBackPressed = currentTime;
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                ActivitySkipUtils.skipToSettingActivity(context);
                break;
            case R.id.btn_search:
                ActivitySkipUtils.skipToSearchActivity(context);
                break;
        }
    }


    @Override
    protected int setContentLayout() {
        return R.layout.activity_main;
    }
}

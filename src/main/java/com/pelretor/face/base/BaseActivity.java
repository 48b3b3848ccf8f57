/*
 * Base for the app's activities. onCreate sets the shared context field, starts the StatService
 * statistics session and sets the layout id from setContentLayout. It then calls initView,
 * initListener and initData in that order, so subclasses find their views before wiring listeners
 * and loading data. onPause and onResume forward each lifecycle change to StatService.
 */
package com.pelretor.face.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.mobstat.StatService;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    // 上下文环境
    public Context context;

    // 设置布局
    protected abstract int setContentLayout();

    // 初始化控件
    protected abstract void initView();

    // 初始化控件监听器
    protected abstract void initListener();

    // 初始化数据
    protected abstract void initData();

    /**
     * Empty default, so subclasses can pass this activity as a click listener and override it only
     * when they handle clicks.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any init hook runs, so subclass code using context in initView,
        // initListener or initData sees this activity.
        context = this;

        // 百度移动统计
        StatService.setSessionTimeOut(30);
        StatService.setOn(this, 1);

        // The layout must be set before initView, because views can only be found once it is
        // inflated.
        setContentView(setContentLayout());

        // 除去背景虚影
        getWindow().setBackgroundDrawable(null);

        initView();
        initListener();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 百度移动统计
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 百度移动统计
        StatService.onResume(this);
    }
}

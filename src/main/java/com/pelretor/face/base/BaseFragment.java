package com.pelretor.face.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template fragment. onCreateView sets the context, inflates the layout, then calls initView,
 * initListener and initData in that order, as BaseActivity does.
 */
public abstract class BaseFragment extends Fragment {
    // 上下文环境
    public Context context;

    // 设置布局
    protected abstract int setFragmentView();

    // 初始化控件
    protected abstract void initView(View contentView);

    // 初始化控件监听器
    protected abstract void initListener();

    // 初始化数据
    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View contentView = inflater.inflate(setFragmentView(), container, false);
        initView(contentView);
        initListener();
        initData();
        return contentView;
    }
}

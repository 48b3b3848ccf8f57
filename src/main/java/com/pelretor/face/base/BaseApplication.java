/*
 * Keeps a static reference to the running Application, set in onCreate before FileUtils configures
 * the image loader and creates the plugin directory. Both static getters return that same object,
 * so they yield null if called before onCreate has run.
 */
package com.pelretor.face.base;

import android.app.Application;
import android.content.Context;

import com.pelretor.face.constans.Constans;
import com.pelretor.face.util.FileUtils;

/**
 * Application
 */
public class BaseApplication extends Application {
    private static BaseApplication mApplication;

    /**
     * 获得当前Application对象
     *
     * @return mApplication
     */
    public static BaseApplication getApplication() {
        return mApplication;
    }

    /**
     * 获得当前上下文环境
     *
     * @return mApplication
     */
    public static Context getContext() {
        return mApplication;
    }

    private void init() {
        FileUtils.initImageLoader(mApplication);
        FileUtils.createDirectory(Constans.PLUGIN);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so FileUtils receives a non-null context.
        mApplication = this;
        init();
    }
}

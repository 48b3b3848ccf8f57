/*
 * Shows the splash layout and, through BaseActivity's onCreate calling initData, first refreshes
 * the cached hot words and then schedules the jump to the main screen. initHotWord reads the
 * "config" preferences and asks DataService for new words only when the network is available and
 * no fresh, non-empty list is stored. A successful reply is written back under the same keys.
 * initGuide reads the current and stored version codes and posts the navigation 1.5 seconds later,
 * while dispatchKeyEvent swallows Back so the wait cannot be cut short.
 */
package com.pelretor.face.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.pelretor.face.R;
import com.pelretor.face.base.BaseActivity;
import com.pelretor.face.bean.HotWordBean;
import com.pelretor.face.data.DataService;
import com.pelretor.face.data.DataService.DataServiceCallBack;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.ListUtils;
import com.pelretor.face.util.NetworkUtils;
import com.pelretor.face.util.PreferenceUtils;
import com.pelretor.face.util.StringUtils;

public class SplashActivity extends BaseActivity {
    /**
     * Number of hot words asked for in a single DataService call.
     */
    private final static int HOTWORD_COUNT = 15;
    private int spVersionCode; // 本地存储的版本号
    private int versionCode; // 当前版本号

    // 读取版本号，延时跳转到主界面
    private void initGuide() {
        versionCode = CommonUtils.getVersionCode(context);
        // Falls back to 1 when no version code has been stored under this key yet.
        spVersionCode = PreferenceUtils.getInt("setting", "versionCode", 1);
        if (versionCode != spVersionCode) {
        }
        // A Handler built with no arguments posts to the looper of the calling thread, here the UI
        // thread running onCreate, so the skip runs there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivitySkipUtils.skipToMainActivity(SplashActivity.this);
            }
        }, 1500);
    }

    // 请求最新热词
    private void initHotWord() {
        String strHotWords = PreferenceUtils.getString("config", "hotWords", null);
        // Fresh means the cached string is non-empty and the day gap to the stored timestamp is
        // below 2; the timestamp reads as 0 when it was never saved.
        boolean isTodayUpdated = !TextUtils.isEmpty(strHotWords) && StringUtils
                .betweenDay(PreferenceUtils.getLong("config", "lastUpdateHotWord", 0), System.currentTimeMillis()) < 2;

        if (!NetworkUtils.isNetworkAvailable(context) || isTodayUpdated) {
            return;
        }

        DataService.getHotWordData(HOTWORD_COUNT, new DataServiceCallBack() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(Object t) {
                HotWordBean hotWordBean = (HotWordBean) t;
                // Only a non-null reply with at least one word replaces the cache, so an empty
                // answer keeps both the previous list and its timestamp.
                if (hotWordBean != null && !ListUtils.isEmpty(hotWordBean.words)) {
                    PreferenceUtils.put("config", "hotWords", JSON.toJSONString(hotWordBean));
                    PreferenceUtils.put("config", "lastUpdateHotWord", System.currentTimeMillis());
                }
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        initHotWord();
        initGuide();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes every Back event, both key down and key up, so the activity
        // stays until the delayed skip fires.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 拦截BACK键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Starts MainActivity with the server's latest version set to 1, then opens SettingActivity
 * through the title-bar button whose id is btn_back. One case waits for the first tab to fill the
 * image cache, then checks the clear-cache label, the confirm dialog and the deletion. Another
 * checks the update check with and without a network, the market link and its error toast, and the
 * about screen. The last goes through the guide and back to MainActivity.
 */
package com.pelretor.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.host.Host;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.FileUtils;
import com.pelretor.face.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Settings from the main title bar, the about screen and the guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = Host.install();
        // Latest version 1 equals the installed version code, so the check reports up to date
        // instead of offering a dialog.
        Host.server.setLatestVersion(1);
        main = Host.start(new Intent(app, MainActivity.class));
    }

    /**
     * Clicks the button, then brings up whatever activity that click started, cast to the type the
     * caller expects.
     */
    private <T extends Activity> T open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return Host.start(shadowOf(from).getNextStartedActivity());
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cacheLabelShowsImageCacheAndClearingEmptiesIt() throws Exception {
        final File cache = new File(Constans.IMAGE_CACHE);
        final GridView grid = (GridView) main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.gv);
        // Child views plus a non-zero size mean that images have started to land in the disk
        // cache.
        Host.idleUntil(() -> grid.getChildCount() > 0 && FileUtils.getDirSize(cache) > 0);
        // Reads the size every 300 ms until two reads match, so the label compared below does not
        // race writes still in progress; starting at -1 forces at least one read.
        for (long size = -1; size != FileUtils.getDirSize(cache); Thread.sleep(300)) {
            size = FileUtils.getDirSize(cache);
        }
        SettingActivity setting = open(main, R.id.btn_back);
        assertEquals("设置", text(setting, R.id.tv_title));
        // The label embeds the formatted size of the cache directory.
        assertEquals("清除缓存（" + FileUtils.formatFileSize(FileUtils.getDirSize(cache)) + "）", text(setting, R.id.tv_clear));

        setting.findViewById(R.id.tv_clear).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("清除缓存", dialog.getTitleText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming turns the same dialog into a success dialog rather than opening a new one.
        assertEquals("清除完成", dialog.getTitleText());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        // Clearing completes off the main thread; the label ends at a formatted 0B and the
        // directory itself is gone.
        Host.idleUntil(() -> text(setting, R.id.tv_clear).equals("清除缓存（0B）"));
        assertFalse(cache.exists());

        // An empty cache ignores the tap.
        setting.findViewById(R.id.tv_clear).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateCheckRateAboutAndBack() throws Exception {
        SettingActivity setting = open(main, R.id.btn_back);
        // The label appends the version name 1.0.
        assertEquals("检查更新（当前版本1.0）", text(setting, R.id.tv_update));
        setting.findViewById(R.id.tv_update).performClick();
        Host.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Whatever dialog the check showed is no longer showing once the reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtils.isNetworkAvailable returns false, so the check
        // stops at a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        setting.findViewById(R.id.tv_update).performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.tv_comment).performClick();
        // Rating opens the market URI for the app's package.
        assertEquals("market://details?id=com.pelretor.face",
                shadowOf(setting).getNextStartedActivity().getData().toString());
        // With checkActivities on, starting an intent that no activity resolves throws, which the
        // rate action turns into a toast.
        shadowOf(app).checkActivities(true);
        setting.findViewById(R.id.tv_comment).performClick();
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());

        AboutActivity about = open(setting, R.id.tv_about);
        assertEquals("关于", text(about, R.id.tv_title));
        assertEquals("版本：1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());
        setting.findViewById(R.id.btn_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void guideStoresVersionCodeAndLeadsToMain() throws Exception {
        ActivitySkipUtils.skipToGuideActivity(main);
        // Skipping to the guide finishes the activity it was called from.
        assertTrue(main.isFinishing());
        GuideActivity guide = Host.start(shadowOf(main).getNextStartedActivity());
        guide.findViewById(R.id.tv_guide).performClick();
        // Version code 1 is stored under the versionCode key of the setting preferences.
        assertEquals(1, PreferenceUtils.getInt("setting", "versionCode", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}

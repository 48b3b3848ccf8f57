/*
 * Drives the app through Robolectric from the state Host.install sets up before each test, waiting
 * with Host.idleUntil for work that finishes off the main thread. The splash case checks that
 * ImageLoader is ready, that the plugin directory exists and that hot words are fetched and
 * cached. It also checks that the first Back is swallowed and that MainActivity then opens with
 * three tabs. The other cases check that cached hot words that are still fresh stop a new fetch,
 * and that the main tabs each request their first page and exit only on a second Back.
 */
package com.pelretor.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelretor.face.activity.MainActivity;
import com.pelretor.face.activity.SplashActivity;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.host.Host;
import com.pelretor.face.util.CommonUtils;
import com.pelretor.face.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The launch and the main screen, from the launcher activity the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void launchFetchesHotWordsAndOpensMainWithThreeTabs() throws Exception {
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(new File(Constans.PLUGIN).isDirectory());
        // The fetch result arrives asynchronously, so the test polls until the cached reply
        // appears instead of asserting at once.
        Host.idleUntil(() -> PreferenceUtils.getString("config", "hotWords", null) != null);
        assertEquals(6, CommonUtils.getHotWords().size());
        // A positive timestamp shows that the fetch time was recorded alongside the words.
        assertTrue(PreferenceUtils.getLong("config", "lastUpdateHotWord", 0) > 0);

        // Back returns true, meaning it was consumed, and the splash stays open; it finishes on
        // its own only after 1500 ms of main-looper time.
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // The intent the splash started on finishing is brought up as MainActivity.
        MainActivity main = Host.start(shadowOf(splash).getNextStartedActivity());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("新增表情", tabs.getTabAt(2).getText());
    }

    @Test
    public void freshHotWordsAreNotFetchedAgain() throws Exception {
        PreferenceUtils.put("config", "hotWords", "{\"code\":200,\"words\":[\"旧词\"]}");
        // A reply stamped with the current time counts as fresh, so the launch must keep it rather
        // than fetch again.
        PreferenceUtils.put("config", "lastUpdateHotWord", System.currentTimeMillis());
        int before = Host.server.count("/api/hotword");
        Host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The sleep and the second idle give any background fetch time to reach the server and
        // post back before the count is compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, Host.server.count("/api/hotword"));
        assertEquals("[旧词]", CommonUtils.getHotWords().toString());
    }

    @Test
    public void mainTabsLoadTypesAndBackExitsOnSecondPress() throws Exception {
        String firstPage = "/api/index?version=1&page=1&pageSize=15&type=";
        // Counts are taken first and only increases are asserted, since the server's counts are
        // not reset here.
        int[] before = {Host.server.count(firstPage + 1), Host.server.count(firstPage + 2), Host.server.count(firstPage + 3)};
        MainActivity main = Host.start(new Intent(Host.install(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The third tab's first page, type 3, is requested only once the pager reaches it, so the
        // test waits for that count; types 1 and 2 have already been requested by then.
        Host.idleUntil(() -> Host.server.count(firstPage + 3) > before[2]);
        assertTrue(Host.server.count(firstPage + 1) > before[0]);
        assertTrue(Host.server.count(firstPage + 2) > before[1]);

        // The first Back only shows the toast; a second press must follow for the activity to
        // finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

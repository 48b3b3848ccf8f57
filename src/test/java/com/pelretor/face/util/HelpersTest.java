/*
 * Robolectric tests for the app's utility helpers: the update-check callback's toasts, the
 * download-count call made against the stub API server, the database file, size formatting, MD5,
 * whole-day differences and the log switch. Each test starts from Host.install(), which prepares
 * the server, storage and permissions before the application is used.
 */
package com.pelretor.face.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelretor.face.bean.AppUpdateBean;
import com.pelretor.face.data.DataService;
import com.pelretor.face.db.DBHelper;
import com.pelretor.face.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The helpers the screens rest on, and the update check's branches. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Host.install() has to run before the application is first touched, because it mounts
        // storage and grants permissions ahead of start-up; it returns that application.
        app = Host.install();
    }

    @Test
    public void updateCheckToastsLatestOnlyWhenUserStartedAndNoUpdateIsOffered() {
        AppUpdateBean notNewer = new AppUpdateBean();
        notNewer.code = 304;
        // Each case runs once as a background check and once as a user-started one; the "latest
        // version" toast is expected only in the user-started run.
        for (boolean active : new boolean[] {false, true}) {
            // The toast record is cleared before each call, so the assertion below sees only that
            // call's toast.
            ShadowToast.reset();
            new UpdateCheckCallback(null, app, active).onError(new Exception("offline"));
            assertEquals(active ? "已是最新版本" : null, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            new UpdateCheckCallback(null, app, active).onSuccess(notNewer);
            assertEquals(active ? "已是最新版本" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void statDownloadIsCountedByTheServer() throws Exception {
        // The server is started once and shared by every test, so its counts persist; the test
        // checks for an increase of one over the earlier value.
        int before = Host.server.downloads.getOrDefault(5L, 0);
        // The "pending" sentinel tells "callback not yet called" apart from a successful callback
        // that delivers null.
        final Object[] result = {"pending"};
        DataService.statDownload(5, new DataService.DataServiceCallBack() {
            @Override
            public void onSuccess(Object o) {
                result[0] = o;
            }

            @Override
            public void onError(Exception e) {
                result[0] = e;
            }
        });
        // The callback is delivered through the main looper, so it is idled until the result
        // changes, failing after 10 s.
        Host.idleUntil(() -> !"pending".equals(result[0]));
        assertNull(result[0]);
        assertEquals(before + 1, (int) Host.server.downloads.get(5L));
    }

    @Test
    public void databaseOpensAsFaceDb() {
        DBHelper helper = new DBHelper(app);
        assertEquals(1, helper.getWritableDatabase().getVersion());
        assertTrue(app.getDatabasePath("face.db").exists());
        helper.close();
    }

    @Test
    public void sizesHashesDaysAndLogSwitch() {
        // A size of zero gives "0B" with no decimals, while 512 gives "512.00B"; 3221225472 is 3 ×
        // 1024³, which gives "3.00G".
        assertEquals("0B", FileUtils.formatFileSize(0));
        assertEquals("512.00B", FileUtils.formatFileSize(512));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        assertEquals("2.00MB", FileUtils.formatFileSize(2097152));
        assertEquals("3.00G", FileUtils.formatFileSize(3221225472L));

        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encode("abc"));
        // A null input gives an empty string rather than throwing.
        assertEquals("", MD5.encode(null));

        // The two instants are 1.5 days apart, which gives 1; reversing them gives -1, so the sign
        // is kept and the fraction is cut toward zero.
        assertEquals(1, StringUtils.betweenDay(0, 86400000L * 3 / 2));
        assertEquals(-1, StringUtils.betweenDay(86400000L * 3 / 2, 0));

        ShadowLog.clear();
        Logger.setLog(false);
        Logger.e("off");
        Logger.setLog(true);
        Logger.i("tag", "on");
        // With logging switched off, Logger.e leaves nothing under the "Face" tag; once it is
        // switched on, Logger.i writes under the tag it is given.
        assertTrue(ShadowLog.getLogsForTag("Face").isEmpty());
        assertEquals("on", ShadowLog.getLogsForTag("tag").get(0).msg);
    }
}

/*
 * Sets the server's latest version to 2 before each test so that update checks find a newer
 * release. The first case cancels the dialog that MainActivity's silent check shows, then reopens
 * it from settings, confirms it, and runs UpdateAppService on the intent that was started. Other
 * cases run the service against one-shot loopback sockets that send a short body or a body with no
 * length, and against a missing file. The last gives the service a null intent. The download
 * helper follows notification 100 until the download ends.
 */
package com.pelretor.face.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelretor.face.R;
import com.pelretor.face.activity.MainActivity;
import com.pelretor.face.activity.SettingActivity;
import com.pelretor.face.constans.Constans;
import com.pelretor.face.data.URLContainer;
import com.pelretor.face.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The update dialog from the silent and the settings check, and the download service. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.install();
        Host.server.setLatestVersion(2);
    }

    private SweetAlertDialog awaitDialog() throws Exception {
        // The check's reply arrives asynchronously, so the test waits for a SweetAlertDialog that
        // is actually showing.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the service on an intent as the system does, and returns its last notification's text. */
    private String download(Intent intent) throws Exception {
        // Creating the service and then delivering a start command with startId 1 mirrors the
        // system's own order.
        Robolectric.buildService(UpdateAppService.class, intent).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification shows the progress text as soon as the command starts.
        assertTrue(text(manager).startsWith("正在下载"));
        // Done once the service has cleared isDownloading and the notification text has moved past
        // the progress text.
        Host.idleUntil(() -> !UpdateAppService.isDownloading && !text(manager).startsWith("正在下载"));
        return text(manager);
    }

    private static String text(NotificationManager manager) {
        // Notification id 100 is the one the service posts and updates.
        Notification notification = shadowOf(manager).getNotification(100);
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void offeredUpdateDownloadsAndAForeignPackageIsDeleted() throws Exception {
        MainActivity main = Host.start(new Intent(app, MainActivity.class));
        SweetAlertDialog dialog = awaitDialog();
        assertEquals("发现新版本", dialog.getTitleText());
        // The content is the version name and the release notes joined by a newline.
        assertEquals("1.1\n新增表情分享，修复已知问题", dialog.getContentText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());

        main.findViewById(R.id.btn_back).performClick();
        SettingActivity setting = Host.start(shadowOf(main).getNextStartedActivity());
        setting.findViewById(R.id.tv_update).performClick();
        dialog = awaitDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // Confirming starts UpdateAppService with the APK url in the url extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(URLContainer.APP_HOST + "/file/face.apk", service.getStringExtra("url"));

        // This download ends with the failure text and leaves no file at Constans.APK.
        assertEquals("下载失败", download(service));
        assertFalse(new File(Constans.APK).exists());
    }

    /** A server on a socket of its own that answers one request with the head and body given. */
    private static ServerSocket answerOnce(String head, byte[] body) throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
                // Reads request header lines up to the blank line that ends them before replying.
                while (!in.readLine().isEmpty()) {
                }
                OutputStream out = client.getOutputStream();
                // ISO-8859-1 turns each character of the head into exactly one byte.
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        return socket;
    }

    private Intent intentFor(ServerSocket socket) {
        return new Intent(app, UpdateAppService.class).putExtra("url", "http://127.0.0.1:" + socket.getLocalPort() + "/face.apk");
    }

    @Test
    public void aShortReadOrAServerErrorEndsInFailure() throws Exception {
        // The head promises 4096 bytes but only 100 arrive before the socket closes, which the
        // service must treat as a failure.
        try (ServerSocket socket = answerOnce("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\nConnection: close\r\n\r\n", new byte[100])) {
            assertEquals("下载失败", download(intentFor(socket)));
        }
        // The 100 bytes received stay on disk after the short read.
        assertEquals(100, new File(Constans.APK).length());

        Intent intent = new Intent(app, UpdateAppService.class).putExtra("url", URLContainer.APP_HOST + "/file/none.apk");
        // A missing file on the app host gives an error reply and the same failure text.
        assertEquals("下载失败", download(intent));
    }

    @Test
    public void aPackageSentWithNoLengthIsCompleteAndGoesToTheSignerCheck() throws Exception {
        // With no Content-Length, the body runs until the socket closes; the 3000 bytes count as
        // complete, yet the outcome is still the failure text.
        try (ServerSocket socket = answerOnce("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n", new byte[3000])) {
            assertEquals("下载失败", download(intentFor(socket)));
        }
        // Unlike the short read, this file is deleted after the failure.
        assertFalse(new File(Constans.APK).exists());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress stays non-negative even without a known total length.
        assertTrue(shadowOf(manager).getNotification(100).extras.getInt(Notification.EXTRA_PROGRESS) >= 0);
    }

    @Test
    public void aStickyRestartWithNoIntentStopsTheService() {
        UpdateAppService service = Robolectric.setupService(UpdateAppService.class);
        // A null intent, as a sticky restart delivers, makes the service stop itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

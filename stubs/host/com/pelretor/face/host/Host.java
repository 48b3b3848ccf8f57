/*
 * The JVM host set up as the device the app runs on, for the tests and the start command: the
 * stub API server on the port of the face.host setting, external storage mounted at one folder
 * for the whole run, and the manifest's permissions granted before BaseApplication starts, as a
 * device grants them at install. The application starts lazily (robolectric.properties), so that
 * install() comes first.
 */
package com.pelretor.face.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

public class Host {

    static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static StubServer server;
    private static Path sdcard;

    @ForType(ShadowInstrumentation.class)
    interface Grants {
        void grantPermissions(int pid, int uid, String... permissionNames);
    }

    public static Application install() throws Exception {
        if (server == null) {
            server = new StubServer(new File("stubs/host/packs.json"));
            server.start(URI.create(System.getProperty("face.host")).getPort());
            sdcard = Files.createTempDirectory(Paths.get("target"), "sdcard");
        }
        server.failing = null;
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reflector(Grants.class, Shadow.extract(ShadowInstrumentation.getInstrumentation()))
                .grantPermissions(Process.myPid(), Process.myUid(), PERMISSIONS);
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity that the manifest declares, as the home screen does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            Thread.sleep(10);
        }
    }
}

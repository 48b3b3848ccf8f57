/*
 * The start command (README): on the host set up as a device, with the stub API server, it opens
 * the launcher activity as the home screen would, follows it to MainActivity and prints what the
 * screen shows. Run alone: mvn test -Dtest=AppStart
 */
package com.pelretor.face.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelretor.face.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.install();
        Activity splash = Host.launch();
        System.out.println("started " + splash.getClass().getSimpleName() + ", waiting 1.5 s");
        // Advances the main looper's clock by 1.5 s so that tasks posted with delays up to that
        // span run before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        FragmentActivity main = Host.start(shadowOf(splash).getNextStartedActivity());
        System.out.println("opened " + main.getClass().getSimpleName());

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        final GridView grid = (GridView) main.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.gv);
        // The grid fills only after the index answer comes back, so this waits until it has
        // children.
        Host.idleUntil(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            System.out.println("  " + ((TextView) item.findViewById(R.id.tv_title)).getText() + "  "
                    + ((TextView) item.findViewById(R.id.tv_subTitle)).getText());
        }
        if (ShadowDialog.getLatestDialog() instanceof SweetAlertDialog) {
            SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("update dialog: " + dialog.getTitleText() + " / " + dialog.getContentText());
        }
    }
}

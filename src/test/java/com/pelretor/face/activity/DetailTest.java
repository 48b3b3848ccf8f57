/*
 * Opens DetailActivity the way the lists do, through ActivitySkipUtils with a pack id and name,
 * and checks the loaded pack, the GIF cover and the effect of tapping a grid item on the cover and
 * on share. It also checks what download, search and back do. A second case calls GifDisplayUtils
 * directly with bytes that are not an image and with a fetch that fails, and expects only failure
 * callbacks. The tests read DetailActivity's imageBeans, cover_progress, tv_total and gif_cover
 * fields directly, so those must stay reachable from this package.
 */
package com.pelretor.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.data.URLContainer;
import com.pelretor.face.host.Host;
import com.pelretor.face.listener.ImageLoadListener;
import com.pelretor.face.util.ActivitySkipUtils;
import com.pelretor.face.util.GifDisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** A pack's detail screen, opened as the lists open it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.install();
    }

    /**
     * Returns only once the images have arrived and the cover's progress view is hidden, so
     * callers see a fully loaded screen.
     */
    private DetailActivity open(long sid, String name) throws Exception {
        // The skip starts from the Application, so the started intent is read from the app's
        // shadow.
        ActivitySkipUtils.skipToDetailActivity(app, sid, name);
        DetailActivity detail = Host.start(shadowOf(app).getNextStartedActivity());
        Host.idleUntil(() -> detail.imageBeans.size() > 0 && detail.cover_progress.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void showsPackWithGifCoverAndActsOnTaps() throws Exception {
        DetailActivity detail = open(3, "熊猫滚滚");
        assertEquals("熊猫滚滚", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(6, ((GridView) detail.findViewById(R.id.gv)).getCount());
        // The grid count and the total label both come from the same six-image pack.
        assertEquals("共6张", detail.tv_total.getText().toString());
        assertEquals(View.VISIBLE, detail.gif_cover.getVisibility());
        // The cover shown on opening is decoded as a GifDrawable.
        assertTrue(detail.gif_cover.getDrawable() instanceof GifDrawable);

        // A tapped PNG becomes the cover through ImageLoader, with no wheel, and is what share sends.
        ((GridView) detail.findViewById(R.id.gv)).performItemClick(null, 1, 1);
        // A PNG goes through ImageLoader, not the GIF path, so the progress view stays hidden.
        assertEquals(View.GONE, detail.cover_progress.getVisibility());
        detail.findViewById(R.id.btn_send).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Share sends a chooser; the SEND intent it wraps is its EXTRA_INTENT, carrying the tapped
        // image's url as text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(detail.imageBeans.get(1).url, send.getStringExtra(Intent.EXTRA_TEXT));
        // The cover swap completes asynchronously, so the test waits for a drawable that is not a
        // GifDrawable.
        Host.idleUntil(() -> detail.gif_cover.getDrawable() != null && !(detail.gif_cover.getDrawable() instanceof GifDrawable));

        detail.findViewById(R.id.btn_download).performClick();
        // Download only shows a toast here.
        assertEquals("下载", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.btn_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void gifCoverOfBytesThatAreNoImageOrAFailedFetchReportsFailure() throws Exception {
        // Index 0 counts successes and index 1 counts failures; an array lets the anonymous
        // listener change them.
        final int[] calls = new int[2];
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onLoadSuccess() {
                calls[0]++;
            }

            @Override
            public void onLoadFailure() {
                calls[1]++;
            }
        };
        GifImageView view = new GifImageView(app, null);
        // The bytes at this path do not decode as a GIF, so failure fires once and the view keeps
        // no drawable.
        GifDisplayUtils.displayImage(true, URLContainer.APP_HOST + "/file/face.apk", view, listener);
        Host.idleUntil(() -> calls[1] == 1);
        assertNull(view.getDrawable());
        // A missing file fails at the fetch itself; the failure count reaches two while success
        // never fires.
        GifDisplayUtils.displayImage(true, URLContainer.APP_HOST + "/image/missing.gif", view, listener);
        Host.idleUntil(() -> calls[1] == 2);
        assertEquals(0, calls[0]);
    }
}

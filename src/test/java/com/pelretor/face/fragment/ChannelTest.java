/*
 * Starts MainActivity and takes its first pager fragment as a ChannelFragment whose grid shows
 * type 1, waiting until the first 15 items appear. Paging is driven through scrollToEnd, which
 * brings the last item on screen and reports an idle scroll to the fragment. The grid goes from 15
 * to 30 to 36 items, after which scrolling sends no more requests. The tests read the fragment's
 * isLoading and swipe_container directly.
 */
package com.pelretor.face.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelretor.face.R;
import com.pelretor.face.activity.DetailActivity;
import com.pelretor.face.activity.MainActivity;
import com.pelretor.face.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A channel tab as MainActivity's pager shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private MainActivity main;
    private ChannelFragment fragment;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        main = Host.start(new Intent(Host.install(), MainActivity.class));
        fragment = (ChannelFragment) main.getSupportFragmentManager().getFragments().get(0);
        grid = (GridView) fragment.getView().findViewById(R.id.gv);
        // Fifteen matches the pageSize=15 in the requested URL.
        Host.idleUntil(() -> grid.getCount() == 15);
    }

    /** Scrolls the grid to its last item and ends the scroll, as a fling does. */
    private void scrollToEnd() throws Exception {
        grid.setSelection(grid.getCount() - 1);
        // Waits until the last item is actually on screen before reporting the idle state.
        Host.idleUntil(() -> grid.getLastVisiblePosition() == grid.getCount() - 1);
        fragment.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void firstPageShowsMostClickedPacksAndTapOpensDetail() throws Exception {
        // The first cell is built through the adapter so its text can be read without relying on
        // laid-out children.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("点赞手势", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The first item has the most downloads, 4751.
        assertEquals("下载量：4751", ((TextView) first.findViewById(R.id.tv_subTitle)).getText().toString());

        grid.performItemClick(first, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Sid 29 and the name travel to DetailActivity as extras.
        assertEquals(29, detail.getLongExtra("sid", -1));
        assertEquals("点赞手势", detail.getStringExtra("name"));
    }

    @Test
    public void scrollingLoadsPagesUntilAnEmptyOneAndRefreshReloadsPageOne() throws Exception {
        // A next page that fails is asked for again at the next scroll, not skipped.
        String secondPage = "/api/index?version=1&page=2&pageSize=15&type=1";
        int before = Host.server.count(secondPage);
        // Page 2 of type 1 is made to fail; one request is made and loading finishes without
        // adding items.
        Host.server.failing = secondPage;
        scrollToEnd();
        Host.idleUntil(() -> Host.server.count(secondPage) == before + 1 && !fragment.isLoading);
        Host.server.failing = null;
        scrollToEnd();
        // The retry succeeds and adds 15 items to make 30, so page 2 was asked for twice in all.
        Host.idleUntil(() -> grid.getCount() == 30);
        assertEquals(before + 2, Host.server.count(secondPage));
        scrollToEnd();
        // The next page adds 6, making 36, which is fewer than a full page.
        Host.idleUntil(() -> grid.getCount() == 36);
        scrollToEnd();
        // This scroll gets an empty page back.
        Host.idleUntil(() -> !fragment.isLoading);
        int requests = Host.server.count("/api/index");
        scrollToEnd();
        // After the empty page, scrolling sends no request and the grid stays at 36.
        assertEquals(requests, Host.server.count("/api/index"));
        assertEquals(36, grid.getCount());

        // The pull gesture ends in the listener that initListener registered.
        SwipeRefreshLayout swipe = fragment.swipe_container;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Refresh reloads page one, so the 36 items are replaced by 15, and the refreshing
        // indicator is off again.
        Host.idleUntil(() -> grid.getCount() == 15);
        assertFalse(swipe.isRefreshing());
    }
}

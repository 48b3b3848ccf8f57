/*
 * Opens SearchActivity by tapping search on MainActivity after seeding the preferences with eight
 * hot words and a two-word history. The first case walks through blank input, searching by the IME
 * action and by Enter, opening a result, and paging until an empty page. It ends by clearing the
 * box and going back. The second checks that six distinct hot words show, that history keeps the
 * ten newest entries first across a reopen, and that clearing history empties both the list and
 * the stored string. Both read isLoading and call onScrollStateChanged on the activity directly.
 */
package com.pelretor.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pelretor.face.R;
import com.pelretor.face.host.Host;
import com.pelretor.face.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** Search, opened from the main title bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity search;
    /**
     * Reassigned by each openFromMain call, so after a reopen these point at the new activity's
     * views.
     */
    private EditText box;
    private GridView results;

    @Before
    public void setUp() throws Exception {
        Host.install();
        PreferenceUtils.put("config", "hotWords",
                "{\"code\":200,\"words\":[\"熊猫\",\"猫\",\"狗\",\"加班\",\"早安\",\"晚安\",\"斗图\",\"生日\"]}");
        // History is stored as words each followed by '|', newest first: 兔子 is expected on top.
        PreferenceUtils.put("config", "searchHistory", "兔子|企鹅|");
        search = openFromMain();
    }

    private SearchActivity openFromMain() throws Exception {
        // Install is called again only to obtain the Application for the intent.
        MainActivity main = Host.start(new Intent(Host.install(), MainActivity.class));
        main.findViewById(R.id.btn_search).performClick();
        SearchActivity activity = Host.start(shadowOf(main).getNextStartedActivity());
        box = (EditText) activity.findViewById(R.id.etSearchBarSearchBox);
        results = (GridView) activity.findViewById(R.id.gv);
        return activity;
    }

    @Test
    public void typedWordSearchesAndResultsOpenDetail() throws Exception {
        View clear = search.findViewById(R.id.btnSearchBarClear);
        // Whitespace alone counts as empty: the clear button stays hidden, and search shows a
        // prompt toast without sending a request.
        box.setText("  ");
        assertEquals(View.GONE, clear.getVisibility());
        int before = Host.server.count("/api/search");
        search.findViewById(R.id.btnSearchBarSearch).performClick();
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Host.server.count("/api/search"));

        box.setText("猫");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The IME search action runs the search; this word yields four results, and the history
        // panel is hidden while results show.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idleUntil(() -> results.getCount() == 4);
        assertEquals(View.GONE, search.findViewById(R.id.search_history).getVisibility());

        // A new word replaces the results; Enter searches too.
        box.setText("熊猫");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Also waiting for isLoading to drop ensures this load is done before the scroll below
        // starts another.
        Host.idleUntil(() -> results.getCount() == 2 && !search.isLoading);
        // Position 0 opens DetailActivity with that result's sid and name as extras.
        results.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(3, detail.getLongExtra("sid", -1));
        assertEquals("熊猫滚滚", detail.getStringExtra("name"));

        // The end of the results asks for the next page, which comes back empty: paging stops.
        int secondPages = Host.server.count("/api/search?version=1&page=2");
        // An idle scroll state at the end of the results asks for page 2 of the same word.
        search.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.idleUntil(() -> !search.isLoading);
        assertEquals(secondPages + 1, Host.server.count("/api/search?version=1&page=2"));
        int pages = Host.server.count("/api/search");
        // Since page 2 came back empty, a further idle scroll must send no request at all.
        search.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(pages, Host.server.count("/api/search"));

        search.findViewById(R.id.btnSearchBarClear).performClick();
        assertEquals("", box.getText().toString());
        // Clearing the box shows the history panel again.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history).getVisibility());
        search.findViewById(R.id.btnSearchBarBack).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyKeepsTenNewestFirstAcrossRestartsAndHotWordsAreSixDistinct() throws Exception {
        GridView hotWords = (GridView) search.findViewById(R.id.gvSearchHistoryHotWord);
        // Eight words are seeded, but the grid shows six.
        assertEquals(6, hotWords.getCount());
        HashSet<Object> distinct = new HashSet<Object>();
        for (int i = 0; i < 6; i++) {
            distinct.add(hotWords.getItemAtPosition(i));
        }
        // A set of the six items has six members, so none repeats.
        assertEquals(6, distinct.size());
        ListView history = (ListView) search.findViewById(R.id.lvSearchHistoryHistory);
        assertEquals("兔子", history.getItemAtPosition(0));

        // Tapping a history entry searches it and moves it to the top.
        history.performItemClick(null, 1, 1);
        assertEquals("企鹅", box.getText().toString());
        Host.idleUntil(() -> results.getCount() == 1);
        // The tapped entry now sits at position 0, ahead of 兔子.
        assertEquals("企鹅", history.getItemAtPosition(0));
        // After 企鹅 and 兔子 come nine new words and then 兔子 again, which moves to the top instead of
        // appearing twice: 兔子, i…a, 企鹅 makes eleven, so 企鹅 drops and a is tenth.
        for (String word : new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "i", "兔子"}) {
            box.setText(word);
            search.findViewById(R.id.btnSearchBarSearch).performClick();
        }
        // A fresh open reads history back from the preferences, showing that it was saved.
        search = openFromMain();
        history = (ListView) search.findViewById(R.id.lvSearchHistoryHistory);
        assertEquals(10, history.getCount());
        assertEquals("兔子", history.getItemAtPosition(0));
        assertEquals("i", history.getItemAtPosition(1));
        assertEquals("a", history.getItemAtPosition(9));

        hotWords = (GridView) search.findViewById(R.id.gvSearchHistoryHotWord);
        hotWords.performItemClick(null, 0, 0);
        // A hot-word tap puts that word in the box.
        assertEquals(hotWords.getItemAtPosition(0), box.getText().toString());
        search.findViewById(R.id.btnSearchHistoryClear).performClick();
        assertEquals(0, history.getCount());
        // Clearing stores an empty string rather than removing the key.
        assertEquals("", PreferenceUtils.getString("config", "searchHistory", null));
    }
}

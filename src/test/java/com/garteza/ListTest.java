/*
 * Drives the list widgets: EventAdapter swapping its empty view and header, EditModeAdapter
 * counting and changing checked rows, and OneListFragment paging. Pages is a subclass whose load
 * only records the page asked for, so the test answers with finish and decides what each page
 * brings. The paging tests mount Pages in a FragmentActivity and advance the main looper 500 ms at
 * a time, so that delayed work such as the refresh indicator settles.
 */
package com.garteza;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteza.rv_adapter.EditModeAdapter;
import com.garteza.rv_adapter.EventAdapter;
import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.ViewOperator;
import com.garteza.weight.OneListFragment;

import org.garranix.garranix.R;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListTest extends AppCase {

    /** A paged list whose loads the test answers through finish. */
    public static class Pages extends OneListFragment<EventAdapter> {
        /**
         * Static so show can set it before the fragment exists. It keeps its value from one test
         * to the next, which is why every show call assigns it.
         */
        static boolean oneRequest;
        /**
         * Each page number load was called with, in call order.
         */
        final List<Integer> asked = new ArrayList<>();
        /** When set, load answers at once with these rows, as for cached data. */
        List<SmartMap> cached;
        /**
         * A plain view that is never attached; it is given to the fragment as its scroll-to-top
         * control, and only its visibility is checked.
         */
        View top;

        @Override
        protected void initViews() {
            top = new View(getContext());
        }

        @Override
        protected EventAdapter setNormalAdapter() {
            return EventAdapter.Create(R.layout.item_stock);
        }

        @Override
        protected RecyclerView setRecyclerView() {
            // Both views come from the f_stock layout that getLayoutId returns.
            return helper.getView(R.id.rv);
        }

        @Override
        protected SwipeRefreshLayout setSwipeRefreshLayout() {
            return helper.getView(R.id.srl);
        }

        @Override
        protected void load(int page) {
            asked.add(page);
            // Answering from inside load means the rows arrive before load returns, as cached data
            // would.
            if (cached != null) finish(cached);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.f_stock;
        }

        @Override
        protected boolean isOneRequest() {
            return oneRequest;
        }

        @Override
        protected View getScrollTop() {
            return top;
        }
    }

    /**
     * rows(10, 15) gives five rows named "rom 10" to "rom 14".
     */
    private static List<SmartMap> rows(int from, int to) {
        List<SmartMap> rows = new ArrayList<>();
        for (int i = from; i < to; i++) rows.add(SmartMap.Create().set("name", "rom " + i));
        return rows;
    }

    private static void idle() {
        // idleFor moves the clock ahead 500 ms, so delayed tasks run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Pages show(boolean oneRequest) {
        Pages.oneRequest = oneRequest;
        Pages pages = new Pages();
        // commitNow attaches the fragment at once, so its views exist and the first load has been
        // asked for before show returns.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, pages).commitNow();
        idle();
        return pages;
    }

    @Test
    public void eventAdapterRendersRowsAndSwapsTheHeaderViews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        // One view serves as the empty view and the other as the header.
        ViewOperator empty = ViewOperator.Create(new TextView(activity)), head = ViewOperator.Create(new TextView(activity));
        EventAdapter adapter = EventAdapter.Create(R.layout.item_stock).setEmptyHelper(empty).setNormalHeadHelper(head);
        rv.setAdapter(adapter);
        // With no rows the empty view is attached and visible, and the header is not attached.
        adapter.setNewData(new ArrayList<>());
        assertNotNull(empty.getItemView().getParent());
        assertNull(head.getItemView().getParent());
        assertEquals(View.VISIBLE, empty.getItemView().getVisibility());
        // With rows the empty view is removed and the header is attached above them.
        adapter.setNewData(rows(0, 2));
        idle();
        assertNull(empty.getItemView().getParent());
        assertNotNull(head.getItemView().getParent());
        assertEquals(View.VISIBLE, head.getItemView().getVisibility());
        // Child 0 is the header, so the first row is child 1.
        assertEquals("rom 0", ((TextView) rv.getChildAt(1).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void editModeAdapterCountsAndChangesCheckedRows() {
        EditModeAdapter adapter = EditModeAdapter.Create(R.layout.item_stock);
        adapter.setNewData(rows(0, 3));
        List<Integer> counts = new ArrayList<>();
        adapter.setSelectedChangeListener(counts::add);
        adapter.select(1, true);
        assertTrue(adapter.isSelect(1));
        assertEquals(1, adapter.getCheckedCount());
        // Selecting one row does not notify the listener; selectAll does, here with the count 3.
        assertTrue(counts.isEmpty());
        adapter.selectAll(true);
        assertEquals(Collections.singletonList(3), counts);
        assertTrue(adapter.isAllChecked());
        adapter.selectAll(false);
        assertFalse(adapter.isAllChecked());
        adapter.changeItem(2, "name", "new");
        assertEquals("new", adapter.getData().get(2).str("name"));
        adapter.select(0, true);
        // Only row 0 is checked at this point, because selectAll(false) cleared the rest, so
        // deleting leaves 3 - 1 = 2 rows.
        adapter.deleteItems(adapter.getCheckItems());
        assertEquals(2, adapter.getData().size());
        assertTrue(adapter.setEditMode(true).getEditMode());
    }

    @Test
    public void oneListFragmentPagesUntilAnEmptyPage() {
        Pages pages = show(false);
        SwipeRefreshLayout srl = pages.getSrlRefresh();
        // Creating the fragment asks for page 1 and shows the refresh indicator.
        assertEquals(Arrays.asList(1), pages.asked);
        assertTrue(srl.isRefreshing());
        // finish returns the page that was answered.
        assertEquals(1, pages.finish(rows(0, 10)));
        idle();
        assertFalse(srl.isRefreshing());
        pages.onLoadMoreRequested();
        pages.onRefresh();
        // The refresh that follows a pending load-more asks for nothing more: asked gains only
        // page 2.
        assertEquals(Arrays.asList(1, 2), pages.asked);
        // Page 2 is appended, giving 10 + 5 = 15 rows.
        assertEquals(2, pages.finish(rows(10, 15)));
        assertEquals(15, pages.getDataSize());
        pages.onLoadMoreRequested();
        // An empty page 3 adds nothing, and finish still reports page 2 as the last page that
        // brought rows.
        assertEquals(2, pages.finish(new ArrayList<>()));
        assertEquals(15, pages.getDataSize());
        pages.onRefresh();
        // Refreshing asks for page 1 again and replaces the 15 rows with these 2.
        assertEquals(1, pages.finish(rows(0, 2)));
        assertEquals(Arrays.asList(1, 2, 3, 1), pages.asked);
        assertEquals("rom 1", pages.getData().get(1).str("name"));
        pages.cached = rows(2, 4);
        pages.onLoadMoreRequested();
        // The cached answer to page 2 is appended at once: 2 + 2 = 4 rows.
        assertEquals(4, pages.getDataSize());
        pages.onRefresh();
        // Because the cached load already finished, the refresh asks for page 1 straight away.
        assertEquals(Arrays.asList(1, 2, 3, 1, 2, 1), pages.asked);
    }

    @Test
    public void oneRequestModeReplacesAll() {
        Pages pages = show(true);
        pages.finish(rows(0, 3));
        // In one-request mode finish reports 0 and replaces every row instead of appending.
        assertEquals(0, pages.finish(rows(3, 5)));
        assertEquals("rom 3", pages.getData().get(0).str("name"));
        assertEquals(2, pages.getDataSize());
    }

    @Test
    public void scrollToTopShowsPastOneScreen() {
        Pages pages = show(false);
        pages.finish(rows(0, 30));
        idle();
        // 100 px of scroll keeps the top control hidden; another 2000 px moves past one screen and
        // shows it.
        pages.getRvList().scrollBy(0, 100);
        assertEquals(View.GONE, pages.top.getVisibility());
        pages.getRvList().scrollBy(0, 2000);
        assertEquals(View.VISIBLE, pages.top.getVisibility());
    }
}

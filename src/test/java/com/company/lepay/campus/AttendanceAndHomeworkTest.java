/*
 * Drives the attendance and homework screens as a logged-in parent and checks what their lists
 * show and how they page. The attendance test reads a ListView through CampusTest's row and
 * scrollToEnd helpers, then checks the day sections that the wrapped adapter reports across the
 * page boundary. The homework tests read a RecyclerView through homeworkRows and footer, which
 * both treat the adapter's last item as the footer. One test grows the server's homework array
 * from 3 to 23 entries to force a second page, and it puts the deep-copied original back in a
 * finally block so later tests see the seeded data.
 */
package com.company.lepay.campus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.activity.ClassHomeworkActivity;
import com.company.lepay.ui.activity.SafetySMSActivity;
import com.company.lepay.ui.adapter.MjDetailAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** Attendance (job 5: 12 records of the first child) and homework (job 6: 3 for its class). */
public class AttendanceAndHomeworkTest extends CampusTest {

    @Test
    public void attendanceRecordsAreGroupedByDayAndPaged() throws Exception {
        // The title extra is what the screen is given when opened from its home icon; openAs logs
        // in as the parent before starting it.
        SafetySMSActivity screen = openAs(PARENT, SafetySMSActivity.class, new Intent().putExtra("title", "平安考勤"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The first page holds 10 of the 12 records, so the wait ends before any load-more has
        // been asked for.
        waitForRows(list, 10);
        View first = row(list, 0);
        // The first row of a day carries its date in tv_title; row 1 falls on the same day, so the
        // next checks expect only tv_tname to differ and its header to be GONE.
        assertEquals("2025-03-14", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("出", ((TextView) first.findViewById(R.id.tv_tname)).getText().toString());
        assertEquals("进", ((TextView) row(list, 1).findViewById(R.id.tv_tname)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_title).getVisibility());
        // Bringing the footer into sight asks for page 2, whose two records bring the count to 12.
        scrollToEnd(list);
        waitForRows(list, 12);
        // A second scroll finds no further page, so the footer shows the end-of-list text.
        assertEquals("没有更多了", scrollToEnd(list));
        // the second page's first day is a section of its own, after the first page's five
        MjDetailAdapter adapter = (MjDetailAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Position 10, the first row of page 2, maps to section 6 and back again, and row 11 maps
        // to the same section, so both page-2 records fall on one day.
        assertEquals(6, adapter.getSectionForPosition(10));
        assertEquals(10, adapter.getPositionForSection(6));
        assertEquals(6, adapter.getSectionForPosition(11));
    }

    /**
     * The adapter counts a trailing footer item, so the rows are the count less one; 21 items mean
     * 20 homework rows.
     */
    private static int homeworkRows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    private static String footer(RecyclerView list) {
        // The footer view is only attached once it is scrolled into the laid-out range, and only
        // then can findViewById reach it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The scroll only requests a layout, so the main looper is idled before the footer is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((TextView) list.findViewById(R.id.tvFooter)).getText().toString();
    }

    @Test
    public void homeworkListsAndARowOpensItsDetail() throws Exception {
        ClassHomeworkActivity screen = openAs(PARENT, ClassHomeworkActivity.class, new Intent().putExtra("title", "家庭作业"));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Three homework entries plus the footer give an item count of 4.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("没有更多了", footer(list));
        // getChildAt(0) is the first attached child, which is row 0 only after the list is back at
        // the top.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.getChildAt(0).performClick();
        Intent detail = nextScreen(screen);
        assertEquals("com.company.lepay.ui.activity.teacher.HomeworkDetailActivity", detail.getComponent().getClassName());
        // The extra carries the tapped row's homework id as a string.
        assertEquals("1", detail.getStringExtra("homeworkDetail"));
    }

    @Test
    public void homeworkPagesByTwenty() throws Exception {
        // The live array is edited in place, so the server's later replies include the added
        // entries.
        JsonArray homework = server.data().getAsJsonArray("homework");
        // The copy is deep, because the array itself is mutated below.
        JsonArray seeded = homework.deepCopy();
        for (int i = 0; i < 20; i++) {
            // Each copy of the first entry gets its own id, from "900" to "9019", and its own
            // time.
            JsonObject h = homework.get(0).getAsJsonObject().deepCopy();
            h.addProperty("id", "90" + i);
            h.addProperty("time", "2025-02-" + (10 + i) + " 16:00");
            homework.add(h);
        }
        try {
            ClassHomeworkActivity screen = openAs(PARENT, ClassHomeworkActivity.class, null);
            final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
            // With 23 entries the first page holds 20, so the footer still offers more.
            idleUntil(() -> homeworkRows(list) == 20);
            assertEquals("上拉加载更多", footer(list));
            // A user's scroll from the top down to the end, coming to rest there.
            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Unlike scrollToPosition, smoothScrollToPosition moves over many frames, so the
            // looper is idled repeatedly below instead of once.
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            // There are up to 50 rounds of 100 ms plus idleFor(20), and the loop stops as soon as
            // the second page changes the row count.
            for (int i = 0; i < 50 && homeworkRows(list) == 20; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                idleFor(20);
            }
            // 3 seeded + 20 added = 23 rows, after which no further page is offered.
            idleUntil(() -> homeworkRows(list) == 23);
            assertEquals("没有更多了", footer(list));
        } finally {
            // JsonObject.add replaces the grown array under the same key, and it does so even when
            // an assertion has failed.
            server.data().add("homework", seeded);
        }
    }
}

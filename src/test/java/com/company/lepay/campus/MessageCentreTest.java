/*
 * Exercises the parent's message centre: paging, opening a message, deleting by long press and in
 * manage mode, and retrying a failed page. Before each test a deep copy of the server's messages
 * is kept and the screen is opened with its first page of 10. After each test the copy is put back
 * under the same key, so deletions and read marks made through the app do not carry into other
 * tests. stored looks a message up by id in the server's data, so tests can check what the app's
 * requests changed there, while adapter gives the rows the screen holds.
 */
package com.company.lepay.campus;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.MessageCenter;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.NotificationActivity;
import com.company.lepay.ui.activity.NotificationDetailActivity;
import com.company.lepay.ui.adapter.MessageListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (job 1): the seeded parent has 12 messages. */
public class MessageCentreTest extends CampusTest {
    /**
     * A deep copy of the messages from before the test, written back by restoreTheMessages.
     */
    private JsonArray seeded;
    private NotificationActivity screen;
    private ListView list;

    @Before
    public void openTheMessageCentre() throws Exception {
        // It is copied before the screen opens, so it predates any request this test makes.
        seeded = server.data().getAsJsonArray("messages").deepCopy();
        screen = openAs(PARENT, NotificationActivity.class, null);
        list = (ListView) screen.findViewById(R.id.rl_view);
        // The first page holds 10 of the parent's 12 messages.
        waitForRows(list, 10);
    }

    @After
    public void restoreTheMessages() throws Exception {
        // The idle lets a late request of the test be handled before the data is put back.
        idleFor(200);
        server.data().add("messages", seeded);
    }

    /**
     * A linear scan over the live array that returns null when no entry has the id, so a caller
     * chaining get() on the result would throw NullPointerException.
     */
    private JsonObject stored(int id) {
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private MessageListAdapter adapter() {
        return adapterOf(list);
    }

    private void confirmDelete() throws Exception {
        // This is the latest dialog shown anywhere in the test; ShadowDialog.reset clears it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void tapManage() throws Exception {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_manage, 0);
        idleFor(50);
    }

    @Test
    public void theListPagesByTenAndAMessageOpensItsDetailAndIsMarkedRead() throws Exception {
        // Scrolling to the end loads page 2: a short last page, appended, ending the list.
        assertEquals("没有更多了", scrollToEnd(list));
        // 10 + 2 = 12 rows once page 2 is appended.
        waitForRows(list, 12);

        // The adapter's own object is kept, so the read-flag change can be waited on directly.
        final MessageCenter first = adapter().getMessage(0);
        assertEquals(0, first.isRead());
        row(list, 0).performClick();
        NotificationDetailActivity shown = open(NotificationDetailActivity.class, nextScreen(screen));
        assertEquals(first.getTitle(), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(first.getContent(), ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        // The read mark arrives after the detail opens, and the server's stored entry must then
        // show read = 1 as well.
        idleUntil(() -> first.isRead() == 1);
        assertEquals(1, stored(first.getMessage_id()).get("read").getAsInt());

        // A refresh reads the list again from page 1, the message still read.
        screen.onRefresh();
        waitForRows(list, 10);
        // The extra idle lets the refreshed rows reach the adapter before row 0 is read.
        idleFor(100);
        assertEquals(1, adapter().getMessage(0).isRead());
    }

    @Test
    public void aLongPressDeletesThatMessageOnlyAndDoesNotOpenIt() throws Exception {
        // Row 1 rather than row 0 is pressed, so the checks below show that only the pressed
        // message goes.
        final int id = adapter().getMessage(1).getMessage_id();
        row(list, 1).performLongClick();
        confirmDelete();
        // The list reloads with one row fewer.
        waitForRows(list, 9);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The entry is marked deleted but not removed, which is why stored still finds it.
        assertTrue(stored(id).get("deleted").getAsBoolean());
        for (MessageCenter m : adapter().getMessages()) {
            assertTrue(m.getMessage_id() != id);
        }
    }

    @Test
    public void manageModeSelectAllDeletesEverySelectedMessageAndLeavingItClearsTheSelection() throws Exception {
        tapManage();
        // One ticked row, then manage mode left and entered again: nothing is selected any more.
        row(list, 0).performClick();
        // In manage mode a row click toggles the row's selection instead of opening it.
        assertTrue(adapter().getMessage(0).isSelected());
        tapManage();
        tapManage();
        assertFalse(adapter().getMessage(0).isSelected());
        // The reset ensures that an earlier dialog cannot satisfy the null check that follows.
        ShadowDialog.reset();
        screen.findViewById(R.id.ll_delete).performClick();
        // With nothing selected, delete shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        idleFor(50);
        screen.findViewById(R.id.ll_selected_all).performClick();
        // The delete label turns red_dark once rows are selected.
        assertEquals(screen.getResources().getColor(R.color.red_dark),
                ((TextView) screen.findViewById(R.id.tv_del)).getCurrentTextColor());
        idleFor(50);
        screen.findViewById(R.id.ll_delete).performClick();
        confirmDelete();
        // The ten listed are deleted; the list reloads with the two left, out of manage mode.
        waitForRows(list, 2);
        // Counts user "1"'s messages marked deleted on the server: the ten listed ones, and not
        // the two on the unloaded page.
        int deleted = 0;
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("user").getAsString().equals("1") && m.getAsJsonObject().get("deleted").getAsBoolean()) {
                deleted++;
            }
        }
        assertEquals(10, deleted);
        // isShown is false, so the manage bar is hidden after the delete.
        assertFalse(screen.findViewById(R.id.ll_manage).isShown());
    }

    @Test
    public void aFailedLoadMoreSaysSoAndATapOnTheFooterRetries() throws Exception {
        // The session's user object is changed in place, so a token the server rejects makes the
        // page-2 request fail.
        UserSession session = UserSession.getInstance(screen);
        String token = session.getUser().getToken();
        session.getUser().setToken("stale");
        assertEquals("加载失败，点击重试", scrollToEnd(list));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The failed page appends nothing.
        assertEquals(10, rows(list));

        // The real token is restored before the retry.
        session.getUser().setToken(token);
        // A tap on the footer asks for page 2 again.
        list.findViewById(R.id.tv_load_more).performClick();
        waitForRows(list, 12);
        assertEquals("没有更多了", scrollToEnd(list));
    }
}

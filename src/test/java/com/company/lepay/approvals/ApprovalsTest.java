package com.company.lepay.approvals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.ui.activity.teacher.ChooseContactActivity;
import com.company.lepay.ui.dialog.ProgressDialog;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the approval screens' tests: taps as a user makes them, the pickers and dialogs of the
 * apply forms, and the lists read as they show. Accounts: the teacher 李明 (AppTest.TEACHER), the
 * principal 陈静 (PRINCIPAL); 张华 is the third colleague. Seeded: 陈静's sick leave and her
 * meeting-room booking wait for 李明's review.
 */
public abstract class ApprovalsTest extends AppTest {
    static final String PRINCIPAL = "13800000004";

    /** Logs in and opens the screen as its home icon does; the controller can bring it back later. */
    static <T extends Activity> ActivityController<T> openAs(String phone, Class<T> screen) throws Exception {
        logIn(phone, PASSWORD);
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent()).setup();
        // setup() runs the screen through resume; settle waits for whatever first load that
        // started.
        settle();
        return controller;
    }

    /** The screen comes back to the front after another one closed. */
    static void back(ActivityController<?> controller) throws Exception {
        // The full path a screen takes when it returns to the front, so any reload done on restart
        // or resume runs as it would on a device.
        controller.pause().stop().restart().start().resume();
        settle();
    }

    /** A user's tap: some time after the last one, then the screen's reaction. */
    static void tap(View view) throws Exception {
        // One idle second before each tap spaces taps as a user's are; the 100 ms afterwards lets
        // the reactions posted by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tap(Activity screen, int id) throws Exception {
        tap(screen.findViewById(id));
    }

    /** Waits until no progress dialog shows: the server has answered what was asked. */
    static void settle() throws Exception {
        // Polls until none of the progress dialogs shown so far is still showing, including any
        // that a second request opened.
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the tap started, opened. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Null when the tap started nothing, and the next line then fails; reading the intent also
        // consumes it.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    /** Each row of a list as it shows: its title and state, "title|state". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to recycle, so its text is exactly what the
            // adapter binds for that position.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_state)).getText());
        }
        return out;
    }

    static List<String> rows(Activity listScreen) {
        return rows((ListView) listScreen.findViewById(R.id.listView));
    }

    /** Taps the row that shows the text. */
    static void tapRow(ListView list, String shown) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // A part of the row is enough to match; the first matching row is the one tapped.
            if (rows.get(i).contains(shown)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(shown + " not in " + rows);
    }

    /** Taps an item of the item-list dialog showing. */
    static void pickItem(String item) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by their string form.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // A short idle lets the dialog's click handling finish before the caller reads the
                // form.
                idleFor(50);
                return;
            }
        }
        throw new AssertionError(item);
    }

    /** Taps the time row, sets the picker to the time and confirms. */
    static void pickTime(FragmentActivity form, int rowId, int year, int month, int day, int hour, int minute) throws Exception {
        tap(form, rowId);
        // A null here means the tap opened no picker, and the next line then fails.
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("month_day_hour_minute");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        View root = dialog.getWindow().getDecorView();
        // DatePicker counts months from 0, so June, given as 6, is set as 5.
        find(root, DatePicker.class).updateDate(year, month - 1, day);
        TimePicker time = find(root, TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        // Only confirming writes the picked time back to the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    /**
     * Depth-first search; returns the first match, or null if nothing in the tree has that type.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the form's add button, picks the people by name in the contact picker it opens (one tap
     * for the approver; ticks and the confirm button for copies) and hands the result back.
     */
    static ChooseContactActivity choose(Activity form, int addId, String... names) throws Exception {
        tap(form, addId);
        Intent started = shadowOf(form).getNextStartedActivity();
        ChooseContactActivity chooser = open(ChooseContactActivity.class, started);
        ListView list = (ListView) chooser.findViewById(R.id.listview);
        // applyType 1, also the default when the extra is absent, means picking the approver: a
        // single item click chooses and closes.
        boolean approver = started.getIntExtra("applyType", 1) == 1;
        for (String name : names) {
            int i = position(list, name);
            View row = list.getAdapter().getView(i, null, list);
            if (approver) {
                list.performItemClick(row, i, i);
            } else {
                // Copies are ticked through the row's own click handler, not the list's item
                // click.
                row.performClick();
            }
        }
        if (!approver) {
            idleFor(50);
            // The count label follows the ticks, for example 已选择:2 after two names.
            assertEquals("已选择:" + names.length, text(chooser, R.id.tv_count));
            tap(chooser, R.id.btn_confirm);
        }
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver a result from one screen to another by itself, so the
        // chooser's result is handed to the form directly.
        shadowOf(form).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idleFor(50);
        return chooser;
    }

    static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /** The names of the people a person list (approver copies) shows, in order. */
    static List<String> people(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list with no adapter reads as empty.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A holder is made and bound for every position, so people scrolled out of view are
            // read as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return out;
    }

    /** The row of a person list as the screen lays it out. */
    static View shownRow(RecyclerView list, int position) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View root = list.getRootView();
        // Measured and laid out at the window's size so the layout manager has placed the rows;
        // findViewByPosition returns null for any row not laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    static List<String> copies(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // A hidden copy list reads as empty, whatever its adapter holds.
        return list.getVisibility() == View.VISIBLE ? people(list) : new ArrayList<String>();
    }
}

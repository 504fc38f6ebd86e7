/*
 * Tests classroom booking from the teacher's side and the approver's side. A booking is made
 * through the form: a room is picked on its own screen, start and end come from pickers, and an
 * approver and copies come from the contact picker. It must then show as pending. The principal
 * approves it, and a seeded booking is rejected, each moving to the handled tab with its state and
 * icon. Other tests cover the room list's floor headers and the end-time and room-conflict checks.
 * A screen that returns a result is opened from the intent the form started, and its result is
 * handed back by hand with receiveResult.
 */
package com.company.lepay.approvals;

import android.widget.ImageView;
import android.widget.ListView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ClassRoom;
import com.company.lepay.ui.activity.teacher.ChooseClassroomActivity;
import com.company.lepay.ui.activity.teacher.ClassroomActivity;
import com.company.lepay.ui.activity.teacher.ClassroomDealActivity;
import com.company.lepay.ui.activity.teacher.ClassroomEditActivity;
import com.company.lepay.ui.activity.teacher.ClassroomShowActivity;
import com.company.lepay.ui.adapter.teacher.ClassRoomAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the accounts and seeded bookings that ApprovalsTest describes.
 */
public class ClassroomTest extends ApprovalsTest {

    /** From the list's apply button: the room chosen by floor and the times, as a user does. */
    private static ClassroomEditActivity form(ClassroomActivity list, String room, int day, int startHour, int endHour)
            throws Exception {
        tap(list, R.id.apply);
        ClassroomEditActivity form = next(list, ClassroomEditActivity.class);
        settle();
        // Rooms and approvers come in two answers under one progress dialog.
        idleFor(300);
        // The room row starts the room chooser; the test opens the chooser itself and later passes
        // its result back to the form.
        tap(form, R.id.classroom_type);
        android.content.Intent started = shadowOf(form).getNextStartedActivity();
        ChooseClassroomActivity rooms = open(ChooseClassroomActivity.class, started);
        ListView floors = (ListView) rooms.findViewById(R.id.listView);
        // Every row is built and compared by its class_name text; clicking the match picks the
        // room and finishes the chooser.
        for (int i = 0; i < floors.getAdapter().getCount(); i++) {
            android.view.View row = floors.getAdapter().getView(i, null, floors);
            if (room.equals(text(row, R.id.class_name))) {
                floors.performItemClick(row, i, i);
            }
        }
        assertTrue(rooms.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals(room, text(form, R.id.tv_choose_type));
        // pickTime takes a one-based month and gives the DatePicker month minus one, so 6 and day
        // 3 mean 3 June 2030, later shown as 2030-06-03 10:00.
        pickTime(form, R.id.classroom_start, 2030, 6, day, startHour, 0);
        pickTime(form, R.id.classroom_end, 2030, 6, day, endHour, 0);
        return form;
    }

    /**
     * Reads a view built by an adapter; such rows are not in the screen's view tree, so the
     * Activity overload cannot reach them.
     */
    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares constant states, since each getDrawable returns its own Drawable object while
     * drawables of one resource share a state.
     */
    private static void assertState(ClassroomShowActivity show, int drawable) {
        ImageView state = (ImageView) show.findViewById(R.id.image_state);
        assertEquals(show.getDrawable(drawable).getConstantState(), state.getDrawable().getConstantState());
    }

    @Test
    public void aNewRoomListShowsTheFloorHeaderOnEachFloorsFirstRoom() throws Exception {
        // Two rooms on the first floor, then one on the second. Each is built from JSON with only
        // an id (its index) and a name, and its floor is set afterwards.
        ArrayList<ClassRoom> rooms = new ArrayList<>();
        for (String[] r : new String[][]{{"音乐教室", "一楼"}, {"美术教室", "一楼"}, {"多媒体教室", "二楼"}}) {
            ClassRoom room = new Gson().fromJson("{\"id\":\"" + rooms.size() + "\",\"name\":\"" + r[0] + "\"}", ClassRoom.class);
            room.setFloorName(r[1]);
            rooms.add(room);
        }
        logIn(TEACHER, PASSWORD);
        ChooseClassroomActivity screen = open(ChooseClassroomActivity.class,
                new android.content.Intent().putExtra("classroom", new ArrayList<>(rooms)));
        ListView floors = (ListView) screen.findViewById(R.id.listView);
        ClassRoomAdapter adapter = (ClassRoomAdapter) floors.getAdapter();
        // Row 1 shares row 0's floor, so its floor header is hidden.
        assertEquals(android.view.View.GONE, adapter.getView(1, null, floors).findViewById(R.id.catalog).getVisibility());
        // 美术教室 then 多媒体教室: the second row now starts 二楼.
        adapter.setClassRooms(new ArrayList<>(rooms.subList(1, 3)));
        // The same position is rebuilt from the new list, so a header worked out from the old list
        // would fail here.
        android.view.View second = adapter.getView(1, null, floors);
        assertEquals("二楼", text(second, R.id.catalog));
        assertEquals(android.view.View.VISIBLE, second.findViewById(R.id.catalog).getVisibility());
    }

    @Test
    public void bookAClassroom_itIsListedAndTheApproverApprovesIt() throws Exception {
        ActivityController<ClassroomActivity> controller = openAs(TEACHER, ClassroomActivity.class);
        // Day 3, 10:00 to 11:00, in the named room; the principal approves and the third colleague
        // is copied.
        ClassroomEditActivity form = form(controller.get(), "音乐教室", 3, 10, 11);
        choose(form, R.id.iv_add_approver, "陈静");
        choose(form, R.id.iv_add_copy, "张华");
        type(form, R.id.edit_reason, "合唱排练");
        tap(form, R.id.submit_apply);
        settle();
        assertEquals("申请教室成功", toast());
        assertTrue(form.isFinishing());
        // With the form closed, the list brought back to the front must show the booking as
        // pending, titled by its reason.
        back(controller);
        assertTrue(rows(controller.get()).contains("合唱排练|待审批"));

        // Logging in as the principal switches the session, and a fresh list screen opens under
        // that account.
        ActivityController<ClassroomActivity> approverList = openAs(PRINCIPAL, ClassroomActivity.class);
        ClassroomActivity list = approverList.get();
        tap(list, R.id.tv_wait_apply);
        settle();
        // An approver's rows are titled with the applicant's name before the reason.
        tapRow((ListView) list.findViewById(R.id.listView), "李明:合唱排练");
        ClassroomDealActivity deal = next(list, ClassroomDealActivity.class);
        settle();
        assertEquals("音乐教室", text(deal, R.id.tv_choose_type));
        // The start picked as month 6, day 3, hour 10 reads back as 2030-06-03 10:00.
        assertEquals("2030-06-03 10:00", text(deal, R.id.tv_start_time));
        assertEquals(Arrays.asList("张华"), copies(deal));
        tap(deal, R.id.text_yes);
        settle();
        assertEquals("审批成功", toast());
        assertTrue(deal.isFinishing());
        back(approverList);
        // Once decided, the booking leaves the waiting tab and appears as passed under the handled
        // tab.
        assertFalse(rows(list).toString().contains("合唱排练"));
        tap(list, R.id.tv_have_apply);
        settle();
        assertTrue(rows(list).contains("李明:合唱排练|已通过"));
        tapRow((ListView) list.findViewById(R.id.listView), "李明:合唱排练");
        // The read-only screen shows the pass icon, the reason and the approver.
        ClassroomShowActivity show = next(list, ClassroomShowActivity.class);
        settle();
        assertState(show, R.drawable.teacher_leave_icon_pass);
        assertEquals("合唱排练", text(show, R.id.edit_reason));
        assertEquals("陈静", text(show, R.id.tv_contact_name));
    }

    @Test
    public void theApproverRejectsABooking_itShowsRejected() throws Exception {
        ActivityController<ClassroomActivity> controller = openAs(TEACHER, ClassroomActivity.class);
        ClassroomActivity list = controller.get();
        // The seeded meeting-room booking by the principal waits for this teacher's review.
        tap(list, R.id.tv_wait_apply);
        settle();
        tapRow((ListView) list.findViewById(R.id.listView), "陈静:教研会议");
        ClassroomDealActivity deal = next(list, ClassroomDealActivity.class);
        settle();
        assertEquals("会议室", text(deal, R.id.tv_choose_type));
        // text_no rejects it; it then shows as not passed under the handled tab, with the matching
        // icon on its read-only screen.
        tap(deal, R.id.text_no);
        settle();
        assertTrue(deal.isFinishing());
        back(controller);
        tap(list, R.id.tv_have_apply);
        settle();
        assertTrue(rows(list).contains("陈静:教研会议|未通过"));
        tapRow((ListView) list.findViewById(R.id.listView), "陈静:教研会议");
        ClassroomShowActivity show = next(list, ClassroomShowActivity.class);
        settle();
        assertState(show, R.drawable.teacher_leave_icon_not_pass);
    }

    @Test
    public void aBookingMustEndAfterItStartsAndFitTheRoomsFreeTime() throws Exception {
        ActivityController<ClassroomActivity> controller = openAs(TEACHER, ClassroomActivity.class);
        // End hour 9 against start hour 10 on the same day puts the end first, so submitting
        // brings the end-time message.
        ClassroomEditActivity form = form(controller.get(), "多媒体教室", 4, 10, 9);
        choose(form, R.id.iv_add_approver, "陈静");
        type(form, R.id.edit_reason, "公开课");
        tap(form, R.id.submit_apply);
        settle();
        assertEquals("结束时间须晚于开始时间", toast());
        // The room is taken on 2025-03-10 from 09:00 to 10:00 (an approved booking).
        pickTime(form, R.id.classroom_start, 2025, 3, 10, 9, 30);
        pickTime(form, R.id.classroom_end, 2025, 3, 10, 10, 30);
        // 09:30 to 10:30 overlaps the taken 09:00 to 10:00 by half an hour, so the booking is
        // refused and the form stays open.
        tap(form, R.id.submit_apply);
        settle();
        assertEquals("该时间段教室已被预约", toast());
        assertFalse(form.isFinishing());
    }
}

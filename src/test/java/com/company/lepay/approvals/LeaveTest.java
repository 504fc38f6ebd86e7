/*
 * Tests leave applications from both sides. A teacher fills the form: the type comes from an item
 * dialog, the times from pickers, and the approver and copies from the contact picker. After
 * submitting, the leave must appear under the mine tab, and the copied principal sees it under the
 * handled tab. Approving a seeded leave moves it to handled and opens it read-only. Other tests
 * check that the copy list sent matches the list shown, and that empty, emoji and end-first inputs
 * are refused. They also check that a late list answer stays with its own tab, and that a rebound
 * copy row does not receive a portrait loaded for its earlier person.
 */
package com.company.lepay.approvals;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.ui.activity.teacher.ChooseContactActivity;
import com.company.lepay.ui.activity.teacher.LeaveActivity;
import com.company.lepay.ui.activity.teacher.LeaveDealActivity;
import com.company.lepay.ui.activity.teacher.LeaveEditActivity;
import com.company.lepay.ui.activity.teacher.LeaveShowActivity;
import com.company.lepay.ui.adapter.teacher.CarbonAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs on the accounts and seeded leave that ApprovalsTest describes.
 */
public class LeaveTest extends ApprovalsTest {

    /** From the list's apply button: the form filled as a user does, up to its required approver. */
    private static LeaveEditActivity form(LeaveActivity list, String type) throws Exception {
        // The title bar's right button opens the form; settle waits until the form's first answer
        // has come.
        tap(list, R.id.tv_title_right);
        LeaveEditActivity form = next(list, LeaveEditActivity.class);
        settle();
        // The type row opens an item-list dialog; the picked item becomes the shown type.
        tap(form, R.id.leave_type);
        pickItem(type);
        assertEquals(type, text(form, R.id.tv_choose_type));
        // Both times fall on 2 May 2030, 08:00 to 17:30, and the form shows the month as passed
        // in, not the picker's zero-based one.
        pickTime(form, R.id.leave_start, 2030, 5, 2, 8, 0);
        pickTime(form, R.id.leave_end, 2030, 5, 2, 17, 30);
        assertEquals("2030-05-02 08:00", text(form, R.id.tv_start_time));
        assertEquals("2030-05-02 17:30", text(form, R.id.tv_end_time));
        return form;
    }

    @Test
    public void applyForLeave_itShowsUnderMineAndTheCopiedPersonSeesIt() throws Exception {
        ActivityController<LeaveActivity> controller = openAs(TEACHER, LeaveActivity.class);
        LeaveEditActivity form = form(controller.get(), "病假");
        // The chooser is returned so its list can be checked after the pick.
        ChooseContactActivity chooser = choose(form, R.id.iv_add_approver, "张华");
        // The candidates sort under their letters: 陈静 (C) before 张华 (Z).
        ListView people = (ListView) chooser.findViewById(R.id.listview);
        // The principal's row comes first and carries the C header, so the candidates are grouped
        // by initial letter.
        assertEquals(0, position(people, "陈静"));
        assertEquals("C", ((android.widget.TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.catalog)).getText());
        assertEquals("张华", text(form, R.id.tv_contact_name));
        choose(form, R.id.iv_add_copy, "陈静");
        assertEquals(Arrays.asList("陈静"), copies(form));
        type(form, R.id.edit_reason, "带孩子去复查");
        tap(form, R.id.submit_apply);
        settle();
        assertEquals("请假申请提交成功", toast());
        assertTrue(form.isFinishing());

        back(controller);
        // The rows are passed as the message, so a failure shows what the list held.
        assertTrue(rows(controller.get()).toString(), rows(controller.get()).contains("[病假] 带孩子去复查|待审批"));

        // Copied on it, the principal sees the leave under the handled tab, titled with the
        // applicant's name and still pending.
        LeaveActivity copied = openAs(PRINCIPAL, LeaveActivity.class).get();
        tap(copied, R.id.tv_have_apply);
        settle();
        assertTrue(rows(copied).contains("李明:[病假] 带孩子去复查|待审批"));
    }

    @Test
    public void approveFromTheWaitingTab_itMovesToHandledAndOpensReadOnly() throws Exception {
        ActivityController<LeaveActivity> controller = openAs(TEACHER, LeaveActivity.class);
        LeaveActivity list = controller.get();
        tap(list, R.id.tv_wait_apply);
        settle();
        // The principal's seeded leave waits for this teacher. Its deal screen shows applicant,
        // type, start and the time of the application, the last after a fixed label.
        String row = "陈静:[病假] 感冒发烧，需就医";
        tapRow((ListView) list.findViewById(R.id.listView), row);
        LeaveDealActivity deal = next(list, LeaveDealActivity.class);
        settle();
        assertEquals("陈静", text(deal, R.id.tv_name));
        assertEquals("病假", text(deal, R.id.tv_type));
        assertEquals("2025-03-12 08:00", text(deal, R.id.tv_start_time));
        assertEquals("申请时间   2025-03-11 20:15", text(deal, R.id.tv_time));
        tap(deal, R.id.text_yes);
        settle();
        assertEquals("审批成功", toast());
        assertTrue(deal.isFinishing());

        back(controller);
        // Once approved, the leave leaves the waiting tab and appears under handled as passed.
        assertFalse(rows(list).toString().contains(row));
        tap(list, R.id.tv_have_apply);
        settle();
        assertTrue(rows(list).contains(row + "|已通过"));
        tapRow((ListView) list.findViewById(R.id.listView), row);
        LeaveShowActivity show = next(list, LeaveShowActivity.class);
        settle();
        // The read-only screen shows the state, the reason, this teacher as approver and the one
        // copied person.
        assertEquals("已通过", text(show, R.id.tv_state));
        assertEquals("感冒发烧，需就医", text(show, R.id.tv_reason));
        assertEquals("李明", text(show, R.id.tv_contact_name));
        assertEquals(Arrays.asList("张华"), copies(show));
    }

    /** Fault mended: people removed were still sent and earlier picks were dropped. */
    @Test
    public void theCopyListSentIsTheOneShown() throws Exception {
        ActivityController<LeaveActivity> controller = openAs(TEACHER, LeaveActivity.class);
        // Picking the third colleague, then both people, keeps the earlier pick once and appends
        // only the new name.
        LeaveEditActivity form = form(controller.get(), "事假");
        choose(form, R.id.iv_add_approver, "陈静");
        choose(form, R.id.iv_add_copy, "张华");
        choose(form, R.id.iv_add_copy, "陈静", "张华");
        assertEquals(Arrays.asList("张华", "陈静"), copies(form));
        // shownRow lays the screen out so that position 1, the principal, exists as an attached
        // row whose delete icon can be tapped.
        tap(shownRow((RecyclerView) form.findViewById(R.id.recycler_view), 1).findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList("张华"), copies(form));
        type(form, R.id.edit_reason, "参加区教研活动");
        tap(form, R.id.submit_apply);
        settle();
        assertTrue(form.isFinishing());

        back(controller);
        // The new leave appears under the mine tab, and its read-only screen must list the same
        // single copy the form last showed.
        tapRow((ListView) controller.get().findViewById(R.id.listView), "参加区教研活动");
        LeaveShowActivity show = next(controller.get(), LeaveShowActivity.class);
        settle();
        assertEquals(Arrays.asList("张华"), copies(show));
    }

    @Test
    public void anEmptyOrEmojiReasonAndAnEndBeforeTheStartAreRefused() throws Exception {
        ActivityController<LeaveActivity> controller = openAs(TEACHER, LeaveActivity.class);
        // The rows are read before any attempt, so the end can prove that nothing was created.
        List<String> before = rows(controller.get());
        LeaveEditActivity form = form(controller.get(), "调休");
        choose(form, R.id.iv_add_approver, "陈静");
        // An empty reason is refused, and its message is there right after the tap.
        tap(form, R.id.submit_apply);
        assertEquals("请假理由不能为空", toast());
        // The reason ends in a surrogate pair, one character outside the Basic Multilingual Plane,
        // and is refused as an emoji.
        type(form, R.id.edit_reason, "调休\uD83D\uDE00");
        tap(form, R.id.submit_apply);
        assertEquals("填写内容不能包括表情哦！！", toast());
        type(form, R.id.edit_reason, "调休半天");
        // The end moves to 1 May 12:00 while the start stays at 2 May 08:00, so the end comes
        // first.
        pickTime(form, R.id.leave_end, 2030, 5, 1, 12, 0);
        tap(form, R.id.submit_apply);
        settle();
        assertEquals("结束时间须晚于开始时间", toast());
        assertFalse(form.isFinishing());
        back(controller);
        // None of the three refusals changed the list.
        assertEquals(before, rows(controller.get()));
    }

    /** Fault mended: a late answer landed under whichever tab was showing. */
    @Test
    public void aLateAnswerStaysWithItsTab() throws Exception {
        ActivityController<LeaveActivity> controller = openAs(TEACHER, LeaveActivity.class);
        LeaveActivity list = controller.get();
        // The mine tab shows first; its rows and the waiting tab's rows are kept to compare later.
        List<String> mine = rows(list);
        tap(list, R.id.tv_wait_apply);
        settle();
        List<String> waiting = rows(list);
        tap(list, R.id.tv_my_apply);
        // Back on the screen the "mine" list is asked again; the user turns to the waiting tab
        // before it comes.
        controller.pause().stop().restart().start().resume();
        // performClick skips tap's idling, so the tab switches before the mine answer comes;
        // settle then lets every answer land.
        list.findViewById(R.id.tv_wait_apply).performClick();
        settle();
        assertEquals(waiting, rows(list));
        tap(list, R.id.tv_my_apply);
        assertEquals(mine, rows(list));
        // The two lists must differ, or the checks above would pass whichever list showed.
        assertFalse(mine.equals(waiting));
    }

    @Test
    public void aCopiedRowReboundToSomeoneWithoutAPortraitDoesNotGetTheEarlierPortrait() throws Exception {
        ActivityController<LeaveActivity> controller = openAs(TEACHER, LeaveActivity.class);
        LeaveEditActivity form = form(controller.get(), "病假");
        // The principal is copied and becomes position 0, and a person with an empty portrait is
        // added as position 1.
        choose(form, R.id.iv_add_copy, "陈静");
        RecyclerView list = (RecyclerView) form.findViewById(R.id.recycler_view);
        CarbonAdapter adapter = (CarbonAdapter) list.getAdapter();
        adapter.addExamines(new ArrayList<>(Arrays.asList(
                new Gson().fromJson("{\"personId\":\"99\",\"teacherName\":\"赵老师\",\"portrait\":\"\"}", Examine.class))));
        // Nothing loaded yet: 陈静's portrait comes from the server after the row has moved on.
        Glide.get(form).clearMemory();
        // Both holders have view type 0. row is bound to the principal and at once rebound to the
        // person without a portrait, while other is bound to the principal and starts a fresh
        // load.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        final RecyclerView.ViewHolder other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(other, 0);
        // Once other shows the portrait the load has finished; the extra 100 ms gives any late
        // delivery time to land before row is checked for no image.
        idleUntil(() -> ((ImageView) other.itemView.findViewById(R.id.image_head)).getDrawable() != null);
        idleFor(100);
        assertNull(((ImageView) row.itemView.findViewById(R.id.image_head)).getDrawable());
    }
}

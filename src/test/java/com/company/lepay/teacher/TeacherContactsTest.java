/*
 * Drives the teacher main screen's contacts pages under Robolectric against the seeded server that
 * the base class reads through server.data(). The tests cover the teacher and parent lists, a
 * contact's detail with its call, chat and edit actions, the letter side bar, search and the
 * organisation tree. openContacts opens each test's screen and waits for the teacher list to load,
 * and teacherList and row read that list back. edit saves a remark and the frequent flag, which
 * changes what the next load returns. The base class restores the seeded contact marks after each
 * test, so these edits do not carry into the next test.
 */
package com.company.lepay.teacher;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.ui.activity.teacher.ClassDetailsActivity;
import com.company.lepay.ui.activity.teacher.ContactDetailActivity;
import com.company.lepay.ui.activity.teacher.EditContactActivity;
import com.company.lepay.ui.activity.teacher.SearchContactActivity;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;
import com.company.lepay.ui.activity.teacher.ZuZhiActivity;
import com.company.lepay.ui.adapter.teacher.ContactAdapter;
import com.company.lepay.ui.fragment.teacher.ContactParentFragment;
import com.company.lepay.ui.fragment.teacher.ContactTeacherFragment;
import com.company.lepay.ui.widget.teacher.SideBar;
import com.company.lepay.util.ActivityStack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 4: the teacher and parent contacts, a contact's detail and edit, search, the organisation. */
public class TeacherContactsTest extends TeacherTest {

    /** The main screen on its contacts page, the teacher list loaded. */
    private static TeacherMainActivity openContacts() throws Exception {
        final TeacherMainActivity main = openMain();
        main.findViewById(R.id.tab_contact).performClick();
        // The list's adapter also counts its header row, so more than one row means at least one
        // contact has loaded; teacherList answers null while the page or its view is not yet
        // there.
        idleUntil(() -> teacherList(main) != null && teacherList(main).getAdapter().getCount() > 1);
        return main;
    }

    private static ListView teacherList(TeacherMainActivity main) {
        try {
            // page throws AssertionError until the fragment is added, and getView is null until
            // its view exists; both become null so that idleUntil keeps polling instead of
            // failing.
            return (ListView) page(main, ContactTeacherFragment.class).getView().findViewById(R.id.listview);
        } catch (AssertionError | NullPointerException e) {
            return null;
        }
    }

    private static Contact row(ListView list, int position) {
        // The list has a header view, so its adapter is a HeaderViewListAdapter wrapping the
        // ContactAdapter; position here counts contacts only, so row(list, 0) is the row that
        // performItemClick reaches at position 1.
        return ((ContactAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItem(position);
    }

    /** Saves the contact's remark and frequent flag through its detail's edit screen. */
    private static void edit(ContactDetailActivity detail, String remark, boolean frequent) throws Exception {
        detail.findViewById(R.id.iv_title_right).performClick();
        // The edit screen is checked by class name before it is opened, so a wrong intent fails
        // here rather than in open.
        Intent intent = nextScreen(detail);
        assertEquals(EditContactActivity.class.getName(), intent.getComponent().getClassName());
        final EditContactActivity edit = open(EditContactActivity.class, intent);
        ((EditText) edit.findViewById(R.id.edit_remark)).setText(remark);
        ((CheckBox) edit.findViewById(R.id.cb_common_contact)).setChecked(frequent);
        edit.findViewById(R.id.tv_title_right).performClick();
        // The edit screen finishes only after the save has been answered, so the toast and the
        // detail's state are checked after that.
        idleUntil(edit::isFinishing);
        assertEquals("设置联系人成功", ShadowToast.getTextOfLatestToast());
        // Saving also finishes the detail screen, so a caller that needs the detail again must
        // open it again.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void teacherContactsOpenADetailThatCallsChatsAndEdits() throws Exception {
        TeacherMainActivity main = openContacts();
        ContactTeacherFragment page = page(main, ContactTeacherFragment.class);
        LinearLayout frequent = (LinearLayout) page.getView().findViewById(R.id.head_list);
        ListView list = teacherList(main);
        waitForText(frequent, "陈静(陈校长)");
        assertEquals(2, list.getAdapter().getCount());   // the header and 张华
        assertEquals("张华", row(list, 0).getTeacherName());

        // the frequent contacts fold and unfold
        View frequentRow = page.getView().findViewById(R.id.contact_rl_frequent);
        frequentRow.performClick();
        assertEquals(View.GONE, frequent.getVisibility());
        frequentRow.performClick();
        assertEquals(View.VISIBLE, frequent.getVisibility());

        // a tap on the header row itself opens nothing
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Position 1 is the first contact after the header; no row view is passed because the
        // handler reads only the position.
        list.performItemClick(null, 1, 1);
        ContactDetailActivity detail = open(ContactDetailActivity.class, nextScreen(main));
        assertEquals("张华", ((TextView) detail.findViewById(R.id.text_name)).getText().toString());
        assertEquals("数学组  数学教师", ((TextView) detail.findViewById(R.id.text_position)).getText().toString());
        assertEquals("13800000003", ((TextView) detail.findViewById(R.id.text_phone)).getText().toString());

        detail.findViewById(R.id.text_call).performClick();
        Intent call = nextScreen(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        // Gives the call intent's handling time to settle before the next tap, so that the next
        // nextScreen returns the chat intent.
        idleFor(50);

        detail.findViewById(R.id.text_send_msg).performClick();
        Intent chat = nextScreen(detail);
        assertEquals("com.company.lepay.ui.activity.teacher.ConversationActivity", chat.getComponent().getClassName());
        assertEquals("u3", chat.getStringExtra("targetId"));
        assertEquals("张华", chat.getStringExtra("title"));
        idleFor(50);

        // a remark and the frequent flag: the contact moves to the frequent list on the next load
        edit(detail, "张老师", true);
        // The pull reloads the list from the server, where the saved mark now places the contact
        // among the frequent contacts.
        pullToRefresh((SwipeRefreshLayout) page.getView().findViewById(R.id.srl));
        waitForText(frequent, "张华(张老师)");
        // A count of 1 leaves only the header, so the list of other teachers is empty and its
        // empty-state view shows.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(page.getView().findViewById(R.id.show_no_friend).isShown());
    }

    @Test
    public void callAsksForThePermissionAndADenialSaysSo() throws Exception {
        // The permission is denied before the screen opens, so the call button must request it
        // rather than dial.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CALL_PHONE");
        TeacherMainActivity main = openContacts();
        teacherList(main).performItemClick(null, 1, 1);
        ContactDetailActivity detail = open(ContactDetailActivity.class, nextScreen(main));
        detail.findViewById(R.id.text_call).performClick();
        idleFor(50);
        assertEquals("android.permission.CALL_PHONE", shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
        // the user taps Deny
        detail.onRequestPermissionsResult(100, new String[]{"android.permission.CALL_PHONE"}, new int[]{-1});
        assertEquals("请您开启打电话的权限，才能使用拨号功能哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aContactDetailLeftWithBackIsNoLongerHeld() throws Exception {
        TeacherMainActivity main = openContacts();
        teacherList(main).performItemClick(null, 1, 1);
        ActivityController<ContactDetailActivity> detail =
                Robolectric.buildActivity(ContactDetailActivity.class, nextScreen(main)).setup();
        assertTrue(stacked().contains(detail.get()));
        detail.get().onBackPressed();
        assertTrue(detail.get().isFinishing());
        // Removal from the stack is checked only after destroy, the end of the screen's life, not
        // right after it finishes.
        detail.pause().stop().destroy();
        assertFalse(stacked().contains(detail.get()));
    }

    /** The activities that ActivityStack holds to finish together. */
    private static List<?> stacked() throws Exception {
        // The stack's list is private, so it is read through reflection from the singleton
        // instance.
        Field field = ActivityStack.class.getDeclaredField("activities");
        field.setAccessible(true);
        return (List<?>) field.get(ActivityStack.getInstance());
    }

    @Test
    public void othersSortByLetterAndTheSideBarJumpsToTheLetter() throws Exception {
        TeacherMainActivity main = openContacts();
        ContactTeacherFragment page = page(main, ContactTeacherFragment.class);
        // 陈静 leaves the frequent list and joins the others, sorted under C before 张华 under Z
        tapText(page.getView().findViewById(R.id.head_list), "陈静");
        // An empty remark with the frequent flag off takes the contact out of the frequent list on
        // the next load.
        edit(open(ContactDetailActivity.class, nextScreen(main)), "", false);
        pullToRefresh((SwipeRefreshLayout) page.getView().findViewById(R.id.srl));
        final ListView list = teacherList(main);
        // Three rows are the header and the two contacts.
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("陈静", row(list, 0).getTeacherName());
        assertEquals("张华", row(list, 1).getTeacherName());
        // Row views exist only after layout; child 0 is the header, so children 1 and 2 carry the
        // two contacts' catalog letters.
        layout(list, 480, 800);
        assertEquals("C", ((TextView) list.getChildAt(1).findViewById(R.id.catalog)).getText().toString());
        assertEquals("Z", ((TextView) list.getChildAt(2).findViewById(R.id.catalog)).getText().toString());

        // touching Z scrolls 张华's row (below the header) to the top of a short list
        layout(list, 480, 40);
        SideBar sideBar = (SideBar) page.getView().findViewById(R.id.sidebar);
        // The bar is laid out 24 by 270 so that a touch at x 12, y 255 lands in its lowest band,
        // which the assertion below expects to be the letter Z.
        layout(sideBar, 24, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 255, 0));
        // A second measure and layout makes the list apply the selection that the touch set,
        // before it is read back.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40);
        // Position 2 counts the header (0) and the first contact (1), so the contact under Z is
        // now at the top.
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals("Z", ((TextView) page.getView().findViewById(R.id.group_dialog)).getText().toString());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 255, 0));
        // Lifting the finger hides the letter overlay, leaving it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.group_dialog).getVisibility());
    }

    @Test
    public void aNewViewOfTheTeacherListLoadsItsContactsAgain() throws Exception {
        final TeacherMainActivity main = openContacts();
        // The row count is taken before the reload so that the new view can be compared with it.
        final int rows = teacherList(main).getAdapter().getCount();
        ContactTeacherFragment page = page(main, ContactTeacherFragment.class);
        // a pull sends a load, and the view goes before its answer lands
        pullToRefresh((SwipeRefreshLayout) page.getView().findViewById(R.id.srl));
        android.support.v4.app.FragmentManager manager = main.getSupportFragmentManager();
        // Detaching destroys the page's view while the pulled load is still in flight; the 1000 ms
        // idle lets its answer arrive with no view.
        manager.beginTransaction().detach(page).commitNow();
        idleFor(1000);
        // Attaching creates a new view, which must load its rows again to reach the old count.
        manager.beginTransaction().attach(page).commitNow();
        idleUntil(() -> teacherList(main).getAdapter().getCount() == rows);
        // row skips the header, so the last contact sits at rows - 2; with rows of 2 that is row
        // 0.
        assertEquals("张华", row(teacherList(main), rows - 2).getTeacherName());
    }

    @Test
    public void aNewViewOfTheParentListLoadsItsClassesAgain() throws Exception {
        TeacherMainActivity main = openContacts();
        main.findViewById(R.id.tab_contact_parent).performClick();
        idleFor(50);
        ContactParentFragment page = page(main, ContactParentFragment.class);
        // The two seeded classes load as child views of a LinearLayout, not as ListView rows.
        idleUntil(() -> ((LinearLayout) page.getView().findViewById(R.id.listview)).getChildCount() == 2);
        android.support.v4.app.FragmentManager manager = main.getSupportFragmentManager();
        manager.beginTransaction().detach(page).commitNow();
        // The page is attached again at once, so the new view must load its classes again by
        // itself.
        manager.beginTransaction().attach(page).commitNow();
        idleUntil(() -> ((LinearLayout) page.getView().findViewById(R.id.listview)).getChildCount() == 2);
    }

    @Test
    public void parentContactsByClassAndAClassList() throws Exception {
        TeacherMainActivity main = openContacts();
        main.findViewById(R.id.tab_contact_parent).performClick();
        idleFor(50);
        final View page = page(main, ContactParentFragment.class).getView();
        LinearLayout classes = (LinearLayout) page.findViewById(R.id.listview);
        idleUntil(() -> classes.getChildCount() == 2);
        assertNotNull(findText(classes.getChildAt(0), "三年级(1)班"));
        assertNotNull(findText(classes.getChildAt(1), "五年级(2)班"));
        // the class shows as many parents as its list holds
        String count = ((TextView) classes.getChildAt(0).findViewById(R.id.class_count)).getText().toString();
        // Every non-digit is stripped from the label, so a label such as "x12y" gives 12, the row
        // count the class list must reach.
        final int parents = Integer.parseInt(count.replaceAll("\\D", ""));

        classes.getChildAt(0).findViewById(R.id.class_item).performClick();
        Intent intent = nextScreen(main);
        // The default of 0 makes a missing classId extra fail the check.
        assertEquals(1, intent.getIntExtra("classId", 0));
        ClassDetailsActivity details = open(ClassDetailsActivity.class, intent);
        assertEquals("三年级(1)班", ((TextView) details.findViewById(R.id.tv_title_mid)).getText().toString());
        final ListView list = (ListView) details.findViewById(R.id.listClass);
        idleUntil(() -> list.getAdapter().getCount() == parents);
        // The list has no header, so i serves as both position and id when the matching student's
        // row is clicked.
        for (int i = 0; i < parents; i++) {
            if ("张小宇".equals(((Contact) list.getAdapter().getItem(i)).getStudentName())) {
                list.performItemClick(null, i, i);
            }
        }
        ContactDetailActivity detail = open(ContactDetailActivity.class, nextScreen(details));
        assertEquals("张华", ((TextView) detail.findViewById(R.id.text_name)).getText().toString());
        // For a parent contact, the position line shows the student's name instead of a department
        // and title.
        assertEquals("张小宇", ((TextView) detail.findViewById(R.id.text_position)).getText().toString());

        details.findViewById(R.id.contact_search).performClick();
        // The search opened from a class's list is of the student type, which limits the search to
        // parents.
        assertEquals(SearchContactActivity.TYPE_STUDENT, nextScreen(details).getStringExtra("type"));
    }

    @Test
    public void searchFromEachTabFindsAmongThatTab() throws Exception {
        TeacherMainActivity main = openContacts();
        main.findViewById(R.id.contact_search).performClick();
        SearchContactActivity teachers = open(SearchContactActivity.class, nextScreen(main));
        // The search opened from the teacher tab finds teachers only, so one result is expected.
        ListView found = search(teachers, "张", 1);
        assertEquals("张华", ((Contact) found.getAdapter().getItem(0)).getTeacherName());

        // Lets the teacher search's screen settle before the tab switch, so that the next search
        // opens from the parent tab.
        idleFor(50);
        main.findViewById(R.id.tab_contact_parent).performClick();
        idleFor(50);
        main.findViewById(R.id.contact_search).performClick();
        SearchContactActivity parents = open(SearchContactActivity.class, nextScreen(main));
        found = search(parents, "小宇", 1);
        Contact parent = (Contact) found.getAdapter().getItem(0);
        assertEquals("张华", parent.getParentName());
        // The results are laid out so that the row views exist and the student's name can be found
        // as shown text.
        layout(found, 480, 800);
        assertNotNull(findText(found, "张小宇"));
        found.performItemClick(null, 0, 0);
        Intent detail = nextScreen(parents);
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());

        // nothing found says so; an empty query asks for a word and sends nothing
        search(parents, "没有这个人", 0);
        assertTrue(parents.findViewById(R.id.tv_no_result).isShown());
        ((EditText) parents.findViewById(R.id.et_search)).setText("  ");
        parents.findViewById(R.id.btn_search).performClick();
        assertEquals("输入姓名或手机号搜索", ShadowToast.getTextOfLatestToast());
    }

    private static ListView search(SearchContactActivity screen, String text, final int results) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        screen.findViewById(R.id.btn_search).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.lv_result);
        // The 100 ms idle lets the answer arrive first; otherwise an adapter still holding an
        // earlier count could match, above all when zero results are expected.
        idleFor(100);
        idleUntil(() -> list.getAdapter().getCount() == results);
        return list;
    }

    @Test
    public void organisationDownToAPerson() throws Exception {
        TeacherMainActivity main = openContacts();
        // tapText climbs from the matched text to the nearest parent with a click listener.
        tapText(page(main, ContactTeacherFragment.class).getView(), "组织架构");
        Intent intent = nextScreen(main);
        assertEquals(ZuZhiActivity.class.getName(), intent.getComponent().getClassName());
        ZuZhiActivity top = open(ZuZhiActivity.class, intent);
        waitForText(top.findViewById(R.id.ll_departments), "校长室");
        // The top level shows each department's head count next to its name.
        assertNotNull(findText(top.findViewById(R.id.ll_departments), "(2人)"));

        tapText(top.findViewById(R.id.ll_departments), "教务处");
        ZuZhiActivity office = open(ZuZhiActivity.class, nextScreen(top));
        assertEquals("教务处", ((TextView) office.findViewById(R.id.tv_title_mid)).getText().toString());
        tapText(office.findViewById(R.id.ll_departments), "数学组");
        ZuZhiActivity group = open(ZuZhiActivity.class, nextScreen(office));
        tapText(group.findViewById(R.id.ll_persons), "张华");
        // The person row passes the contact itself as the serializable "friend" extra, so its
        // mobile number can be read without opening the screen.
        Contact person = (Contact) nextScreen(group).getSerializableExtra("friend");
        assertEquals("13800000003", person.getMobile());
    }
}

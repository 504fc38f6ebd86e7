/*
 * Robolectric tests of the contact page on the parent main screen. The page's fragment is made
 * only on the first tap of its tab, and its list fills from an asynchronous load. A students tab
 * and a teachers tab then swap the adapter of one ListView. Where it can, the expected student
 * count is worked out from the fake server's seeded cards, not fixed in the test. Row taps open a
 * chat or a teacher's details, and the search button passes a type that depends on the tab. A
 * second test removes the view while the load is still out and checks that the lists survive.
 */
package com.company.lepay.parent;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.company.lepay.R;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.ui.activity.MainActivity;
import com.company.lepay.ui.activity.teacher.SearchContactActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ParentContactTest extends ParentBase {

    @Test
    public void contactsLoadOnFirstShowAndTheirRowsChatOrShowDetails() throws Exception {
        final MainActivity main = openMain(PARENT);
        // Before its tab is tapped, no fragment tagged "contact" exists, so the page is made
        // lazily.
        assertNull(page(main, "contact"));
        main.findViewById(R.id.tab_contact).performClick();
        final View contacts = page(main, "contact");
        final ListView list = (ListView) contacts.findViewById(R.id.listView);
        // Contacts arrive asynchronously; the test idles until the adapter is set and has at least
        // one row.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Switching tabs hides the home page with GONE instead of removing it, which is why it can
        // come back unchanged later.
        assertEquals(View.GONE, page(main, "home").getVisibility());
        assertEquals("通讯录", text(contacts, R.id.tv_title_mid));
        // the students tab: the classmates of the two children, not the children themselves
        int classmates = 0;
        // The expected count is the number of seeded cards in class 1 or 2, minus cards 101 and
        // 102, the children themselves. For example, 4 cards in class 1 and 3 in class 2, with one
        // child in each, give 5.
        for (JsonElement e : server.data().getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            String id = card.get("id").getAsString();
            if (card.has("class") && !id.equals("101") && !id.equals("102")
                    && (card.get("class").getAsInt() == 1 || card.get("class").getAsInt() == 2)) {
                classmates++;
            }
        }
        assertEquals(classmates, list.getAdapter().getCount());
        View student = list.getAdapter().getView(0, null, list);
        assertEquals("张小宇", text(student, R.id.friendname));
        // A student row opens a chat, not a details screen, with the student's name as the title
        // and the student's user id as targetId.
        list.performItemClick(student, 0, 0);
        Intent chat = next(main);
        assertEquals("com.company.lepay.ui.activity.teacher.ConversationActivity", chat.getComponent().getClassName());
        assertEquals("张小宇", chat.getStringExtra("title"));
        assertEquals("u3", chat.getStringExtra("targetId"));
        contacts.findViewById(R.id.contact_search).performClick();
        Intent search = next(main);
        assertEquals("com.company.lepay.ui.activity.teacher.SearchContactActivity", search.getComponent().getClassName());
        // On the students tab the search opens in TYPE_GROUP mode; on the teachers tab it opens in
        // TYPE_DEPARTMENT mode.
        assertEquals(SearchContactActivity.TYPE_GROUP, search.getStringExtra(SearchContactActivity.EXTRA_TYPE));

        // the teachers tab: the children's teachers; a row opens the teacher's details
        contacts.findViewById(R.id.tab_contact_teacher).performClick();
        // The same ListView now shows the three teachers of the children.
        assertEquals(3, list.getAdapter().getCount());
        View teacher = list.getAdapter().getView(0, null, list);
        assertEquals("李明", text(teacher, R.id.friendname));
        assertEquals("语文组  语文教师", text(teacher, R.id.friend_position));
        list.performItemClick(teacher, 0, 0);
        Intent detail = next(main);
        assertEquals("com.company.lepay.ui.activity.teacher.ContactDetailActivity", detail.getComponent().getClassName());
        // The details screen receives the whole Contact as a Serializable extra.
        assertEquals("13800000002", ((Contact) detail.getSerializableExtra("friend")).getMobile());
        // A short idle lets pending main-looper work run before the next tap.
        idleFor(300);
        contacts.findViewById(R.id.contact_search).performClick();
        assertEquals(SearchContactActivity.TYPE_DEPARTMENT, next(main).getStringExtra(SearchContactActivity.EXTRA_TYPE));

        // the pages stay alive: back on home and again on contacts, the same list is shown
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(View.VISIBLE, page(main, "home").getVisibility());
        main.findViewById(R.id.tab_contact).performClick();
        // assertSame shows the fragment kept its view across the tab switches instead of building
        // a new one.
        assertSame(contacts, page(main, "contact"));
        // The teachers tab is still the selected tab after coming back.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("李明", text(list.getAdapter().getView(0, null, list), R.id.friendname));
    }

    @Test
    public void aLoadThatLandsAfterTheViewIsGoneKeepsItsLists() throws Exception {
        final MainActivity main = openMain(PARENT);
        main.findViewById(R.id.tab_contact).performClick();
        // the view goes while the load is out; the answer lands with no list view
        android.support.v4.app.FragmentManager manager = main.getSupportFragmentManager();
        android.support.v4.app.Fragment fragment = manager.findFragmentByTag("contact");
        // Detaching destroys the fragment's view while its load is still out.
        manager.beginTransaction().detach(fragment).commitNow();
        // 1500 ms of idling is enough time for the load's answer to land while the page has no
        // list view.
        idleFor(1500);
        manager.beginTransaction().attach(fragment).commitNow();
        View contacts = page(main, "contact");
        contacts.findViewById(R.id.tab_contact_teacher).performClick();
        ListView list = (ListView) contacts.findViewById(R.id.listView);
        // The lists kept from that answer appear at once on the new view, with no further waiting.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("李明", text(list.getAdapter().getView(0, null, list), R.id.friendname));
    }
}

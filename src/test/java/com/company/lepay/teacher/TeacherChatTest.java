/*
 * Robolectric test of a teacher's private chat, from the contact list to the conversation list.
 * Before each test, the chat client is logged out so that the conversation list starts empty. The
 * test opens a contact's details and starts a chat, then checks that blank input is not sent and
 * that a sent message clears the box. After that, the conversation list shows one row for that
 * contact with the last message. Tapping the row opens the chat again with the contact's user id
 * as the target. ListViews get an explicit size before their rows are searched for text.
 */
package com.company.lepay.teacher;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.activity.teacher.ContactDetailActivity;
import com.company.lepay.ui.activity.teacher.ConversationActivity;
import com.company.lepay.ui.activity.teacher.ConversationListActivity;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 5: a private chat started from a contact, and the conversation list. */
public class TeacherChatTest extends TeacherTest {

    @Before
    public void noConversationsYet() {
        // Runs before each test; the empty-list check relies on no conversation left over from an
        // earlier test.
        RongIM.getInstance().logout();
    }

    @Test
    public void chatFromAContactShowsInTheConversationList() throws Exception {
        TeacherMainActivity main = openMain();
        main.findViewById(R.id.iv_title_right).performClick();
        ConversationListActivity empty = open(ConversationListActivity.class, nextScreen(main));
        // With no conversations, the empty-state text is shown.
        assertTrue(empty.findViewById(R.id.tv_no_conversation).isShown());

        main.findViewById(R.id.tab_contact).performClick();
        // The contact list loads asynchronously, so the test idles until the list header exists.
        idleUntil(() -> main.findViewById(R.id.head_list) != null);
        tapText(main.findViewById(R.id.head_list), "陈静");
        ContactDetailActivity detail = open(ContactDetailActivity.class, nextScreen(main));
        detail.findViewById(R.id.text_send_msg).performClick();
        ConversationActivity chat = open(ConversationActivity.class, nextScreen(detail));
        assertEquals("陈静", ((TextView) chat.findViewById(R.id.tv_title_left)).getText().toString());

        EditText input = (EditText) chat.findViewById(R.id.et_message);
        ListView messages = (ListView) chat.findViewById(R.id.lv_messages);
        // Input of only spaces is not sent, and the message list stays at 0 rows.
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, messages.getAdapter().getCount());
        input.setText("明天的教研会改到三点");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(1, messages.getAdapter().getCount());
        // A sent message clears the input box.
        assertEquals("", input.getText().toString());
        // Giving the ListView a size makes it build its row views as children, which findText
        // searches.
        layout(messages, 480, 600);
        assertNotNull(findText(messages, "明天的教研会改到三点"));

        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.iv_title_right).performClick();
        ConversationListActivity list = open(ConversationListActivity.class, nextScreen(main));
        ListView rows = (ListView) list.findViewById(R.id.lv_conversations);
        // One conversation row exists: the chat just started.
        assertEquals(1, rows.getAdapter().getCount());
        layout(rows, 480, 600);
        assertNotNull(findText(rows, "陈静"));
        assertNotNull(findText(rows, "明天的教研会改到三点"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent again = nextScreen(list);
        assertEquals(ConversationActivity.class.getName(), again.getComponent().getClassName());
        // Tapping the row opens the chat with the contact's user id as targetId.
        assertEquals("u4", again.getStringExtra("targetId"));
    }
}

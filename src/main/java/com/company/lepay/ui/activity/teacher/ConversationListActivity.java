/*
 * Keeps one in-memory list that onResume refills from RongIM's conversation list each time the
 * screen returns to the front. The adapter and the row click listener both read that same list by
 * position, so a tapped row always matches the conversation it shows. When the list is empty, a
 * separate text view is shown in its place. The screen extends FragmentActivity rather than
 * BasicActivity, and its back area simply finishes it.
 */
package com.company.lepay.ui.activity.teacher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The chat list (from the home page's title bar): each conversation with its last message, the
 * most recent first; a row opens the conversation.
 */
public class ConversationListActivity extends FragmentActivity {

    /**
     * Filled in place rather than replaced, so the adapter and the click listener keep reading the
     * same instance.
     */
    private final List<RongIM.Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list_activity);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.tv_title_mid);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.teacher_chat);
        findViewById(R.id.back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.tv_no_conversation);
        ListView listView = findViewById(R.id.lv_conversations);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter draws from; the chat is opened
                // with the conversation's target id and title.
                RongIM.Conversation conversation = conversations.get(position);
                RongIM.getInstance().startPrivateChat(ConversationListActivity.this,
                        conversation.getTargetId(), conversation.getTitle());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from a chat shows the updated last message and
        // ordering.
        conversations.clear();
        conversations.addAll(RongIM.getInstance().getConversationList());
        adapter.notifyDataSetChanged();
        // The empty-state text is toggled after the reload, so it reflects the list just fetched.
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ConversationAdapter extends BaseAdapter {
        /**
         * Formats a sent time as month-day hour:minute with no year.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public RongIM.Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since the rows have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is offered; the
            // child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ConversationListActivity.this).inflate(R.layout.item_teacher_conversation, parent, false);
            }
            // The last message supplies both the preview text and the time, and its sent time is
            // read as epoch milliseconds by the Date constructor.
            RongIM.Conversation conversation = conversations.get(position);
            ((TextView) convertView.findViewById(R.id.tv_conversation_title)).setText(conversation.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_conversation_last)).setText(conversation.getLastMessage().getText());
            ((TextView) convertView.findViewById(R.id.tv_conversation_time)).setText(format.format(new Date(conversation.getLastMessage().getSentTime())));
            return convertView;
        }
    }
}

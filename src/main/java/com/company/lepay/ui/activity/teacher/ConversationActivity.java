/*
 * Shows the messages exchanged with one chat partner and sends new text messages to them. The
 * partner id from the intent is used both to send and to load. On start, and after each send that
 * returns non-null, the whole list is reloaded from RongIM into the shared messages list, which
 * the inner adapter reads directly.
 */
package com.company.lepay.ui.activity.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The private chat with one user, opened by RongIM.startPrivateChat with the extras "targetId"
 * and "title": the messages so far, and a field to type and send a new one.
 */
public class ConversationActivity extends BasicActivity {
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private ListView listView;
    private EditText editMessage;
    private String targetId;
    /**
     * Owned by the activity and read by the adapter. Being final, it is refilled in place rather
     * than replaced, so the adapter always sees the same list.
     */
    private final List<RongIM.Message> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_conversation);
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra(RongIM.EXTRA_TARGET_ID);
        String title = getIntent().getStringExtra(RongIM.EXTRA_TITLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty covers both a missing and an empty title; in either case the partner
        // id is shown instead.
        tvTitleLeft.setText(TextUtils.isEmpty(title) ? targetId : title);

        listView = (ListView) findViewById(R.id.lv_messages);
        editMessage = (EditText) findViewById(R.id.et_message);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null return counts as a failed send: the typed text stays and the list is not
                // reloaded.
                if (RongIM.getInstance().sendTextMessage(targetId, editMessage.getText().toString()) != null) {
                    editMessage.setText("");
                    showMessages();
                }
            }
        });
        showMessages();
    }

    private void showMessages() {
        // Clears and then refills on every call, so the list matches what RongIM returns now
        // instead of growing by appends.
        messages.clear();
        messages.addAll(RongIM.getInstance().getMessages(targetId));
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_content)
    public void onViewClicked() {
        finish();
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Shows month-day and hour-minute, with no year or seconds, in the device's default time
         * zone.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public RongIM.Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list hands one in, and inflates a new one only when
            // it does not.
            if (convertView == null) {
                convertView = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.item_teacher_message, parent, false);
            }
            RongIM.Message message = messages.get(position);
            ((TextView) convertView.findViewById(R.id.tv_message_text)).setText(message.getText());
            ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(format.format(new Date(message.getSentTime())));
            return convertView;
        }
    }
}

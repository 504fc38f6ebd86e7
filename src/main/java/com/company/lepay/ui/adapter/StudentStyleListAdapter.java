/*
 * Lists Message entries in a ListView, reusing each row's holder from its tag and rebinding it on
 * every getView. Callers fill the live list from getMessages and redraw on their own. Each bind
 * sets the title, creation time and intro and colors the time by read state. Taps and long presses
 * are routed, with the message id and row position, to the StudentItemListener if one is set.
 */
package com.company.lepay.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.model.entity.Message;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.util.ThemeColors;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class StudentStyleListAdapter extends BaseAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<Message> messages = new ArrayList<>();
    private StudentItemListener itemListener;

    public StudentStyleListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setItemListener(StudentItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The live list, not a copy. Add or clear entries here, then call notifyDataSetChanged.
     */
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is free, so a new one is inflated and its
        // holder kept in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_student_style, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position, messages.get(position));
        return convertView;
    }

    protected class ViewHolder {

        @BindView(R.id.f_item)
        FrameLayout f_item;
        @BindView(R.id.img_avatar)
        protected ImageView imgAvatar;
        @BindView(R.id.tv_time)
        protected TextView tvTime;
        @BindView(R.id.tv_title)
        protected TextView tvTitle;
        @BindView(R.id.tv_content)
        protected TextView tvContent;
        @BindView(R.id.badge_read)
        protected View badgeRead;

        protected ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        protected void bind(final int position, final Message msg) {
            tvTitle.setText(msg.getTitle());

            try {
                // An unparsable creation time shows the fallback text in place of a time.
                tvTime.setText(FormatUtils.formatUnixTime(msg.getCreateAt()));
            } catch (ParseException e) {
                e.printStackTrace();
                tvTime.setText("未知时间");
            }
            // A read flag of 1 gives the secondary text color; any other value gives the accent
            // color.
            tvTime.setTextColor(ThemeColors.getColor(activity, msg.isRead() == 1 ? android.R.attr.textColorSecondary : R.attr.colorAccent));

            // The unread badge stays hidden whatever the read flag, so only the time color marks
            // unread rows.
            badgeRead.setVisibility(View.GONE);
            tvContent.setText(msg.getIntro());

            // Fresh listeners are set on each bind, replacing those of the message this recycled
            // row showed before.
            f_item.setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (itemListener != null) {
                        // Nothing happens when no listener was set; the id and position are those
                        // captured at this bind.
                        itemListener.onItemClick(msg.getId(), position);
                    }
                }
            });
            f_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(msg.getId(), position);
                    }
                    // Consumed, so the release does not also open the message.
                    return true;
                }
            });
        }
    }


    /**
     * Receives row taps and long presses, each with the message id and the position at bind time.
     */
    public interface StudentItemListener {
        void onItemClick(int msgId, int position);

        void onItemLongClick(int msgId, int position);
    }
}

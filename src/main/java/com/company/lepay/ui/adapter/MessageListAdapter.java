/*
 * Feeds MessageCenter entries to a ListView, one recycled row per message, with a select mode in
 * which each row shows a checkbox. Callers fill the list returned by getMessages, change it
 * through markRead and removeItem, and redraw on their own. getView reuses a row's holder from its
 * tag and rebinds it every time. Row taps, long presses and checkbox changes go to the single
 * MessageItemListener, whose onSelectionChanged also fires from setAllSelected. The selected and
 * read flags live on the message objects, so they outlast row recycling.
 */
package com.company.lepay.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.model.entity.MessageCenter;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.util.ThemeColors;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<MessageCenter> messages = new ArrayList<>();
    /**
     * Read by every bind: it decides whether rows show checkboxes and what a tap on a row does.
     */
    private boolean selectMode = false;
    /**
     * Only stored here; rows take their checked state from each message's own selected flag.
     */
    private boolean allSelected = false;
    private MessageItemListener itemListener;

    public MessageListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Changes only the model: the message with this id, if still listed, is marked read. The row
     * keeps its unread look until the list is redrawn.
     */
    public void markRead(int messageId) {
        for (MessageCenter msg : messages) {
            if (msg.getMessage_id() == messageId) {
                msg.setRead(1);
            }
        }
    }

    /**
     * Removes the message with this id, if still listed. Does not notify the list.
     */
    public void removeItem(int messageId) {
        // Walking from the end keeps the indices of entries not yet visited valid while removing,
        // so adjacent duplicates with the same id are all removed. A forward walk would skip the
        // entry right after each removal.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getMessage_id() == messageId) {
                messages.remove(i);
            }
        }
    }

    public void setItemListener(MessageItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Rows are rebound so checkbox visibility and click handlers match the new mode; the messages'
     * selected flags are left as they are.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Every current message gets the new flag. Rows are refreshed through notifyDataSetChanged,
     * and the redraw is posted, so the loop still finishes before any row is rebound. The
     * listener hears of the change, as it does for a single row.
     */
    public void setAllSelected(boolean selected) {
        this.allSelected = selected;
        notifyDataSetChanged();
        for (MessageCenter m : messages) {
            m.setSelected(selected);
        }
        if (itemListener != null) {
            itemListener.onSelectionChanged();
        }
    }

    /**
     * The live backing list, not a copy; changes to it show only after notifyDataSetChanged.
     */
    public List<MessageCenter> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MessageCenter getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id shifts when earlier entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is free, so a new one is inflated and its
        // holder kept in the tag. Otherwise the tag gives back the holder built for that row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position, messages.get(position));
        return convertView;
    }

    protected class ViewHolder {

        @BindView(R.id.cb_selected)
        CheckBox cb_selected;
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

        protected void bind(final int position, final MessageCenter msg) {
            // Type codes 2 to 8 get their own label; any other code, such as 0 or 1, gets the
            // default label from getTypeName.
            tvTitle.setText(getTypeName(msg.getMessage_type()));

            try {
                // If the push time cannot be parsed, the fallback text replaces whatever time a
                // recycled row showed before.
                tvTime.setText(FormatUtils.formatUnixTime(msg.getPush_time()));
            } catch (ParseException e) {
                e.printStackTrace();
                tvTime.setText("未知时间");
            }
            // isRead() of 1 means read: the time takes the secondary text color and the badge
            // hides. Any other value, such as 0, keeps the accent color and shows the badge.
            tvTime.setTextColor(ThemeColors.getColor(activity, msg.isRead() == 1 ? android.R.attr.textColorSecondary : R.attr.colorAccent));

            badgeRead.setVisibility(msg.isRead() == 1 ? View.GONE : View.VISIBLE);
            tvContent.setText(msg.getContent());

            // A recycled view still carries the listener of its previous item
            cb_selected.setOnCheckedChangeListener(null);
            // Setting the checked state here fires no callback, since the listener was cleared
            // just before. Only a later change reaches the listener set below.
            cb_selected.setChecked(msg.isSelected());
            cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is written on the message captured at this bind, so the checkbox
                    // and the message it marks stay paired until the row is rebound.
                    msg.setSelected(cb_selected.isChecked());
                    if (itemListener != null) {
                        itemListener.onSelectionChanged();
                    }
                }
            });
            if (selectMode) {
                cb_selected.setVisibility(View.VISIBLE);
                // In select mode, tapping anywhere on the row flips the checkbox. That runs its
                // change listener, which records the selection and notifies itemListener.
                f_item.setOnClickListener(new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        cb_selected.setChecked(!cb_selected.isChecked());
                    }
                });
                f_item.setOnLongClickListener(null);
            } else {
                // In select mode the long-click listener is removed above.
                cb_selected.setVisibility(View.GONE);
                f_item.setOnClickListener(new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        if (itemListener != null) {
                            // The id and position are those captured at the last bind of this row.
                            itemListener.onItemClick(msg.getMessage_id(), position);
                        }
                    }
                });
                f_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemListener != null) {
                            itemListener.onItemLongClick(msg.getMessage_id(), position);
                        }
                        // Consumed, so the release does not also open the message.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Maps a message type code to its display label. Codes outside 2 to 8 fall to the default
     * label; for example, 4 gives the homework label and 9 the system label. Static, so it needs
     * no adapter instance.
     */
    public static String getTypeName(int messageType) {
        String typeName;
        switch (messageType) {
            case 2:
                typeName = "校园公告";
                break;
            case 3:
                typeName = "平台公告";
                break;
            case 4:
                typeName = "家庭作业";
                break;
            case 5:
                typeName = "班级通知";
                break;
            case 6:
                typeName = "平安考勤";
                break;
            case 7:
                typeName = "成绩通知";
                break;
            case 8:
                typeName = "学生风采";
                break;
            default:
                typeName = "系统消息";
                break;
        }
        return typeName;
    }

    /**
     * Callbacks for the screen hosting the list. onSelectionChanged fires after each checkbox
     * change and after setAllSelected; the current choice can be read from the selected flags of
     * the messages in getMessages.
     */
    public interface MessageItemListener {
        void onItemClick(int msgId, int position);

        void onSelectionChanged();

        void onItemLongClick(int msgId, int position);
    }
}

/*
 * Shows Notice entries in a ListView. Each row has a title, an intro, two date texts and an image
 * whose height follows the screen width. Callers fill getNotices and redraw; getView reuses a
 * row's holder from its tag and rebinds it. A tap on a row opens the notice stored by its last
 * bind, passing the noticeType this adapter was built with.
 */
package com.company.lepay.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.ui.util.DensityUtils;
import com.company.lepay.util.Navigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<Notice> notices = new ArrayList<>();
    /**
     * What a row opens: Navigator.NoticeNavigator.TYPE_NOTICE (1111) or TYPE_INFORMATION (2222).
     */
    private final int noticeType;

    /**
     * Built once and shared by all rows. The first pattern yields texts like 03月05日 for the title
     * date, and the second adds the time, as in 03月05日 14:30.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Both fields are written by each holder's constructor from the display metrics, so all rows
     * share one image height.
     */
    private int screenWidth;
    private int imageHeight;

    public NoticeListAdapter(Activity activity) {
        this(activity, Navigator.NoticeNavigator.TYPE_NOTICE);
    }

    public NoticeListAdapter(Activity activity, int noticeType) {
        this.activity = activity;
        this.noticeType = noticeType;
        inflater = LayoutInflater.from(activity);
    }

    public List<Notice> getNotices() {
        return notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(notices.get(position));
        return convertView;
    }

    protected class ViewHolder {
        @BindView(R.id.tv_title)
        protected TextView tv_title;
        @BindView(R.id.tv_intro)
        protected TextView tv_intro;
        @BindView(R.id.iv_img)
        ImageView imageView;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_title_date)
        TextView tv_title_date;

        private Notice notice;

        protected ViewHolder(View v) {
            ButterKnife.bind(this, v);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            // The image gets half of the width left after 48dp is taken off. On a 1080 px screen
            // where 48dp is 144 px, that is (1080 - 144) / 2 = 468 px.
            imageHeight = (screenWidth - DensityUtils.dp2px(activity, 48.0F)) / 2;
        }

        protected void bind(Notice notice) {
            this.notice = notice;
            tv_title.setText(notice.getTitle());
            tv_intro.setText(notice.getIntro());
            long timeInMillis;
            try {
                // The notice time is given in seconds
                timeInMillis = Long.parseLong(notice.getTime()) * 1000L;
            } catch (Exception e) {
                // A missing or non-numeric time falls back to the current time instead of failing
                // the row. A valid value such as "60" becomes 60000 ms.
                timeInMillis = System.currentTimeMillis();
            }
            tv_title_date.setText(dateFormat.format(timeInMillis));
            tv_date.setText(dateTimeFormat.format(timeInMillis));
            // The cast throws unless the image's parent is a LinearLayout. The height is set on
            // every bind so a recycled row keeps the computed size.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            linearParams.height = imageHeight;
            imageView.setLayoutParams(linearParams);
            // Both branches load the same pic value; only the drawable resource passed along
            // differs. lepay_image_notice_default is used when the notice has no picture.
            if (!TextUtils.isEmpty(notice.getPic())) {
                Navigator.loadImage(activity, imageView, notice.getPic(), R.drawable.image_notice_detail_default);
            } else {
                Navigator.loadImage(activity, imageView, notice.getPic(), R.drawable.lepay_image_notice_default);
            }
        }

        @OnClick(R.id.ll_item)
        protected void onLLItemClick() {
            // Uses the notice stored at the last bind, so a recycled row opens the item it
            // currently shows. The type (1111 notice, 2222 article) is passed through unchanged.
            Navigator.NoticeNavigator.open(activity, notice.getId(), noticeType);
        }
    }
}

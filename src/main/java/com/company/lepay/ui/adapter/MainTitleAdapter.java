/*
 * Shows one page of a shared list of title entries as icon-and-name cells, with the page fixed at
 * construction by pageIndex and pageSize. Every position the view asks for is offset by pageIndex
 * * pageSize into the full list, and tapping a cell hands its entry to the registered
 * OnTitleClickListener.
 */
package com.company.lepay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.entity.MainTitleModel;

import java.util.List;

public class MainTitleAdapter extends BaseAdapter {
    private int pageIndex;
    private int pageSize;
    private LayoutInflater inflater;
    private Context context;
    private List<MainTitleModel> titles;

    public MainTitleAdapter(Context context, List<MainTitleModel> titles, int pageIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.titles = titles;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * With 20 titles and pageSize 8, pages 0 and 1 report 8 cells each and page 2 reports 20 - 16
     * = 4.
     */
    @Override
    public int getCount() {
        // A full page holds pageSize items; the last page holds the remainder
        return titles.size() > (pageIndex + 1) * pageSize ? pageSize : titles.size() - (pageIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Maps the page-local position to the full list; on page 1 with page size 8, position 3 is
        // title 11.
        return titles.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainTitleViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_title, parent, false);
            holder = new MainTitleViewHolder();
            holder.titleText = convertView.findViewById(R.id.textView);
            holder.iconImage = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (MainTitleViewHolder) convertView.getTag();
        }
        // From here on, position is the index into the full list, not the cell index.
        position = pageIndex * pageSize + position;
        final MainTitleModel model = titles.get(position);

        holder.titleText.setText(model.name);
        // Load the icon, falling back to the default navigation icon
        Glide.with(context).load(model.getIconUrl())
                .placeholder(R.drawable.lepay_icon_nav_icon_default)
                .error(R.drawable.lepay_icon_nav_icon_default)
                .into(holder.iconImage);

        // The listener is set on every bind so that a recycled cell fires for its current entry.
        // The field is read at tap time, so a listener registered after binding still receives
        // taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemSelected(model);
                }
            }
        });

        return convertView;
    }

    class MainTitleViewHolder {
        public TextView titleText;
        public ImageView iconImage;
    }

    private OnTitleClickListener listener;
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        public void onItemSelected(MainTitleModel titleModel);
    }
}

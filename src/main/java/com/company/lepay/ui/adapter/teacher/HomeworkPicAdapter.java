/*
 * Turns a list of picture URLs into image rows, loading each with Glide; nothing shows until
 * setPicUrls supplies the list.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;

import java.util.List;

/**
 * The pictures of a homework, one under the other.
 */
public class HomeworkPicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setPicUrls is called; getCount then reports no rows.
     */
    private List<String> picUrls;

    public HomeworkPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return picUrls != null ? picUrls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return picUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homework_pic, parent, false);
        }
        // Looked up on each bind, whether the row is recycled or not, since no holder is kept.
        ImageView picView = convertView.findViewById(R.id.iv_pic);
        // While loading and on failure the same placeholder drawable is shown, so a recycled view
        // drops the previous picture at once.
        Glide.with(context).load(picUrls.get(position))
                .placeholder(R.drawable.lepay_image_notice_loading_or_error)
                .error(R.drawable.lepay_image_notice_loading_or_error)
                .into(picView);
        return convertView;
    }

    public void setPicUrls(List<String> picUrls) {
        // Keeps the given list by reference and redraws.
        this.picUrls = picUrls;
        notifyDataSetChanged();
    }
}

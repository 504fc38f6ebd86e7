/*
 * Backs a grid of picked photo files followed by one add tile. addPhoto appends a path and asks
 * the grid to redraw, and getView fills each recycled cell by showing either the photo image or
 * the add text.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a homework, followed by the "add" tile: getCount() is photos + 1, so the
 * last position is always the tile.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Paths are kept in the order they were added, with no removal or duplicate check, so adding
     * the same path twice shows it twice.
     */
    private List<String> photoPaths = new ArrayList<>();

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    public void addPhoto(String path) {
        photoPaths.add(path);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add tile holds no path, so its position gives null.
        return position < photoPaths.size() ? photoPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One layout serves both kinds of cell, so a recycled view may come from either kind, and
        // both visibilities are set again below every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView photoView = convertView.findViewById(R.id.iv_photo);
        TextView addView = convertView.findViewById(R.id.tv_add);
        if (position < photoPaths.size()) {
            photoView.setVisibility(View.VISIBLE);
            addView.setVisibility(View.GONE);
            // Glide loads the file off the main thread and crops it to fill the cell; binding into
            // a recycled view replaces that view's earlier load.
            Glide.with(context).load(new File(photoPaths.get(position))).centerCrop().into(photoView);
        } else {
            // On the add tile the photo view is only hidden, and any image it had stays set but
            // unseen.
            photoView.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}

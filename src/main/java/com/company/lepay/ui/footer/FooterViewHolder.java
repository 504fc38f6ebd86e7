/*
 * Holds one list footer row and keeps its tvFooter text view, so the adapter can set the footer
 * text without another lookup.
 */
package com.company.lepay.ui.footer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.company.lepay.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public TextView footerText;

    public FooterViewHolder(View view) {
        super(view);
        footerText = view.findViewById(R.id.tvFooter);
    }
}

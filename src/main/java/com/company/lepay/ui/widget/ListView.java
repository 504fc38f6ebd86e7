package com.company.lepay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list view: a plain ListView that layouts can name, to which a LoadMoreFooter attaches.
 */
public class ListView extends android.widget.ListView {

    /**
     * Same simple name as the platform class: importing this hides android.widget.ListView in that
     * file.
     */
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Stand-in for the circle dialog library (com.mylhyl.circledialog), which is not served, under the
 * scrambled names its callers use (HomeworkEditActivity: add a photo; LeaveEditActivity: leave
 * type; the tree names no real name for them): d_2.a_2 is the builder of an item-list dialog with
 * a title and a cancel button. A tap on an item closes the dialog and calls the item listener with
 * its position; the cancel button closes it and calls its listener if one was given.
 */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.List;

public final class d_2 {

    private d_2() {
    }

    public static class a_2 {
        private final FragmentActivity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private String title;
        private Integer titleColor;
        private CharSequence[] items;
        private AdapterView.OnItemClickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public a_2(FragmentActivity activity) {
            this.activity = activity;
        }

        /** Lets the caller adjust the dialog's settings. */
        public a_2 a(com.mylhyl.circledialog.a.b_2 config) {
            if (config != null) {
                config.a(dialogParams);
            }
            return this;
        }

        /** The title. */
        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        /** The title's text colour. */
        public a_2 a(int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * The items (a String[], any array or a List; each shown as its text) and the listener
         * called with the position tapped.
         */
        public a_2 a(Object items, AdapterView.OnItemClickListener listener) {
            this.items = toTexts(items);
            this.itemListener = listener;
            return this;
        }

        /** The cancel button's text and its listener (may be null). */
        public a_2 a(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Lets the caller adjust the cancel button's settings (ButtonParams.e: text colour). */
        public a_2 a(com.mylhyl.circledialog.a.a_2 config) {
            if (config != null) {
                config.a(negativeParams);
            }
            return this;
        }

        /** Builds and shows the dialog, and returns it. */
        public AlertDialog b() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (title != null) {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
                titleView.setPadding(pad, pad, pad, pad / 2);
                if (titleColor != null) {
                    titleView.setTextColor(titleColor);
                }
                builder.setCustomTitle(titleView);
            }
            builder.setItems(items != null ? items : new CharSequence[0], null);
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            final AlertDialog dialog = builder.create();
            dialog.show();

            ListView list = dialog.getListView();
            if (list != null) {
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (itemListener != null) {
                            itemListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
            }
            final Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (cancel != null) {
                if (negativeParams.e != 0) {
                    cancel.setTextColor(negativeParams.e);
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });
            }
            return dialog;
        }

        private static CharSequence[] toTexts(Object items) {
            if (items instanceof CharSequence[]) {
                return (CharSequence[]) items;
            }
            if (items instanceof List) {
                List<?> list = (List<?>) items;
                CharSequence[] texts = new CharSequence[list.size()];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = String.valueOf(list.get(i));
                }
                return texts;
            }
            if (items instanceof Object[]) {
                Object[] array = (Object[]) items;
                CharSequence[] texts = new CharSequence[array.length];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = String.valueOf(array[i]);
                }
                return texts;
            }
            return new CharSequence[0];
        }
    }
}

/*
 * Stand-in for the circle dialog library (com.mylhyl.circledialog), which is not served, written
 * from its callers (HomeworkEditActivity: add a photo; LeaveEditActivity: leave type):
 * CircleDialog.Builder builds an item-list dialog with a title and a cancel button. A tap on an
 * item closes the dialog and calls the item listener with its position; the cancel button closes
 * it and calls its listener if one was given.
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

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.List;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private String title;
        private Integer titleColor;
        private CharSequence[] items;
        private AdapterView.OnItemClickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /** Lets the caller adjust the dialog's settings. */
        public Builder configDialog(ConfigDialog config) {
            if (config != null) {
                // The settings are handed over, but show() never reads them; the library applies
                // its dialog settings to the dialog it builds.
                config.onConfig(dialogParams);
            }
            return this;
        }

        /** The title. */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The title's text colour. */
        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * The items (a String[], any array or a List; each shown as its text) and the listener
         * called with the position tapped.
         */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items = toTexts(items);
            this.itemListener = listener;
            return this;
        }

        /** The cancel button's text and its listener (may be null). */
        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Lets the caller adjust the cancel button's settings (ButtonParams.textColor). */
        public Builder configNegative(ConfigButton config) {
            if (config != null) {
                config.onConfig(negativeParams);
            }
            return this;
        }

        /** Builds and shows the dialog, and returns it. */
        public AlertDialog show() {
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
                if (negativeParams.textColor != 0) {
                    cancel.setTextColor(negativeParams.textColor);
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

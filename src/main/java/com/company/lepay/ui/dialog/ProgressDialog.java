/*
 * Shows a title-less dialog with one text line that can be set from text or from a string
 * resource. The line is hidden when no message is given. Instances come only from create, which
 * applies the alert dialog style.
 */
package com.company.lepay.ui.dialog;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;

public class ProgressDialog extends AppCompatDialog {

    @BindView(R.id.tv_message)
    protected TextView tvMessage;

    public static ProgressDialog create(Activity activity) {
        return new ProgressDialog(activity, R.style.AppDialog_Alert);
    }


    private ProgressDialog(Activity activity, int theme) {
        super(activity, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);

        // Binding must follow setContentView, because the views are looked up in the content just
        // set; before that, tv_message would not be found.
        ButterKnife.bind(this);
    }

    /**
     * Null or empty text hides the line, so an empty message leaves no blank gap; any other text
     * shows it.
     */
    public void setMessage(CharSequence charSequence) {

        this.tvMessage.setText(charSequence);
        this.tvMessage.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
    }

    public void setMessageRes(int messageRes) {
        // 0 means no message; it is not a valid string resource
        if (messageRes == 0) {
            this.tvMessage.setText(null);
        } else {
            this.tvMessage.setText(messageRes);
        }
        this.tvMessage.setVisibility(messageRes == 0 ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows a dialog with delete and cancel buttons that stays open on touches outside it, and hands
 * each button click to a listener the caller sets. The layout is inflated and bound in onCreate,
 * and the clicks are wired right after that. The dialog does not dismiss itself on these clicks,
 * so a listener that wants it closed has to do that itself.
 */
package com.company.lepay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;

public class SelfDialog extends Dialog {

    @BindView(R.id.phone_delete)
    Button phone_delete;

    @BindView(R.id.phone_cancel)
    Button phone_cancel;

    @BindView(R.id.phone_text_info)
    TextView phone_text_info;

    /**
     * Constructed only from a subclass, which supplies the context the dialog shows in.
     */
    protected SelfDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.define_self_dialog_item);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);


        // Wiring must come after bind, because the button fields are null until then.
        bindButtons();
    }

    private DeleteCallback deleteListener;

    public void setDeleteListener(DeleteCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteCallback {
        void onDelete();
    }

    private CancelCallback cancelListener;

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelCallback {
        void onCancel();
    }

    private void bindButtons() {
        phone_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after show; when
                // none is set, the click does nothing.
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
        phone_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }
}

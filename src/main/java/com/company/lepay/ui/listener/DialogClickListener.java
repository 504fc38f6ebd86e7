package com.company.lepay.ui.listener;

import android.content.DialogInterface;

/**
 * A dialog button listener whose hook is onDialogClick.
 */
public abstract class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onDialogClick(dialog, which);
    }

    protected abstract void onDialogClick(DialogInterface dialog, int which);
}

/*
 * Builds AlertDialogs from a TipInfo. A shared builder sets the message, and the title when there
 * is one, and each public method adds one or two buttons before create(), leaving show() to the
 * caller.
 */
package com.company.lepay.ui.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.company.lepay.model.entity.TipInfo;
import com.company.lepay.ui.listener.DialogClickListener;

/**
 * Tip dialogs built from a TipInfo.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A tip with one button, the sure button. */
    public static AlertDialog createTipDialog(Context context, TipInfo info, DialogClickListener sureListener) {
        // Only the sure button is added, and the dialog comes back unshown.
        return builder(context, info).setPositiveButton(info.getSureBtnText(), sureListener).create();
    }

    /** A tip with the cancel button first, then the sure button. */
    public static AlertDialog createTipDialog(Context context, TipInfo info, DialogClickListener cancelListener, DialogClickListener sureListener) {
        return builder(context, info)
                .setNegativeButton(info.getCancelBtnText(), cancelListener)
                .setPositiveButton(info.getSureBtnText(), sureListener)
                .create();
    }

    private static AlertDialog.Builder builder(Context context, TipInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(info.getMessage());
        // An empty or null title is skipped, so no blank title is set.
        if (!TextUtils.isEmpty(info.getTitle())) {
            builder.setTitle(info.getTitle());
        }
        return builder;
    }
}

/*
 * Builds AlertDialog builders that all carry the app's alert dialog style, so callers need not
 * pass a theme.
 */
package com.company.lepay.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.company.lepay.R;

public final class AlertDialogFactory {
    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.AppDialog_Alert);
    }
}

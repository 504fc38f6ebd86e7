/*
 * Reacts to failed API calls for an activity. BaseCallback routes each server or HTTP error to
 * handleError, which chooses between a session-expiry dialog and a plain toast. Transport failures
 * also end in a toast. Every handler here returns false, so BaseCallback still runs onFinish
 * afterwards; subclasses supply their own handleSuccess and onFinish.
 */
package com.company.lepay.model.api;

import okhttp3.Headers;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.company.lepay.R;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.TipInfo;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.LoginActivity;
import com.company.lepay.ui.util.DialogHelper;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.DialogClickListener;

public class AlertCallback<T> extends BaseCallback<T> {

    public AlertCallback(Activity context) {
        super(context);
    }

    /**
     * Final, so subclasses can change what is shown by overriding the two show methods, but not
     * which codes count as a lost session. Any other code, including -1 for an unsuccessful Result
     * in a 2xx reply and HTTP statuses such as 500, falls to showErrorMessage.
     */
    @Override
    public final boolean handleError(int code, Headers headers, Result.Error error) {
        // These codes mean the session is no longer valid.
        if (code == 9994 ||
                code == 9995 ||
                code == 9996 ||
                code == 9997 ||
                code == 9998) {
            return showTokenExpiredDialog(code, headers, error);
        } else {
            return showErrorMessage(code, headers, error);
        }
    }

    public boolean showTokenExpiredDialog(int code, Headers headers, Result.Error error) {
        // The session is cleared before the dialog appears, so the user is logged out even if the
        // dialog is never answered. The text falls back to a string resource when the server
        // message is empty.
        UserSession.getInstance(getActivity()).logout();
        TipInfo tipInfo = TipInfo.createTipInfo("", TextUtils.isEmpty(error.getErrorMessage())?getActivity().getResources().getString(R.string.access_token_out_of_date):error.getErrorMessage());
        tipInfo.setSureBtnText("退出登录");
        final AlertDialog dialog = DialogHelper.createTipDialog(getActivity(), tipInfo, new DialogClickListener() {
            @Override
            protected void onDialogClick(DialogInterface dialog, int which) {
                LoginActivity.start(AlertCallback.this.getActivity());
                dialog.dismiss();
            }
        });
        // The dialog cannot be cancelled, so back or an outside tap cannot close it; the only way
        // out is its button, which opens LoginActivity.
        dialog.setCancelable(false);
        dialog.show();
        Logger.debug(getActivity()+"alertDialog -------- > " +dialog.toString());
        // Returning false lets BaseCallback run onFinish while the dialog is still on screen.
        return false;
    }

    public boolean showErrorMessage(int code, Headers headers, Result.Error error) {
        if (error != null) {
            ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
        }
        return false;
    }

    @Override
    public boolean handleFailure(Throwable t, Result.Error error) {
        ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
        return false;
    }

    @Override
    public boolean handleCancelled() {
        return super.handleCancelled();
    }

}

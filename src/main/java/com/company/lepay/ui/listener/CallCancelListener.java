/*
 * Cancels in-flight Retrofit calls when the dialog it is attached to is cancelled.
 */
package com.company.lepay.ui.listener;

import android.content.DialogInterface;

import java.util.List;

import retrofit2.Call;

/**
 * 弹出进度框取消listener
 */
public class CallCancelListener implements DialogInterface.OnCancelListener {

    private Call call = null;
    private List<Call> calls = null;

    public CallCancelListener(Call call) {
        this.call = call;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // While the list is null, only the single call from the constructor is cancelled, skipped
        // if it is already cancelled; otherwise each listed call is cancelled.
        if (calls == null) {
            if (!call.isCanceled())
                call.cancel();
        } else {
            for (Call temp : calls) {
                if (!temp.isCanceled()) {
                    temp.cancel();
                }
            }
        }
    }
}

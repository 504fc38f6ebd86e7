package com.company.lepay.ui.activity.teacher;

import android.content.DialogInterface;

import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;

import retrofit2.Call;

/**
 * Base of the teacher screens.
 */
public class BasicActivity extends StatusBarActivity {

    private ProgressDialog progressDialog;

    /**
     * Shows the one progress dialog of this screen with the message; backing out of it cancels
     * the call. A second call while it shows only changes the message and the call.
     */
    public void showProgress(String message, final Call<?> call) {
        // The dialog is created on first use and kept for the life of the screen.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(this);
        }
        progressDialog.setMessage(message);
        // The listener is replaced on every call, so backing out cancels only the latest call.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (call != null) {
                    call.cancel();
                }
            }
        });
        // The dialog is never shown twice, and it is not shown once the screen is finishing, when
        // its window could not be added.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        // This may be called when nothing was shown or the dialog is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

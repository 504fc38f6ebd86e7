package com.company.lepay.contract;

import android.widget.LinearLayout;

/**
 * Callback for showing the pay dialog, given the layouts it switches between.
 */
public interface PayDialogCallback {
    void showPayDialog(String ability, String status, String balance, LinearLayout accountCreate, LinearLayout unloginLayout, LinearLayout changeAccount);
    void showError(String msg);
}

/*
 * Presenter contract for login; the implementation uses the two layouts it receives to shake an
 * invalid field.
 */
package com.company.lepay.contract;

import android.widget.LinearLayout;

public interface LoginPresenter {

    void login(String phone, String password, boolean switchAccount, LinearLayout phoneLayout, LinearLayout passwordLayout);
}

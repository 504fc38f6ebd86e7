package com.company.lepay.contract;

import android.widget.LinearLayout;

/**
 * Contract for registering with phone, SMS code and password, given the layouts to shake on
 * invalid input, and for sending that code.
 */
public interface RegistrationPresenter {
    void register(String phone, String code, String password, LinearLayout phoneLayout, LinearLayout codeLayout, LinearLayout passwordLayout);
    void sendCode(String phone);
}

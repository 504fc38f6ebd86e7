package com.company.lepay.contract;

/**
 * Contract for resetting the login password with an SMS code, and for sending that code.
 */
public interface ResetPasswordPresenter {
    void resetPassword(String phone, String code, String newPassword);

    void sendCode(String phone);
}

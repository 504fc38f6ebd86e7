package com.company.lepay.ui.widget.password;

/**
 * What a GridPasswordView accepts: NUMBER takes digits only, TEXT any characters.
 */
public enum PasswordType {
    /**
     * setPasswordType maps NUMBER to a numeric password keyboard and TEXT to a text password
     * keyboard.
     */
    NUMBER, TEXT
}

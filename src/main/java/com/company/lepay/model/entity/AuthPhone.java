/*
 * Holds the phone number authorized for an account, in the username field.
 */
package com.company.lepay.model.entity;

/**
 * 授权手机号
 */
public class AuthPhone {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

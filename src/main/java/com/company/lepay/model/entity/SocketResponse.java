/*
 * A socket reply made of an int success code and a message. It has setters only, so this class
 * offers no way to read the values back.
 */
package com.company.lepay.model.entity;

/**
 * Socket 返回
 */
public class SocketResponse {
    private int success;
    private String msg;

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

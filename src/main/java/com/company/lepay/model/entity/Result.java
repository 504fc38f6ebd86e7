/*
 * Every answer is read into this envelope, and isSuccess compares its code with 200. The
 * buildError overloads turn a message, an HTTP response or a throwable into an Error that holds a
 * text for the user.
 */
package com.company.lepay.model.entity;

import retrofit2.Response;

/**
 * The envelope of every server answer: a code (200 is success), the server's message and the
 * detail of type T.
 */
public class Result<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String description;
    private T detail;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public T getDetail() {
        return detail;
    }

    public static Error buildError(String message) {
        // A null message becomes an empty string, so no buildError result holds null.
        return new Error(message == null ? "" : message);
    }

    public static Error buildError(Response<?> response) {
        return new Error("服务器错误(" + response.code() + ")");
    }

    /**
     * The throwable is never read: every failure gives the same text.
     */
    public static Error buildError(Throwable t) {
        return new Error("网络连接失败，请稍后重试");
    }

    public static class Error {
        private final String errorMessage;

        Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}

/*
 * Presenter contract that submits feedback text with a numeric type.
 */
package com.company.lepay.contract;

public interface FeedbackPresenter {
    void submitFeedback(final String content, final int type);
}

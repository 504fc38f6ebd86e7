/*
 * Presenter contract with one method, implemented to load the current student's balance and limit.
 */
package com.company.lepay.contract;

public interface StudentPresenter {
    void loadStudent();
}

package com.company.lepay.contract;

/**
 * Contract for confirming the student with the given id.
 */
public interface StudentConfirmPresenter {

    void confirmStudent(String id);
}

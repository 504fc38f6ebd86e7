package com.company.lepay.contract;

/**
 * Contract for finding the student whose card matches the given identity-card numbers.
 */
public interface IdCardLookupPresenter {

    void findStudent(String idCardNumbers);
}

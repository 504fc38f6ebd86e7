package com.company.lepay.contract;

/**
 * Contract for logging out this device, named by its push client id.
 */
public interface LogoutPresenter {

    void logout(String pushClientId);
}

/*
 * Presenter contract that loads the home screen, told whether a pull or a student change started
 * it.
 */
package com.company.lepay.contract;

public interface HomePresenter {
    void loadHome(boolean fromPull, boolean studentChanged);
}

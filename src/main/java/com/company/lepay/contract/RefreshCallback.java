/*
 * Single-method callback that a caller implements so it can be asked to refresh.
 */
package com.company.lepay.contract;

public interface RefreshCallback {

    void refresh();
}

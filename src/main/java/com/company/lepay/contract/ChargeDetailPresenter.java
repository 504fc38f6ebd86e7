/*
 * Presenter contract for billing records: load a first page, then page through items the caller
 * holds.
 */
package com.company.lepay.contract;

import com.company.lepay.model.entity.ChargeDetail;

import java.util.List;

public interface ChargeDetailPresenter {

    void loadDetails(int type);

    void paginate(int type, int page, List<ChargeDetail> items);
}

/*
 * setUserCall and onHomeLoaded both carry a fromPull flag. The other parts, namely notices,
 * titles, ads, balance and a count, each arrive through their own callback, and ads and balance
 * also have error callbacks.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Ad;
import com.company.lepay.model.entity.HomeNoticeListRep;
import com.company.lepay.model.entity.MainTitleModel;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;

import java.util.List;

import retrofit2.Call;

/**
 * The parent home page as HomePresenterImpl drives it.
 */
public interface HomeView {
    /**
     * The user call arrives with the same fromPull flag that onHomeLoaded later takes.
     */
    void setUserCall(Call<Result<User>> call, boolean fromPull);

    void showUser(User user);

    void showBalance(String balance);

    void showBalanceError(String errorMessage);

    void onHomeLoaded(boolean fromPull, boolean studentChanged);

    void showNotices(HomeNoticeListRep homeNoticeListRep);

    void showTitles(List<MainTitleModel> titles);

    void showAds(List<Ad> ads);

    void onAdsError();

    void showCount(int count);
}

/*
 * Loads the home screen in two stages. First it fetches the user with the push client id, stores
 * that user in UserSession (replacing the user of a logged-in session, or logging the session in)
 * and shows it. When that request finishes, its onFinish starts four requests together (balance,
 * home notices, icon titles and banner ads) and also asks for the unread message count. Each of
 * the four sets its own slot in one shared boolean array, and whichever callback finds all slots
 * set calls onHomeLoaded. fromPull and studentChanged are only carried through to setUserCall and
 * onHomeLoaded.
 */
package com.company.lepay.presenter.impl;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Ad;
import com.company.lepay.model.entity.HomeNoticeListRep;
import com.company.lepay.model.entity.MainTitleModel;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.HomePresenter;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.view.HomeView;
import com.igexin.sdk.PushManager;

import java.util.List;

import retrofit2.Call;

public class HomePresenterImpl implements HomePresenter {
    private final Activity activity;
    private final HomeView view;

    public HomePresenterImpl(Activity activity, HomeView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadHome(final boolean fromPull, final boolean studentChanged) {
        String clientId = PushManager.getInstance().getClientid(activity);
        Call<Result<User>> homeCall = ApiClient.ApiService.getUserInfo(clientId);
        Logger.log("PushManager Clientid=========>" + PushManager.getInstance().getClientid(activity));
        view.setUserCall(homeCall, fromPull);
        homeCall.enqueue(new AlertCallback<Result<User>>(activity){
            @Override
            public boolean handleSuccess(int code, Headers response, Result<User> result) {
                // A logged-in session only has its user replaced, marked with local type 1 before
                // saving; when not logged in, the response logs the session in.
                if (UserSession.getInstance(activity).isLoggedIn()) {
                    User user = result.getDetail();
                    user.setLocalType(1);
                    UserSession.getInstance(activity).saveUser(user);
                    UserSession.getInstance(activity).saveUser(result.getDetail());
                } else {
                    UserSession.getInstance(activity).login(result.getDetail());
                }

                view.showUser(result.getDetail());
                return super.handleSuccess(code, response, result);
            }

            @Override
            public void onFinish() {
                // start the four home requests together; each flag marks one finished request
                final boolean[] flags = new boolean[4];
                Call<Result<String>> countCall = ApiClient.ApiService.getBalance(UserSession.getInstance(activity).getStudentId(), 3);
                Call<Result<HomeNoticeListRep>> homeNoticeCall = ApiClient.ApiService.getHomeNoticeList(UserSession.getInstance(activity).getSchoolId());
                // "aaa" is sent as the argument to getIcons.
                Call<Result<List<MainTitleModel>>> titlesCall = ApiClient.ApiService.getIcons("aaa");
                // getCurrentStudent() is dereferenced here, so this stage expects the session to
                // hold a current student.
                Call<Result<List<Ad>>> adsCall = ApiClient.ApiService.getParentBanners("ads_index_top", UserSession.getInstance(activity).getCurrentStudent().getId());
                countCall.enqueue(new AlertCallback<Result<String>>(activity) {
                    @Override
                    public boolean handleSuccess(int code, Headers response, Result<String> result) {
                        view.showBalance(result.getDetail());
                        return super.handleSuccess(code, response, result);
                    }

                    @Override
                    public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                        // Balance errors go to the view's balance-error display instead of the
                        // base class's message; a null error shows nothing.
                        if (error != null) {
                            view.showBalanceError(error.getErrorMessage());
                        }
                        return false;
                    }

                    @Override
                    public boolean handleFailure(Throwable t, Result.Error error) {
                        view.showBalanceError(error.getErrorMessage());
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        flags[0] = true;
                        if (allLoaded(flags)) {
                            view.onHomeLoaded(fromPull, studentChanged);
                        }
                    }
                });
                homeNoticeCall.enqueue(new AlertCallback<Result<HomeNoticeListRep>>(activity) {
                    @Override
                    public boolean handleSuccess(int code, Headers response, Result<HomeNoticeListRep> result) {
                        view.showNotices(result.getDetail());
                        return super.handleSuccess(code, response, result);
                    }

                    @Override
                    public void onFinish() {
                        flags[1] = true;
                        if (allLoaded(flags)) {
                            view.onHomeLoaded(fromPull, studentChanged);
                        }
                    }
                });
                titlesCall.enqueue(new AlertCallback<Result<List<MainTitleModel>>>(activity) {
                    @Override
                    public boolean handleSuccess(int code, Headers response, Result<List<MainTitleModel>> result) {
                        view.showTitles(result.getDetail());
                        return super.handleSuccess(code, response, result);
                    }

                    @Override
                    public void onFinish() {
                        flags[2] = true;
                        if (allLoaded(flags)) {
                            view.onHomeLoaded(fromPull, studentChanged);
                        }
                    }
                });
                adsCall.enqueue(new AlertCallback<Result<List<Ad>>>(activity) {
                    @Override
                    public boolean handleSuccess(int code, Headers response, Result<List<Ad>> result) {
                        view.showAds(result.getDetail());
                        return super.handleSuccess(code, response, result);
                    }

                    @Override
                    public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                        // The view is told that the ads failed, and the base class's message is
                        // still shown.
                        view.onAdsError();
                        return super.showErrorMessage(code, response, error);
                    }

                    @Override
                    public void onFinish() {
                        flags[3] = true;
                        if (allLoaded(flags)) {
                            view.onHomeLoaded(fromPull, studentChanged);
                        }
                    }
                });

                // The message count is not part of the four-flag check, so onHomeLoaded can fire
                // before the count arrives.
                loadCounter();
            }
        });
    }

    /**
     * Returns true only when every slot is set; it is synchronized on this presenter, so each
     * check of the shared array runs under that lock.
     */
    private synchronized boolean allLoaded(boolean[] flags){
        for (boolean flag : flags) {
            if (!flag) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing unless the session is logged in; otherwise it requests the message count with
     * argument 0 and shows the result.
     */
    public void loadCounter() {
        if (UserSession.getInstance(activity).isLoggedIn()) {
            Call<Result<String>> countCall = ApiClient.ApiService.messageCount(0);
            countCall.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<String> result) {
                    int count = 0;
                    try {
                        // A detail that is not an integer, including null, which makes parseInt
                        // throw, is shown as a count of 0.
                        count = Integer.parseInt(result.getDetail());
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 0;
                    }
                    view.showCount(count);
                    return false;
                }
            });
        }
    }
}

package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;

import retrofit2.Call;

public interface PingView {
    void trackCall(Call<Result<String>> call);

    void onPingOk();

    void hideLoading();
}

/*
 * Shows a bottom sheet with help, settings and cancel actions. Help opens a protocol page and
 * closes the sheet; cancel just closes it. Settings shows a loading dialog and asks the server
 * whether password-free payment is on. It then opens the setting activity with that flag, and in
 * onFinish closes both the loading dialog and the sheet.
 */
package com.company.lepay.ui.fragment;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.base.BaseActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.util.Navigator;

import retrofit2.Call;

public class PaymentBottomDialogFragment extends BottomSheetDialogFragment {

    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payment_bottom_dialog, container);

        ButterKnife.bind(this, v);

        this.loadingDialog = ProgressDialog.create(this.getActivity());
        // Not cancelable, so the user cannot leave the loading dialog while the request runs;
        // onFinish dismisses it.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setMessage(this.getResources().getString(R.string.common_loading));

        return v;
    }

    @OnClick(R.id.tv_help)
    public void OnHelp() {

        Navigator.openProtocol(getActivity(), "使用帮助", 6);

        dismiss();

    }

    @OnClick(R.id.tv_setting)
    public void OnSetting() {
        Call<Result<String>> call = ApiClient.ApiService.isAvoidClosePay();
        // enqueue runs the request in the background and calls back later, so the loading dialog
        // covers the wait.
        this.loadingDialog.show();

        call.enqueue(new AlertCallback<Result<String>>(this.getActivity()) {
            @Override
            public boolean handleSuccess(int statusCode, Headers httpResponse, Result<String> result) {
                //获取是判断免密支付
                String ispy = result.getDetail();
                Intent intent =new Intent();

                // Any non-empty detail other than "0" counts as on: "1" gives isCheck true, while
                // null, "" and "0" give false.
                if (!TextUtils.isEmpty(ispy) && !"0".equals(ispy)){
                    intent.putExtra("isCheck",true);
                } else {
                    intent.putExtra("isCheck",false);
                }
                ((BaseActivity)getContext()).openActivity("com.company.lepay.ui.activity.AvoidPayPwdSettingActivity", intent);
                return false;
            }

            @Override
            public void onFinish() {
                PaymentBottomDialogFragment.this.loadingDialog.dismiss();
                PaymentBottomDialogFragment.this.dismiss();
            }
        });


    }

    @OnClick(R.id.tv_cancel)
    public void OnCancel() {
        dismiss();
    }


}

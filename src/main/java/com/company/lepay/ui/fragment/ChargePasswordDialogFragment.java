/*
 * Shows a title-less dialog with a price and a grid password field, and opens it with the keyboard
 * up. When the password is fully entered, it is handed to the host activity through
 * PasswordCallback and the dialog closes. The close icon dismisses the dialog without any
 * callback. The price comes from the arguments that newInstance sets.
 */
package com.company.lepay.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.ui.widget.password.GridPasswordView;

/**
 * 充电交易密码输入窗口
 */

public class ChargePasswordDialogFragment extends DialogFragment {


    @BindView(R.id.gpv_pay_pwd)
    GridPasswordView gpv_pay_pwd;
    @BindView(R.id.tv_price)
    TextView tv_price;

    private static String price;

    /**
     * Create a new instance of DialogFragment, providing the price
     * as an argument.

     */
    public static ChargePasswordDialogFragment newInstance( String _price) {

        Bundle args = new Bundle();
        args.putString("price", _price);

        ChargePasswordDialogFragment f = new ChargePasswordDialogFragment();
        f.setArguments(args);

        return f;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_charge_password, container);
        ButterKnife.bind(this, v);


        gpv_pay_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            // The host activity has to implement PasswordCallback; otherwise the cast throws
            // ClassCastException as soon as input finishes.
            @Override
            public void onInputFinish(final String psw) {

                ((PasswordCallback)getActivity()).onPasswordComplete(psw);
                dismiss();
            }

        });
        // Focus together with the visible soft-input mode opens the keyboard as the dialog shows,
        // so typing can start at once.
        gpv_pay_pwd.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is set after onCreateView, once tv_price has been bound.
        price =  getArguments().getString("price");

        tv_price.setText(price);
    }


    @OnClick(R.id.iv_close)
    public void Onclose() {
        dismiss();
    }


    /**
     * 回调接口
     */
    public interface PasswordCallback {
        void onPasswordComplete(String password);
    }
}

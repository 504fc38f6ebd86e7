/*
 * Collects a charge amount and creates the order before payment. The three preset boxes and the
 * custom field exclude each other through their listeners. chosenAmount reads whichever holds a
 * value, and OnCharge stores it in amount and asks ChargePresenter to create the order for the
 * current student. The presenter reports back through PrepareChargeView: trackOrder ties the call
 * to the progress dialog, showOrder opens ChargeActivity with the stored amount, and
 * onOrderFinished hides the dialog. On this screen, onCheckChargeType only toggles the channel
 * boxes.
 */
package com.company.lepay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.contract.PrepareChargePresenter;
import com.company.lepay.model.entity.CreatOrderResponse;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.presenter.impl.ChargePresenter;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.view.PrepareChargeView;
import com.company.lepay.util.Navigator;

import retrofit2.Call;

/**
 * Charge preparation: a preset amount (cb1..cb3) or a custom
 * whole amount (et_count) makes the order, then ChargeActivity takes the payment with the extras
 * chargeCount (int) and sno (the order number). The channel is chosen on ChargeActivity.
 */
public class PrepareChargeWalletActivity extends StatusBarActivity implements PrepareChargeView {
    /** The amounts of the presets cb1, cb2 and cb3, in yuan. */
    private static final int[] PRESETS = {50, 100, 200};

    @BindView(R.id.btnCharge)
    Button btnCharge;
    @BindView(R.id.llWeixin)
    LinearLayout llWeixin;
    @BindView(R.id.llAlipay)
    LinearLayout llAlipay;
    @BindView(R.id.llCard)
    LinearLayout llCard;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.cb3)
    CheckBox cb3;
    @BindView(R.id.et_count)
    EditText et_count;
    @BindView(R.id.cbAlipay)
    CheckBox cbAlipay;
    @BindView(R.id.cbWeixin)
    CheckBox cbWeixin;
    @BindView(R.id.cbCard)
    CheckBox cbCard;
    @BindView(R.id.tv_charge_alipay)
    TextView tv_charge_alipay;
    @BindView(R.id.tv_charge_weixin)
    TextView tv_charge_weixin;
    @BindView(R.id.tv_charge_card)
    TextView tv_charge_card;

    private PrepareChargePresenter presenter;
    private ProgressDialog progressDialog;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_charge_wallet);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // final so every listener walks the same array, whose order matches PRESETS.
        final CheckBox[] presets = {cb1, cb2, cb3};
        for (int i = 0; i < presets.length; i++) {
            presets[i].setText(PRESETS[i] + "元");
            // Unchecking the other boxes re-enters this listener with isChecked false, which does
            // nothing, so the calls do not loop.
            presets[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // One preset at a time; choosing one clears the custom amount.
                    if (isChecked) {
                        for (CheckBox other : presets) {
                            if (other != button) {
                                other.setChecked(false);
                            }
                        }
                        // Only a non-empty field is cleared. Clearing fires afterTextChanged with
                        // empty text, which leaves the presets alone.
                        if (et_count.length() > 0) {
                            et_count.setText("");
                        }
                    }
                }
            });
        }
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing an amount replaces the preset.
                if (s.length() > 0) {
                    // Unchecking the presets does not touch the field, because only a preset being
                    // checked clears it.
                    for (CheckBox preset : presets) {
                        preset.setChecked(false);
                    }
                }
            }
        });

        presenter = new ChargePresenter(this, this);
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));
    }

    /** The chosen preset's amount, else the typed one (may be empty). */
    private String chosenAmount() {
        // Example: with cb2 checked this gives "100"; with no box checked and the field holding "
        // 30 ", it gives "30".
        CheckBox[] presets = {cb1, cb2, cb3};
        for (int i = 0; i < presets.length; i++) {
            if (presets[i].isChecked()) {
                return String.valueOf(PRESETS[i]);
            }
        }
        return et_count.getText().toString().trim();
    }

    public void OnCharge() {
        // amount is kept in a field because showOrder, called later, needs it for the chargeCount
        // extra.
        amount = chosenAmount();
        // The presenter refuses an empty, zero or non-whole amount with prepare_charge_fail_1.
        presenter.createOrder(UserSession.getInstance(this).getStudentId(), amount);
    }

    public void onCheckChargeType(View view) {
        // Only the box of the tapped row ends up checked; a view that is none of the three rows
        // unchecks all three.
        cbWeixin.setChecked(view.getId() == R.id.llWeixin);
        cbAlipay.setChecked(view.getId() == R.id.llAlipay);
        cbCard.setChecked(view.getId() == R.id.llCard);
    }

    @OnClick(R.id.tv_tel)
    public void OnTel() {
        Navigator.callHotline(this);
    }

    @OnClick(R.id.ll_root)
    public void OnRoot(View view) {
        // A tap outside the amount field puts the keyboard away.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the call is guarded.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.tvService)
    public void OnService() {
        // Opens the protocol page titled with common_url_name_4_title; the 4 is passed as it
        // stands.
        Navigator.openProtocol(this, getResources().getString(R.string.common_url_name_4_title), 4);
    }

    @Override
    public void showError(String message) {
        ToastHelper.getInstance(this).show(message);
    }

    @Override
    public void trackOrder(Call<Result<CreatOrderResponse>> call) {
        // Cancelling the dialog cancels the order request.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
    }

    @Override
    public void showOrder(CreatOrderResponse order) {
        // A missing order or order number is shown as prepare_charge_fail_2, and the screen stays
        // open.
        if (order == null || TextUtils.isEmpty(order.getOrder_no())) {
            showError(getResources().getString(R.string.prepare_charge_fail_2));
            return;
        }
        Intent intent = new Intent();
        // parseInt turns the stored amount, for example "100", into the int extra chargeCount.
        intent.putExtra("chargeCount", Integer.parseInt(amount));
        intent.putExtra("sno", order.getOrder_no());
        openActivity("com.company.lepay.ui.activity.ChargeActivity", intent);
        // ChargeActivity's leave dialog opens this screen again, so it is not kept below.
        finish();
    }

    @Override
    public void onOrderFinished() {
        // The listener is removed before dismissing, as with the other progress dialogs.
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
    }

    // The balance queries of the presenter (loadBalances) are not used by this screen.
    @Override
    public void trackCall(Call<Result<String>> call) {
    }

    @Override
    public void showCharge(String charge) {
    }

    @Override
    public void onChargeFinished() {
    }

    @Override
    public void showBalance(String balance) {
    }

    @Override
    public void onBalanceFinished() {
    }
}

/*
 * Collects payment for the amount passed in by intent. The presenter loads the channels, and
 * showChannels reveals one row per known channel id and clicks the first one. Each row click
 * records chargeType and asks for that channel's fee rate, which showFeeRate turns into a clamped
 * service fee and a total on the button. The pay button creates an order, after a password dialog
 * for channel 1, and onOrderCreated routes it by the checked box: straight to success, to the
 * WeChat SDK, to the Alipay SDK on a worker thread, or to a not-open toast. One progress dialog is
 * shared by the three requests, and outcomes reach ChargeResultActivity through the extras
 * chargeInfo, isSuccess and type.
 */
package com.company.lepay.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.company.lepay.R;
import com.company.lepay.model.entity.ChargeChannel;
import com.company.lepay.model.entity.ChargeOrder;
import com.company.lepay.model.entity.FeeRate;
import com.company.lepay.model.entity.PayResult;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.contract.ChargePresenter;
import com.company.lepay.presenter.impl.ChargePresenterImpl;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.AlertDialogFactory;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.fragment.ChargePasswordDialogFragment;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.listener.DialogClickListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.ui.view.ChargeView;
import com.company.lepay.util.DecimalUtils;
import com.company.lepay.util.FormatUtils;
import com.company.lepay.util.Navigator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Payment screen: loads the available channels, shows the service fee for the chosen one, creates
 * an order through the presenter and hands it to the matching payment path, ending on
 * ChargeResultActivity or PrepareChargeWalletActivity.
 */
public class ChargeActivity extends StatusBarActivity implements ChargeView, ChargePasswordDialogFragment.PasswordCallback {
    /**
     * Used with ButterKnife.apply(cbs, checkedSetter, false) to clear every channel checkbox before
     * one is checked, keeping the boxes mutually exclusive.
     */
    static final ButterKnife.Setter<CheckBox, Boolean> checkedSetter =
            new ButterKnife.Setter<CheckBox, Boolean>() {
                @Override
                public void set(CheckBox checkBox, Boolean value, int index) {
                    checkBox.setChecked(value);
                }
            };
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_count)
    protected TextView tv_count;//充值金额
    @BindView(R.id.tv_fee)
    protected TextView tv_fee;
    @BindView(R.id.btnCharge)
    Button btnCharge;
    @BindViews({R.id.cbAlipay, R.id.cbWeixin, R.id.cbCard, R.id.cbHxpass})
    protected List<CheckBox> cbs;
    @BindView(R.id.llHxpass)
    LinearLayout llHxpass;
    @BindView(R.id.llWeixin)
    LinearLayout llWeixin;
    @BindView(R.id.llAlipay)
    LinearLayout llAlipay;
    @BindView(R.id.llCard)
    LinearLayout llCard;
    @BindView(R.id.tv_charge_card)
    TextView tv_charge_card;
    @BindView(R.id.tv_charge_hxpass)
    TextView tv_charge_hxpass;
    @BindView(R.id.tv_charge_weixin)
    TextView tv_charge_weixin;
    @BindView(R.id.tv_charge_alipay)
    TextView tv_charge_alipay;
    /**
     * Read from the chargeCount extra, with a default of 0. It is both the amount shown in
     * tv_count and the base of the fee calculation in showFeeRate.
     */
    private int chargeCount;//充值金额
    /**
     * Read from the sno extra and passed unchanged to every createOrder call. It stays null if the
     * extra is absent.
     */
    private String serialNumber;
    /**
     * Holds the last parsed fee_percentage. A value that fails to parse leaves the previous rate
     * in place: 0 at start, or the rate of the channel picked before.
     */
    private double feeRate = 0;//服务费率
    /**
     * Formatted total including the service fee; set only by showFeeRate, so it stays null until a
     * fee rate has arrived and the password dialog would then show null.
     */
    private String payAmount; // 含服务费的支付金额
    private ChargePresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Set to 1 to 4 for the four rows in onCheckChargeType. It stays -1 until a row is clicked,
     * and onCharge sends it to createOrder as it stands.
     */
    private int chargeType = -1;//充值类型

    /**
     * Selects the multiplying fee formula in showFeeRate; false switches to dividing by (1 - rate).
     */
    private boolean useExactCalc = true;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, which is the value payWithAlipay sends; any other message
            // is ignored.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //成功
                        Intent intent = new Intent();
                        intent.putExtra("chargeInfo", "支付成功");
                        intent.putExtra("isSuccess", 1);
                        intent.putExtra("type", 0);
                        ChargeActivity.this.openActivity("com.company.lepay.ui.activity.ChargeResultActivity", intent);
                        // Finishing after opening the result screen removes this screen from the
                        // back stack, so back on the result screen does not return here.
                        finish();
                    } else {
                        // 其他值判断为支付失败
                        Intent intent = new Intent();
                        intent.putExtra("chargeInfo", "支付失败");
                        intent.putExtra("isSuccess", 0);
                        intent.putExtra("type", 0);
                        ChargeActivity.this.openActivity("com.company.lepay.ui.activity.ChargeResultActivity", intent);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Must run before the toolbar listener and any view access below, because the @BindView
        // fields are null until binding.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View view) {
                confirmExit();
            }
        });

        // Without extras, chargeCount stays 0 and serialNumber stays null, but the screen still
        // loads channels.
        if (getIntent().getExtras() != null) {
            try {
                chargeCount = getIntent().getIntExtra("chargeCount", 0);
                serialNumber = getIntent().getStringExtra("sno");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        tv_count.setText(FormatUtils.formatCurrency(chargeCount + ""));

        // The fee shows zero until the first rate arrives through showFeeRate.
        tv_fee.setText(FormatUtils.formatCurrency("0"));
        // The presenter and the dialog are created before loadChannels, because the presenter
        // reports back through setChannelCall, which shows this dialog.
        presenter = new ChargePresenterImpl(this, this);
        progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getResources().getString(R.string.common_loading));
        // Not cancelable, so the back key cannot dismiss the dialog while a request is running.
        progressDialog.setCancelable(false);

        presenter.loadChannels();
    }

    @OnClick({R.id.llHxpass, R.id.llWeixin, R.id.llAlipay, R.id.llCard})
    public void onCheckChargeType(View view) {

        // Clears all four boxes first, so after the loop below only the clicked row's box is
        // checked.
        ButterKnife.apply(cbs, checkedSetter, false);

        // For a view not in the switch, checkId stays -1. All boxes then remain cleared and
        // chargeType keeps its previous value.
        int checkId = -1;
        switch (view.getId()) {
            case R.id.llHxpass: {
                chargeType = 1;
                checkId = R.id.cbHxpass;
                break;
            }
            case R.id.llWeixin: {
                chargeType = 2;
                checkId = R.id.cbWeixin;
                break;
            }
            case R.id.llAlipay: {
                chargeType = 3;
                checkId = R.id.cbAlipay;
                break;
            }
            case R.id.llCard: {
                chargeType = 4;
                checkId = R.id.cbCard;
                break;
            }
        }

        if (checkId != -1) {
            // Checkbox ids are distinct, so exactly one box matches and loadFeeRate runs once per
            // click.
            for (CheckBox cb : cbs) {
                if (cb.getId() == checkId) {
                    cb.setChecked(true);

                    // Each selection fetches a fresh rate; showFeeRate then recomputes the fee and
                    // the button text.
                    presenter.loadFeeRate(chargeType);
                }
            }
        }
    }

    @OnClick(R.id.tvService)
    public void onService() {
        Navigator.openProtocol(this, getResources().getString(R.string.common_url_name_4_title), 4);
    }

    @OnClick(R.id.btnCharge)
    public void onCharge() {
        if (chargeType == 1) {//该渠道支付需要输入密码
            showPasswordDialog();
        } else {
            // The other channels send an empty password. With no row picked, chargeType -1 goes to
            // the presenter.
            presenter.createOrder(UserSession.getInstance(this).getStudentId(), chargeType, serialNumber, "");
        }
    }

    //该渠道下单成功即视为支付成功
    private void finishWithSuccess() {
        // Uses the same extras as the Alipay success branch, so the result screen shows the
        // success layout and the tips row.
        Intent intent = new Intent();
        intent.putExtra("chargeInfo", "支付成功");
        intent.putExtra("isSuccess", 1);
        intent.putExtra("type", 0);
        ChargeActivity.this.openActivity("com.company.lepay.ui.activity.ChargeResultActivity", intent);
        finish();
    }

    //尚未开放的支付项
    private void showNotOpen() {
        // Used for the card channel. The order already exists, but no payment starts and the
        // screen stays open.
        ToastHelper.getInstance(this).show(getResources().getString(R.string.common_no_open));
    }

    private void payWithWechat(String orderInfo) {
        // The app is registered on every call, before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = null;
        // An empty order string shows the failure toast and is logged, and no request is built.
        if (!TextUtils.isEmpty(orderInfo)) {

            payReq = new PayReq();
            // orderInfo is read as key=value pairs joined by '&'. Keys missing from the switch are
            // ignored, and a repeated key keeps its last value. For example, "appid=a&prepayid=p"
            // sets appId to "a" and prepayId to "p".
            String[] split = orderInfo.split("&");
            for (String s : split) {
                // Each pair is split at its first '=' only, so a value that itself holds '='
                // (package=Sign=WXPay) is kept whole; a pair without '=' is dropped.
                String[] pair = s.split("=", 2);
                if (!TextUtils.isEmpty(s) && pair.length == 2) {
                    switch (pair[0]) {
                        case "appid":
                            payReq.appId = pair[1];
                            break;
                        case "partnerid":
                            payReq.partnerId = pair[1];
                            break;
                        case "prepayid":
                            payReq.prepayId = pair[1];
                            break;
                        case "timestamp":
                            payReq.timeStamp = pair[1];
                            break;
                        case "noncestr":
                            payReq.nonceStr = pair[1];
                            break;
                        case "package":
                            payReq.packageValue = pair[1];
                            break;
                        case "sign":
                            payReq.sign = pair[1];
                            break;
                    }
                }
            }
            payReq.extData = "Card";
            // Only a request that passes checkArgs() is sent; the screen finishes right after
            // sending and the result screen is not opened here.
            if (payReq.checkArgs()) {
                api.sendReq(payReq);
                finish();
            } else {
                ToastHelper.getInstance(this).show("支付信息异常，支付失败");
                Logger.debug("微信支付订单信息-----》" + orderInfo);
            }

        } else {
            ToastHelper.getInstance(this).show("支付信息异常，支付失败");
            Logger.debug("微信支付订单信息-----》" + orderInfo);
        }
    }

    private void payWithAlipay(final String orderInfo) {
        // payV2 runs on a new thread because it blocks until the Alipay flow ends.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result goes back through payHandler rather than touching views from this
                // worker thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showChannels(List<ChargeChannel> channels) {
        // A null list shows no rows, and entries whose id is not 1 to 4 add no row.
        if (channels != null) {
            // The flag is cleared after the first entry whatever its id, so only the first list
            // entry is auto-selected. If that entry's id is unknown, no row is selected and
            // chargeType stays -1.
            boolean isFirstSelected = true;
            for (ChargeChannel channel : channels) {
                if (String.valueOf(1).equals(channel.getId())) {
                    llHxpass.setVisibility(View.VISIBLE);
                    // When the channel name is empty, the layout's default label is kept.
                    if (!TextUtils.isEmpty(channel.getName()))
                        tv_charge_hxpass.setText(channel.getName());
                    if (isFirstSelected) {
                        // performClick runs the bound listener, which calls onCheckChargeType and
                        // so loads the fee rate for this channel.
                        llHxpass.performClick();
                    }
                } else if (String.valueOf(2).equals(channel.getId())) {
                    llWeixin.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(channel.getName()))
                        tv_charge_weixin.setText(channel.getName());
                    if (isFirstSelected) {
                        llWeixin.performClick();
                    }
                } else if (String.valueOf(3).equals(channel.getId())) {
                    llAlipay.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(channel.getName()))
                        tv_charge_alipay.setText(channel.getName());
                    if (isFirstSelected) {
                        llAlipay.performClick();
                    }
                } else if (String.valueOf(4).equals(channel.getId())) {
                    llCard.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(channel.getName()))
                        tv_charge_card.setText(channel.getName());
                    if (isFirstSelected) {
                        llCard.performClick();
                    }
                }

                isFirstSelected = false;
            }

        }
    }

    @Override
    public void setChannelCall(Call<Result<List<ChargeChannel>>> call) {
        // The cancel listener is built around this call and cleared in onChannelsFinish, so the
        // shared dialog does not keep a finished call.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
    }

    @Override
    public void onChannelsFinish() {
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
    }

    @Override
    public void showFeeRate(FeeRate feeRate) {

        Logger.debug("===>当前费率(未转化): " + feeRate.getFee_percentage() + "---" + feeRate.getFee_min() + "---" + feeRate.getFee_min());
        // chargeCount is an int, so charge is a whole amount such as 100.0.
        double charge = Double.parseDouble(String.valueOf(chargeCount));
        Logger.debug("===>当前费:" + charge);
        try {
            this.feeRate = Double.parseDouble(feeRate.getFee_percentage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("===>当前费率: " + this.feeRate);

        double charge_fee = 0;//加上手续费的金额
        // Example: with chargeCount 100 and a rate of 0.006, the multiplying path gives 100 *
        // 1.006 = 100.6. The dividing path gives 100 / 0.994 = 100.60 at two decimals.
        if (useExactCalc) {
            Logger.debug("===>计算总结金额: " + charge + " * " + DecimalUtils.add(1, this.feeRate) + " 精读2");

            Logger.debug("===>测试div(10/3): " + DecimalUtils.multiply(10, 3));
            charge_fee = DecimalUtils.multiply(charge, DecimalUtils.add(1, this.feeRate));
            Logger.debug("===>充值总金额: " + charge_fee);
        } else {
            try {
                Logger.debug("===>计算总结金额: " + charge + " / " + DecimalUtils.subtract(1, this.feeRate) + " 精读2");

                Logger.debug("===>测试div(10/3): " + DecimalUtils.divide(10, 3, 2));
                // If divide throws IllegalAccessException, charge_fee stays 0. The fee below then
                // comes out as -charge, and the clamp raises it to fee_min.
                charge_fee = DecimalUtils.divide(charge, DecimalUtils.subtract(1, this.feeRate), 2);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            Logger.debug("===>充值总金额: " + charge_fee);
        }

        // Fee is the total minus the amount, rounded to cents on the number itself (formatted
        // text such as "1,000.00" would not parse back).
        double fee = BigDecimal.valueOf(DecimalUtils.subtract(charge_fee, charge)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Logger.debug(charge_fee + "-" + charge + "=" + fee);

        // Unlike fee_percentage, these limits are parsed with no catch. A missing or non-numeric
        // limit throws out of showFeeRate, and the fee and button are not updated.
        double dFeeMax = Double.parseDouble(feeRate.getFee_max());//服务费 最大限额
        double dFeeMin = Double.parseDouble(feeRate.getFee_min());//服务费 最小限额
        Logger.debug("===>finalFee " + fee + "  dFeeMin: " + dFeeMin + ":   dFeeMax " + dFeeMax);
        // Example: a computed fee of 0.60 with fee_min 1 and fee_max 5 becomes 1.0, and the total
        // for chargeCount 100 becomes 101.0.
        if (fee < dFeeMin) {
            fee = dFeeMin;
        } else if (fee > dFeeMax) {
            fee = dFeeMax;
        }
        Logger.debug("===>服务费: " + fee);
        tv_fee.setText(FormatUtils.formatCurrency(String.valueOf(fee)));
        double all = DecimalUtils.add(fee, charge);//实际支付的金额

        btnCharge.setText("确认支付" + FormatUtils.formatCurrency(String.valueOf(all)));
        // Holds the same formatted total as the button; this is the value the password dialog
        // shows.
        payAmount = FormatUtils.formatCurrency(String.valueOf(all));
    }



    @Override
    public void setFeeRateCall(Call<Result<FeeRate>> call) {
        // The fee-rate call gets the same cancel handling as the channel call, and onFeeRateFinish
        // clears it.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
    }

    @Override
    public void onFeeRateFinish() {
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
    }

    @Override
    public void onOrderCreated(ChargeOrder chargeOrder) {
        // Boxes are checked in cbs order. Because selection keeps them exclusive, the one checked
        // box decides the payment path.
        for (CheckBox cb : cbs) {
            if (cb.isChecked()) {
                switch (cb.getId()) {
                    case R.id.cbHxpass:
                        finishWithSuccess();
                        break;
                    case R.id.cbWeixin:
                        payWithWechat(chargeOrder.getOrderInfo());
                        break;
                    case R.id.cbAlipay:
                        payWithAlipay(chargeOrder.getOrderInfo());
                        break;
                    case R.id.cbCard:
                        showNotOpen();
                        break;
                    default:
                        // A checked box with an unknown id moves on to the next box. The break
                        // below stops the loop after the first handled box.
                        continue;
                }

                break;
            }
        }
    }

    @Override
    public void setOrderCall(Call<Result<ChargeOrder>> call) {
        // The message is restored to common_loading in onOrderFinish, since the dialog is
        // shared.
        progressDialog.setMessage(getResources().getString(R.string.common_charge_loading));
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();


    }

    @Override
    public void onOrderFinish() {
        progressDialog.setMessage(getResources().getString(R.string.common_loading));
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
    }

    @Override
    public void showError(String message) {
        // The second chargeInfo put replaces the first, so the result screen shows the presenter's
        // message. isSuccess 0 selects the failure layout.
        Intent intent = new Intent();
        intent.putExtra("chargeInfo", "支付失败");
        intent.putExtra("isSuccess", 0);
        intent.putExtra("type", 0);
        intent.putExtra("chargeInfo", message);
        ChargeActivity.this.openActivity("com.company.lepay.ui.activity.ChargeResultActivity", intent);
        finish();
    }

    @Override
    public void showTip(String message) {
        ToastHelper.getInstance(this).show(message);
    }

    private void showPasswordDialog() {
        ChargePasswordDialogFragment dialogFragment = ChargePasswordDialogFragment.newInstance(payAmount);
        // Not cancelable, so back and outside taps do not dismiss it. A finished entry comes back
        // through onPasswordComplete.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "ChargePasswordDialogFragment");
    }

    @Override
    public void onPasswordComplete(String password) {

        // Same call as in onCharge but with the entered password; it is reached only for channel
        // 1.
        presenter.createOrder(UserSession.getInstance(this).getStudentId(), chargeType, serialNumber, password);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Handled here, so the system does not also close the screen behind the leave dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        AlertDialogFactory.createBuilder(this)
                .setMessage("支付未完成，是否离开")
                .setCancelable(false)
                .setPositiveButton("离开", new DialogClickListener() {
                    @Override
                    protected void onDialogClick(DialogInterface dialog, int which) {
                        // Leaving returns to the charge preparation screen (PrepareChargeWalletActivity)
                        // instead of just popping this screen.
                        ChargeActivity.this.openActivity("com.company.lepay.ui.activity.PrepareChargeWalletActivity", new Intent());
                        ChargeActivity.this.finish();
                    }
                })
                .setNegativeButton("继续支付", null)
                .show();
    }
}

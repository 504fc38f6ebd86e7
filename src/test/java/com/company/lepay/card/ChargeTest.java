/*
 * Walks a card charge from the card page through the amount screen and the payment screen to the
 * result screen for each payment channel, then checks the fee clamp and the decimal helpers. The
 * helpers run in order: pay picks a preset amount and opens the payment screen with the order
 * intent, choose switches the channel and waits for its fee, and enterPassword taps pay and types
 * into the password dialog. A charge paid from the account then shows up in the card page's
 * balance and charge list.
 */
package com.company.lepay.card;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.company.lepay.R;
import com.company.lepay.ui.activity.CardDetailActivity;
import com.company.lepay.ui.activity.ChargeActivity;
import com.company.lepay.ui.activity.ChargeResultActivity;
import com.company.lepay.ui.activity.PrepareChargeWalletActivity;
import com.company.lepay.util.DecimalUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: charging the card, its payment channels, fee and leave dialog. */
public class ChargeTest extends CardBase {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** On the preparation screen: the amount chosen, on to the payment screen. */
    private static ChargeActivity pay(PrepareChargeWalletActivity prep, int presetId) throws Exception {
        ((CheckBox) prep.findViewById(presetId)).performClick();
        prep.findViewById(R.id.btnCharge).performClick();
        // The preparation screen must have started the payment screen with an order number
        // beginning LP; opening that same intent carries the amount and order over as extras.
        Intent intent = nextIntent(prep);
        assertTrue(intent.getStringExtra("sno").startsWith("LP"));
        final ChargeActivity charge = open(ChargeActivity.class, intent);
        // Waits until cbHxpass is checked and the pay button ends in 0, the last digit of a total
        // such as ¥100.00, so the default channel and price have loaded.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((CheckBox) charge.findViewById(R.id.cbHxpass)).isChecked()
                        && text(charge, R.id.btnCharge).endsWith("0");
            }
        });
        return charge;
    }

    private static void choose(final ChargeActivity charge, int row, final String fee) throws Exception {
        // Tapping a channel row recomputes the fee; the wait ends only when tv_fee shows the
        // expected value, so the caller can read the button total right after.
        charge.findViewById(row).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(charge, R.id.tv_fee).equals(fee);
            }
        });
    }

    private static void enterPassword(ChargeActivity charge, String password) throws Exception {
        charge.findViewById(R.id.btnCharge).performClick();
        // The password dialog is a DialogFragment whose show is committed later; the short idle
        // lets it be found by its tag.
        idleFor(50);
        DialogFragment dialog = (DialogFragment) charge.getSupportFragmentManager().findFragmentByTag("ChargePasswordDialogFragment");
        typePassword(dialog.getView().findViewById(R.id.gpv_pay_pwd), password);
    }

    @Test
    public void aChargeFromTheAccountIsPaidWithThePayPassword() throws Exception {
        ActivityController<CardDetailActivity> page = cardPage();
        CardDetailActivity card = page.get();
        list(card, 1);
        card.findViewById(R.id.btn_charge).performClick();
        PrepareChargeWalletActivity prep = next(card, PrepareChargeWalletActivity.class);

        // No amount, or zero, is refused before any order.
        prep.findViewById(R.id.btnCharge).performClick();
        assertEquals(prep.getString(R.string.prepare_charge_fail_1), toast());
        ((EditText) prep.findViewById(R.id.et_count)).setText("0");
        prep.findViewById(R.id.btnCharge).performClick();
        assertEquals(prep.getString(R.string.prepare_charge_fail_1), toast());

        ChargeActivity charge = pay(prep, R.id.cb2);
        // The preparation screen finishes once it has handed over the order.
        assertTrue(prep.isFinishing());
        // Preset cb2 carries an amount of 100, and the account channel charges no fee, so the
        // button total equals the amount.
        assertEquals(100, charge.getIntent().getIntExtra("chargeCount", 0));
        assertEquals("¥0.00", text(charge, R.id.tv_fee));
        assertEquals("确认支付¥100.00", text(charge, R.id.btnCharge));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.llAlipay).getVisibility());

        // A wrong password keeps the payment screen and shows a toast; the right one opens the
        // result screen.
        enterPassword(charge, "111111");
        assertEquals("支付密码错误", toast());
        enterPassword(charge, "123456");
        ChargeResultActivity result = next(charge, ChargeResultActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_info));
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_succeed).getVisibility());

        // Back on the card page: the new balance, and the charge among the bills.
        page.pause().stop().restart().resume();
        waitText((TextView) card.findViewById(R.id.tv_balance), "228.50");
        loadUntil(list(card, 1), 4);
        assertEquals("账户余额", rows(list(card, 1)).getDetails().get(0).getWay());
    }

    @Test
    public void alipayWechatAndCardDoNotPayAndBackAsksToLeave() throws Exception {
        logIn(PARENT, PASSWORD);
        ChargeActivity charge = pay(open(PrepareChargeWalletActivity.class, new Intent()), R.id.cb2);
        // Makes the Alipay PayTask answer unpaid, so the result screen must show failure.
        PayTask.answerPaidForTest(false);
        // Fee for 100 by Alipay: 100 x 0.006 = 0.60, inside the bounds, so the total is 100.60.
        choose(charge, R.id.llAlipay, "¥0.60");
        assertEquals("确认支付¥100.60", text(charge, R.id.btnCharge));
        charge.findViewById(R.id.btnCharge).performClick();
        ChargeResultActivity result = next(charge, ChargeResultActivity.class);
        assertEquals("支付失败", text(result, R.id.tv_info));
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_fail).getVisibility());

        // WeChat: the order (package=Sign=WXPay) passes the SDK's check and is handed over.
        final ChargeActivity wechat = pay(open(PrepareChargeWalletActivity.class, new Intent()), R.id.cb1);
        choose(wechat, R.id.llWeixin, "¥0.30");
        // Cleared so that the toast checked below can only come from this tap.
        ShadowToast.reset();
        wechat.findViewById(R.id.btnCharge).performClick();
        // Handing the order over to WeChat finishes the payment screen, which ends the wait.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wechat.isFinishing();
            }
        });
        // The payment-info error toast would mean the order failed the SDK's check.
        assertNotEquals("支付信息异常，支付失败", ShadowToast.getTextOfLatestToast());

        charge = pay(open(PrepareChargeWalletActivity.class, new Intent()), R.id.cb3);
        choose(charge, R.id.llCard, "¥1.00");
        charge.findViewById(R.id.btnCharge).performClick();
        // The card channel shows the common_no_open toast instead of paying.
        assertEquals(charge.getString(R.string.common_no_open), toast());

        // Back asks first: the negative button keeps the screen open, while the positive one
        // reopens the preparation screen and finishes this one.
        charge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(charge.isFinishing());
        charge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PrepareChargeWalletActivity.class.getName(), nextIntent(charge).getComponent().getClassName());
        assertTrue(charge.isFinishing());
    }

    @Test
    public void theFeeIsClampedToItsBoundsWhateverTheAmount() throws Exception {
        logIn(PARENT, PASSWORD);
        // Under the minimum: 10 x 0.006 = 0.06 -> 0.10.
        ChargeActivity small = open(ChargeActivity.class, new Intent().putExtra("chargeCount", 10).putExtra("sno", "LP0"));
        // Opened directly with an amount extra of 10; the idle lets the screen load before a
        // channel is chosen.
        idleFor(300);
        choose(small, R.id.llAlipay, "¥0.10");
        assertEquals("确认支付¥10.10", text(small, R.id.btnCharge));
        // Over the maximum, and a fee above 1,000 before clamping: 200000 x 0.006 = 1200 -> 5.00.
        ChargeActivity big = open(ChargeActivity.class, new Intent().putExtra("chargeCount", 200000).putExtra("sno", "LP0"));
        idleFor(300);
        choose(big, R.id.llAlipay, "¥5.00");
        // The total of 200000 plus the 5.00 fee is formatted with a thousands separator and two
        // decimals.
        assertEquals("确认支付¥200,005.00", text(big, R.id.btnCharge));
        // The sums are exact in decimal: 4.35 x 100 is 435, not 434.99999999999994.
        assertEquals(435.0, DecimalUtils.multiply(4.35, 100), 0);
        // 1.005 is a binary 1.00499...; rounded half up at two places it is 1.01.
        assertEquals(1.01, DecimalUtils.divide(1.005, 1, 2), 0);
    }
}

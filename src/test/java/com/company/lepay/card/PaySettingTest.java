/*
 * Turns password-free payment on and off from the card page's payment sheet, and checks that the
 * setting screen shows the state the server returns. setting() is the one way in: it opens the
 * sheet, taps the setting row and opens the screen with the exact intent the card page built, so
 * its isCheck extra sets the switch.
 */
package com.company.lepay.card;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;

import com.company.lepay.R;
import com.company.lepay.ui.activity.AvoidPayPwdSettingActivity;
import com.company.lepay.ui.activity.CardDetailActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the password-free payment setting, from the payment sheet of the card page. */
public class PaySettingTest extends CardBase {

    /** Opens the sheet, taps its setting row and returns the setting screen it opens. */
    private static AvoidPayPwdSettingActivity setting(CardDetailActivity card) throws Exception {
        card.findViewById(R.id.tv_pay_setting).performClick();
        // The sheet is a DialogFragment shown by a later commit; the short idle lets its tag be
        // found.
        idleFor(50);
        DialogFragment sheet = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialogFragment");
        sheet.getView().findViewById(R.id.tv_setting).performClick();
        Intent intent = nextIntent(card);
        assertEquals(AvoidPayPwdSettingActivity.class.getName(), intent.getComponent().getClassName());
        return open(AvoidPayPwdSettingActivity.class, intent);
    }

    @Test
    public void passwordFreePaymentIsTurnedOnWithThePayPasswordAndOff() throws Exception {
        CardDetailActivity card = cardPage(PARENT, "128.50").get();
        AvoidPayPwdSettingActivity screen = setting(card);
        final CompoundButton onOff = (CompoundButton) screen.findViewById(R.id.sw_avoid_pwd);
        assertFalse(onOff.isChecked());

        // Turning on needs the pay password: the tap only reveals the password field, and the
        // switch stays off until the right password is accepted.
        onOff.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_password).getVisibility());
        assertFalse(onOff.isChecked());
        typePassword(screen.findViewById(R.id.gpv_pay_pwd), "000000");
        assertEquals("支付密码错误", toast());
        assertFalse(onOff.isChecked());
        typePassword(screen.findViewById(R.id.gpv_pay_pwd), "123456");
        assertEquals("免密支付已开启", toast());
        assertTrue(onOff.isChecked());

        // Read again from the server: on; then turned off without a password.
        screen = setting(card);
        final CompoundButton again = (CompoundButton) screen.findViewById(R.id.sw_avoid_pwd);
        assertTrue(again.isChecked());
        again.performClick();
        assertEquals("免密支付已关闭", toast());
        // The default of true means this passes only if the card page now sends isCheck as false.
        assertFalse(setting(card).getIntent().getBooleanExtra("isCheck", true));
    }
}

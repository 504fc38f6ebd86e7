/*
 * Tests resetting and changing the login password and changing the pay password by two routes.
 * Each test stages its own user with one card and its own phone number. A change is proved either
 * by logging in afresh with old and new passwords through loginAnswer, or by reading payPassword
 * from the server's stored user. SMS codes are read from the server after the send button is
 * clicked, and wrongCode supplies a value sure to be refused.
 */
package com.company.lepay.account;

import com.company.lepay.R;
import com.company.lepay.ui.activity.CheckCodeActivity;
import com.company.lepay.ui.activity.LoginActivity;
import com.company.lepay.ui.activity.ModifyLoginPwdActivity;
import com.company.lepay.ui.activity.ModifyPayPwd1Activity;
import com.company.lepay.ui.activity.ModifyPayPwd2Activity;
import com.company.lepay.ui.activity.ResetPwdActivity;
import com.company.lepay.ui.activity.SettingActivity;
import com.company.lepay.ui.activity.UpdatePayPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AccountTest {

    /**
     * Opens a fresh login screen each call, so several attempts can be compared in one test.
     */
    private static String loginAnswer(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, password);
        String toast = tap(login, R.id.btn_login);
        // A started screen wins over any toast: "opened" means the password was accepted,
        // otherwise the refusal toast is returned.
        return shadowOf(login).getNextStartedActivity() != null ? "opened" : toast;
    }

    /**
     * tap is not used because sending a code need not end in a toast or a screen; the wait ends
     * when the server has a code for this phone.
     */
    private static String sendCode(final String phone, android.app.Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each test uses its own phone, so no code left from another test can end this
                // wait early.
                return server.lastCode(phone) != null;
            }
        });
        return server.lastCode(phone);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = "13811110004";
        stageUser(phone, "101");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForget).performClick();
        ResetPwdActivity reset = next(login, "ResetPwdActivity");
        type(reset, R.id.etPhone, phone);
        String code = sendCode(phone, reset, R.id.btnCode);
        type(reset, R.id.etVerifyCode, wrongCode(code));
        type(reset, R.id.etPwd1, "new456");
        // With the wrong code the reset is refused and the screen stays, so only the code field is
        // retyped.
        assertEquals("验证码错误", tap(reset, R.id.btnNext));
        type(reset, R.id.etVerifyCode, code);
        assertEquals("重置密码成功，请重新登录", tap(reset, R.id.btnNext));
        // A successful reset returns to the login screen.
        next(reset, "LoginActivity");

        // The old password now fails and the new one opens the app.
        assertEquals("用户名或密码错误", loginAnswer(phone, PASSWORD));
        assertEquals("opened", loginAnswer(phone, "new456"));
    }

    @Test
    public void theLoginPasswordIsChangedFromSettings() throws Exception {
        String phone = "13811110005";
        stageUser(phone, "101");
        SettingActivity settings = settings(phone);
        settings.findViewById(R.id.tv_login_pwd).performClick();
        ModifyLoginPwdActivity modify = next(settings, "ModifyLoginPwdActivity");
        type(modify, R.id.et_old_pwd, "wrong12");
        type(modify, R.id.et_new_pwd, "changed9");
        // A wrong old password is refused while the new one is valid.
        assertEquals("原密码错误", tap(modify, R.id.btn_submit));
        type(modify, R.id.et_new_pwd, "changed");
        // The old password is still wrong here, yet the format message comes back, so the new
        // password's format is checked first.
        assertEquals(modify.getString(R.string.common_pwd_invalid), tap(modify, R.id.btn_submit));
        type(modify, R.id.et_old_pwd, PASSWORD);
        type(modify, R.id.et_new_pwd, "changed9");
        assertEquals("登录密码修改成功", tap(modify, R.id.btn_submit));
        // Success closes the screen.
        assertTrue(modify.isFinishing());

        assertEquals("用户名或密码错误", loginAnswer(phone, PASSWORD));
        assertEquals("opened", loginAnswer(phone, "changed9"));
    }

    @Test
    public void thePayPasswordIsChangedWithTheOldOneOrWithAnSmsCode() throws Exception {
        String phone = "13811110006";
        stageUser(phone, "101");
        SettingActivity settings = settings(phone);
        settings.findViewById(R.id.tv_pay_pwd).performClick();
        UpdatePayPwdActivity update = next(settings, "UpdatePayPwdActivity");

        update.findViewById(R.id.tv_modify_pay_pwd).performClick();
        ModifyPayPwd1Activity old = next(update, "ModifyPayPwd1Activity");
        // Typed into the EditText inside the grid password view, through type.
        type(old, R.id.gpv_old_pay_pwd, "999999");
        assertEquals("支付密码错误", tap(old, R.id.btnNext));
        type(old, R.id.gpv_old_pay_pwd, "123456");
        tap(old, R.id.btnNext);
        ModifyPayPwd2Activity fresh = next(old, "ModifyPayPwd2Activity");
        type(fresh, R.id.gpv_new_pay_pwd, "654321");
        tap(fresh, R.id.btnNext);
        assertTrue(fresh.isFinishing());
        // The server's stored pay password is replaced by the new one.
        assertEquals("654321", serverUser(phone).get("payPassword").getAsString());

        // The update screen is still open behind the finished ones, so its second route is taken
        // from the same object.
        update.findViewById(R.id.tv_reset_pay_pwd).performClick();
        CheckCodeActivity check = next(update, "CheckCodeActivity");
        // The phone is shown masked: first three and last four digits.
        assertEquals("138****0006", text(check, R.id.tv_phone));
        String code = sendCode(phone, check, R.id.btnCode);
        type(check, R.id.etVerifyCode, wrongCode(code));
        assertEquals("验证码错误", tap(check, R.id.btn_next));
        type(check, R.id.etVerifyCode, code);
        tap(check, R.id.btn_next);
        // Both routes end on the same screen for entering the new pay password.
        ModifyPayPwd2Activity byCode = next(check, "ModifyPayPwd2Activity");
        type(byCode, R.id.gpv_new_pay_pwd, "112233");
        tap(byCode, R.id.btnNext);
        assertTrue(byCode.isFinishing());
        assertEquals("112233", serverUser(phone).get("payPassword").getAsString());
    }
}

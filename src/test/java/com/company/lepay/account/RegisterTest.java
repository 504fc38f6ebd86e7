/*
 * Walks a new user from the login screen's register link through the registration form and the
 * pay-password screen, against the test server. Each bad input must be refused with its message
 * while the server records no code or account. Good input must create the account, log the user in
 * and store a six-digit pay password. Every screen after the login comes from the intent the
 * screen before it started.
 */
package com.company.lepay.account;

import com.company.lepay.R;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.LoginActivity;
import com.company.lepay.ui.activity.RegisterActivity;
import com.company.lepay.ui.activity.RegisterPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTest {

    /**
     * Builds the login screen, runs it to resumed and taps its register link, so the form opens as
     * a user reaches it.
     */
    private static RegisterActivity registerScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        return next(login, "RegisterActivity");
    }

    @Test
    public void aNewUserRegistersSetsAPayPasswordAndGoesOnToBindACard() throws Exception {
        final String phone = "13811110001";
        RegisterActivity register = registerScreen();
        type(register, R.id.etPhone, "1381111");
        // A seven-digit number is refused before any code request, so the server holds no code for
        // it.
        assertEquals("请输入正确的手机号", tap(register, R.id.btnCode));
        assertNull(server.lastCode("1381111"));

        type(register, R.id.etPhone, phone);
        register.findViewById(R.id.btnCode).performClick();
        // The code arrives asynchronously, so the test waits until the server has recorded one for
        // the number before reading it.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone) != null;
            }
        });
        String code = server.lastCode(phone);
        // Only the code is wrong here, so the code message refuses the form and no account is
        // created.
        type(register, R.id.etVerifyCode, wrongCode(code));
        type(register, R.id.etPwd1, "abc123");
        assertEquals("验证码错误", tap(register, R.id.btnNext));
        assertNull(serverUser(phone));

        type(register, R.id.etVerifyCode, code);
        tap(register, R.id.btnNext);
        RegisterPayActivity pay = next(register, "RegisterPayActivity");
        // The form finishes once the pay screen starts, and the session is already logged in as
        // the new number before any pay password is set.
        assertTrue(register.isFinishing());
        assertEquals("abc123", serverUser(phone).get("password").getAsString());
        UserSession session = UserSession.getInstance(pay);
        assertTrue(session.isLoggedIn());
        assertEquals(phone, session.getUser().getUsername());

        // Four digits bring up the six-digit message; six digits move on to binding and are stored
        // as payPassword.
        type(pay, R.id.gpv_pay_pwd1, "2468");
        assertEquals("请输入6位支付密码", tap(pay, R.id.btnNext));
        type(pay, R.id.gpv_pay_pwd1, "246802");
        tap(pay, R.id.btnNext);
        next(pay, "BindChildsActivity");
        assertEquals("246802", serverUser(phone).get("payPassword").getAsString());
    }

    @Test
    public void registerChecksEachFieldInTurnBeforeAnyRequest() throws Exception {
        // The fields are checked in order: code, then password length, then password content. Each
        // message shows only once the field before it is filled, and nothing is started or stored.
        RegisterActivity register = registerScreen();
        type(register, R.id.etPhone, "13811110009");
        assertEquals(register.getString(R.string.common_input_code), tap(register, R.id.btnNext));
        type(register, R.id.etVerifyCode, "123456");
        assertEquals(register.getString(R.string.common_pwd_6_12), tap(register, R.id.btnNext));
        type(register, R.id.etPwd1, "abcdefg");
        assertEquals(register.getString(R.string.common_pwd_invalid), tap(register, R.id.btnNext));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(serverUser("13811110009"));
    }
}

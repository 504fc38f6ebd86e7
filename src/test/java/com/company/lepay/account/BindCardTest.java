/*
 * Tests the two ways a user whose account has no children binds one: card number with activation
 * code, and identity number. Each test stages a fresh user with no cards, which makes login open
 * the bind screen, and then follows the screens through tap and next. Success is checked on the
 * screen, in a later login's session and in the server's stored card list.
 */
package com.company.lepay.account;

import android.view.View;

import com.company.lepay.R;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.BindChildsActivity;
import com.company.lepay.ui.activity.IdentityCardInformation;
import com.company.lepay.ui.activity.LoginActivity;
import com.company.lepay.ui.activity.RegisterDetailActivity;
import com.company.lepay.ui.activity.RegisterDetailConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindCardTest extends AccountTest {

    /**
     * The user is staged with no cards; next fails the test unless login opened the bind screen.
     */
    private static BindChildsActivity bindScreenAfterLogin(String phone) throws Exception {
        stageUser(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, PASSWORD);
        tap(login, R.id.btn_login);
        return next(login, "BindChildsActivity");
    }

    @Test
    public void aUserWithNoChildrenBindsACardAndTheChildIsInTheNextSession() throws Exception {
        BindChildsActivity bind = bindScreenAfterLogin("13811110002");
        type(bind, R.id.et_card_no, "8800000104");
        type(bind, R.id.et_active_code, "000000");
        // A wrong activation code keeps the bind screen open with a toast; the card number stays
        // typed, so only the code is retyped.
        assertEquals("激活码错误", tap(bind, R.id.btn_bind));

        type(bind, R.id.et_active_code, "246810");
        tap(bind, R.id.btn_bind);
        IdentityCardInformation confirm = next(bind, "IdentityCardInformation");
        assertEquals("赵小雨", text(confirm, R.id.identity_name));
        assertEquals("三年级(1)班", text(confirm, R.id.identity_class_name));
        // The confirm screen's button must be visible for the tap on it to do anything.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.btn_login).getVisibility());

        tap(confirm, R.id.btn_login);
        assertEquals("com.company.lepay.ui.activity.MainActivity",
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Confirming starts the main screen and closes the confirm screen.
        assertTrue(confirm.isFinishing());

        // A second login now goes straight to the main screen, so the binding was stored by the
        // server, not only shown.
        assertEquals("com.company.lepay.ui.activity.MainActivity",
                logIn("13811110002", PASSWORD).getComponent().getClassName());
        // The session singleton holds what the last login loaded, with the bound child as current
        // student.
        UserSession session = UserSession.getInstance(confirm);
        assertEquals("赵小雨", session.getCurrentStudent().getName());
    }

    @Test
    public void aChildIsBoundByIdNumberFromTheBindScreensLink() throws Exception {
        BindChildsActivity bind = bindScreenAfterLogin("13811110003");
        // The link opens the next screen without a server call, so a plain click is enough before
        // next.
        bind.findViewById(R.id.tv_bind_by_id).performClick();
        RegisterDetailActivity detail = next(bind, "RegisterDetailActivity");
        type(detail, R.id.etID1, "3301");
        // A four-character number is refused with a toast and the screen stays.
        assertEquals("请输入正确的身份证号", tap(detail, R.id.btnNext));

        type(detail, R.id.etID1, "330106201209150021");
        tap(detail, R.id.btnNext);
        RegisterDetailConfirmActivity confirm = next(detail, "RegisterDetailConfirmActivity");
        assertEquals("孙小琪", text(confirm, R.id.tv_name));
        assertEquals("20220311", text(confirm, R.id.tv_student_id));
        // The class row shows for a child the server found.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_class).getVisibility());

        tap(confirm, R.id.btnNext);
        assertEquals("com.company.lepay.ui.activity.MainActivity",
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The cards array holds strings, so the bound card shows up in its JSON quoted.
        assertTrue(serverUser("13811110003").getAsJsonArray("cards").toString().contains("\"105\""));
    }
}

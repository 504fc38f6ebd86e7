/*
 * Tests the authorised phone screen reached from Settings, the delete dialog's callbacks, and the
 * feedback form. The authorised phone and feedback tests check both what the screen shows and what
 * the server stored in its "auth" and "opinions" arrays. The dialog test runs on a bare activity
 * with no login or server call.
 */
package com.company.lepay.account;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.company.lepay.R;
import com.company.lepay.ui.activity.AuthorizePhoneActivity;
import com.company.lepay.ui.activity.OpinionActivity;
import com.company.lepay.ui.activity.SettingActivity;
import com.company.lepay.ui.dialog.SelfDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhoneAndFeedbackTest extends AccountTest {

    @Test
    public void anAuthorisedPhoneIsAddedAndRemovedAfterConfirming() throws Exception {
        String phone = "13811110007";
        stageUser(phone, "101");
        SettingActivity settings = settings(phone);
        settings.findViewById(R.id.tv_dispatch_user).performClick();
        final AuthorizePhoneActivity auth = next(settings, "AuthorizePhoneActivity");
        // An empty field is refused, then a short number, then an eleven-digit number is added.
        assertEquals("请输入手机号", tap(auth, R.id.author_btnAdd));
        type(auth, R.id.author_etPhone, "1391111");
        assertEquals("授权号码有误", tap(auth, R.id.author_btnAdd));
        type(auth, R.id.author_etPhone, "13911112222");
        assertEquals("手机号添加成功", tap(auth, R.id.author_btnAdd));
        assertEquals("13911112222", text(auth, R.id.author_tvPhone));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.author_btnRemove).getVisibility());
        // The server holds exactly the added number in the user's auth array.
        assertEquals("[\"13911112222\"]", serverUser(phone).get("auth").toString());

        // Remove only opens the confirm dialog; tap's wait ends on that AlertDialog.
        tap(auth, R.id.author_btnRemove);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is removed before the positive button is pressed.
        assertEquals(1, serverUser(phone).getAsJsonArray("auth").size());
        // Cleared so the toast read below can only come from the removal.
        ShadowToast.reset();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The add button showing again is the screen's sign that removal finished; tap cannot wait
        // for it because the click is on a dialog button.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return auth.findViewById(R.id.author_btnAdd).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("手机号删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverUser(phone).getAsJsonArray("auth").size());
        // The back arrow is reached by a touch at its position on the toolbar, down then up.
        tapBackArrow(auth, R.id.author_toolbar);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void theDeleteDialogsButtonsReachTheirCallbacks() throws Exception {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final List<String> pressed = new ArrayList<>();
        // The dialog is shown on the bare activity, away from the screens that use it.
        final SelfDialog dialog = new SelfDialog(screen) {
        };
        dialog.setDeleteListener(new SelfDialog.DeleteCallback() {
            @Override
            public void onDelete() {
                // Each callback records its name and dismisses the dialog, so the hidden dialog
                // and the recorded order show which callback ran.
                pressed.add("delete");
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new SelfDialog.CancelCallback() {
            @Override
            public void onCancel() {
                pressed.add("cancel");
                dialog.dismiss();
            }
        });
        dialog.show();
        // The clicks run synchronously, so the checks follow with no looper run.
        dialog.findViewById(R.id.phone_delete).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.phone_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("delete", "cancel"), pressed);
    }

    @Test
    public void feedbackIsRefusedEmptyOrWithEmojiAndStoredOtherwise() throws Exception {
        // Login stores the parent's session that the feedback screen reads.
        logIn(PARENT, PASSWORD);
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        assertEquals("请输入内容再提交", tap(opinion, R.id.btn_submit));
        // The text ends in a surrogate pair, an emoji, which the form refuses.
        type(opinion, R.id.et_content, "食堂很好\uD83D\uDE00");
        assertEquals("填写内容不能包括表情哦！！", tap(opinion, R.id.btn_submit));
        JsonArray opinions = server.data().getAsJsonArray("opinions");
        // The opinions array is shared by the run, so the new entry is found by the count taken
        // before.
        int before = opinions.size();

        // The selected option is stored as type 2.
        opinion.findViewById(R.id.rb_2).performClick();
        // Quotes and angle brackets must reach the server unchanged.
        type(opinion, R.id.et_content, "希望增加\"晚餐\"<菜谱>");
        assertEquals(opinion.getString(R.string.opinion_ok), tap(opinion, R.id.btn_submit));
        assertTrue(opinion.isFinishing());
        assertEquals(before + 1, opinions.size());
        JsonObject stored = opinions.get(before).getAsJsonObject();
        assertEquals("希望增加\"晚餐\"<菜谱>", stored.get("question").getAsString());
        assertEquals(2, stored.get("type").getAsInt());
        // The school id comes from the logged-in parent's data.
        assertEquals("1", stored.get("school_id").getAsString());
    }
}

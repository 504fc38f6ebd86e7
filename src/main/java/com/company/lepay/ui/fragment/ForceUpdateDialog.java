/*
 * Builds an alert dialog from a title, message and button text passed in the arguments. Pressing
 * the button logs the current user session out and starts LoginActivity in a cleared task. The
 * user then lands on the login screen with the earlier activities gone.
 */
package com.company.lepay.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;

import com.company.lepay.R;
import com.company.lepay.app.AppController;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.LoginActivity;

public class ForceUpdateDialog extends DialogFragment {

    String title;
    String content;
    String buttonText;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Create a new instance of DialogFragment, providing the title,
     * content and button text as arguments.

     */
    public static ForceUpdateDialog newInstance( String title, String content, String buttonText) {
        ForceUpdateDialog f = new ForceUpdateDialog();

        // Supply the texts as arguments.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        // The button text is stored under "strBtn", and onCreateDialog must read back the same
        // keys.
        args.putString("strBtn", buttonText);

        f.setArguments(args);

        return f;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the arguments here rather than keeping them from newInstance means the texts
        // come back after the fragment is recreated.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        buttonText = getArguments().getString("strBtn");
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title)
                .setMessage(content).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //退出当前帐号，跳转到登录界面
                UserSession.getInstance(AppController.getInstance().getApplicationContext()).logout();
                Intent intent;
                intent = new Intent(getActivity(), LoginActivity.class);
                //清空任务栈中所有activity
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        return builder.create();
    }
}

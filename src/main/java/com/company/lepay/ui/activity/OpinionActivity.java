/*
 * Collects feedback text and a type from two radio buttons and submits them through a
 * FeedbackPresenter, with this activity as its FeedbackView. onSubmit refuses text with any
 * character flagged by isEmojiCharacter; otherwise the presenter receives it. Through the
 * FeedbackView callbacks, setCall shows a progress dialog tied to the running call, onSubmitFinish
 * hides it, showTip shows errors as toasts, and onSubmitted shows success and closes the screen.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.contract.FeedbackPresenter;
import com.company.lepay.model.entity.Result;
import com.company.lepay.presenter.impl.FeedbackPresenterImpl;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.view.FeedbackView;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.CallCancelListener;

import retrofit2.Call;

public class OpinionActivity extends StatusBarActivity implements FeedbackView {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.et_content)
    protected EditText et_content;
    @BindView(R.id.rb_1)
    RadioButton rbSuggestion;
    @BindView(R.id.rb_2)
    RadioButton rbProblem;

    private ProgressDialog progressDialog;

    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ButterKnife.bind(this);

        // setup toolbar
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // progress dialog
        progressDialog = ProgressDialog.create(this);
        // Not cancelable, so back does not dismiss the dialog while a request runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("加载中...");
        // setup presenter
        presenter = new FeedbackPresenterImpl(this, this);
        // Clicking the suggestion button checks it, so a type is chosen before the user touches
        // anything.
        rbSuggestion.performClick();
    }

    @Override
    public void onSubmitted() {
        ToastHelper.getInstance(this).show(R.string.opinion_ok);
        finish();
    }

    @Override
    public void setCall(Call<Result<String>> call) {
        // The dialog's cancel event is tied to the running call through CallCancelListener.
        progressDialog.setOnCancelListener(new CallCancelListener(call));
        progressDialog.show();
    }

    @Override
    public void onSubmitFinish() {
        // The listener is removed before dismissing so the dialog no longer holds the finished
        // call.
        progressDialog.setOnCancelListener(null);
        progressDialog.dismiss();
    }

    @Override
    public void showTip(String error) {
        ToastHelper.getInstance(this).show(error);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // 0 means neither button is checked, 1 suggestion, 2 problem; if both were checked,
        // problem would win.
        int type = 0;
        if (rbSuggestion.isChecked()) {
            type = 1;
        }
        if (rbProblem.isChecked()) {
            type = 2;
        }
        if (!containsEmoji(et_content.getText().toString())) {
            // The presenter checks the user's own text for emptiness, then sends it.
            presenter.submitFeedback(et_content.getText().toString(), type);
        }
    }

    /**
     * 判断是否包含表情
     */
    private boolean containsEmoji(String source) {
        // Checks one UTF-16 unit at a time; the first flagged unit shows a toast, focuses the
        // field and ends the scan.
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) { // 该字符是Emoji表情
                ToastHelper.getInstance(this).show("填写内容不能包括表情哦！！");
                et_content.requestFocus();
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True for control characters below 0x20 other than NUL, tab, LF and CR; for surrogate
        // halves 0xD800 to 0xDFFF, which encode every character above 0xFFFF, most emoji included;
        // and for 0xFFFE and 0xFFFF. Example: 'A' (0x41) and 0xE000 give false, 0x07 and 0xD83D
        // give true.
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA)
                && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                && ((codePoint < 0xE000) || (codePoint > 0xFFFD))
                && ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
    }
}

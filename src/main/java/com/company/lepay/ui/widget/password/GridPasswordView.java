/*
 * Lays six bordered boxes in a row and places a transparent EditText of the same height over them,
 * so typing and focus go to the hidden field while the boxes show one dot per character. Every
 * text change rewrites all six boxes from the current text and then tells the listener, and
 * reaching the full length also fires onInputFinish. A length filter caps the text at six
 * characters, and the input type follows PasswordType, which is TEXT until set.
 */
package com.company.lepay.ui.widget.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.lepay.ui.util.DensityUtils;

/**
 * The six-box password input: one EditText takes the typing, six boxes show a dot per character.
 * The listener hears each change and, once the sixth character is in, the finished password.
 */
public class GridPasswordView extends FrameLayout {
    private static final int LENGTH = 6;

    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(DensityUtils.dp2px(context, 1), Color.GRAY);
            box.setBackground(border);
            // Width 0 with weight 1 splits the row's width equally among the six boxes, each 48dp
            // high.
            row.addView(box, new LinearLayout.LayoutParams(0, DensityUtils.dp2px(context, 48), 1));
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setBackgroundColor(Color.TRANSPARENT);
        // A transparent background, transparent text and no cursor hide the real field, so only
        // the boxes show what was typed.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        // The filter cuts longer input, pasted text included, to six characters, so the watcher
        // never sees more than LENGTH.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // Example: with "ab1" typed, boxes 0 to 2 show a dot and boxes 3 to 5 are
                    // cleared, which also undoes earlier dots after a deletion.
                    boxes[i].setText(i < password.length() ? "●" : "");
                }
                // With no listener set only the boxes update. onInputFinish comes right after
                // onTextChanged for the same six characters, and it fires again whenever the text
                // returns to six characters.
                if (listener != null) {
                    listener.onTextChanged(password);
                    if (password.length() == LENGTH) {
                        listener.onInputFinish(password);
                    }
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48)));
        // The field starts as text input; setPasswordType can switch it to digits later.
        setPasswordType(PasswordType.TEXT);
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void clearPassword() {
        // Clearing goes through the watcher, so the boxes empty and the listener hears an empty
        // string.
        input.setText("");
    }

    public void setPasswordType(PasswordType type) {
        // Both choices use the password variation of their input class.
        input.setInputType(type == PasswordType.NUMBER
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus asked of this view goes to the hidden field, which is the one that takes the
        // typing.
        return input.requestFocus(direction, previouslyFocusedRect);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}

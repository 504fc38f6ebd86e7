/*
 * Draws the 27 labels of LETTERS in equal slices of the view's height and maps the touch's y
 * position back to a slice index. chosenIndex is the state shared by the two paths: onTouchEvent
 * sets or clears it, and onDraw paints that one label in the highlight colour. The listener and
 * the popup text view are both optional; each is checked for null before use, so either setter can
 * be called at any time or not at all.
 */
package com.company.lepay.ui.widget.teacher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a contact list: A to Z and "#", one above the other. Touching or
 * sliding over a letter tells the listener and shows the letter in the given text view while the
 * finger is down.
 */
public class SideBar extends View {
    /**
     * Same section set and order as PinyinComparator.sectionOf and compareLetters produce (A to Z,
     * then '#' last), so a tapped letter names a section the sorted list can have.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * -1 means no label is highlighted; since no index equals -1, the first touch of each gesture
     * always reports its letter.
     */
    private int chosenIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 is scaled by scaledDensity, so the labels follow the user's font size setting as well
        // as screen density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a view 540 px high gives 540 / 27 = 20 px per letter.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosenIndex ? Color.parseColor("#418acf") : Color.parseColor("#5e5e5e"));
            // The baseline sits at 0.8 of the slice, so with a 20 px slice label i is drawn at 20i
            // + 16, inside its own slice; x is the centre because the paint is centre-aligned.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a height the division that maps y to a letter would not give a usable index, so
        // the gesture is refused and later events of it are not delivered.
        if (getHeight() <= 0) {
            return false;
        }
        // Example: height 540, y 105 gives 105 / 540 * 27 = 5.25, truncated to 5, which is "F";
        // positions well above or below the bar fall outside 0..26 and are ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling clears the highlight and hides the popup wherever the finger
            // is, and does not call the listener.
            chosenIndex = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index >= 0 && index < LETTERS.length && index != chosenIndex) {
            // Only a change of index reports, so sliding within one letter's slice calls the
            // listener once.
            chosenIndex = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        // Redraws after every event so the highlight follows the finger and disappears on release.
        invalidate();
        // Claiming the event keeps the move and up events of the same gesture coming to this view.
        return true;
    }
}

package com.company.lepay.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the teacher screens' tests: the seeded teacher's main screen, views found by the text
 * they show, and the contact remarks put back after each test.
 */
public abstract class TeacherTest extends AppTest {
    /**
     * The contact remarks as they were before the test.
     */
    private JsonArray marks;

    @Before
    public void keepMarks() {
        // A deep copy, so edits made during the test do not reach the saved copy.
        marks = server.data().getAsJsonArray("contactMarks").deepCopy();
    }

    @After
    public void restoreMarks() throws Exception {
        // Replaces the member of the same name, putting back the remarks the test changed.
        server.data().add("contactMarks", marks);
    }

    /** Logs in as the seeded teacher and opens the screen the login opens, once home has loaded. */
    protected static TeacherMainActivity openMain() throws Exception {
        // Opens the screen the login intent names.
        final TeacherMainActivity main = open(TeacherMainActivity.class, logIn(TEACHER, PASSWORD));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Home counts as loaded once the notice area has any child.
                return ((ViewGroup) main.findViewById(R.id.ll_notice)).getChildCount() > 0;
            }
        });
        return main;
    }

    /** The page fragment of the given type shown in the main screen. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F page(Activity main, Class<F> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        // Throws rather than returning null; teacherList catches this to poll.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown text view whose text contains the text, or null. */
    protected static TextView findText(View root, String text) {
        // Only shown views match, and the text only has to be contained; the first match in
        // depth-first order wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView waitForText(final View root, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, text) != null;
            }
        });
        return findText(root, text);
    }

    /** Taps the row (or its enclosing clickable view) that shows the text. */
    protected static void tapText(View root, String text) throws Exception {
        View view = waitForText(root, text);
        // The text must sit inside a view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idleFor(50);
    }

    /** The screen the activity starts next, once it has started one. */
    protected static Intent nextScreen(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued; get below takes it off, so each started screen is
                // returned once.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pulls the list down, as a user does to reload it. */
    protected static void pullToRefresh(SwipeRefreshLayout srl) throws Exception {
        // Calls the private listener directly, which reloads without the pull gesture; the assert
        // checks that the screen has set a listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        assertNotNull(listener.get(srl));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    /** Lays the view out at the given size, as the screen does. */
    protected static void layout(View view, int width, int height) throws Exception {
        // Idles before, so pending posts settle, and after, so anything posted by the layout runs
        // too.
        idleFor(20);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        idleFor(20);
    }
}

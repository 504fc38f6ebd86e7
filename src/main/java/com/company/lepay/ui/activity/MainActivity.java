package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.base.BaseActivity;
import com.company.lepay.ui.fragment.parent.ParentContactFragment;
import com.company.lepay.ui.fragment.parent.ParentHomePageFragment;
import com.company.lepay.ui.fragment.teacher.MineFragment;
import com.company.lepay.ui.listener.ViewClickListener;

/**
 * The parent main screen: the pages home, contacts and mine under the bottom tabs. A page is
 * added the first time its tab is chosen and then only hidden and shown, so each keeps its state
 * and its requests in flight. Contacts load when their page is first shown; the mine page
 * redraws the user each time it is shown.
 */
public class MainActivity extends BaseActivity {
    /**
     * Index-aligned with tabs and with the cases of createPage: 0 home, 1 contacts, 2 mine.
     */
    private static final String[] TAGS = {"home", "contact", "mine"};

    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_contact), (TextView) findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new ViewClickListener() {
                @Override
                protected void onViewClick(View v) {
                    showPage(index);
                }
            });
        }
        showPage(0);
    }

    /**
     * Shows the page at index (0 home, 1 contacts, 2 mine) and hides the others.
     */
    public void showPage(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment page = manager.findFragmentByTag(TAGS[index]);
        // A page created now loads itself, so only a page shown again is refreshed below.
        boolean isNew = page == null;
        if (isNew) {
            page = createPage(index);
            transaction.add(R.id.main_content, page, TAGS[index]);
        } else {
            transaction.show(page);
        }
        // Every page but the chosen one is hidden in the same transaction, so exactly one shows.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment other = manager.findFragmentByTag(TAGS[i]);
            if (i != index && other != null) {
                transaction.hide(other);
            }
        }
        // Committed at once, so the page is attached before the contacts or mine hook below runs
        // on it.
        transaction.commitNow();

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(tabColor(i == index)));
        }
        // The contacts hook runs on every show, new or not; refreshIfFirst leaves it to load only
        // once.
        if (index == 1) {
            onContactsShown(page);
        } else if (page instanceof MineFragment && !isNew) {
            ((MineFragment) page).refresh();
        }
    }

    protected int layout() {
        return R.layout.activity_main;
    }

    protected int tabColor(boolean selected) {
        return selected ? R.color.parent_tab_selected : R.color.parent_tab_normal;
    }

    /**
     * The cast relies on createPage(1) returning ParentContactFragment; a subclass that changes
     * page 1 must override this as well.
     */
    protected void onContactsShown(Fragment page) {
        ((ParentContactFragment) page).refreshIfFirst();
    }

    /**
     * Each index creates a new instance; showPage calls this only when no page with that tag
     * exists.
     */
    protected Fragment createPage(int index) {
        switch (index) {
            case 1:
                return new ParentContactFragment();
            case 2:
                return new MineFragment();
            default:
                return new ParentHomePageFragment();
        }
    }
}

package com.company.lepay.ui.activity.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.base.BaseActivity;
import com.company.lepay.ui.fragment.teacher.ContactFragment;
import com.company.lepay.ui.fragment.teacher.HomePageFragment;
import com.company.lepay.ui.fragment.teacher.MineFragment;
import com.company.lepay.ui.listener.ViewClickListener;

/**
 * The teacher main screen, the twin of the parent MainActivity: the pages home, contacts and mine
 * under the bottom tabs. A page is added the first time its tab is chosen and then only hidden
 * and shown, so each keeps its state. The contacts page adds its lists when first shown; the mine
 * page redraws the user each time it is shown again.
 */
public class TeacherMainActivity extends BaseActivity {
    private static final String[] TAGS = {"home", "contact", "mine"};

    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_main);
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
        boolean isNew = page == null;
        if (isNew) {
            page = createPage(index);
            transaction.add(R.id.main_content, page, TAGS[index]);
        } else {
            transaction.show(page);
        }
        for (int i = 0; i < TAGS.length; i++) {
            Fragment other = manager.findFragmentByTag(TAGS[i]);
            if (i != index && other != null) {
                transaction.hide(other);
            }
        }
        transaction.commitNow();

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.teacher_title_bg : R.color.teacher_text_grey));
        }
        if (page instanceof ContactFragment) {
            ((ContactFragment) page).loadFragments();
        } else if (page instanceof MineFragment && !isNew) {
            ((MineFragment) page).refresh();
        }
    }

    private Fragment createPage(int index) {
        switch (index) {
            case 1:
                return new ContactFragment();
            case 2:
                return new MineFragment();
            default:
                return new HomePageFragment();
        }
    }
}

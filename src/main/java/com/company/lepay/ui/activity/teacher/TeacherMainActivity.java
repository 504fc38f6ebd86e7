package com.company.lepay.ui.activity.teacher;

import android.support.v4.app.Fragment;

import com.company.lepay.R;
import com.company.lepay.ui.activity.MainActivity;
import com.company.lepay.ui.fragment.teacher.ContactFragment;
import com.company.lepay.ui.fragment.teacher.HomePageFragment;
import com.company.lepay.ui.fragment.teacher.MineFragment;

/**
 * The teacher main screen, the twin of the parent MainActivity: the teacher's home, contacts and
 * mine pages under the bottom tabs. The contacts page adds its lists when first shown.
 */
public class TeacherMainActivity extends MainActivity {

    @Override
    protected int layout() {
        return R.layout.activity_teacher_main;
    }

    @Override
    protected int tabColor(boolean selected) {
        // Selected tabs take the teacher title colour; the others are grey.
        return selected ? R.color.teacher_title_bg : R.color.teacher_text_grey;
    }

    /**
     * The page here is the ContactFragment that createPage gives for index 1. The cast fails if
     * that mapping changes.
     */
    @Override
    protected void onContactsShown(Fragment page) {
        ((ContactFragment) page).loadFragments();
    }

    @Override
    protected Fragment createPage(int index) {
        // Index 0, and any index not listed, gives the home page.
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

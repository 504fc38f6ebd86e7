package com.company.lepay.ui.widget.teacher;

import com.company.lepay.model.entity.Examine;

import java.util.Comparator;

/**
 * Orders approver / copy candidates by their sort letters (Examine.getLetters, e.g. "Zh"): A to Z
 * first, then those that sort under "#" (no letter), each group by the rest of the spelling.
 */
public class ExamineComparator implements Comparator<Examine> {
    private static final ExamineComparator INSTANCE = new ExamineComparator();

    public static ExamineComparator getInstance() {
        return INSTANCE;
    }

    /** The side bar section a person is listed under: the first sort letter A-Z, or '#'. */
    public static char sectionOf(Examine examine) {
        String letters = examine.getLetters();
        if (letters != null && letters.length() > 0) {
            char first = Character.toUpperCase(letters.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return first;
            }
        }
        return '#';
    }

    @Override
    public int compare(Examine o1, Examine o2) {
        char s1 = sectionOf(o1);
        char s2 = sectionOf(o2);
        if (s1 != s2) {
            if (s1 == '#') {
                return 1;
            }
            if (s2 == '#') {
                return -1;
            }
            return s1 - s2;
        }
        String l1 = o1.getLetters() == null ? "" : o1.getLetters().toLowerCase();
        String l2 = o2.getLetters() == null ? "" : o2.getLetters().toLowerCase();
        return l1.compareTo(l2);
    }
}

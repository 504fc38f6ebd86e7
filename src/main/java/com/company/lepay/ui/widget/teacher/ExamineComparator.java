package com.company.lepay.ui.widget.teacher;

import com.company.lepay.model.entity.Examine;

import java.util.Comparator;

/**
 * Orders approver / copy candidates by their sort letters (Examine.getLetters, e.g. "Zh"), in the
 * order of PinyinComparator: A to Z first, then those that sort under "#" (no letter).
 */
public class ExamineComparator implements Comparator<Examine> {
    /**
     * Holds no state, so one instance serves every sort.
     */
    private static final ExamineComparator INSTANCE = new ExamineComparator();

    public static ExamineComparator getInstance() {
        return INSTANCE;
    }

    /** The side bar section a person is listed under: the first sort letter A-Z, or '#'. */
    public static char sectionOf(Examine examine) {
        return PinyinComparator.sectionOf(examine.getLetters());
    }

    @Override
    public int compare(Examine o1, Examine o2) {
        // Uses PinyinComparator's rules, so approver lists and contact lists are grouped and
        // ordered the same way.
        return PinyinComparator.compareLetters(o1.getLetters(), o2.getLetters());
    }
}

package com.company.lepay.ui.widget.teacher;

import com.company.lepay.model.entity.Contact;

import java.util.Comparator;

/**
 * Orders contacts by their sort letters (Contact.getLetters, e.g. "Zls"): A to Z first, then those
 * that sort under "#" (no letter), each group by the rest of the spelling.
 */
public class PinyinComparator implements Comparator<Contact> {
    private static final PinyinComparator INSTANCE = new PinyinComparator();

    public static PinyinComparator getInstance() {
        return INSTANCE;
    }

    /** The side bar section a contact is listed under: its first sort letter A-Z, or '#'. */
    public static char sectionOf(Contact contact) {
        String letters = contact.getLetters();
        if (letters != null && letters.length() > 0) {
            char first = Character.toUpperCase(letters.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return first;
            }
        }
        return '#';
    }

    @Override
    public int compare(Contact o1, Contact o2) {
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

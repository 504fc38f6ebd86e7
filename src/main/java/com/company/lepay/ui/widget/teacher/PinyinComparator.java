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
        return sectionOf(contact.getLetters());
    }

    static char sectionOf(String letters) {
        // A null, empty or non-letter first character falls under '#'.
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
        return compareLetters(o1.getLetters(), o2.getLetters());
    }

    /** A to Z first, then '#', each section by the rest of the spelling. */
    static int compareLetters(String letters1, String letters2) {
        char s1 = sectionOf(letters1);
        char s2 = sectionOf(letters2);
        if (s1 != s2) {
            // '#' goes after every letter, though its char value is below 'A'.
            if (s1 == '#') {
                return 1;
            }
            if (s2 == '#') {
                return -1;
            }
            // Both sections are A-Z here, so the difference orders them: 'A' against 'C' gives -2.
            return s1 - s2;
        }
        // Null compares as "". Lower-casing makes "Zls" and "zls" equal, so case never reorders
        // within a section.
        String l1 = letters1 == null ? "" : letters1.toLowerCase();
        String l2 = letters2 == null ? "" : letters2.toLowerCase();
        return l1.compareTo(l2);
    }
}

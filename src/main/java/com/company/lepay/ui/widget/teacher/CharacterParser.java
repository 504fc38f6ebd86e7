package com.company.lepay.ui.widget.teacher;

import java.io.UnsupportedEncodingException;

/**
 * Spells a name for sorting: each Chinese character (GB2312 level one, the common ones) becomes the
 * first letter of its pinyin, Latin letters are lower-cased, anything else is kept as it is.
 * For example "张老师" gives "zls" and "Anna" gives "anna".
 */
public class CharacterParser {
    /** GB2312 area-position codes where the characters of each first letter begin; the last is the end. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The spelling of the text; "" for null. */
    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(spell(text.charAt(i)));
        }
        return sb.toString();
    }

    private char spell(char c) {
        // ASCII is only lower-cased, so digits and punctuation pass through unchanged.
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Characters that do not encode to two GB2312 bytes are kept as they are.
            if (bytes.length == 2) {
                // Area and position are each byte minus 0xA0: bytes 0xB0, 0xA1 give 16 * 100 + 1 =
                // 1601.
                int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
                // There is no entry for i, u or v, as no pinyin syllable starts with them. Codes
                // before the first start or from the last one on are returned unchanged.
                for (int i = 0; i < LETTERS.length; i++) {
                    if (code >= STARTS[i] && code < STARTS[i + 1]) {
                        return LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // every Java and Android runtime has GB2312
        }
        return c;
    }
}

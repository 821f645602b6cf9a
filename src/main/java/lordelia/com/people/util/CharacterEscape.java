/*
 * Text helpers: one drops emoji-like code points from a string, the other hands HTML escaping to
 * Android's TextUtils.
 */
package lordelia.com.people.util;

import android.text.TextUtils;

public class CharacterEscape {
    /**
     * 去掉emoji表情（补充平面字符、杂项符号、变体选择符和零宽连接符）
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Steps by code point, not by char, so a surrogate pair is tested and dropped as one unit;
        // a two-char supplementary emoji advances i by 2.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            i += Character.charCount(cp);
            boolean emoji = Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    /**
     * 转义 &lt; &gt; &amp; ' "
     */
    public static String htmlEncode(String s) {
        return TextUtils.htmlEncode(s);
    }
}

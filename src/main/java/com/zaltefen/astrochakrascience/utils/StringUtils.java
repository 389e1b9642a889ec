package com.zaltefen.astrochakrascience.utils;

import com.google.common.base.Strings;

import java.util.Locale;

/**
 * Capitalisation helpers for names and device details; null or empty text is returned as it is.
 */
public class StringUtils {

    /**
     * Upper-cases the first character and keeps the rest, e.g. "samsung" gives "Samsung".
     */
    public static String capitalize(String text) {
        if (Strings.isNullOrEmpty(text))
            return text;
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    /**
     * Upper-cases the first character and lower-cases the rest, e.g. "rAVI" gives "Ravi".
     */
    public static String capitalizeFirstChar(String text) {
        if (Strings.isNullOrEmpty(text))
            return text;
        return capitalize(text.toLowerCase(Locale.ROOT));
    }

    /**
     * Capitalises every space-separated word, e.g. "ravi kumar" gives "Ravi Kumar".
     */
    public static String capitalizeFirstCharAsCamelCase(String text) {
        if (Strings.isNullOrEmpty(text))
            return text;
        String[] words = text.split(" ");
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < words.length; i++) {
            if (i > 0)
                builder.append(" ");
            builder.append(capitalizeFirstChar(words[i]));
        }
        return builder.toString();
    }
}

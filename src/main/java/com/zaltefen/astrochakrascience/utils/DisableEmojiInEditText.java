/*
 * An input filter that rejects an entire insertion if any of its characters is a surrogate or an
 * "other symbol".
 */
package com.zaltefen.astrochakrascience.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DisableEmojiInEditText implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int index = start; index < end; index++) {
            int type = Character.getType(source.charAt(index));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // Returning an empty string drops the whole inserted range, while returning null
                // keeps the input unchanged.
                return "";
            }
        }
        return null;
    }
}

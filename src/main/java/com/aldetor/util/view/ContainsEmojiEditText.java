/*
 * Appends one InputFilter after whatever filters the view already has, so limits set in XML, such
 * as maxLength, keep working. The filter checks each inserted char with isEmoji and removes those
 * it flags.
 */
package com.aldetor.util.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * An EditText that drops emoji (and other characters outside the Basic Multilingual Plane or in
 * the symbol blocks emoji use) as they are typed or pasted.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] existing = getFilters();
        InputFilter[] filters = Arrays.copyOf(existing, existing.length + 1);
        filters[existing.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmoji(c)) {
                        dropped = true;
                    } else {
                        kept.append(c);
                    }
                }
                // Returning null tells Android to accept the source unchanged, spans included; new
                // text is returned only when something was dropped, so "a😀b" becomes "ab".
                return dropped ? kept.toString() : null;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(char c) {
        // Tests single UTF-16 units: either half of a surrogate pair matches, so every character
        // outside the Basic Multilingual Plane is removed, emoji or not, along with the listed
        // ranges and three single values.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }
}

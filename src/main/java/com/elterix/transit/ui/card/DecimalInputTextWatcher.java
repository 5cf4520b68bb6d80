/*
 * Rewrites the field after each edit. It splits the text at the first point, drops any later
 * points, strips leading zeros, and cuts both parts to their limits. The text is written back only
 * when it changed. Writing it back fires afterTextChanged again, and the equality check ends that
 * second pass.
 */
package com.elterix.transit.ui.card;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a plain decimal: at most integerDigits before the point and decimalDigits
 * after it, no leading zeros, and "0." when the point is typed first.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int point = fixed.indexOf('.');
        String integer = point < 0 ? fixed : fixed.substring(0, point);
        // With 4 integer digits and 2 decimals, "007.5.39" splits into "007" and "539", and the
        // rest of this method turns it into "7.53".
        String decimal = point < 0 ? null : fixed.substring(point + 1).replace(".", "");
        // Stops at one character, so "0" and "0.5" keep their zero.
        while (integer.length() > 1 && integer.startsWith("0")) {
            integer = integer.substring(1);
        }
        if (integer.length() > integerDigits) {
            integer = integer.substring(0, integerDigits);
        }
        if (decimal != null && decimal.length() > decimalDigits) {
            decimal = decimal.substring(0, decimalDigits);
        }
        fixed = decimal == null ? integer : integer + "." + decimal;
        // Without this check, replace would fire this watcher again on every pass with no end.
        if (!fixed.equals(text)) {
            editable.replace(0, editable.length(), fixed);
            editText.setSelection(editable.length());
        }
    }
}

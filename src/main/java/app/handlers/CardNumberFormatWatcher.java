/*
 * Keeps the write screen's data field limited to hex digits and asterisks while the user types.
 * beforeTextChanged records the old length and the cursor target. afterTextChanged filters the
 * text and then takes one of two paths: it writes the cleaned string back, which runs this watcher
 * again, or, once the text is already clean, it places the cursor. The editing flag links these
 * two passes.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralbenex.batterymanager.Activity.WriteCardActivity;

public final class CardNumberFormatWatcher implements TextWatcher {
    public final WriteCardActivity activity;

    /**
     * False from the start of afterTextChanged until a clean pass, so the beforeTextChanged call
     * caused by setText keeps the length and cursor from the user's own edit.
     */
    public boolean editing;

    public int cursorPosition;

    public int previousLength;

    public CardNumberFormatWatcher(WriteCardActivity activity) {
        this.activity = activity;
        editing = true;
        cursorPosition = 0;
        previousLength = 0;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (editing) {
            previousLength = text.length();
            // Example: one character typed at start 3 with count 0 gives cursor 4, just after it.
            cursorPosition = start - count + 1;
        }
    }

    @Override
    public final void afterTextChanged(Editable text) {
        editing = false;
        String raw = text.toString();
        String formatted = "";
        if (!raw.equals("")) {
            // keep only hex digits and '*'
            char[] chars = raw.replaceAll("\\s+", "").replaceAll("[^0-9a-fA-F\\*]", "").toCharArray();
            StringBuilder builder = new StringBuilder();
            // The pair loop copies characters unchanged and the tail loop copies an odd last one,
            // so the result equals the filtered text; "a1 g" becomes "a1".
            int evenLength = chars.length % 2 == 0 ? chars.length : chars.length - 1;
            int index;
            for (index = 0; index < evenLength; index++) {
                builder.append(chars[index]);
                builder.append(chars[++index]);
            }
            while (index < chars.length) {
                builder.append(chars[index]);
                index++;
            }
            formatted = builder.toString().trim();
        }
        if (formatted.equals(text.toString())) {
            editing = true;
            // Pasting 3 characters at 0 into an empty field gives 1 + (3 - 0 - 1) = 3. Typing "g"
            // after "a1" gives cursor 3, which is clamped to the cleaned length 2.
            if (previousLength < formatted.length()) {
                cursorPosition += formatted.length() - previousLength - 1;
            }
            if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            if (cursorPosition > formatted.length()) {
                cursorPosition = formatted.length();
            }
            activity.etData.setSelection(cursorPosition);
        } else {
            // triggers this watcher again with the cleaned text
            activity.etData.setText(formatted);
        }
    }
}

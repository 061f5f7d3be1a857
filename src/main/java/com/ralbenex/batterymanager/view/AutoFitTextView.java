/*
 * Text view that turns on uniform auto-sizing when built from a layout, so the text scales between
 * the platform's default minimum and maximum sizes to fit the view.
 */
package com.ralbenex.batterymanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text to fit its width.
 */
public class AutoFitTextView extends AppCompatTextView {
    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}

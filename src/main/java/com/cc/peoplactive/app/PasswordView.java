/*
 * An AppCompatEditText subclass with no added behaviour, whose three constructors pass straight to
 * the parent so it can be built in code or inflated from XML with or without a default style
 * attribute.
 */
package com.cc.peoplactive.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordView extends AppCompatEditText {

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

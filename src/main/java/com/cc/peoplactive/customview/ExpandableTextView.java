package com.cc.peoplactive.customview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows text longer than TRIM_LENGTH characters cut short with "... more"; a tap
 * shows the whole text and another tap collapses it again. Each setText starts collapsed.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int TRIM_LENGTH = 200;
    private static final String MORE = "... more";

    private CharSequence fullText;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                show();
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        expanded = false;
        super.setText(shownText(), type);
    }

    private void show() {
        super.setText(shownText(), BufferType.NORMAL);
    }

    private CharSequence shownText() {
        if (expanded || fullText == null || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        return new SpannableStringBuilder(fullText, 0, TRIM_LENGTH).append(MORE);
    }
}

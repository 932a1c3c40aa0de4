// Stand-in for the Sliding Intro Screen library's DotIndicator (no registry serves it): only the members this
// app calls. It draws one dot per item in a row, the selected one larger and darker.
package com.matthewtamlin.sliding_intro_screen_library.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unselectedDiameter;
    private final float selectedDiameter;
    private final float spacing;
    private int numberOfItems = 1;
    private int selectedItem;

    /**
     * The sizes and colors here are fixed, and the attributes reach only View. The library's
     * DotIndicator takes its dot diameters, colors and spacing from its own XML attributes and
     * setters.
     */
    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        unselectedDiameter = 6 * density;
        selectedDiameter = 9 * density;
        spacing = 7 * density;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
        if (selectedItem >= numberOfItems) {
            selectedItem = Math.max(0, numberOfItems - 1);
        }
        requestLayout();
        invalidate();
    }

    // The stand-in moves the selection without animating it; an index with no dot is left alone.
    public void setSelectedItem(int index, boolean animate) {
        if (index < 0 || index >= numberOfItems) {
            return;
        }
        selectedItem = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + Math.max(0, numberOfItems - 1) * (selectedDiameter + spacing) + selectedDiameter);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + selectedDiameter);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = Math.max(0, numberOfItems - 1) * (selectedDiameter + spacing) + selectedDiameter;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < numberOfItems; i++) {
            boolean selected = i == selectedItem;
            paint.setColor(selected ? 0xFF1A5276 : 0xFFBDBDBD);
            float centerX = left + i * (selectedDiameter + spacing) + selectedDiameter / 2;
            canvas.drawCircle(centerX, centerY, (selected ? selectedDiameter : unselectedDiameter) / 2, paint);
        }
    }
}

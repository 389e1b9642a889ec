/*
 * Makes a RelativeLayout that is always square, with its side taken from the width the parent
 * allows. Its three constructors pass through to the matching RelativeLayout constructors
 * unchanged.
 */
package com.zaltefen.astrochakrascience.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for height as well, so children are laid out in a square area.
        // For a width of 300px the result is 300x300, and any height constraint is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}

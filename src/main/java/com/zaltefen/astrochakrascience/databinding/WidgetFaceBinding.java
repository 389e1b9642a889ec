/*
 * Holds a face widget's ViewSwitcher, its TextView and its CircleImageView as public final fields.
 * A subclass sets these once through the constructor after locating them in the inflated layout.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class WidgetFaceBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView imageViewFace;
    @NonNull
    public final TextView textViewFace;
    @NonNull
    public final ViewSwitcher viewSwitcherFace;
    /**
     * The argument order must match the views: image, then text, then switcher.
     */
    protected WidgetFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView imageViewFace, TextView textViewFace, ViewSwitcher viewSwitcherFace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewFace = imageViewFace;
        this.textViewFace = textViewFace;
        this.viewSwitcherFace = viewSwitcherFace;
    }
}

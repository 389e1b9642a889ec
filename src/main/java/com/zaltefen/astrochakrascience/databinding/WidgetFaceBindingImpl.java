/*
 * Builds the face widget binding from an inflated FrameLayout root. mapBindings collects the root
 * and three id-tagged views into a four-slot array, and the private constructor hands them to the
 * base fields. A dirty-flag word tracks pending rebinds, and with no variables or observed fields,
 * executing a rebind only clears it.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WidgetFaceBindingImpl extends WidgetFaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so these ids take slots 1 to 3, and the size passed to
        // mapBindings is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewSwitcherFace, 1);
        sViewsWithIds.put(R.id.textViewFace, 2);
        sViewsWithIds.put(R.id.imageViewFace, 3);
    }
    /**
     * The root FrameLayout has no field in the base class, so it is kept here to clear its tag.
     */
    @NonNull
    private final FrameLayout mboundView0;

    public WidgetFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the id slots: imageViewFace is slot 3, so bindings[3] becomes the
        // CircleImageView argument.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[3]
            , (TextView) bindings[2]
            , (ViewSwitcher) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the scan-time tag from the root before setRootTag attaches this binding to it
        // for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting a single bit marks a rebind as pending; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

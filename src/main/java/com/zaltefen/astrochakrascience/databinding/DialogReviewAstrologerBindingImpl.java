/*
 * Creates the dialog_review_astrologer binding from an inflated root LinearLayout. Four ids map to
 * slots 1 to 4, with slot 0 kept for the root. mapBindings fills a five-slot array, and the
 * private constructor casts the slots into the parent's fields. The layout has no variables or
 * observable fields, so mDirtyFlags is the only state, and it is read and reset under the instance
 * lock.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

/**
 * Instances come from the public constructor, which resolves all views before delegating.
 */
public class DialogReviewAstrologerBindingImpl extends DialogReviewAstrologerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers follow this list: ivClose 1, ratExpert 2, edtComment 3, btnSubmit 4.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.ratExpert, 2);
        sViewsWithIds.put(R.id.edtComment, 3);
        sViewsWithIds.put(R.id.btnSubmit, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DialogReviewAstrologerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: the root plus four ids. R.id.ratExpert maps to 2, so bindings[2]
        // becomes ratExpert.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogReviewAstrologerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read as 4, 3, 1, 2 to match the parent's parameter order. Any cast that
        // does not fit its view throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (EditText) bindings[3]
            , (ImageView) bindings[1]
            , (RatingBar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, after which setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have set every bit of mDirtyFlags. This call reduces it to 0x1 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still due.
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
        // No observable fields are tracked, so this never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound to views, a rebind only zeroes the flags, and hasPendingBindings
            // then reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

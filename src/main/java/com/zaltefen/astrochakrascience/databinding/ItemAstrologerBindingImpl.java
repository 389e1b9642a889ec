/*
 * Builds the astrologer card binding. mapBindings walks the CardView tree into an eleven-slot
 * array, using the id table for slots 1 to 10, and the constructor casts each slot to its
 * base-class field. It then tags the root and schedules the first bind. Nothing is bound from
 * data, so a bind only clears the dirty mask.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemAstrologerBindingImpl extends ItemAstrologerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow layout order, from the top strip at 1 to the chat button at 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewCardTop, 1);
        sViewsWithIds.put(R.id.roundedImageView, 2);
        sViewsWithIds.put(R.id.txtName, 3);
        sViewsWithIds.put(R.id.txtType, 4);
        sViewsWithIds.put(R.id.txtLanguage, 5);
        sViewsWithIds.put(R.id.txtExp, 6);
        sViewsWithIds.put(R.id.txtRating, 7);
        sViewsWithIds.put(R.id.txtPrice, 8);
        sViewsWithIds.put(R.id.txtWait, 9);
        sViewsWithIds.put(R.id.txtChatBtn, 10);
    }
    @NonNull
    private final CardView mboundView0;

    public ItemAstrologerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is ten id'd views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemAstrologerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is alphabetical by field. For example, txtChatBtn is registered at 10, so
        // bindings[10] is passed second, right after the photo from slot 2.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (View) bindings[1]
            );
        // The cast requires the card root to be a CardView.
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's layout tag now that it is bound.
        this.mboundView0.setTag(null);
        // Lets the library look up this binding from the card's root view.
        setRootTag(root);
        // Called last so that all fields are set before the bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the card stale with its single dirty bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means the card has a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written, so a bind only resets the mask.
            mDirtyFlags = 0;
        }
    }
    /**
     * The value is 0 while the base constructor runs, becomes all ones once super() returns, and
     * is set to 0x1 by invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

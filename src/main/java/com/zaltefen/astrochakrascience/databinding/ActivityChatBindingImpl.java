/*
 * Produces the chat screen binding from an inflated root. mapBindings walks the tree and puts each
 * view into the slot that the static id table assigns, and the private constructor then casts all
 * twenty-three slots into the parent's fields. The layout binds no data: setVariable and
 * onFieldChange keep nothing, and executeBindings only clears the dirty flag that the
 * constructor's invalidateAll set. All flag access is synchronized on the binding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.astrochakrascience.R;

public class ActivityChatBindingImpl extends ActivityChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts here, so the array needs room only for the root and the listed ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids run from slot 1 to 23 in the order listed, after slot 0 for the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imgBack, 2);
        sViewsWithIds.put(R.id.astroProfile, 3);
        sViewsWithIds.put(R.id.txtTitle, 4);
        sViewsWithIds.put(R.id.textView6, 5);
        sViewsWithIds.put(R.id.imgReload, 6);
        sViewsWithIds.put(R.id.ivMore, 7);
        sViewsWithIds.put(R.id.txtCountDown, 8);
        sViewsWithIds.put(R.id.txtChargeAmount, 9);
        sViewsWithIds.put(R.id.btnEnd, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.laySelected, 12);
        sViewsWithIds.put(R.id.imgSelected, 13);
        sViewsWithIds.put(R.id.imgClose, 14);
        sViewsWithIds.put(R.id.layoutInputField, 15);
        sViewsWithIds.put(R.id.imgAttach, 16);
        sViewsWithIds.put(R.id.edtMsg, 17);
        sViewsWithIds.put(R.id.btnSend, 18);
        sViewsWithIds.put(R.id.rateField, 19);
        sViewsWithIds.put(R.id.btnRateChat, 20);
        sViewsWithIds.put(R.id.ratingBar, 21);
        sViewsWithIds.put(R.id.txtDate, 22);
        sViewsWithIds.put(R.id.txtMessage, 23);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: indices 0 to 23, the root plus twenty-three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot its id got in the table, for example astroProfile from 3,
        // imgAttach from 16 and imgBack from 2. Renumbering the table without changing these
        // indices would put the wrong view in a field or fail a cast.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (Button) bindings[10]
            , (Button) bindings[20]
            , (Button) bindings[18]
            , (EditText) bindings[17]
            , (ImageView) bindings[16]
            , (ImageView) bindings[2]
            , (ImageView) bindings[14]
            , (ImageView) bindings[6]
            , (ImageView) bindings[13]
            , (ImageView) bindings[7]
            , (FrameLayout) bindings[12]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[19]
            , (RatingBar) bindings[21]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[5]
            , (Toolbar) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[4]
            );
        // Slot 0, the root, is kept privately because it has no public field. Its tag is cleared
        // before setRootTag attaches this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and asks for a pass, so the binding reports pending work right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the single flag the layout uses.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to the library's scheduling rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero value, which covers both the 0x1 set here and the all-ones
            // initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is declared to receive, so every id is accepted and ignored and the result is
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is no case for any id because 0 observed fields were registered, so changes never
        // request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and leaves every view as it is.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Connects the drawer menu layout, a ScrollView root with 25 id-tagged views, to the fields of
 * NavContentMenuBinding. A static table gives each view id a slot, mapBindings fills a 26-slot
 * array from the inflated tree, and the constructor hands each slot to the base class. The layout
 * has no variables or observed fields. The dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings therefore only raises and clears a flag and never writes to a view.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaltefen.astrochakrascience.R;

public class NavContentMenuBindingImpl extends NavContentMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No other layout is included, so mapBindings has no sub-bindings to create.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 to 25.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlHome, 1);
        sViewsWithIds.put(R.id.viewBarHome, 2);
        sViewsWithIds.put(R.id.txtHome, 3);
        sViewsWithIds.put(R.id.rlWallet, 4);
        sViewsWithIds.put(R.id.rlOrderHistory, 5);
        sViewsWithIds.put(R.id.rlNotifications, 6);
        sViewsWithIds.put(R.id.rlChangePass, 7);
        sViewsWithIds.put(R.id.rlContactUs, 8);
        sViewsWithIds.put(R.id.rlAboutUs, 9);
        sViewsWithIds.put(R.id.rlHowToUse, 10);
        sViewsWithIds.put(R.id.rlRefundPolicy, 11);
        sViewsWithIds.put(R.id.rlPrivacyPolicy, 12);
        sViewsWithIds.put(R.id.rlTermsConditions, 13);
        sViewsWithIds.put(R.id.rlShareApp, 14);
        sViewsWithIds.put(R.id.rlRateUs, 15);
        sViewsWithIds.put(R.id.rlUpdateCheck, 16);
        sViewsWithIds.put(R.id.rlFaq, 17);
        sViewsWithIds.put(R.id.ivFB, 18);
        sViewsWithIds.put(R.id.ivInsta, 19);
        sViewsWithIds.put(R.id.ivYoutube, 20);
        sViewsWithIds.put(R.id.ivTwitter, 21);
        // Each slot number here must match the index the constructor casts; for example
        // btnLoginLogout at 22 is read back as bindings[22].
        sViewsWithIds.put(R.id.btnLoginLogout, 22);
        sViewsWithIds.put(R.id.txtLogin, 23);
        sViewsWithIds.put(R.id.txtLogout, 24);
        sViewsWithIds.put(R.id.txtAppVersion, 25);
    }
    @NonNull
    private final ScrollView mboundView0;

    public NavContentMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: the root in slot 0 plus the 25 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private NavContentMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the slot order, so
        // bindings[22] (btnLoginLogout) comes first. The 0 means no fields are observed. Each cast
        // must match the view's type in the layout or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[22]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[21]
            , (ImageView) bindings[20]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[25]
            , (TextView) bindings[3]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (View) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag then attaches this binding to
        // the root view so it can be found from that view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; 1 is the only flag this binding
                // uses.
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
        // The layout declares no variables, so the value is not kept and every id reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the field initialiser runs after super returns, and the
     * constructor's invalidateAll then lowers the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

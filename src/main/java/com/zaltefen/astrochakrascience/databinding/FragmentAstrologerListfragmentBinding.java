/*
 * Base binding for the astrologer-list fragment layout. No views carry ids, so it only forwards
 * the component, root and field count to ViewDataBinding.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_astrologer_listfragment. */
public abstract class FragmentAstrologerListfragmentBinding extends ViewDataBinding {
    protected FragmentAstrologerListfragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

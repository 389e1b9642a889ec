/*
 * Holds final references to four views of the dialog_review_astrologer layout: a Button, an
 * EditText, an ImageView and a RatingBar. A subclass resolves them and passes them to the
 * protected constructor. The constructor sets up ViewDataBinding and then assigns each field.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding for dialog_review_astrologer: the rating and review dialog. */
public abstract class DialogReviewAstrologerBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText edtComment;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RatingBar ratExpert;
    /**
     * The parameters are in alphabetical order of field name, which differs from the slot order
     * the subclass uses.
     */
    protected DialogReviewAstrologerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSubmit, EditText edtComment, ImageView ivClose, RatingBar ratExpert) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.edtComment = edtComment;
        this.ivClose = ivClose;
        this.ratExpert = ratExpert;
    }
}

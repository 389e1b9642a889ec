/*
 * Holds final references to all eighteen widgets of the report-detail screen. These include the
 * header texts and profile image, the request-form text, a RecyclerView with an edit row and a
 * send button, the rating widgets, a swipe-to-refresh container and a scroll view. The subclass
 * resolves each widget and passes it to the protected constructor, which stores it after
 * ViewDataBinding is set up.
 */
package com.zaltefen.astrochakrascience.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding for activity_manual_report_detail: one report with its messages and rating. */
public abstract class ActivityManualReportDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRateReport;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final LinearLayout editFieldLayout;
    @NonNull
    public final EditText edtMsg;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final LinearLayout rateLayout;
    @NonNull
    public final RatingBar ratingBar;
    /**
     * Its adapter and layout manager are not set by this binding, so the caller must supply them.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtAmount;
    @NonNull
    public final TextView txtDate;
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtRateDate;
    @NonNull
    public final TextView txtReportType;
    @NonNull
    public final TextView txtRequestForm;
    @NonNull
    public final TextView txtReview;
    /**
     * The widget arguments come in alphabetical order by name, which differs from the slot order
     * the subclass reads them in; for example, btnSend comes from slot 18 but is the second
     * argument.
     */
    protected ActivityManualReportDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRateReport, Button btnSend, LinearLayout editFieldLayout, EditText edtMsg,
        ImageView imgProfile, LinearLayout rateLayout, RatingBar ratingBar,
        RecyclerView recyclerView, ScrollView scrollView, SwipeRefreshLayout swipeRefreshLayout,
        Toolbar toolbar, TextView txtAmount, TextView txtDate, TextView txtName,
        TextView txtRateDate, TextView txtReportType, TextView txtRequestForm, TextView txtReview) {
        // The zero local-field count passed by the subclass means no observables are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRateReport = btnRateReport;
        this.btnSend = btnSend;
        this.editFieldLayout = editFieldLayout;
        this.edtMsg = edtMsg;
        this.imgProfile = imgProfile;
        this.rateLayout = rateLayout;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.txtAmount = txtAmount;
        this.txtDate = txtDate;
        this.txtName = txtName;
        this.txtRateDate = txtRateDate;
        this.txtReportType = txtReportType;
        this.txtRequestForm = txtRequestForm;
        this.txtReview = txtReview;
    }
}

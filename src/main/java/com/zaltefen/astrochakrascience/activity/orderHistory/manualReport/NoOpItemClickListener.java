/*
 * A single shared listener instance with no members of its own, which the detail screen passes to
 * the message adapter.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory.manualReport;

public final class NoOpItemClickListener implements ManualReportMessageAdapter.OnItemClickListener{

    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    private NoOpItemClickListener() {}
}

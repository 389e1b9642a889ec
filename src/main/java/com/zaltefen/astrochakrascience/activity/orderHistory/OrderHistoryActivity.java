/*
 * Sets up a toolbar and a pager of three history fragments, then lets the tab layout build its
 * tabs from the pager adapter; the toolbar's up arrow acts like back.
 */
package com.zaltefen.astrochakrascience.activity.orderHistory;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.expert.PagerAdapter;
import com.zaltefen.astrochakrascience.activity.orderHistory.call.CallHistoryFragment;
import com.zaltefen.astrochakrascience.activity.orderHistory.chat.ChatListFragment;
import com.zaltefen.astrochakrascience.activity.orderHistory.manualReport.ManualReportHistoryFragment;
import com.zaltefen.astrochakrascience.databinding.ActivityOrderHistoryBinding;

/**
 * The user's chat, call and report histories, one tab each.
 */
public class OrderHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOrderHistoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_order_history);
        setSupportActionBar(binding.toolbar);

        // The order of the addFrag calls fixes the tab positions: chat is 0, call is 1 and report
        // is 2. setupWithViewPager then labels each tab with the string passed here, through
        // getPageTitle.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ChatListFragment(), getString(R.string.lbl_order_history_chat));
        adapter.addFrag(new CallHistoryFragment(), getString(R.string.lbl_order_history_call));
        adapter.addFrag(new ManualReportHistoryFragment(), getString(R.string.lbl_order_history_report));
        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen as the back key would, and the item is still passed to
        // the base handler afterwards.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}

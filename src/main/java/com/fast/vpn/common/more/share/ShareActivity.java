/*
 * Shows the invite channels in a vertical list. It registers a listener with ShareManager, then
 * starts a background refresh. When the items arrive, the listener fills the adapter and hides the
 * progress bar on the UI thread. The listener is unregistered in onDestroy, so ShareManager's
 * static list stops holding it.
 */
package com.fast.vpn.common.more.share;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.R;
import com.fast.vpn.common.ui.ToolbarCommonActivity;

import java.util.List;

public class ShareActivity extends ToolbarCommonActivity {
    /**
     * Kept so onDestroy can remove this same instance from ShareManager's static listener list,
     * which would otherwise keep this activity reachable after it is destroyed.
     */
    private ResultCallback<List<ShareItemInfo>> mDataListener;

    private void initViews() {
        setTitle(R.string.share_title);
        RecyclerView recyclerView = findViewById(R.id.faq_list);

        final ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The listener is added before the refresh starts and removed in onDestroy.
        ShareManager.addDataListener(mDataListener = new ResultCallback<List<ShareItemInfo>>() {
            @Override
            public void onResult(@NonNull final List<ShareItemInfo> shareItemInfos) {
                // ShareManager calls listeners on its worker thread, so adapter and view updates
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setDataList(shareItemInfos);
                        // The progress bar is hidden once the first result arrives, whatever list
                        // it carries.
                        findViewById(R.id.faq_progressbar).setVisibility(View.GONE);
                    }
                });
            }
        });
        // If a refresh is already running, this call returns at once and the listener above
        // receives that refresh's result instead. The application context is passed so the worker
        // thread does not need the activity.
        ShareManager.refreshShareItems(getApplicationContext());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();
        ActionReporter.reportRetention(this, 1007, "share");
    }

    @Override
    protected void onDestroy() {
        ShareManager.removeDataListener(mDataListener);
        super.onDestroy();
    }

}

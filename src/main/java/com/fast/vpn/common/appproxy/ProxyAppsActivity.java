/*
 * Lets the user choose between a global proxy mode and a per-app mode and, in per-app mode, pick
 * apps in a four-column grid. refreshProxyModeUI reads the mode from ProxyConfigStore and, only in
 * per-app mode, starts an asynchronous app load. The load's callback fills ProxyItemAdapter and
 * the "(diff/installed)" counter. Mode changes, item toggles, select-all and an import result all
 * set mAppProxySettingChanged, and leaving with Back then starts the activity named by
 * CoreConfig's action. The toolbar menu either toggles select-all or opens
 * ProxyOptionDialogFragment for clipboard import and export.
 */
package com.fast.vpn.common.appproxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.R;
import com.fast.vpn.common.bean.AppInfo;
import com.fast.vpn.common.ui.ToolbarCommonActivity;

import java.util.ArrayList;
import java.util.List;

public class ProxyAppsActivity extends ToolbarCommonActivity implements ProxyChangeListener, View.OnClickListener {

    /**
     * Value put under CoreConfig's extra key by launchHomeActivity.
     */
    public static final int EXTRA_VALUE_CHANGE_APP_PROXY = 3002;

    private ProxyItemAdapter mProxyItemAdapter;
    private ImageView mImgGlobalModeStatus,mImgCustomModeStatus;
    /**
     * Set by every kind of change made on this screen; read only in onBackPressed and never reset
     * to false.
     */
    private boolean mAppProxySettingChanged = false;
    /**
     * The next select-all tap applies the negation of this value, and updateAppProxyList
     * overwrites it after each load.
     */
    private boolean mSelectAllSwitch = false;
    /**
     * Keeps updateAppProxyList from starting a second load while one is pending; it is cleared at
     * the start of the load callback.
     */
    private boolean isLoading = false;
    private TextView mTvProxyInfo;
    private RelativeLayout mRlAppProxyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_app);

        initViews();
        initToolbarMenu();

        ActionReporter.reportRetention(this, 1005, "app_proxy");
    }

    private void initToolbarMenu() {
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_app_proxy_select_all) {
                    // Example: after a load where proxyApps was empty, this flag is true, so the
                    // first tap flips it to false and marks every item unselected.
                    mSelectAllSwitch = !mSelectAllSwitch;
                    mProxyItemAdapter.switchAllAppProxySelectStatus(mSelectAllSwitch);
                } else {
                    ProxyOptionDialogFragment proxyOptionDialogFragment = new ProxyOptionDialogFragment();
                    proxyOptionDialogFragment.setOnImportProxyConfigListener(new ProxyConfigStore.ProxyImportListener() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                            // The dialog already calls this on the main thread, where
                            // runOnUiThread runs the block immediately.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAppProxySettingChanged = true;
                                    findViewById(R.id.app_proxy_progress_bar).setVisibility(View.VISIBLE);
                                    // Empties the grid first so stale items are not shown while
                                    // initData reloads under the progress bar.
                                    mProxyItemAdapter.notifyListWithData(new ArrayList<AppInfo>(), new ArrayList<AppInfo>());
                                    initData();
                                }
                            });
                        }
                    });
                    proxyOptionDialogFragment.show(getSupportFragmentManager(), "proxy_option_dialog_show_tag");
                }
                return true;
            }
        });
    }

    private void initViews() {
        setTitle(R.string.app_proxy_title);
        mImgGlobalModeStatus = findViewById(R.id.img_global_mode_status);
        mImgCustomModeStatus = findViewById(R.id.img_custom_mode_status);
        mRlAppProxyList = findViewById(R.id.rl_app_proxy_list);

        mProxyItemAdapter = new ProxyItemAdapter(getApplicationContext());

        mProxyItemAdapter.setOnProxyChangeListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.app_proxy_list);
        // Four columns; the application context is used for both the layout manager and the
        // adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        recyclerView.setAdapter(mProxyItemAdapter);
        recyclerView.hasFixedSize();

        mImgGlobalModeStatus.setOnClickListener(this);
        mImgCustomModeStatus.setOnClickListener(this);
        findViewById(R.id.rl_global_mode_status).setOnClickListener(this);
        findViewById(R.id.rl_custom_mode_status).setOnClickListener(this);

        mTvProxyInfo = findViewById(R.id.tv_proxy_info);

        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_proxy_menu, menu);
        return true;
    }

    /**
     * Only refreshes the mode UI; apps are loaded there only when per-app mode is active.
     */
    public void initData() {
        refreshProxyModeUI();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first; the follow-up launch happens only when
        // something changed.
        super.onBackPressed();
        if (mAppProxySettingChanged) {
            launchHomeActivity();
        }
    }

    private void launchHomeActivity() {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets the intent start regardless of the caller's task; any launch failure,
            // such as no activity matching the action, is only logged by the catch below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            com.github.shadowsocks.CoreConfig action = com.github.shadowsocks.CoreConfig.INSTANCE;
            intent.setAction(action.getActivityAction());
            intent.putExtra(action.getExtraKey(), EXTRA_VALUE_CHANGE_APP_PROXY);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * In global mode the list is hidden and no load starts, so the grid keeps whatever it showed
     * before.
     */
    private void refreshProxyModeUI(){
        if(ProxyConfigStore.isGlobalProxyMode()){
            mImgCustomModeStatus.setImageResource(R.mipmap.fast_ic_uncheck);
            mImgGlobalModeStatus.setImageResource(R.mipmap.fast_ic_check);
            mRlAppProxyList.setVisibility(View.GONE);
        } else {
            mImgCustomModeStatus.setImageResource(R.mipmap.fast_ic_check);
            mImgGlobalModeStatus.setImageResource(R.mipmap.fast_ic_uncheck);
            mRlAppProxyList.setVisibility(View.VISIBLE);
            updateAppProxyList();
        }
    }

    private void updateAppProxyList(){
        if (isLoading) {
            return ;
        }

        isLoading = true;
        ProxyConfigStore.loadAppsAsync(getApplicationContext(), new ProxyConfigStore.AppListCallback(){

            @Override
            public void onAppsLoaded(final List<AppInfo> disProxyApps, final List<AppInfo> proxyApps) {
                // Cleared before the null check, so a result with both lists null still allows the
                // next load.
                isLoading = false;
                if(disProxyApps == null && proxyApps == null){
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks run in order, so when both lists are empty the flag ends up
                        // true.
                        if(disProxyApps == null || disProxyApps.size() == 0){
                            mSelectAllSwitch = false;
                        }
                        if(proxyApps == null || proxyApps.size() == 0){
                            mSelectAllSwitch = true;
                        }
                        findViewById(R.id.app_proxy_progress_bar).setVisibility(View.GONE);
                        mProxyItemAdapter.notifyListWithData(disProxyApps, proxyApps);
                        // Counters are static fields that ProxyConfigStore fills during the load,
                        // e.g. "(37/40)".
                        mTvProxyInfo.setText("(" + ProxyConfigStore.diffAppCount + "/" + ProxyConfigStore.installedAppCount + ")");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppProxyHelper.clearCacheDelayed();
    }

    @Override
    public void onProxyChange() {
        // The adapter has already recomputed diffAppCount in saveProxyToLocal before calling this,
        // so the text shows the new count.
        mAppProxySettingChanged = true;
        mTvProxyInfo.setText("(" + ProxyConfigStore.diffAppCount + "/" + ProxyConfigStore.installedAppCount + ")");
    }

    private void updateProxyMode(boolean global) {
        // Tapping the already active mode is a no-op and does not mark the screen changed.
        if(ProxyConfigStore.isGlobalProxyMode() == global){
            return;
        }

        mAppProxySettingChanged = true;
        // refreshProxyModeUI then re-reads the mode through ProxyConfigStore.isGlobalProxyMode and
        // redraws.
        PrefsStore.putBoolean(ProxyConfigStore.globalProxyKey, global);
        refreshProxyModeUI();
    }

    @Override
    public void onClick(View view) {
        // The icon and its surrounding row both switch the same mode, so either is a valid tap
        // target.
        if(view.getId() == R.id.img_global_mode_status || view.getId() == R.id.rl_global_mode_status){
            updateProxyMode(true);
        } else if (view.getId() == R.id.img_custom_mode_status || view.getId() == R.id.rl_custom_mode_status){
            updateProxyMode(false);
        }
    }
}

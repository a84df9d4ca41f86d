/*
 * Drives a text view that shows the remaining VPN time. bind stores the view and observes
 * HomeViewModel's connect LiveData with the activity as lifecycle owner. Each status pair either
 * writes formatted seconds into the view or asks VpnTimeManager to start or stop the view's
 * countdown. bind must run before showRestTime, hideRestTime or refreshRestTime; until then the
 * stored view is null and VpnTimeManager returns without acting.
 */
package com.fast.vpn.connecttime;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fast.vpn.R;
import com.fast.vpn.common.tool.TimeFormatter;
import com.fast.vpn.common.ui.LoadingDialogFragment;
import com.fast.vpn.home.vm.HomeViewModel;

public class VpnTimeTextController {

    private static String TAG = "VpnTimeTextController";

    private LoadingDialogFragment loadingDialog;
    private TextView timeTextView;

    public VpnTimeTextController() {
    }


    /**
     * While counting, anything above one second is formatted and shown, and one second or less
     * falls back to the default-time string without changing visibility. When not counting, the
     * text changes only above 14400 s (four hours); 3 h, for example, leaves the previous text in
     * place.
     */
    private void updateRestTime(TextView textView, int restRemainTimeSeconds) {
        if (VpnTimeManager.getInstance().isStatusCounting()) {
            if (restRemainTimeSeconds > 1) {
                textView.setText(TimeFormatter.formatHms(restRemainTimeSeconds));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText(textView.getResources().getString(R.string.purchase_vip_default_time));
            }
        } else {
            if (restRemainTimeSeconds > 60 * 60 * 4) {
                textView.setText(TimeFormatter.formatHms(restRemainTimeSeconds));
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void bind(final FragmentActivity activity, @NonNull TextView textView) {
        this.timeTextView = textView;
        // A provider scoped to the activity returns the same HomeViewModel instance to every
        // caller using that activity.
        final ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        HomeViewModel homeViewModel = viewModelProvider.get(HomeViewModel.class);
        homeViewModel.getConnectLiveData().observe(activity, new Observer<Pair<Integer, Long>>() {
            @Override
            public void onChanged(Pair<Integer, Long> change) {
                if (change == null || change.first == null) {
                    return;
                }
                switch (change.first) {
                    case VpnTimeManager.VpnTimeStatus.STATUS_ADD:
                    case VpnTimeManager.VpnTimeStatus.STATUS_INVALID:
                        // change.second is in milliseconds; dividing by 1000 gives whole seconds,
                        // so 90500 ms becomes 90.
                        updateRestTime(textView, (int) (change.second / 1000L));
                        break;
                    case VpnTimeManager.VpnTimeStatus.STATUS_NONE:
                        clearLoading(activity);
                        break;
                    case VpnTimeManager.VpnTimeStatus.STATUS_PENDING:
                        // PENDING follows a finished countdown, so zero seconds selects the
                        // default-time text while counting.
                        updateRestTime(textView, 0);
                        break;
                    case VpnTimeManager.VpnTimeStatus.STATUS_COUNTING:
                        // COUNTING and SAVED rebind the countdown with showing allowed, so it
                        // restarts from the newly stored remaining time; RESET stops it.
                        refreshRestTime(true);
                        break;
                    case VpnTimeManager.VpnTimeStatus.STATUS_SAVED:
                        refreshRestTime(true);
                        break;
                    case VpnTimeManager.VpnTimeStatus.STATUS_RESET:
                        refreshRestTime(false);
                        break;
                }
            }
        });
    }

    private void clearLoading(final FragmentActivity activity) {
    }

    public void showRestTime() {
        refreshRestTime(true);
    }

    public void hideRestTime() {
        refreshRestTime(false);
    }

    public void refreshRestTime(boolean isShow) {
        VpnTimeManager.getInstance().bindCountdownView(isShow, timeTextView);
    }
}

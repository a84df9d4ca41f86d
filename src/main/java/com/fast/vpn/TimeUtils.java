/*
 * Static glue for the home screen. It routes drawer codes to screens and picks which dialogs to
 * open on entry, from the region list, earned time, VIP expiry and connection state. It also adds
 * the VIP card to the earn-time row and relaunches HomeActivity with a launch-source extra for
 * time requests. The three public flags are mutable state shared between the pre-connect dialog
 * and HomeActivity, and they have no synchronisation. onActivityStart records in preferences which
 * VIP expiry it has already announced.
 */
package com.fast.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.appproxy.ProxyAppsActivity;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.more.AboutActivity;
import com.fast.vpn.common.more.faq.FAQActivity;
import com.fast.vpn.common.more.feedback.FeedbackActivity;
import com.fast.vpn.common.more.share.ShareActivity;
import com.fast.vpn.connecttime.VpnTimeContainerView;
import com.fast.vpn.connecttime.VpnTimeManager;
import com.fast.vpn.dialog.NotifyGetTimeDialogFragment;
import com.fast.vpn.dialog.RegionsLimitDialogFragment;
import com.fast.vpn.dialog.VipTimeOutDialogFragment;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.tool.FiveStarDialogFragment;
import com.fast.vpn.vip.VipPurchaseActivity;
import com.fast.vpn.vip.widget.VipItemCommonView;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;

/**
 * The home screen's helpers: drawer items, back key, the dialogs it opens by itself, the time
 * requests, and the flags the VIP pre-connect dialog leaves for HomeActivity.onResume.
 */
public class TimeUtils {
    /** HomeActivity is paused. */
    public static boolean inBackground = false;
    /** The pre-connect dialog opened the VIP video; HomeActivity.onResume handles it once. */
    public static boolean pendingReconnect = false;
    /** That video granted its reward, so home connects the VIP group. */
    public static boolean vipConfirmed = false;

    /**
     * Holds the VIP expire time that the time-out dialog was last shown for. Comparing against it
     * limits the dialog to once per expiry value.
     */
    private static final String KEY_VIP_TIME_OUT_SHOWN = "sp_key_vip_time_out_shown_expire";

    /**
     * Maps a drawer code to its action: 0 VIP purchase, 1 per-app proxy, 2 feedback, 3 rating
     * dialog, 4 share, 5 FAQ, 6 about. Any other code does nothing. onActivityStart reuses code 0
     * for its VIP button.
     */
    public static void handleDrawerItem(int code, Activity activity) {
        switch (code) {
            case 0:
                activity.startActivity(new Intent(activity, VipPurchaseActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, ProxyAppsActivity.class));
                break;
            case 2:
                FeedbackActivity.open(activity);
                break;
            case 3:
                // The rating dialog needs a FragmentManager, so this case throws
                // ClassCastException when the activity is not a FragmentActivity.
                FiveStarDialogFragment.showFiveStarsDialogFragment(activity,
                        ((FragmentActivity) activity).getSupportFragmentManager());
                break;
            case 4:
                activity.startActivity(new Intent(activity, ShareActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, FAQActivity.class));
                break;
            case 6:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /** Back on home leaves the app to the background; the VPN keeps running. */
    public static void handleBackPress(Activity activity) {
        // Passing true lets the task move back even when this activity is not the task's root.
        activity.moveTaskToBack(true);
    }

    public static void updateUid(TextView uidTv) {
        if (uidTv != null) {
            // The uid is read on each call, so call again after a sign-in change to refresh the
            // label. A null view is ignored.
            uidTv.setText("UID: " + AuthManager.getInstance().getUid());
        }
    }

    public static void logAdScene(Activity activity, String scene) {
        AdEventLogger.reportSceneEnter(activity.getApplicationContext(), scene);
    }

    /**
     * On opening home: with no server for this region, the region-limit dialog; else, when the
     * earned VPN time has run out while not connected, the get-time reminder.
     */
    public static void showPendingDialogs(Context context, FragmentManager fragmentManager) {
        // The region check comes first. With no server groups, the get-time reminder is never
        // shown, even if the earned time has run out.
        if (RegionHelper.getServerGroups().isEmpty()) {
            RegionsLimitDialogFragment.showRegionsLimitDialogFragment(fragmentManager);
        } else if (VpnTimeManager.getInstance().getExpireTime() > 0
                && VpnTimeManager.getInstance().getRemainingMillis() == 0
                && Core.INSTANCE.getState() != BaseService.State.Connected) {
            // An expire time above 0 means time was granted at some point, and 0 remaining means
            // it is used up. The Connected check keeps the reminder away while a session runs. The
            // second argument is null here.
            NotifyGetTimeDialogFragment.showVipGetRemindDialogFragment(fragmentManager, null);
        }
    }

    /**
     * Once per VIP period that has ended while a VIP group is selected: the VIP time-out dialog,
     * whose VIP button opens the VIP screen.
     */
    public static void onActivityStart(Activity activity) {
        // The expiry value drives the once-only rule. For example, after the dialog shows for
        // expire 5000, the next start finds 5000 stored and skips it, until a new VIP period gives
        // a different expire value.
        long expire = VipManager.getInstance().getExpireTime();
        if (expire > 0 && !VipManager.getInstance().isVip()
                && RegionHelper.getCurrentGroup().isVipGroup()
                && PrefsStore.getLong(KEY_VIP_TIME_OUT_SHOWN, 0L) != expire) {
            // The value is saved before the dialog opens, so later starts skip it even if this one
            // is dismissed at once.
            PrefsStore.putLong(KEY_VIP_TIME_OUT_SHOWN, expire);
            // The dialog receives a detached View whose click listener runs drawer code 0, which
            // opens the VIP purchase screen.
            View vipBtn = new View(activity);
            vipBtn.setOnClickListener(v -> handleDrawerItem(0, activity));
            VipTimeOutDialogFragment.showVipTimeOutDialogFragment(
                    ((FragmentActivity) activity).getSupportFragmentManager(), vipBtn);
        }
    }

    /** The region-limit dialog's OK: the app can't be used here, so it closes. */
    public static void onOkClicked(AppCompatActivity activity) {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        activity.finishAffinity();
    }

    /**
     * Shown after a connect the user made: the row of ways to earn VPN time, with the VIP time card
     * below it (added on the first call).
     */
    public static void showVipItems(Activity activity, LinearLayout itemLayout, VpnTimeContainerView containerView) {
        itemLayout.setVisibility(View.VISIBLE);
        // Suppose the container sits at index 2: below is 3, and the card goes there unless a
        // VipItemCommonView is already there, so repeated calls add nothing. If the container is
        // not a child, indexOfChild gives -1, below becomes 0, and the card goes to the top. Past
        // the end, getChildAt returns null, which fails the instanceof check, so the card is
        // added.
        int below = itemLayout.indexOfChild(containerView) + 1;
        if (!(itemLayout.getChildAt(below) instanceof VipItemCommonView)) {
            itemLayout.addView(new VipItemCommonView(activity), below);
        }
    }

    /** "Watch again" of the unfinished video: the VPN time video on home. */
    public static void openVipVideo(FragmentActivity activity) {
        requestVideoTime(activity);
    }

    public static void requestVideoTime(FragmentActivity activity) {
        // Only the launch-source value differs from requestNormalTime, which passes 1003.
        startHome(activity, 1002);
    }

    public static void requestNormalTime(FragmentActivity activity) {
        startHome(activity, 1003);
    }

    private static void startHome(Activity activity, int launchSrc) {
        // FLAG_ACTIVITY_SINGLE_TOP makes a HomeActivity already on top receive the intent in
        // onNewIntent instead of creating a second copy. The extra key is the one BaseApplication
        // gives the VPN core for its notifications.
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("home_activity_launch_src", launchSrc));
    }
}

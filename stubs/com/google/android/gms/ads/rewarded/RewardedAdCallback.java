// Stands in for the Google Mobile Ads SDK class RewardedAdCallback (legacy API): a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public abstract void onUserEarnedReward(RewardItem rewardItem);
}

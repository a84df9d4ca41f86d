// Stands in for the Google Mobile Ads SDK interface OnUserEarnedRewardListener: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}

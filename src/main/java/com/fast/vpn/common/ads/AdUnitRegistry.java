/*
 * Builds in-memory lists of ad unit settings, one list per ad placement, plus a sense-config list
 * and a push-bean list, for an ad library's config types. Each getter adds fixed `PlatformConfig`
 * entries to its own field list and returns that same list object rather than a copy.
 * `buildSenseConfigs` works the same way with a single platform config. No method reads another's
 * list, and nothing in the class depends on the order of calls.
 */
package com.fast.vpn.common.ads;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;
import com.telsavio.telsavio.config.bean.PlatformConfig;

import java.util.ArrayList;

public class AdUnitRegistry {
    private ArrayList<PlatformConfig> normalInterstitialAds = new ArrayList<>();
    private ArrayList<PlatformConfig> spaceInterstitialAds = new ArrayList<>();
    private ArrayList<PlatformConfig> bottomInterstitialAds = new ArrayList<>();
    private ArrayList<PlatformConfig> normalNativeAds = new ArrayList<>();
    private ArrayList<PlatformConfig> spaceNativeAds = new ArrayList<>();
    private ArrayList<PlatformConfig> normalRewardAds = new ArrayList<>();
    private ArrayList<PlatformConfig> spaceRewardAds = new ArrayList<>();
    private ArrayList<TelsaVioPushBean> pushBeans = new ArrayList<>();
    private ArrayList<TelsavioSenseConfigBean> senseConfigs = new ArrayList<>();
    /**
     * Unlike the other lists, this one starts null and is created on first use in
     * `getBottomNativeAds`.
     */
    private ArrayList<PlatformConfig> bottomNativeAds;

    /**
     * Wraps one `TelsaVioPlatformConfig` in a one-element list, then wraps that list in a
     * `TelsavioSenseConfigBean` built with two integer ids. The bean is added to `senseConfigs`,
     * and that field list is returned.
     */
    public ArrayList<TelsavioSenseConfigBean> buildSenseConfigs() {
        ArrayList<TelsaVioPlatformConfig> platformConfigs = new ArrayList<>();
        TelsaVioPlatformConfig platformConfig;
        platformConfig = new TelsaVioPlatformConfig("turbo_0501", 1, "2019-05-01", "2019-06-01");
        // The caps are 30 clicks and 999 shows.
        platformConfig.setClickCountMax(30);
        platformConfig.setShowCountMax(999);
        // 12*60 gives 720 minutes, which is twelve hours in the minute unit the setter name
        // implies.
        platformConfig.setShowDelayMinute(12*60);
        platformConfigs.add(platformConfig);
        TelsavioSenseConfigBean configBean = new TelsavioSenseConfigBean(900005, 10002, platformConfigs);
        senseConfigs.add(configBean);
        return senseConfigs;
    }

    public ArrayList<PlatformConfig> getNormalInterstitialAds() {
        // Each entry passes a name, a shared integer id (100001 for this group), a third argument
        // that rises 1, 2, 3 in entry order, and a unit id string.
        normalInterstitialAds.add(new PlatformConfig("fast_nor_i_h", 100001, 1, "YOUR_ADMOB_UNIT_ID_FAST_NOR_I_H"));
        normalInterstitialAds.add(new PlatformConfig("fast_nor_i_m", 100001, 2, "YOUR_ADMOB_UNIT_ID_FAST_NOR_I_M"));
        normalInterstitialAds.add(new PlatformConfig("fast_nor_i_l", 100001, 3, "YOUR_ADMOB_UNIT_ID_FAST_NOR_I_L"));
        return normalInterstitialAds;
    }

    // 140001
    public ArrayList<PlatformConfig> getSpaceNativeAds() {
        spaceNativeAds.add(new PlatformConfig("fast_spac_n_h", 140001, 1, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_N_H"));
        spaceNativeAds.add(new PlatformConfig("fast_spac_n_m", 140001, 2, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_N_M"));
        spaceNativeAds.add(new PlatformConfig("fast_spac_n_l", 140001, 3, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_N_L"));
        return spaceNativeAds;
    }

    public ArrayList<PlatformConfig> getNormalNativeAds() {
        // This group has only two entries, so its third argument runs 1, 2 and stops.
        normalNativeAds.add(new PlatformConfig("fast_nor_n_h", 400002, 1, "YOUR_ADMOB_UNIT_ID_FAST_NOR_N_H"));
        normalNativeAds.add(new PlatformConfig("fast_nor_n_m", 400002, 2, "YOUR_ADMOB_UNIT_ID_FAST_NOR_N_M"));
        return normalNativeAds;
    }

    // 200001
    public ArrayList<PlatformConfig> getSpaceInterstitialAds() {
        spaceInterstitialAds.add(new PlatformConfig("fast_spac_i_h", 200001, 1, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_I_H"));
        spaceInterstitialAds.add(new PlatformConfig("fast_spac_i_m", 200001, 2, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_I_M"));
        spaceInterstitialAds.add(new PlatformConfig("fast_spac_i_l", 200001, 3, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_I_L"));
        return spaceInterstitialAds;
    }

    // 900005
    public ArrayList<PlatformConfig> getBottomInterstitialAds() {
        // The last argument is the literal "1001", not a unit id like the string fields in the
        // other getters.
        bottomInterstitialAds.add(new PlatformConfig("bottom_ydx_i", 900005, 1, "1001"));
        return bottomInterstitialAds;
    }

    public ArrayList<PlatformConfig> getNormalRewardAds() {
        normalRewardAds.add(new PlatformConfig("fast_nor_reward_h", 300001, 1, "YOUR_ADMOB_UNIT_ID_FAST_NOR_REWARD_H"));
        normalRewardAds.add(new PlatformConfig("fast_nor_reward_m", 300001, 2, "YOUR_ADMOB_UNIT_ID_FAST_NOR_REWARD_M"));
        return normalRewardAds;
    }

    public ArrayList<PlatformConfig> getBottomNativeAds() {
        // Creates the list on the first call, so later calls add to that same list instead of
        // replacing it.
        if (bottomNativeAds == null) {
            bottomNativeAds = new ArrayList<>();
        }
        bottomNativeAds.add(new PlatformConfig("bottom_ydx_n", 130001, 1, "1001"));
        return bottomNativeAds;
    }

    public ArrayList<PlatformConfig> getSpaceRewardAds() {
        spaceRewardAds.add(new PlatformConfig("fast_spac_reward_h", 110001, 1, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_REWARD_H"));
        spaceRewardAds.add(new PlatformConfig("fast_spac_reward_m", 110001, 2, "YOUR_ADMOB_UNIT_ID_FAST_SPAC_REWARD_M"));
        return spaceRewardAds;
    }

    public ArrayList<TelsaVioPushBean> getPushBeans() {
        // Adds a default-constructed bean with no fields set in this code.
        TelsaVioPushBean pushBean = new TelsaVioPushBean();
        pushBeans.add(pushBean);
        return pushBeans;
    }
}

/*
 * Holds push ad definitions and per-platform sense configs taken from a PushConfigBean. It merges
 * them per platform and keeps per-ad show count, click count and last show time in AdCacheStore to
 * decide whether an ad may be shown. updateConfigs replaces both lists. getPushBeans matches
 * platform configs to push beans by ad id and copies the limits onto them. canShow checks delay,
 * show count and click count, in that order, under a key from buildKey. Those counters move only
 * through recordShow and incrementClickCount, which must be given the same built key.
 */
package com.telsavio.telsavio.ad.cache;

import android.content.Context;

import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.config.bean.PushConfigBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdConfigHolder {
    /**
     * Initialization-on-demand holder: INSTANCE is created when Holder is first touched, and JVM
     * class initialization makes that happen once.
     */
    private static class Holder {
        private final static AdConfigHolder INSTANCE = new AdConfigHolder();
    }

    private AdConfigHolder() {
        pushBeans = Collections.synchronizedList(new ArrayList<TelsaVioPushBean>());
        senseConfigs = Collections.synchronizedList(new ArrayList<TelsavioSenseConfigBean>());
    }

    public static synchronized AdConfigHolder getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Both lists are cleared and refilled in place, each under its own lock. A null config or a
     * null sub-list leaves that list empty.
     */
    public void updateConfigs(PushConfigBean pushConfig) {
        synchronized (pushBeans) {
            if (pushBeans != null) {
                pushBeans.clear();
            } else {
                pushBeans = Collections.synchronizedList(new ArrayList<TelsaVioPushBean>());
            }
            if (pushConfig != null && pushConfig.getTelsavioPushBeans() != null) {
                pushBeans.addAll(pushConfig.getTelsavioPushBeans());
            }
        }

        synchronized (senseConfigs) {
            if (senseConfigs != null) {
                senseConfigs.clear();
            } else {
                senseConfigs = Collections.synchronizedList(new ArrayList<TelsavioSenseConfigBean>());
            }
            if (pushConfig != null && pushConfig.getTelsavioSenseConfigBeans() != null) {
                senseConfigs.addAll(pushConfig.getTelsavioSenseConfigBeans());
            }
        }
    }

    private List<TelsaVioPushBean> pushBeans;

    /**
     * Returns null when the platform has no configs or there are no push beans; otherwise returns
     * a new list. Matching beans are the shared objects and are changed in place, so they keep the
     * limits of the last platform queried. If two configs share an adId, that bean is added twice
     * and holds the later config's values.
     */
    public List<TelsaVioPushBean> getPushBeans(int platformId) {
        List<TelsaVioPlatformConfig> configs = findPlatformConfigs(platformId);

        if (configs == null || configs.size() == 0) {
            return null;
        }

        List<TelsaVioPushBean> result = new ArrayList<>();

        synchronized (pushBeans) {
            if (pushBeans == null || pushBeans.size() == 0) {
                return null;
            }

            for (int i = 0; i < configs.size(); i++) {
                for (int j = 0; j < pushBeans.size(); j++) {
                    TelsaVioPushBean pushBean = pushBeans.get(j);
                    if (configs.get(i).getAdId().equals(pushBean.getAdId())) {
                        pushBean.setWeight(configs.get(i).getWeight());
                        pushBean.setStartDay(configs.get(i).getStartDay());
                        pushBean.setEndDay(configs.get(i).getEndDay());
                        pushBean.setShowDelayMinute(configs.get(i).getShowDelayMinute());
                        pushBean.setShowCountMax(configs.get(i).getShowCountMax());
                        pushBean.setClickCountMax(configs.get(i).getClickCountMax());
                        result.add(pushBean);
                    }
                }
            }

            return result;
        }
    }

    private AdShowListener listener;

    private List<TelsavioSenseConfigBean> senseConfigs;

    /**
     * The first sense config whose platformId matches wins; null is returned when none matches.
     */
    private List<TelsaVioPlatformConfig> findPlatformConfigs(int platformId) {
        synchronized (senseConfigs) {
            if (senseConfigs == null) {
                return null;
            }
            List<TelsaVioPlatformConfig> result = null;
            for (TelsavioSenseConfigBean config : senseConfigs) {
                if (config.getPlatformId() == (platformId)) {
                    result = config.getPlafromConfigs();
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Each bean causes three image downloads to the cache: the main image, the small image and the
     * logo.
     */
    public void preloadImages(Context context) {
        if (pushBeans == null || pushBeans.size() == 0) return;
        for (TelsaVioPushBean pushBean : pushBeans) {
            ImageLoader.cacheImageFile(context, pushBean.getPushImageUrl(), true);
            ImageLoader.cacheImageFile(context, pushBean.getPushSmallImageUrl(), true);
            ImageLoader.cacheImageFile(context, pushBean.getPushLogoUrl(), true);
        }
    }

    /**
     * Example: buildKey(600001, "a1") gives "600001_a1".
     */
    public String buildKey(int platformId, String adId) {
        return platformId + "_" + adId;
    }

    /**
     * Counters live under CacheConfig.KEY_PREFIX + id + a suffix and default to 0 when never
     * stored.
     */
    private int getClickCount(String pushAdId) {
        String key = CacheConfig.KEY_PREFIX + pushAdId + "_click_count";
        return AdCacheStore.getInteger(key, 0);
    }

    public void incrementClickCount(String pushAdId) {
        String key = CacheConfig.KEY_PREFIX + pushAdId + "_click_count";
        int click_count = AdCacheStore.getInteger(key, 0);
        AdCacheStore.put(key, click_count + 1);
    }

    public int getShowCount(String pushAdId) {
        String key = CacheConfig.KEY_PREFIX + pushAdId + "_show_count";
        return AdCacheStore.getInt(key, 0);
    }

    private void incrementShowCount(String pushAdId) {
        String key = CacheConfig.KEY_PREFIX + pushAdId + "_show_count";
        int show_count = AdCacheStore.getInt(key, 0);
        AdCacheStore.put(key, show_count + 1);
    }

    private void updateLastShowTime(String pushAdId) {
        String key = CacheConfig.KEY_PREFIX + pushAdId + "_last_show_time";
        long last_show_time = System.currentTimeMillis();
        AdCacheStore.put(key, last_show_time);
    }

    /**
     * Example: delayMinute 1.5 gives 90000 ms. An id with no stored time reads 0, so it passes.
     * The comparison is strict, so exactly the delay does not pass.
     */
    public boolean isDelayPassed(String pushAdId, double delayMinute) {
        String key = CacheConfig.KEY_PREFIX + pushAdId + "_last_show_time";
        long last_show_time = AdCacheStore.getLong(key, 0L);
        long current = System.currentTimeMillis();
        return current - last_show_time > (long) (delayMinute * 60000.0);
    }

    public void recordShow(String pushAdId) {
        updateLastShowTime(pushAdId);
        incrementShowCount(pushAdId);
    }

    /**
     * Any failed check returns false at once. A showCountMax or clickCountMax of 0 or less never
     * allows a show, since a count starts at 0.
     */
    public boolean canShow(int platformId, String adId, double showDelayMinute, int showCountMax, int clickCountMax) {
        String keys = buildKey(platformId, adId);

        // 检查是否满足推送延时
        if (!isDelayPassed(keys, showDelayMinute)) {
            return false;
        }

        // 检查是否达到了显示次数上限
        int showCount = getShowCount(keys);
        if (showCount >= showCountMax) {
            return false;
        }

        // 检查是否达到了点击次数上限
        int clickCount = getClickCount(keys);
        if (clickCount >= clickCountMax) {
            return false;
        }

        return true;
    }

    public AdShowListener getListener() {
        return listener;
    }

    public void setListener(AdShowListener listener) {
        this.listener = listener;
    }
}

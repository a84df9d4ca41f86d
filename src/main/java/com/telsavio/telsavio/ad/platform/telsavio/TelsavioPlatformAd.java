/*
 * Loads a splash house ad by running a new TelsaVioLoader for this platform's id and turning its
 * pick into a TelsaVioSplashPushAd for the AdLoadListener2. The ad carries this platform's unit,
 * type, weight, cache type, show delay and platform id.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushAd;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;
import com.telsavio.telsavio.platform.AdPlatform;
import com.telsavio.telsavio.util.ImageLoader;

/**
 * Splash house-ad platform: picks a house ad, caches its main image and hands out a TelsaVioSplashPushAd.
 */
public class TelsavioPlatformAd extends AdPlatform {
  private String extra;

  public void setCacheTime(long cacheTime) {
    this.cacheTime = cacheTime;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  @Override
  public void doLoad(@NonNull final Context context, final AdLoadListener2 loadListener, String adScenes) {
    // A fresh loader for each load, so no listener carries over between calls.
    TelsaVioLoader loader = new TelsaVioLoader();
    loader.setLoadListener(new TelsaVioLoadListener() {
      @Override
      public void onLoad(TelsaVioPushBean bean) {
        TelsaVioSplashPushAd ad = new TelsaVioSplashPushAd();
        ad.initAd(bean, getUnitId(), getPlatformType(), getWeight());
        ad.setAdInfo(bean, getUnitId(), getPlatformType(), getWeight(), 0, 0);
        ad.setCacheType(getCacheType());
        ad.setShowDelayTime(getShowDelay());
        ad.setPlatformId(getPlatformId());
        // The main image is cached during loading, before the listener hears of the ad; the logo
        // is not cached here.
        ImageLoader.cacheImageFile(context, bean.getPushImageUrl(), true);
        if (loadListener != null) {
          loadListener.onAdLoaded(context, ad, getPlatformType(), getWeight());
        }
      }

      @Override
      public void onLoadFailed() {
        if (loadListener != null) {
          // Uses code -1, a fixed message and a fixed source name, since the loader gives no
          // reason for a failure.
          loadListener.onAdLoadFailed(context, getPlatformType(), getUnitId(), -1, "no house ad", "telsavio");
        }
      }
    });
    // loadAd calls back on this thread, so onAdLoaded or onAdLoadFailed has already been called
    // when doLoad returns.
    loader.loadAd(context, getPlatformId());
  }

  @Override
  public String getPlatformType() {
    return platformType;
  }

  @Override
  public String getUnitId() {
    return unitId;
  }
}

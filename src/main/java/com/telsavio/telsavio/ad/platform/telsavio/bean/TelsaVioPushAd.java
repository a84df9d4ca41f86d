/*
 * Push ad object that wraps one TelsaVioPushBean and counts as available only when the base check
 * passes and a bean is present. show stores the show listener in the shared AdConfigHolder and
 * opens TelsaVioAdActivity, passing a serialized splash bean that carries the push bean, platform
 * type, platform id and cache id. Both in-view paths render through AdViewRenderer; showWithLayout
 * passes no layout id on, so that id has no effect. initAd must run first, since it sets the bean,
 * the unit data, a random cache id and the creation time.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.AdExtras;
import com.telsavio.telsavio.ad.platform.telsavio.AdViewRenderer;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.ad.cache.AdConfigHolder;
import com.telsavio.telsavio.ad.format.ViewAdObject;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

public class TelsaVioPushAd extends ViewAdObject<TelsaVioPushBean> {

  @Override
  public boolean isAvailable(Context context) {
    if (!super.isAvailable(context)) {
      return false;
    }

    return getPushItem() != null;
  }

  @Override
  public void show(Context context, String adScenes, AdShowListener listener) {
    showAd(context, listener);
  }

  @Override
  public void showWithLayout(@NonNull Context context, String adScenes, ViewGroup adViewContainer, int adViewLayoutResId, AdShowListener listener) {
    showInView(context, adScenes, adViewContainer, listener);
  }

  @Override
  public void showInView(Context context, String adScenes, ViewGroup adViewContainer, AdShowListener listener) {

    new AdViewRenderer(this).render(adViewContainer, listener);

  }

  @Override
  public void initAd(TelsaVioPushBean platformAd, String adUnitId, String platformType, int weight) {
    // A new random UUID on every call, so two ads built from the same bean still get distinct
    // cache ids.
    this.adCacheId = UUID.randomUUID().toString();
    this.platformAd = platformAd;
    this.adUnitId = adUnitId;
    this.platformType = platformType;
    this.weight = weight;
    this.createTime = System.currentTimeMillis();
  }

  /**
   * Returns the wrapped bean, or null until initAd has set one.
   */
  public TelsaVioPushBean getPushItem() {

    if (platformAd == null) {
      return null;
    }

    return platformAd;
  }

  public void showAd(@NonNull Context context, AdShowListener listener) {
    try {

      // The listener is stored in the shared holder before the bean check, so it is replaced even
      // when the bean is null and no activity starts.
      AdConfigHolder.getInstance().setListener(listener);

      TelsaVioPushBean append = getPushItem();
      if (append == null) {
        return;
      }

      TelsaVioSplashPushBean splashPushBean = new TelsaVioSplashPushBean();

      // The bean's platform type is overwritten with this ad's, so the activity reads the same
      // value from the bean and from the splash wrapper.
      append.setPlatformType(getPlatformType());
      splashPushBean.setTelsaVioPushBean(append);
      splashPushBean.setPlatformType(getPlatformType());
      splashPushBean.setPlatformId(getPlatformId());
      splashPushBean.setAdCacheId(getAdCacheId());



      Intent intent = new Intent(context, TelsaVioAdActivity.class);

      Bundle bundle = new Bundle();
      bundle.putSerializable(AdExtras.EXTRA_AD, splashPushBean);
      // NEW_TASK is needed when the context is not an activity, such as the application context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } catch (Throwable ignore) {
      ignore.printStackTrace();
    }
  }

}

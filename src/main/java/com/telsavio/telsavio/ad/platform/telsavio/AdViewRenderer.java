/*
 * Builds a vertical card for one TelsaVioPushAd from its push bean, makes it the container's only
 * child and records a show under an AdConfigHolder key. One click handler, shared by the card and
 * its button, opens the bean's target through open, counts a click under the same key and tells
 * the AdShowListener.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavio.telsavio.ad.cache.AdConfigHolder;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.util.ImageLoader;

/**
 * Renders a house ad as a card (image, logo, title, text, button) and counts its shows and clicks.
 */
public class AdViewRenderer {
  private final TelsaVioPushAd ad;

  public AdViewRenderer(TelsaVioPushAd ad) {
    this.ad = ad;
  }

  public View render(ViewGroup container, final AdShowListener listener) {
    final TelsaVioPushBean bean = ad.getPushItem();
    // Returns null without touching the container or recording a show when either one is missing.
    if (container == null || bean == null) {
      return null;
    }
    final Context context = container.getContext();
    LinearLayout card = new LinearLayout(context);
    card.setOrientation(LinearLayout.VERTICAL);
    ImageView image = new ImageView(context);
    ImageView logo = new ImageView(context);
    TextView title = new TextView(context);
    TextView desc = new TextView(context);
    Button action = new Button(context);
    title.setText(bean.getPushName());
    desc.setText(bean.getPushDesc());
    action.setText(bean.getBtnDesc());
    card.addView(image);
    card.addView(logo);
    card.addView(title);
    card.addView(desc);
    card.addView(action);
    ImageLoader.loadUrl(context, image, bean.getPushImageUrl());
    ImageLoader.loadUrl(context, logo, bean.getPushLogoUrl());
    // The key is built once and captured by the click handler, so the shows and clicks of this ad
    // land under the same entry.
    final String key = AdConfigHolder.getInstance().buildKey(ad.getPlatformId(), bean.getAdId());
    View.OnClickListener click = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The click is counted and reported even when open finds no target or no app to handle it.
        open(v.getContext(), bean);
        AdConfigHolder.getInstance().incrementClickCount(key);
        if (listener != null) {
          listener.onAdClicked(ad.getAdCacheId(), ad.getPlatformType(), ad.getAdUnitId(), 0);
        }
      }
    };
    card.setOnClickListener(click);
    action.setOnClickListener(click);
    container.removeAllViews();
    container.addView(card);
    // The show is recorded and reported as soon as the card is attached, without waiting for
    // layout or visibility.
    AdConfigHolder.getInstance().recordShow(key);
    if (listener != null) {
      listener.onAdShown(ad.getAdCacheId(), ad.getPlatformType(), ad.getAdUnitId());
    }
    return card;
  }

  /**
   * Opens the landing page, else the store page of the package.
   */
  public static void open(Context context, TelsaVioPushBean bean) {
    // Targets are tried in order: the landing URL, then the click URL, then a store details URL
    // built from the package name; when all three are empty nothing opens.
    String url = bean.getPushLandingTargetUrl();
    if (TextUtils.isEmpty(url)) {
      url = bean.getClickUrl();
    }
    if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(bean.getPackageName())) {
      url = "market://details?id=" + bean.getPackageName();
    }
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // NEW_TASK lets a context that is not an activity, such as the application context, start the
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      // When no app can handle the URL, the exception is caught and nothing happens.
      context.startActivity(intent);
    } catch (ActivityNotFoundException ignore) {
    }
  }
}

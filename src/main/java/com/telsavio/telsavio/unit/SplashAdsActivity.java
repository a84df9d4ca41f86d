/*
 * Shows a splash house ad from the TelsaVioSplashPushBean in the intent as a full-screen image,
 * with one button that serves as both countdown label and skip control. A main-thread Runnable
 * ticks once per second: it writes the remaining seconds on the button, reveals the button once
 * the skip delay has passed, and finishes the screen when the count reaches zero. Clicks on the
 * image open the ad through AdViewRenderer and are reported to the listener taken from
 * PlatformAdCache. onDestroy stops the ticks and reports the close.
 */
package com.telsavio.telsavio.unit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.telsavio.ad.cache.PlatformAdCache;
import com.telsavio.telsavio.ad.platform.telsavio.AdExtras;
import com.telsavio.telsavio.ad.platform.telsavio.AdViewRenderer;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.util.ImageLoader;

import java.io.File;

/**
 * Splash house ad: the cached main image, a skip button after skipTime seconds, closed after countDownTime seconds.
 */
public class SplashAdsActivity extends AppCompatActivity {
  private static final int DEFAULT_COUNT_DOWN = 5;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AdShowListener listener;
  private TelsaVioSplashPushBean bean;
  private int secondsLeft;
  private Button skip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bean = (TelsaVioSplashPushBean) getIntent().getSerializableExtra(AdExtras.EXTRA_AD);
    // This screen reads the listener but does not clear it at PlatformAdCache.
    listener = PlatformAdCache.getInstance().getListener();
    if (bean == null || bean.getTelsaVioPushBean() == null) {
      finish();
      return;
    }
    FrameLayout root = new FrameLayout(this);
    ImageView image = new ImageView(this);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The file path comes from the store under CACHE_DIR followed by the push image URL, with ""
    // as the fallback.
    String path = AdCacheStore.get(CacheConfig.CACHE_DIR + bean.getTelsaVioPushBean().getPushImageUrl(), "");
    ImageLoader.loadFileDefault(this, image, new File(path));
    image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdViewRenderer.open(v.getContext(), bean.getTelsaVioPushBean());
        if (listener != null) {
          listener.onAdClicked(bean.getAdCacheId(), bean.getPlatformType(), null, 0);
        }
      }
    });
    root.addView(image);
    skip = new Button(this);
    // A positive skipTime starts the button as INVISIBLE, which keeps its space, until tick
    // reveals it.
    skip.setVisibility(bean.getSkipTime() > 0 ? View.INVISIBLE : View.VISIBLE);
    skip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
    setContentView(root);
    // A non-positive countDownTime falls back to 5 seconds.
    secondsLeft = bean.getCountDownTime() > 0 ? bean.getCountDownTime() : DEFAULT_COUNT_DOWN;
    if (listener != null) {
      listener.onAdShown(bean.getAdCacheId(), bean.getPlatformType(), null);
    }
    // The first tick runs at once, so the label shows the full count immediately rather than after
    // a second.
    tick.run();
  }

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      if (secondsLeft <= 0) {
        finish();
        return;
      }
      skip.setText(String.valueOf(secondsLeft));
      // Elapsed seconds are countDownTime minus secondsLeft. With countDownTime 5 and skipTime 2,
      // the ticks label 5, 4 and 3, and the button appears on the tick labelled 3, two seconds in.
      if (bean.getCountDownTime() - secondsLeft >= bean.getSkipTime()) {
        skip.setVisibility(View.VISIBLE);
      }
      // The count is decremented after the label is set, so the screen finishes one second after
      // showing 1.
      secondsLeft--;
      handler.postDelayed(this, 1000);
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing pending ticks stops them from calling finish or touching the button after the
    // screen is gone.
    handler.removeCallbacks(tick);
    if (listener != null && bean != null) {
      // The close is reported from onDestroy, so skip, timeout and the back button all end up
      // here.
      listener.onAdClosed(bean.getAdCacheId(), bean.getPlatformType(), null);
      listener = null;
    }
  }
}

/*
 * Shows one house ad described by the TelsaVioSplashPushBean in the intent. It rebuilds a
 * TelsaVioPushAd from the bean, lets AdViewRenderer draw it into an inner frame, and overlays a
 * close button. The show listener is taken from AdConfigHolder and cleared there straight away, so
 * only this screen reports to it. onDestroy reports the close with a null ad unit id.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.telsavio.ad.cache.AdConfigHolder;
import com.telsavio.telsavio.ad.platform.telsavio.AdExtras;
import com.telsavio.telsavio.ad.platform.telsavio.AdViewRenderer;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.listener.AdShowListener;

/**
 * Full-screen house ad; the listener waits in AdConfigHolder.
 */
public class TelsaVioAdActivity extends AppCompatActivity {
  private AdShowListener listener;
  private TelsaVioSplashPushBean bean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bean = (TelsaVioSplashPushBean) getIntent().getSerializableExtra(AdExtras.EXTRA_AD);
    // The listener is cleared before the bean check, so even an intent without a bean consumes the
    // waiting listener.
    listener = AdConfigHolder.getInstance().getListener();
    AdConfigHolder.getInstance().setListener(null);
    if (bean == null || bean.getTelsaVioPushBean() == null) {
      finish();
      return;
    }
    TelsaVioPushAd ad = new TelsaVioPushAd();
    // null and 0 are passed as the remaining initAd arguments; the cache id and platform id are
    // copied from the bean afterwards.
    ad.initAd(bean.getTelsaVioPushBean(), null, bean.getPlatformType(), 0);
    ad.setAdCacheId(bean.getAdCacheId());
    ad.setPlatformId(bean.getPlatformId());
    FrameLayout root = new FrameLayout(this);
    // The renderer draws into this inner frame, and the close button added later to root is drawn
    // above it because later FrameLayout children sit on top.
    FrameLayout content = new FrameLayout(this);
    root.addView(content);
    Button close = new Button(this);
    close.setText("X");
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
    setContentView(root);
    // Rendering runs after setContentView, so the target frame is already attached; the listener
    // handed over may be null.
    new AdViewRenderer(ad).render(content, listener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (listener != null && bean != null) {
      listener.onAdClosed(bean.getAdCacheId(), bean.getPlatformType(), null);
      listener = null;
    }
  }
}

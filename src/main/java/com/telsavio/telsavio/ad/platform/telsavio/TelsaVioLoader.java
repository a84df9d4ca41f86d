/*
 * loadAd runs pick on the calling thread and hands the chosen bean to the listener's onLoad, or
 * calls onLoadFailed when nothing qualifies; without a listener, the pick is discarded. pick
 * filters AdConfigHolder's beans through inWindow and canShow, summing the weights of those that
 * pass for the random draw.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.cache.AdConfigHolder;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.listener.TelsaVioLoadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Picks one house ad of a platform: within its date window and caps, chosen at random by weight.
 */
public class TelsaVioLoader {

  private TelsaVioLoadListener loadListener;
  private final Random random = new Random();

  public void setLoadListener(TelsaVioLoadListener loadListener) {
    this.loadListener = loadListener;
  }

  public void loadAd(Context context, int platformId) {
    TelsaVioPushBean picked = pick(platformId);
    if (loadListener == null) {
      return;
    }
    if (picked != null) {
      loadListener.onLoad(picked);
    } else {
      loadListener.onLoadFailed();
    }
  }

  private TelsaVioPushBean pick(int platformId) {
    List<TelsaVioPushBean> beans = AdConfigHolder.getInstance().getPushBeans(platformId);
    if (beans == null) {
      return null;
    }
    AdConfigHolder holder = AdConfigHolder.getInstance();
    List<TelsaVioPushBean> usable = new ArrayList<>();
    int total = 0;
    Date now = new Date();
    for (TelsaVioPushBean bean : beans) {
      if (inWindow(now, bean.getStartDay(), bean.getEndDay())
          && holder.canShow(platformId, bean.getAdId(), bean.getShowDelayMinute(), bean.getShowCountMax(), bean.getClickCountMax())) {
        usable.add(bean);
        total += bean.getWeight();
      }
    }
    if (usable.isEmpty()) {
      return null;
    }
    // nextInt needs a positive total. For example, weights 2, 3 and 5 give a total of 10; a roll
    // of 4 goes 4-2=2, then 2-3=-1 and picks the second bean, so each bean is chosen with chance
    // weight/total.
    int roll = random.nextInt(total);
    for (TelsaVioPushBean bean : usable) {
      roll -= bean.getWeight();
      if (roll < 0) {
        return bean;
      }
    }
    return usable.get(usable.size() - 1);
  }

  // The end day counts in full; an unset or unreadable day leaves that side open.
  private static boolean inWindow(Date now, String startDay, String endDay) {
    // A new format on each call, parsing in the default time zone, so each day starts at local
    // midnight.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    try {
      if (!TextUtils.isEmpty(startDay) && now.before(format.parse(startDay))) {
        return false;
      }
      // 86400000 ms is one day, so now must fall before the start of the day after endDay.
      if (!TextUtils.isEmpty(endDay) && !now.before(new Date(format.parse(endDay).getTime() + 86400000L))) {
        return false;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return true;
  }
}

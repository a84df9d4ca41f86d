/*
 * Splash variant of the push ad that adds skip and countdown times and counts as available only if
 * the main push image has a cached file that can be read and hashed. Availability first runs the
 * parent check, which requires a bean. It then looks up the cached path for the image URL and
 * MD5-hashes the file there. showSplash copies the bean, both times, the platform type and the
 * platform id into a serialized splash bean and opens SplashAdsActivity with it.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsavio.telsavio.ad.platform.telsavio.AdExtras;
import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.storage.CacheConfig;
import com.telsavio.telsavio.unit.SplashAdsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class TelsaVioSplashPushAd extends TelsaVioPushAd {

  /**
   * Stored only so that showSplash can copy them into the splash bean sent to the activity.
   */
  private int skipTime;
  private int countDownTime;

  /**
   * Memory-maps the whole file read-only and hashes it with MD5, returning the digest as hex, or
   * null if the file cannot be opened or hashed; BigInteger.toString(16) drops leading zeros, so a
   * digest starting with 0x0a yields fewer than 32 characters.
   */
  private String computeFileMd5(File file) {
    String calculatedDigest = null;
    FileInputStream fis;
    try {
      fis = new FileInputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    try {
      FileChannel fc = fis.getChannel();
      MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());

      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(byteBuffer);
      BigInteger bigInt = new BigInteger(1, md.digest());
      calculatedDigest = bigInt.toString(16);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on every path once the stream is open, including when mapping or hashing throws.
      try {
        fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return calculatedDigest;
  }

  @Override
  public boolean isAvailable(Context context) {
    if (!super.isAvailable(context)) {
      return false;
    }

    // getPushItem cannot be null here because the parent check already required a bean; the key is
    // the cache directory prefix joined to the main image URL.
    String path = AdCacheStore
        .get(CacheConfig.CACHE_DIR + getPushItem().getPushImageUrl(), "");
    if (TextUtils.isEmpty(path)) {
      return false;
    }

    File file = new File(path);
    // A null digest, from a missing or unreadable file, makes the ad unavailable even though a
    // path was cached.
    String fileMD5 = computeFileMd5(file);
    return !TextUtils.isEmpty(fileMD5);
  }

  public int getCountDownTime() {
    return countDownTime;
  }

  public void setCountDownTime(int countDownTime) {
    this.countDownTime = countDownTime;
  }

  public int getSkipTime() {
    return skipTime;
  }

  /**
   * Unlike initAd, this leaves adCacheId as it was and also sets the skip and countdown times.
   */
  public void setAdInfo(TelsaVioPushBean platformAd, String adUnitId, String platformType, int weight, int skipTime, int countDownTime) {
    this.platformAd = platformAd;
    this.adUnitId = adUnitId;
    this.platformType = platformType;
    this.weight = weight;
    this.createTime = System.currentTimeMillis();
    this.skipTime = skipTime;
    this.countDownTime = countDownTime;
  }

  public void setSkipTime(int skipTime) {
    this.skipTime = skipTime;
  }

  /**
   * 打开开屏页
   *
   * @param context 上下文
   */
  public void showSplash(Context context) {
    // Unlike showAd, this sends the skip and countdown times, no cache id and registers no show
    // listener.
    TelsaVioPushBean append = getPushItem();
    if (append == null) {
      return;
    }

    append.setPlatformType(getPlatformType());

    TelsaVioSplashPushBean splashPushBean = new TelsaVioSplashPushBean();
    splashPushBean.setSkipTime(getSkipTime());
    splashPushBean.setCountDownTime(getCountDownTime());
    splashPushBean.setTelsaVioPushBean(append);
    splashPushBean.setPlatformType(getPlatformType());
    splashPushBean.setPlatformId(getPlatformId());

    Intent intent = new Intent(context, SplashAdsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable(AdExtras.EXTRA_AD, splashPushBean);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtras(bundle);

    // Only ActivityNotFoundException is caught; any other exception from startActivity reaches the
    // caller.
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException exception) {
      //ignore
    }
  }

}

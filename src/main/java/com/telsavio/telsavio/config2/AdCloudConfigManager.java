/*
 * Keeps one process-wide ad cloud config bean, loading it lazily from AdCacheStore under a fixed
 * key and writing each accepted bean back there. Once a bean with config data is held, setConfig
 * ignores later beans, so the first populated config stays until the process ends.
 */
package com.telsavio.telsavio.config2;

import com.telsavio.telsavio.storage.AdCacheStore;
import com.telsavio.telsavio.config.bean.AdCloudConfigBean;

public class AdCloudConfigManager {

  private static final String CONFIG_KEY = "file_key_ad_cloud_config_bean";

  public static AdCloudConfigManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {
    private static final AdCloudConfigManager INSTANCE = new AdCloudConfigManager();
  }

  private AdCloudConfigManager() {
  }

  private AdCloudConfigBean cachedConfig;

  /**
   * Never returns null: a failed read is printed and swallowed, an empty read yields a new empty
   * bean, and while the held bean's config data stays null every call reads the store again.
   */
  public AdCloudConfigBean getConfig() {
    if (cachedConfig == null || cachedConfig.getConfigData() == null) {
      try {
        cachedConfig = AdCacheStore.readObject(CONFIG_KEY, null);
      } catch (Throwable e) {
        e.printStackTrace();
      }

      if (cachedConfig == null) {
        cachedConfig = new AdCloudConfigBean();
      }
    }

    return cachedConfig;
  }

  public void setConfig(AdCloudConfigBean adCloudConfigBean) {
    // The check looks only at the in-memory bean, not at the store.
    if (cachedConfig != null && cachedConfig.getConfigData() != null) {
      return;
    }

    cachedConfig = adCloudConfigBean;
    AdCacheStore.saveObject(CONFIG_KEY, adCloudConfigBean, true);
  }
}

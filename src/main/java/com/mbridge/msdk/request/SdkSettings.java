/*
 * Builds the SDK's remote settings from a server JSON string and exposes them through getters and
 * a few setters. parse reads each key with a fallback, clamps or rewrites some values, decodes the
 * hst and lqpt fields through CodecTool, and also pushes a valid lqpt port into the SocketClient
 * singleton. The nested ViewBounds holds four string lists for each key of the cdnate_cfg object.
 * resolveHostUrl looks up the settings cached in UnitCache for the current app key and maps a
 * URL's host to a configured format string. The confirm-text getters return "" until the server
 * supplies those texts or initConfirmTexts fills in locale defaults.
 */
package com.mbridge.msdk.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.foundation.entity.AdTypeFilter;
import com.mbridge.msdk.foundation.tools.CodecTool;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;
import com.mbridge.msdk.foundation.tools.JsonTool;
import com.mbridge.msdk.foundation.tools.LogTool;
import com.mbridge.msdk.foundation.tools.StringTool;
import com.mbridge.msdk.network.core.SdkContext;
import com.mbridge.msdk.network.request.SocketClient;
import com.mbridge.msdk.net.util.RequestUrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from parse or the constructor; parse leaves a field at its constructor default
 * only where it neither reads the key nor reaches the assignment.
 */
public final class SdkSettings {
   /**
    * Stays null when cdnate_cfg is absent, empty or fails to parse. Otherwise it holds one entry
    * for each top-level key of that JSON.
    */
   private Map<String, SdkSettings.ViewBounds> cdnateConfig;
   /**
    * Maps a domain substring to a format string from the jt array. It is filled only when tcto is
    * nonzero and jt has items, and it is read only by resolveHostUrl.
    */
   private Map<String, String> domainFormats;
   private long awaitCacheTime;
   private boolean cfbEnabled;
   private int cfcCount;
   private long currentTime;
   private boolean reportUrlEnabled;
   private long pageLoadCacheTime;
   private long updateCacheTime;
   private boolean useJsDataSource;
   private int secondLimit;
   private int thirdLimit;
   private int pageCrashRetryNum;
   private long pageLoadCacheTimeB;
   private long sessionFetchCacheTime;
   private int adCacheTime;
   private String mvWildcard;

   /**
    * Each list stays null when its key ("x", "y", "width", "height") is missing from the JSON
    * given to parseJson.
    */
   public static final class ViewBounds {
      private List<String> xs;
      private List<String> ys;
      private List<String> widths;
      private List<String> heights;

      public final List<String> getXs() {
         return this.xs;
      }

      public final List<String> getYs() {
         return this.ys;
      }

      public final List<String> getWidths() {
         return this.widths;
      }

      public final List<String> getHeights() {
         return this.heights;
      }

      /**
       * Each array is checked separately, so a partial object fills only the lists it has and
       * keeps the rest as they were. Any exception is swallowed and prints only when
       * SdkConfig.DEBUG is set.
       */
      public final void parseJson(JSONObject cdnateConfigJson) {
         try {
            JSONArray xArray = cdnateConfigJson.optJSONArray("x");
            if(xArray != null) {
               this.xs = JsonTool.toStringList(xArray);
            }

            JSONArray yArray = cdnateConfigJson.optJSONArray("y");
            if(yArray != null) {
               this.ys = JsonTool.toStringList(yArray);
            }

            JSONArray widthArray = cdnateConfigJson.optJSONArray("width");
            if(widthArray != null) {
               this.widths = JsonTool.toStringList(widthArray);
            }

            JSONArray heightArray = cdnateConfigJson.optJSONArray("height");
            if(heightArray != null) {
               this.heights = JsonTool.toStringList(heightArray);
            }
         } catch (Exception e) {
            if(SdkConfig.DEBUG) {
               e.printStackTrace();
            }
         }

      }
   }

   public final int getPageCrashRetryNum() {
      return this.pageCrashRetryNum;
   }

   public final long getPageLoadCacheTimeB() {
      return this.pageLoadCacheTimeB;
   }

   public final void setPageLoadCacheTimeB(long pageLoadCacheTimeB) {
      this.pageLoadCacheTimeB = pageLoadCacheTimeB;
   }

   public final long getSessionFetchCacheTime() {
      return this.sessionFetchCacheTime;
   }

   public final void setSessionFetchCacheTime(long sessionFetchCacheTime) {
      this.sessionFetchCacheTime = sessionFetchCacheTime;
   }

   public final int getAdCacheTime() {
      return this.adCacheTime;
   }

   public final void setAdCacheTime(int adCacheTime) {
      this.adCacheTime = adCacheTime;
   }

   public final int getIsStartupCrashsystem() {
      return this.isStartupCrashsystem;
   }

   public final void setIsStartupCrashsystem(int isStartupCrashsystem) {
      this.isStartupCrashsystem = isStartupCrashsystem;
   }

   public final String getConfirmTitle() {
      return this.confirmTitle;
   }

   public final String getConfirmDescription() {
      return this.confirmDescription;
   }

   public final String getConfirmButtonText() {
      return this.confirmButtonText;
   }

   public final String getConfirmContinuePlayText() {
      return this.confirmContinuePlayText;
   }

   public final String getConfirmContinueRewardText() {
      return this.confirmContinueRewardText;
   }

   /**
    * Each block resets all four of its texts when any one of them is empty, so server-supplied
    * values can be replaced. For example, if only confirm_c_rv was empty, the first block also
    * replaces the server's title, description and button text with the locale defaults. Chinese
    * texts are used only when the default locale's language is exactly "zh"; every other language,
    * and an empty one, gets English.
    */
   public final void initConfirmTexts() {
      String lang = Locale.getDefault().getLanguage();
      if(TextUtils.isEmpty(this.confirmTitle) || TextUtils.isEmpty(this.confirmDescription) || TextUtils.isEmpty(this.confirmButtonText) || TextUtils.isEmpty(this.confirmContinueRewardText)) {
         if(TextUtils.isEmpty(lang) || !lang.equals("zh")) {
            this.confirmTitle = "Confirm to close? ";
            this.confirmDescription = "You will not be rewarded after closing the window";
            this.confirmButtonText = "Close it";
            this.confirmContinueRewardText = "Continue";
         } else {
            this.confirmTitle = "确认关闭？";
            this.confirmDescription = "关闭后您将不会获得任何奖励噢~ ";
            this.confirmButtonText = "确认关闭";
            this.confirmContinueRewardText = "继续观看";
         }
      }

      // Runs after the first block, so if the first block already reset the title, description and
      // button, only a missing play text can trigger this block.
      if(TextUtils.isEmpty(this.confirmTitle) || TextUtils.isEmpty(this.confirmDescription) || TextUtils.isEmpty(this.confirmButtonText) || TextUtils.isEmpty(this.confirmContinuePlayText)) {
         if(TextUtils.isEmpty(lang) || !lang.equals("zh")) {
            this.confirmTitle = "Confirm to close? ";
            this.confirmDescription = "You will not be rewarded after closing the window";
            this.confirmButtonText = "Close it";
            this.confirmContinuePlayText = "Continue";
         } else {
            this.confirmTitle = "确认关闭？";
            this.confirmDescription = "关闭后您将不会获得任何奖励噢~ ";
            this.confirmButtonText = "确认关闭";
            this.confirmContinuePlayText = "继续试玩";
         }
      }

   }

   public final String getAdChoiceIcon() {
      return this.adChoiceIcon;
   }

   public final String getAdChoiceLink() {
      return this.adChoiceLink;
   }

   public final String getAdChoiceSize() {
      return this.adChoiceSize;
   }

   /**
    * The int is stored as its decimal string, so 32 becomes "32", which getAdChoiceSize then
    * returns. setAdChoiceIcon below works the same way.
    */
   public final void setAdChoiceSize(int adChoiceSize) {
      this.adChoiceSize = String.valueOf(adChoiceSize);
   }

   public final void setAdChoiceIcon(int adChoiceIcon) {
      this.adChoiceIcon = String.valueOf(adChoiceIcon);
   }

   public final Map<String, SdkSettings.ViewBounds> getCdnateConfig() {
      return this.cdnateConfig;
   }

   public final int getLqCount() {
      return this.lqCount;
   }

   public final int getLqSwitch() {
      return this.lqSwitch;
   }

   public final int getLqTimeout() {
      return this.lqTimeout;
   }

   public final int getLqType() {
      return this.lqType;
   }

   public final String getOmsdkJsUrl() {
      return this.omsdkJsUrl;
   }

   public final int getAdRequestBlockState() {
      return this.adRequestBlockState;
   }

   public final void setAdRequestBlockState(int adRequestBlockState) {
      this.adRequestBlockState = adRequestBlockState;
   }

   public final int getWebViewDomDelayTime() {
      return this.webViewDomDelayTime;
   }

   public final int getCacheTimeout() {
      return this.cacheTimeout;
   }

   public final boolean isGdprArea() {
      return this.gdprArea;
   }

   public final ArrayList<Integer> getErrorCodes() {
      return this.errorCodes;
   }

   public final boolean getUseJsDataSource() {
      return this.useJsDataSource;
   }

   public final long getPageFetchTime() {
      return this.pageFetchTime;
   }

   public final int getCfcCount() {
      return this.cfcCount;
   }

   public final HashMap<String, String> getHostSettings() {
      return this.hostSettings;
   }

   public final int getOpenType() {
      return this.openType;
   }

   public final long getPageLoadCacheTime() {
      return this.pageLoadCacheTime;
   }

   public final void setPageLoadCacheTime(long pageCacheTime) {
      this.pageLoadCacheTime = pageCacheTime;
   }

   public final int getSecondLimit() {
      return this.secondLimit;
   }

   public final int getThirdLimit() {
      return this.thirdLimit;
   }

   public final void setOmsdkJsUrl(String omsdkJsUrl) {
      this.omsdkJsUrl = omsdkJsUrl;
   }

   public final void setTimeCheckTimeout(long timeCheckTimeout) {
      this.timeCheckTimeout = timeCheckTimeout;
   }

   public final void setCfcCount(int cfcCount) {
      this.cfcCount = cfcCount;
   }

   public final void setCfbEnabled(boolean cfb) {
      this.cfbEnabled = cfb;
   }

   public final void setAwaitCacheTime(long awaitCacheTime) {
      this.awaitCacheTime = awaitCacheTime;
   }

   public final void setReportUrlEnabled(boolean reportUrlEnabled) {
      this.reportUrlEnabled = reportUrlEnabled;
   }

   public final void setGdprArea(boolean gdprArea) {
      this.gdprArea = gdprArea;
   }

   public final void setCacheTimeout(int cacheTimeout) {
      this.cacheTimeout = cacheTimeout;
   }

   public final long getCurrentTime() {
      return this.currentTime;
   }

   /**
    * Multiplies the stored tcto value by 1000. With tcto absent or 0, parse stores 10, so this
    * returns 10000.
    */
   public final long getTimeCheckTimeoutMillis() {
      return this.timeCheckTimeout * 1000L;
   }

   public final boolean getReportUrlEnabled() {
      return this.reportUrlEnabled;
   }

   public final long getUpdateCacheTime() {
      return this.updateCacheTime;
   }

   public final void setMaxCacheSize(int maxCacheSize) {
      this.maxCacheSize = maxCacheSize;
   }

   public final int getMaxCacheSize() {
      return this.maxCacheSize;
   }

   public final void setAtRequestLimit(int atRequestLimit) {
      this.atRequestLimit = atRequestLimit;
   }

   public final int getAtRequestLimit() {
      return this.atRequestLimit;
   }

   public final List<AdTypeFilter> getAdTypeFilters() {
      return this.adTypeFilters;
   }

   public final int getUpsrl() {
      return this.upsrl;
   }

   public final void setUpsrl(int upsrl) {
      this.upsrl = upsrl;
   }

   public final void setUpgd(int upgd) {
      this.upgd = upgd;
   }

   public final int getUpgd() {
      return this.upgd;
   }

   public final void setUpdevid(int updevid) {
      this.updevid = updevid;
   }

   public final int getUpdevid() {
      return this.updevid;
   }

   public final void setSc(int sc) {
      this.sc = sc;
   }

   public final int getSc() {
      return this.sc;
   }

   public final void setUpTips(int upTips) {
      this.upTips = upTips;
   }

   public final int getUpTips() {
      return this.upTips;
   }

   public final void setIseu(int iseu) {
      this.iseu = iseu;
   }

   public final int getIseu() {
      return this.iseu;
   }

   /**
    * refactorSwitchIds is created in the constructor, so this check never meets a null list. It
    * holds only ids whose refactor_switch flag was true.
    */
   public final boolean containsRefactorSwitch(int id) {
      return this.refactorSwitchIds.contains(Integer.valueOf(id));
   }

   public final String getDefaultHostSetting() {
      return this.defaultHostSetting;
   }

   // Returns the configured format of the first domain found in the URL's host, with {gaid} filled in.
   public static String resolveHostUrl(Context context, String url) {
      // Stays "" when there is no cached settings object, no domain map, no host, no matching
      // domain, or when anything throws.
      String domainFormat = "";

      try {
         // Reads the settings cached for the current app key rather than any particular instance,
         // so results change once UnitCache holds newer settings.
         UnitCache unitCache = UnitCache.getInstance();
         String appKey = SdkContext.getInstance().getAppKey();
         SdkSettings config = unitCache.getConfig(appKey);
         if(config != null && config.domainFormats != null) {
            String urlHost = Uri.parse(url).getHost();
            Set<Map.Entry<String, String>> entrySet = config.domainFormats.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();

            while(iterator.hasNext()) {
               Map.Entry<String, String> kv = iterator.next();
               String domain = kv.getKey();
               // The match is a substring test, so a key "b" matches the host "abc". When several
               // keys match, HashMap iteration order decides which one wins.
               if(!TextUtils.isEmpty(urlHost) && urlHost.contains(domain)) {
                  String format = config.domainFormats.get(domain);
                  // A matched domain with an empty format ends the search at once and returns "",
                  // with no later entries tried.
                  if(TextUtils.isEmpty(format)) {
                     return "";
                  }

                  // Only the literal token {gaid} is replaced, and every occurrence of it gets
                  // DeviceInfoTool.getDeviceId().
                  domainFormat = format.replace("{gaid}", DeviceInfoTool.getDeviceId());
                  break;
               }
            }
         }
      } catch (Throwable ignored) {
      }

      return domainFormat;
   }

   private int openType;
   private String confirmTitle;
   private String confirmDescription;
   private String confirmButtonText;
   private String confirmContinuePlayText;
   private String confirmContinueRewardText;
   private boolean gdprArea;
   private long timeCheckTimeout;

   /**
    * Returns null for an empty string or JSON that fails to parse. Otherwise it returns a map with
    * one ViewBounds per top-level key.
    */
   private static Map<String, SdkSettings.ViewBounds> parseCdnConfig(String cdnConfigString) {
      try {
         if(!TextUtils.isEmpty(cdnConfigString)) {
            HashMap<String, SdkSettings.ViewBounds> configs = new HashMap<>();
            JSONObject cdnateConfigJson = new JSONObject(cdnConfigString);
            Iterator<String> it = cdnateConfigJson.keys();

            while(it.hasNext()) {
               String cdn = it.next();
               SdkSettings.ViewBounds vb = new SdkSettings.ViewBounds();
               JSONObject vbJson = cdnateConfigJson.optJSONObject(cdn);
               if(vbJson != null) {
                  vb.parseJson(vbJson);
               }

               // Keys whose value is not a JSON object still get an entry, a ViewBounds whose four
               // lists are all null.
               configs.put(cdn, vb);
            }

            return configs;
         }
      } catch (JSONException e) {
         if(SdkConfig.DEBUG) {
            e.printStackTrace();
         }
      } catch (Exception e) {
         if(SdkConfig.DEBUG) {
            e.printStackTrace();
         }
      }

      return null;
   }

   /**
    * This initializer and the one on pageFetchTime run before the constructor body, which sets
    * pageFetchTime to the same value again.
    */
   private int atRequestLimit = 0;
   private long pageFetchTime = 86400L;
   private String defaultHostSetting;
   private int maxCacheSize;
   private int upsrl;
   private int upgd;
   private int updevid;
   private int sc;
   private int upTips;
   private int iseu;
   private int cacheTimeout;
   private int isStartupCrashsystem;
   /**
    * Null until ercd has at least one nonzero code; parse then appends -1 as a final element.
    */
   private ArrayList<Integer> errorCodes;
   private HashMap<String, String> hostSettings;
   private List<AdTypeFilter> adTypeFilters;
   /**
    * Created empty in the constructor and only appended to by parse, so it may hold duplicates if
    * the same id appears twice.
    */
   private List<Integer> refactorSwitchIds;
   private String jmUnit;
   private String adChoiceIcon;
   private String adChoiceLink;
   private String adChoiceSize;
   private String platformName;
   private String platformLogo;
   private int updateDeviceIdFlag;
   private String omsdkJsUrl;
   private int adRequestBlockState;
   private int webViewDomDelayTime;
   private int lqCount;
   private int lqTimeout;
   private int lqSwitch;
   private int lqType;
   private int lqPort;

   public final String getMraidJs() {
      return this.mraidJs;
   }

   public final String getWebEnvUrl() {
      return this.webEnvUrl;
   }

   public final String getMvWildcard() {
      return this.mvWildcard;
   }

   public final void setMvWildcard(String mvWildcard) {
      this.mvWildcard = mvWildcard;
   }

   public final void setUseJsDataSource(boolean useJsDataSource) {
      this.useJsDataSource = useJsDataSource;
   }

   private String mraidJs;
   private String webEnvUrl;

   /**
    * Sets the defaults that apply when parse skips a key or stops early. defaultHostSetting is
    * taken from RequestUrlConfig's current host at construction time.
    */
   public SdkSettings() {
      this.pageFetchTime = 86400L;
      this.defaultHostSetting = RequestUrlConfig.getInstance().currentHost;
      this.maxCacheSize = 120;
      this.upsrl = 1;
      this.upgd = 1;
      this.updevid = 1;
      this.sc = 0;
      this.upTips = 1;
      this.iseu = 0;
      this.cacheTimeout = 120;
      this.isStartupCrashsystem = 0;
      this.pageCrashRetryNum = 0;
      this.refactorSwitchIds = new ArrayList<>();
      this.confirmTitle = "";
      this.confirmDescription = "";
      this.confirmButtonText = "";
      this.confirmContinuePlayText = "";
      this.confirmContinueRewardText = "";
      this.adChoiceIcon = "";
      this.adChoiceLink = "";
      this.adChoiceSize = "";
      this.platformName = "";
      this.platformLogo = "";
      this.updateDeviceIdFlag = 0;
      this.omsdkJsUrl = "";
      this.adRequestBlockState = 0;
      this.gdprArea = false;
      this.cacheTimeout = 120;
      this.webViewDomDelayTime = 0;
      this.lqCount = 30;
      this.lqTimeout = 5;
      this.lqSwitch = 0;
      this.lqType = 0;
      this.lqPort = 9377;
   }

   public static SdkSettings parse(String propertiesString) {
      SdkSettings settings = null;

      try {
         if(!TextUtils.isEmpty(propertiesString)) {
            JSONObject json = new JSONObject(propertiesString);
            settings = new SdkSettings();
            settings.setMvWildcard(json.optString("mv_wildcard", "mbridge"));
            settings.setCfcCount(json.optInt("cfc"));
            // optLong yields 0 for a missing getpf, which replaces the constructor's 86400 rather
            // than keeping it.
            settings.pageFetchTime = json.optLong("getpf");
            settings.currentTime = json.optLong("current_time");
            settings.cfbEnabled = json.optBoolean("cfb");
            settings.awaitCacheTime = json.optLong("awct");
            settings.pageLoadCacheTime = json.optLong("plct") == 0L?3600L:json.optLong("plct");
            settings.reportUrlEnabled = json.optBoolean("rurl");
            settings.updateCacheTime = json.optLong("uct");
            settings.setUseJsDataSource(json.optBoolean("ujds"));
            settings.secondLimit = json.optInt("n2");
            settings.thirdLimit = json.optInt("n3");
            settings.isStartupCrashsystem = json.optInt("is_startup_crashsystem");
            settings.pageCrashRetryNum = json.optInt("pcrn");
            settings.pageLoadCacheTimeB = json.optLong("plctb") == 0L?7200L:json.optLong("plctb");
            settings.pageCrashRetryNum = json.optInt("pcrn", 100);
            settings.openType = json.optInt("opent", 1);
            settings.sessionFetchCacheTime = json.optLong("sfct", 1800L);
            settings.upgd = json.optInt("upgd", 1);
            settings.upsrl = json.optInt("upsrl", 1);
            settings.updevid = json.optInt("updevid", 1);
            settings.sc = json.optInt("sc", 0);
            settings.upTips = json.optInt("up_tips", 1);
            // A missing iseu gives -1 here, while the constructor default is 0.
            settings.iseu = json.optInt("iseu", -1);
            settings.jmUnit = json.optString("jm_unit");

            try {
               ArrayList<AdTypeFilter> atfs = null;
               JSONArray atfArray = json.optJSONArray("atf");
               // Each atf entry is read as a string and parsed again as its own JSON object; empty
               // strings are skipped.
               if(atfArray != null && atfArray.length() > 0) {
                  atfs = new ArrayList<>();

                  for(int index = 0; index < atfArray.length(); ++index) {
                     String item = atfArray.optString(index);
                     if(StringTool.isNotEmpty(item)) {
                        JSONObject atfJson = new JSONObject(item);
                        atfs.add(new AdTypeFilter(atfJson.optInt("adtype"), atfJson.optString("unitid")));
                     }
                  }
               }

               // The list is stored only after the whole loop succeeds. If any entry fails, the
               // inner catch leaves adTypeFilters null and parsing continues.
               if(atfs != null) {
                  settings.adTypeFilters = atfs;
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }

            settings.adCacheTime = json.optInt("adct", 259200);
            settings.confirmTitle = json.optString("confirm_title", "");
            settings.confirmDescription = json.optString("confirm_description", "");
            settings.confirmButtonText = json.optString("confirm_t", "");
            settings.confirmContinueRewardText = json.optString("confirm_c_rv", "");
            settings.confirmContinuePlayText = json.optString("confirm_c_play", "");
            settings.adChoiceIcon = json.optString("adchoice_icon", "");
            settings.adChoiceLink = json.optString("adchoice_link", "");
            settings.adChoiceSize = json.optString("adchoice_size", "");
            settings.platformLogo = json.optString("platform_logo", "");
            settings.platformName = json.optString("platform_name", "");
            String cdnateCfg = json.optString("cdnate_cfg", "");
            settings.cdnateConfig = parseCdnConfig(cdnateCfg);
            settings.atRequestLimit = json.optInt("atrqt", 0);
            settings.updateDeviceIdFlag = json.optInt("iupdid", 0);
            settings.maxCacheSize = json.optInt("mcs", 120);
            settings.omsdkJsUrl = json.optString("omsdkjs_url", "");
            long tcto = json.optLong("tcto");
            // A missing or zero tcto stores 10 and skips jt entirely, so domainFormats is built
            // only when tcto is nonzero.
            if(tcto == 0L) {
               settings.timeCheckTimeout = 10L;
            } else {
               settings.timeCheckTimeout = tcto;
               JSONArray jtArray = json.optJSONArray("jt");
               if(jtArray != null && jtArray.length() > 0) {
                  HashMap<String, String> formats = new HashMap<>();

                  for(int i = 0; i < jtArray.length(); ++i) {
                     // Each jt item contributes its domain and format strings; a repeated domain
                     // keeps the last format seen.
                     JSONObject item = jtArray.optJSONObject(i);
                     formats.put(item.optString("domain"), item.optString("format"));
                  }

                  settings.domainFormats = formats;
               }
            }

            settings.mraidJs = json.optString("mraid_js");
            settings.webEnvUrl = json.optString("web_env_url");
            int alrbs = json.optInt("alrbs", 0);
            // Only 0, 1 and 2 are kept. For example, 3 or -1 becomes 0 and 2 stays 2.
            settings.adRequestBlockState = alrbs > 2 || alrbs < 0?0:alrbs;
            settings.gdprArea = json.optBoolean("GDPR_area", false);
            settings.cacheTimeout = json.optInt("ct", 120);
            JSONArray errorCodeArray = json.optJSONArray("ercd");
            if(errorCodeArray != null && errorCodeArray.length() > 0) {
               ArrayList<Integer> codes = new ArrayList<>();

               for(int i = 0; i < errorCodeArray.length(); ++i) {
                  // optInt gives 0 for non-numeric entries, so those and literal zeros are dropped
                  // alike. For example, [404, 0, "x"] becomes [404, -1].
                  int code = errorCodeArray.optInt(i);
                  if(code != 0) {
                     codes.add(Integer.valueOf(code));
                  }
               }

               if(codes.size() > 0) {
                  // The -1 is added only when at least one real code survived, so an all-zero
                  // array leaves errorCodes null.
                  codes.add(Integer.valueOf(-1));
                  settings.errorCodes = codes;
               }
            }

            // The whole hst string is decoded and parsed as JSON. Any failure here is only logged,
            // and hostSettings stays null.
            String hst = json.optString("hst");
            if(!TextUtils.isEmpty(hst)) {
               try {
                  String decoded = CodecTool.decode(hst);
                  JSONObject hostJson = new JSONObject(decoded);
                  Iterator<String> keys = hostJson.keys();
                  HashMap<String, String> hosts = new HashMap<>();

                  // values are stored still encoded; only entries that decode to something are kept
                  while(keys.hasNext()) {
                     String key = keys.next();
                     if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(hostJson.optString(key)) && !TextUtils.isEmpty(CodecTool.decode(hostJson.optString(key)))) {
                        hosts.put(key, hostJson.optString(key));
                     }
                  }

                  // hostSettings is replaced only when at least one entry survived, so it
                  // otherwise keeps its null default.
                  if(hosts.size() > 0) {
                     settings.hostSettings = hosts;
                  }
               } catch (Exception ex) {
                  LogTool.e("SETTING", ex.getMessage());
               }
            }

            JSONArray switchArray = json.optJSONArray("refactor_switch");
            if(switchArray != null && switchArray.length() > 0) {
               for(int i = 0; i < switchArray.length(); ++i) {
                  // getJSONObject, getBoolean and parseInt throw on a malformed entry or a
                  // non-numeric key. Such a failure skips everything after this loop, including
                  // the lq values, the port, wvddt and host_setting.
                  JSONObject switchJson = switchArray.getJSONObject(i);
                  Iterator<String> iterator = switchJson.keys();

                  while(iterator.hasNext()) {
                     String key = iterator.next();
                     if(!TextUtils.isEmpty(key) && switchJson.getBoolean(key)) {
                        // Keys are switch ids written as strings; only keys whose value is true
                        // are collected, in iteration order.
                        int switchId = Integer.parseInt(key);
                        settings.refactorSwitchIds.add(Integer.valueOf(switchId));
                     }
                  }
               }
            }

            try {
               int lqcnt = json.optInt("lqcnt", 30);
               int lqto = json.optInt("lqto", 5);
               int lqswt = json.optInt("lqswt", 0);
               int lqtype = json.optInt("lqtype", 0);
               // The four lq values are stored before the port is parsed, so a bad lqpt still
               // leaves them set.
               settings.lqTimeout = lqto;
               settings.lqCount = lqcnt;
               settings.lqSwitch = lqswt;
               settings.lqType = lqtype;
               String lqpt = json.optString("lqpt");
               lqpt = CodecTool.decode(lqpt);
               // If lqpt is missing or its decoded text is not an integer, parseInt throws, the
               // empty catch absorbs it, and lqPort keeps its constructor default.
               int port = Integer.parseInt(lqpt);
               // The character literal compares as 65535, so ports from 1 to 65534 are accepted.
               // For example, 8080 is stored and also set on the shared SocketClient, while 0 or
               // 70000 changes neither.
               if(port > 0 && port < '\uffff') {
                  settings.lqPort = port;
                  SocketClient.getInstance().setPort(port);
               }
            } catch (Exception ignored) {
            }

            // These two reads come last and run only when nothing above threw into the outer
            // catch. A missing host_setting falls back to RequestUrlConfig's current host, the
            // same value the constructor uses.
            settings.webViewDomDelayTime = json.optInt("wvddt", 0);
            settings.defaultHostSetting = json.optString("host_setting", RequestUrlConfig.getInstance().currentHost);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return settings;
   }

   @Override
   public String toString() {
      // Only cfc, getpf and rurl are included; no other field appears in the output.
      StringBuilder mbconfig = new StringBuilder();
      mbconfig.append(" cfc=").append(this.cfcCount).append(" getpf=").append(this.pageFetchTime).append(" rurl=").append(this.reportUrlEnabled);
      return mbconfig.toString();
   }
}

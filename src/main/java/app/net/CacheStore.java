/*
 * Keeps response text in Config.cacheMap under keys made by the caller, each with an absolute
 * expiry time. getCache returns an empty string, never null, when there is no map, no entry, or an
 * expired entry, so callers test the length.
 */
package app.net;

import java.util.HashMap;

public class CacheStore {

  public static String getCache(String cachekey) {
    if (Config.cacheMap != null) {
      HashMap<String, HashMap> cacheStore = Config.cacheMap;
      HashMap e = cacheStore.get(cachekey);
      if (e == null || e.get("val") == null || e.get("expire") == null)
        return "";
      // An entry is still valid at its expiry moment: stored at 1000 with ttl 300000, it is
      // returned at 301000 and gives "" at 301001. Expired entries stay in the map.
      int validExpire_Time = (System.currentTimeMillis() <= (long) e.get("expire")) ? 1 : 0;
      if (validExpire_Time == 0) return "";
      return (String) e.get("val");
    } else {
      return "";
    }
  }

  public static void putCache(String cachekey, String jsonObject) {
    CacheStore.putCacheWithTtl(cachekey, jsonObject, Config.cacheTtlMs);
  }

  public static void putCacheWithTtl(String cachekey, String jsonObject, int ttl) {
    long expire = System.currentTimeMillis() + ttl;
    // The map is created on the first put, so getCache returns "" until then.
    if (Config.cacheMap == null) Config.cacheMap = new HashMap<>();
    Config.cacheMap.put(cachekey, new CacheEntry(jsonObject, expire));
  }



}

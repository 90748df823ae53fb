/*
 * Holds global mutable settings read by the network and storage classes. serverMode picks
 * HttpManager or LocalApiDispatcher in ApiRequests. HttpManager sends nothing while baseUrl is
 * empty, so setServer must run before queued requests can go out.
 */
package app.net;

import java.util.HashMap;
import java.util.List;

public class Config {

  public static boolean useSqldroid = false;
  public static boolean debugSqlite = false;
  public static boolean debugHttp = false;
  public static boolean debugCache = false;
  public static boolean useShortTimeout = true;
  public static boolean retryOnFailure = true;
  public static int longTimeoutMs = 1000;
  public static int shortTimeoutMs = 3000;
  public static boolean cacheEnabled = false;
  // when false, requests are sent with is_cache = N
  public static boolean includeCacheFlag = true;
  public static int cacheTtlMs = 5 * 60 * 1000; // default cacheTTL in MS
  /**
   * Lists the bids whose responses are cached; it is consulted only while cacheEnabled is true.
   */
  public static List<String> cachedKeys;
  /**
   * CacheStore creates this map on its first put, and each value in it is a CacheEntry.
   */
  public static HashMap<String, HashMap> cacheMap = null;
  public static String userAgent = "Exampleco charger Android Version 0.0.1";
  public static String sessionId = "";
  public static boolean serverMode = true;
  public static boolean isReady = true;
  public static boolean debugResponses = false;

  public static String serverHost = "";
  public static String serverPath = "";
  public static Boolean useHttps = true;
  public static String baseUrl = "";

  public static String defaultErrorMessage = "Can't find error message.";
  public static String regionCode = "tw";

  public static void setServer(String host, String serverPath) {
    if (!useHttps) baseUrl = "http://" + host + "/" + serverPath + "/";
    else baseUrl = "https://" + host + "/" + serverPath + "/";
    Config.serverHost = host;
    Config.serverPath = serverPath;
  }

}

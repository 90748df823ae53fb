/*
 * Holds cached response text with its expiry time in epoch milliseconds, mirrored into the map
 * under val and expire.
 */
package app.net;

import java.util.HashMap;

class CacheEntry extends HashMap {
  final String value;
  final long expireTime;

  CacheEntry(String v, long time) {
    value = v;
    expireTime = time;
    put("val", value);
    put("expire", expireTime);
  }
}

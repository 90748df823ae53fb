/*
 * Receives the outcome of one posted request on an OkHttp thread and passes it to HttpManager,
 * which owns the queue, retry and cache state.
 */
package app.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class HttpCallback implements Callback {
  final String bidCode;

  HttpCallback(String bid) {
    bidCode = bid;
  }

  @Override
  public void onFailure(Request request, IOException e) {
    // retryCount grows before the check, so with maxRetries 3 the first three failures resend and
    // the fourth reports ENT0000; a request is sent at most four times.
    HttpManager.retryCount++;
    if (HttpManager.retryCount > HttpManager.maxRetries || !Config.retryOnFailure || bidCode == "UR0011") {
      HttpManager.handleError("ENT0000");
    } else {
      HttpManager.sendCurrent();
    }
  }

  @Override
  public void onResponse(Response response) {
    try {
      String jsonResponse = response.body().string();
      // Stores the raw, still-encrypted text under the key that sendCurrent computed, so a later
      // cache hit goes through handleResponse just like a live answer.
      if (Config.cacheEnabled && Config.cachedKeys != null
          && Config.cachedKeys.size() > 0) {
        for (String k : Config.cachedKeys) {
          if (bidCode.equals(k)) {
            CacheStore.putCache(HttpManager.currentCacheKey, jsonResponse);
            break;
          }
        }
      }
      HttpManager.handleResponse(jsonResponse);
    } catch (Exception ex) {
      HttpManager.handleError("ENT0006");
      ex.printStackTrace();
    }
  }
}

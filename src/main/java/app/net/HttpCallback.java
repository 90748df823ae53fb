package app.net;

import codec.StringUtil;
import com.a.a.a_2;
import com.a.a.b_2;
import com.a.a.c_2;

import java.io.IOException;

class HttpCallback implements a_2 {
  final String bidCode;

  HttpCallback(String bid) {
    bidCode = bid;
  }

  @Override
  public void a(b_2 request, IOException e) {
    HttpManager.retryCount++;
    if (HttpManager.retryCount > HttpManager.maxRetries || !Config.retryOnFailure || bidCode == "UR0011") {
      HttpManager.handleError("ENT0000");
    } else {
      HttpManager.sendCurrent();
    }
  }

  @Override
  public void b(c_2 response) {
    try {
      String jsonResponse = response.l().d();
      if (Config.cacheEnabled && Config.cachedKeys != null
          && Config.cachedKeys.size() > 0) {
        for (String k : Config.cachedKeys) {
          if (bidCode.equals(k)) {
            CacheStore.putCache(StringUtil.cacheKey(HttpManager.currentRequest.toString()), jsonResponse);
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

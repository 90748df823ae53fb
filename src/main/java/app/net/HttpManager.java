/*
 * Sends requests one at a time from a static queue and hands each answer to the callback stored
 * for that request. enqueue adds a request and calls processNext, which takes the head only when
 * nothing is in flight and Config.baseUrl is set. sendCurrent then either answers from the cache
 * or encodes, encrypts and posts the request. HttpCallback reports back through handleResponse or
 * handleError; each clears busy, delivers to the callback of currentRequest when it has a bid, and
 * calls processNext. All state is static and every method is synchronized on the class.
 */
package app.net;

import codec.AesCipher;
import codec.Base64Util;
import codec.StringUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import org.a.a_2;
import org.a.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class HttpManager {
  private static OkHttpClient httpClient = new OkHttpClient();
  public static int maxRetries = 3;
  /**
   * Counts failed sends of the current request: processNext resets it to 0 and
   * HttpCallback.onFailure increments it.
   */
  static int retryCount;
  // each request's own callback, so a second request of a bid still in flight keeps its answer
  private static HashMap<a_2, ResponseCallback> pendingCallbacks = new HashMap<>();
  private static int maxQueueSize = 500;
  private static ArrayList<a_2> requestQueue = new ArrayList<>();
  /**
   * Set from processNext until handleResponse or handleError runs; while it is set, processNext
   * leaves the queue alone.
   */
  private static boolean busy = false;
  private static String sessionId = "";
  static a_2 currentRequest;
  // the key the current request's cached answer is looked up by, made before the session id is added
  static String currentCacheKey;

  // the main thread and OkHttp's threads take turns, so an answer is handed to its own request's caller
  public static synchronized void enqueue(a_2 o, ResponseCallback c) {
    if (o != null && c != null) {
      String bid = o.o("bid").toString();
      ResponseCallback earlier = null;
      if (requestQueue != null && requestQueue.size() > 0) {
        // Only the first queued request with the same bid is replaced; the request already in
        // flight is no longer in the queue and keeps its own callback.
        for (int i = 0; i < requestQueue.size(); i++) {
          a_2 queued = requestQueue.get(i);
          String queuedBid = (queued == null) ? "" : queued.o("bid").toString();
          if (queuedBid != null && queuedBid.equals(bid)) {
            requestQueue.remove(i);
            earlier = pendingCallbacks.remove(queued);
            break;
          }
        }
      }
      // The new request goes to the end, not into the replaced one's slot. For example, [A(UR0001,
      // c1), B(CT0001)] plus C(UR0001, c2) becomes [B, C], and C's answer goes to c1 and then to
      // c2.
      requestQueue.add(o);
      // a queued request of the same bid gives way, and its caller gets this one's answer too
      final ResponseCallback replaced = earlier;
      pendingCallbacks.put(o, replaced == null ? c : new ResponseCallback() {
        @Override
        public void onResponse(a_2 response) {
          replaced.onResponse(response);
          c.onResponse(response);
        }
      });
    }
    // This runs even when o or c is null, so it can also start a queue that was waiting for
    // baseUrl.
    processNext();
  }

  public static synchronized void sendCurrent() {
    String encryptedData = "";
    String bid = "";
    if (currentRequest != null) {
      bid = currentRequest.o("bid").toString();
      // The cache is checked only for bids listed in Config.cachedKeys while caching is enabled,
      // and a hit never reaches the network.
      if (Config.cacheEnabled && Config.cachedKeys != null && Config.cachedKeys.size() > 0) {
        String cacheKey = null;
        for (String k : Config.cachedKeys) {
          if (bid.equals(k)) {
            cacheKey = currentCacheKey = StringUtil.cacheKey(currentRequest.toString());
            break;
          }
        }
        if (cacheKey != null) {
          String data = CacheStore.getCache(cacheKey);
          if (data != null && data.length() > 0) {
            try {
              if (Config.debugCache) Logger.log("GET Cache Data : " + data);
              // The cached text is the raw response that HttpCallback stored, so it goes through
              // the same unwrapping and callback delivery as a live answer.
              handleResponse(data);
              return;
            } catch (c_2 e) {
              e.printStackTrace();
            }
          }
        }
      }
      // The session id last received in a response is attached before the request is sent.
      if (sessionId != null && sessionId.length() > 0)
        currentRequest.s("sid", sessionId);
      // A request whose data holds a negative uid, for example -1, is not sent, and its caller
      // gets error ENT0003.
      if( currentRequest.am("data") && !currentRequest.k("data") && currentRequest.ah("data").am("uid") && !currentRequest.ah("data").k("uid")){
        int uid = currentRequest.ah("data").optInt("uid");
        if(uid < 0) {
          handleError("ENT0003");
          busy = false;
          return;
        }
      }
      if( Config.debugHttp) Logger.log("HttpManager SendData jObj : " + currentRequest.l(2));
      // The request text is Base64-encoded, AES-encrypted, and then has its thirds swapped;
      // handleResponse runs these steps in reverse after stripping the markers.
      String encodedRequest = Base64Util.encodeString(currentRequest.toString());
      encryptedData = ApiRequests.rearrangeThirds(new AesCipher("YOUR_AES_KEY_16B", 128, "YOUR_AES_IV_16B_").encryptString(encodedRequest));
    }
    // This branch is also reached when currentRequest is null, because encryptedData then stays
    // empty and the result is ENT0001.
    if (encryptedData == null || encryptedData.isEmpty()) {
      if (Config.debugHttp) Logger.log( "HttpManager SendData BID : " + bid + ", res : " + encryptedData + ", is fail");
      handleError("ENT0001");
      busy = false;
      return;
    }
    // OkHttp's own connection retry is off, so only HttpCallback counts retries against
    // maxRetries.
    httpClient.setRetryOnConnectionFailure(false);
    // UR0011 uses shortTimeoutMs; with useShortTimeout off the client's own timeouts stay
    if (!Config.useShortTimeout || bid == "UR0011") {
      // Timeouts are set on the shared client, so they stay in force for later requests until they
      // are set again.
      if (Config.useShortTimeout) {
        httpClient.setConnectTimeout(Config.shortTimeoutMs, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(Config.shortTimeoutMs, TimeUnit.MILLISECONDS);
        httpClient.setWriteTimeout(Config.shortTimeoutMs, TimeUnit.MILLISECONDS);
      }
    } else {
      httpClient.setConnectTimeout(Config.longTimeoutMs, TimeUnit.MILLISECONDS);
      httpClient.setReadTimeout(Config.longTimeoutMs, TimeUnit.MILLISECONDS);
      httpClient.setWriteTimeout(Config.longTimeoutMs, TimeUnit.MILLISECONDS);
    }

    RequestBody body =
        new FormEncodingBuilder().add("data", encryptedData).build();

    Request request = new Request.Builder()
        .header("Content-Type", "application/x-www-form-urlencoded")
        .header("accept", "application/json")
        .header("User-Agent", Config.userAgent)
        .url(Config.baseUrl)
        .post(body)
        .build();
    // The answer arrives on an OkHttp thread, and HttpCallback carries the bid for its retry and
    // caching decisions.
    httpClient.newCall(request).enqueue(new HttpCallback(bid));
  }

  public static synchronized void processNext() {
    // Returns without sending while a request is in flight, while baseUrl is empty, or when the
    // queue is empty; queued requests wait for the next call.
    if ( busy || Config.baseUrl == null || Config.baseUrl.length() <= 0 || requestQueue == null || requestQueue.size() <= 0 ) return;
    currentRequest = requestQueue.get(0);
    requestQueue.remove(0);
    // Each request starts with a fresh retry count.
    retryCount = 0;
    busy = true;
    sendCurrent();
  }

  public static synchronized void handleResponse(String jsonResponse) {
    busy = false;
    a_2 jsonObj = null;
    String response;
    // A null or empty response ends in ENT0004, as does any failure while unwrapping or parsing.
    if (jsonResponse == null) jsonResponse = "";
    if (Config.debugResponses) Logger.log("HTTP Response String : " + jsonResponse);
    if (!jsonResponse.isEmpty()) {
      AesCipher cipher = new AesCipher("YOUR_AES_KEY_16B", 128, "YOUR_AES_IV_16B_");
      try {
        jsonResponse = ApiRequests.extractBetweenMarkers(jsonResponse);
        jsonObj = new a_2(Base64Util.decodeString(cipher.decryptBase64(ApiRequests.rearrangeThirds(jsonResponse))));
      } catch (Exception ex) {
        handleError("ENT0004");
        return;
      }
    }
    if (jsonObj == null) {
      handleError("ENT0004");
      return;
    }
    if (Config.debugHttp) Logger.log( "HttpManager get jsonObj : " + jsonObj.l(2));
    // This bid only decides whether delivery happens, and the callback is found by currentRequest;
    // an answer without a bid reaches no callback.
    String bid = !jsonObj.am("bid") || jsonObj.k("bid") ? "" : jsonObj.m("bid");
    if (jsonObj.am("data") && !jsonObj.k("data")
        && jsonObj.o("data") instanceof a_2) {
      if (jsonObj.ah("data").am("sid")
          && !jsonObj.ah("data").k("sid")) {
        // A session id returned in data is kept and sent with every later request.
        sessionId = jsonObj.ah("data").m("sid");
      }
    }
    // res defaults to 0 when it is missing or not an Integer, and answers with res 0 are always
    // logged.
    response = !jsonObj.am("res") || jsonObj.k("res") || !(jsonObj.o("res") instanceof Integer) ? "0" : String.valueOf(jsonObj.q("res"));
    if( response.equals("0")) Logger.log("Response BID : " + bid + " , Response JSON : " + jsonObj.l(2));
    if (bid.length() > 0 && pendingCallbacks != null && pendingCallbacks.size() > 0) {
      ResponseCallback c = pendingCallbacks.remove(currentRequest);
      if (c != null) c.onResponse(jsonObj);
    }
    processNext();
  }

  public static synchronized void handleError(String code) {
    busy = false;
    String bid = "";
    a_2 errorResponse = new a_2();
    String message = "";
    if (code != null && !code.isEmpty() && code.length() > 0) {
      // Any code not listed gets the same message as ENT0000.
      switch (code) {
        case "ENT0000":
          message = "网路连线失败，请重新尝试。";
          break;
        case "ENT0001":
          message = "格式错误，无法正常执行。";
          break;
        case "ENT0003":
          message = "正在更新使用者资讯，请稍后再进行使用。";
          break;
        case "ENT0004":
          message = "资料解析失败。";
          break;
        case "ENT0005":
          message = "系统错误。";
          break;
        case "ENT0006":
          message = "网路连线逾时，请稍后再试。";
          break;
        default:
          message = "网路连线失败，请重新尝试。";
          break;
      }
    }
    // Without a bid on currentRequest, no error answer is built and no callback runs, but
    // processNext still moves the queue on.
    if (currentRequest != null && currentRequest.am("bid") && !currentRequest.k("bid")) {
      bid = currentRequest.m("bid");
    }
    if (bid.length() > 0 && currentRequest != null) {
      errorResponse.s("bid", bid);
      // The error answer carries the code, its message and the original request data under rt,
      // with res set to 1.
      a_2 error =  new a_2().s("errorCode", code).s("message", message).s("rt", currentRequest.ah("data"));
      errorResponse.s("data", error);
      errorResponse.aj("res", 1);
    }
    if (bid.length() > 0 && pendingCallbacks != null && pendingCallbacks.size() > 0 && errorResponse != null) {
      if (Config.debugHttp) Logger.log("HttpManager get jsonObj : " + errorResponse.l(2));
      ResponseCallback c = pendingCallbacks.remove(currentRequest);
      if (c != null) c.onResponse(errorResponse);
    }
    processNext();
  }

}

/*
 * Sends each API call, named by a fixed bid code, either to the in-process LocalApiDispatcher or
 * to HttpManager's request queue, chosen by Config.serverMode. In local mode, the caller's own
 * object is given the bid and answered at once. In server mode, a new envelope carries the bid and
 * the caller's object as data into HttpManager.enqueue. The callback is passed along unchanged and
 * is invoked by whichever path answers. HttpManager uses rearrangeThirds and extractBetweenMarkers
 * to scramble and unwrap the text sent over the wire.
 */
package app.net;

import org.a.a_2;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiRequests {

  /**
   * The envelope must already carry its bid, because HttpManager.enqueue reads it to find an
   * earlier queued request with the same bid.
   */
  public static void sendRequest(a_2 jsonObject, ResponseCallback callback) {
    // A null envelope is dropped and the callback is never called.
    if (jsonObject != null) {
      String bid = jsonObject.m("bid");
      HttpManager.enqueue(jsonObject, callback);
    }
  }

  public static void sendCt0003(a_2 o, ResponseCallback c) {
    // Most senders here follow this shape: local mode answers on this thread through
    // LocalApiDispatcher, and server mode answers later from the HTTP queue.
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "CT0003");
    } else {
      enqueueWithBid(o, c, "CT0003");
    }
  }

  public static void sendUr0017(a_2 o, ResponseCallback c) {
    // This call is server-only: when Config.serverMode is false nothing is sent and c is never
    // invoked.
    if (Config.serverMode) {
      enqueueWithBid(o, c, "UR0017");
    }
  }

  public static void sendSe0003(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "SE0003");
    } else {
      enqueueWithBid(o, c, "SE0003");
    }
  }

  public static void sendCt0001(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "CT0001");
    } else {
      enqueueWithBid(o, c, "CT0001");
    }
  }

  public static void sendUr0010(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0010");
    } else {
      enqueueWithBid(o, c, "UR0010");
    }
  }

  public static void sendSe0002(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "SE0002");
    } else {
      enqueueWithBid(o, c, "SE0002");
    }
  }

  public static void sendUr0007(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0007");
    } else {
      enqueueWithBid(o, c, "UR0007");
    }
  }

  public static void sendCt0004(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "CT0004");
    } else {
      enqueueWithBid(o, c, "CT0004");
    }
  }

  public static void sendUr0014WithSid(a_2 o, ResponseCallback c, String sid) {
    // This call is also server-only; sendCurrent later attaches its stored session id under the
    // same sid key when it has one.
    if (Config.serverMode) {
      enqueueWithBidAndSid(o, c, "UR0014", sid);
    }
  }

  public static void sendUr0002(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0002");
    } else {
      enqueueWithBid(o, c, "UR0002");
    }
  }

  public static void sendCt0002(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "CT0002");
    } else {
      enqueueWithBid(o, c, "CT0002");
    }
  }

  public static void sendLa0001(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "LA0001");
    }
  }

  public static void sendUr0011(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0011");
    } else {
      enqueueWithBid(o, c, "UR0011");
    }
  }

  /**
   * The object goes on unchanged, so its bid must already be present; dispatchLocalWithBid is the
   * path that supplies it.
   */
  public static void dispatchLocal(a_2 o, ResponseCallback c) {
    LocalApiDispatcher.dispatch(o, c);
  }

  public static void sendSe0001(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "SE0001");
    } else {
      enqueueWithBid(o, c, "SE0001");
    }
  }

  public static void sendUr0015(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "UR0015");
    }
  }

  public static void sendUr0012(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0012");
    } else {
      enqueueWithBid(o, c, "UR0012");
    }
  }

  public static void sendSh0008(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "SH0008");
    }
  }

  // Returns the last third, then the middle part (with the remainder), then the first third.
  public static String rearrangeThirds(String str) {
    // A null str throws NullPointerException here, and an empty one comes back empty.
    int count = str.length();
    // count / 3 is integer division, so size is already whole, and the remainder count % 3 all
    // goes to the middle part.
    double size = Math.floor(count / 3);
    int resetSize = count % 3;
    // For example, "abcdefgh" gives count 8, size 2 and resetSize 2, so the result is "gh" +
    // "cdef" + "ab" = "ghcdefab". The first and last parts have equal length, so running the
    // method again restores the input, which is how HttpManager.handleResponse undoes it.
    String newstr = str.substring((int) (count - size), count) + str.substring(
        (int) size, (int) (size + size + resetSize)) + str.substring(0, (int) size);
    return newstr;
  }

  public static void sendUr0016(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "UR0016");
    }
  }

  public static void sendUp0001(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UP0001");
    } else {
      enqueueWithBid(o, c, "UP0001");
    }
  }

  public static void sendUr0001(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0001");
    } else {
      enqueueWithBid(o, c, "UR0001");
    }
  }

  // Returns the text between [WGESTART] and [WGEEND], or the whole input when the markers are missing.
  public static String extractBetweenMarkers(String response) {
    // The non-greedy group stops at the first [WGEEND], and . does not match line breaks by
    // default, so markers split by a newline are not found. For example, "x[WGESTART]abc[WGEEND]y"
    // yields "abc".
    Pattern pattern = Pattern.compile("\\[WGESTART\\](.*?)\\[WGEEND\\]");
    Matcher matcher = pattern.matcher(response);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return response;
  }

  public static void sendUr0009(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0009");
    } else {
      enqueueWithBid(o, c, "UR0009");
    }
  }

  public static void sendUr0019(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "UR0019");
    }
  }

  public static void sendUr0005(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0005");
    } else {
      enqueueWithBid(o, c, "UR0005");
    }
  }

  private static void dispatchLocalWithBid(a_2 o, ResponseCallback c,
      String bid) {
    // The caller's object o itself, not a copy, is given the bid before dispatch.
    o.s("bid", bid);
    dispatchLocal(o, c);
  }

  public static void sendUr0003(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0003");
    } else {
      enqueueWithBid(o, c, "UR0003");
    }
  }

  public static void sendUr0013(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0013");
    } else {
      enqueueWithBid(o, c, "UR0013");
    }
  }

  public static void sendHs0001(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "HS0001");
    }
  }

  public static void sendHs0002(a_2 o, ResponseCallback c) {
    if (Config.serverMode) {
      enqueueWithBid(o, c, "HS0002");
    }
  }

  public static void sendUr0006(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "UR0006");
    } else {
      enqueueWithBid(o, c, "UR0006");
    }
  }

  /**
   * Builds a fresh envelope holding the bid, the caller's object as data, and the sid, then queues
   * it through sendRequest.
   */
  private static void enqueueWithBidAndSid(a_2 o, ResponseCallback c,
      String bid, String sid) {
    a_2 request = new a_2();
    // With includeCacheFlag off, is_cache goes into the caller's object before wrapping, so the
    // flag travels inside data.
    if (!Config.includeCacheFlag) {
      o.s("is_cache", "N");
    }
    request.s("bid", bid);
    request.s("data", o);
    request.s("sid", sid);
    ApiRequests.sendRequest(request, c);
  }

  public static void sendMc0001(a_2 o, ResponseCallback c) {
    if (!Config.serverMode) {
      dispatchLocalWithBid(o, c, "MC0001");
    } else {
      enqueueWithBid(o, c, "MC0001");
    }
  }

  /**
   * This builds the same envelope as enqueueWithBidAndSid but without a sid;
   * HttpManager.sendCurrent may still add the session id.
   */
  private static void enqueueWithBid(a_2 o, ResponseCallback c,
      String bid) {
    a_2 request = new a_2();
    if (!Config.includeCacheFlag) {
      o.s("is_cache", "N");
    }
    request.s("bid", bid);
    request.s("data", o);
    ApiRequests.sendRequest(request, c);
  }

}

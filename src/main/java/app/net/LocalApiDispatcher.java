/*
 * Answers a request in process, without the network, choosing a handler by the first two
 * characters of the bid and then by the full bid. Only UR0001 reaches a handler, AccountHandler.
 * Every other bid, and a null result from that handler, gets a fallback answer with errorCode
 * ESY0000 and res 0.
 */
package app.net;

import handler.AccountHandler;
import org.a.a_2;
import org.a.d;

public class LocalApiDispatcher {

  public static void dispatch(a_2 o, ResponseCallback c) {
    if (o != null) {
      if (Config.debugSqlite) Logger.log("SqliteManager input : " + o.l(2));
      String bidValue = o.optString("bid");
      a_2 jsonObject = null;
      String bid = o.optString("bid");
      // A bid shorter than two characters is matched whole; for example, CT0003 gives the prefix
      // CT, which falls to default.
      switch (bid.length() < 2 ? bid : bid.substring(0, 2)) {
        case "UR":
          AccountHandler accountHandler = new AccountHandler();
          switch (bidValue) {
            case "UR0001":
              jsonObject = accountHandler.handle(o);
              break;
            default:
              break;
          }
          break;
        default:
      }
      if (jsonObject == null) {
        jsonObject = new a_2();
        jsonObject.s("bid", bidValue);
        d data = new d();
        a_2 input = new a_2();
        input.s("errorCode", "ESY0000");
        input.s("message", "not found api request error");
        data.b(input);
        jsonObject.s("data", data);
        jsonObject.aj("res", 0);
      }
      // The callback runs synchronously on the caller's thread, and with a null c the answer is
      // dropped.
      if (jsonObject != null && c != null) {
        if (Config.debugSqlite)
          Logger.log("SqliteManager callback jsonObject : " + jsonObject.l(2));
        c.onResponse(jsonObject);
      }
    } else {
      Logger.log("JSON is null");
    }
  }

}

/*
 * Tests the request path against a BackendServer that is started once on a free local port and
 * shared by all tests. The call helper points Config at plain HTTP and the given host, sends by
 * bid through ApiRequests, and waits on a future that the callback completes. It then checks that
 * the reply echoes the bid and returns its data part. Tests that need a server that fails use a
 * closed port or a local HttpServer.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.a.a_2;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
  static BackendServer server;
  static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new BackendServer(BackendServer.loadData());
    // Port 0 lets the system choose a free port; the returned port is the one the tests connect
    // to.
    port = server.start(0);
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  static a_2 call(String host, String bid, a_2 request) throws Exception {
    // Config is static, so every call sets it again instead of relying on what an earlier test
    // left.
    Config.useHttps = false;
    Config.setServer(host, "api_wc");
    CompletableFuture<a_2> reply = new CompletableFuture<>();
    switch (bid) {
      case "UR0015": ApiRequests.sendUr0015(request, reply::complete); break;
      case "UR0016": ApiRequests.sendUr0016(request, reply::complete); break;
      // Any bid not listed falls through to sendUr0002; UR0014 is sent with an empty sid argument.
      case "UR0014": ApiRequests.sendUr0014WithSid(request, reply::complete, ""); break;
      default: ApiRequests.sendUr0002(request, reply::complete);
    }
    // If the callback never fires, get throws TimeoutException after 20 seconds and the test fails
    // instead of hanging.
    a_2 r = reply.get(20, TimeUnit.SECONDS);
    assertEquals(bid, r.m("bid"));
    return r.ah("data");
  }

  @Test
  public void replyReachesTheCallbackAndTheSidGoesWithTheNextRequest() throws Exception {
    String host = "127.0.0.1:" + port;
    // The uid from UR0015 feeds the UR0016 login, whose reply must carry the same uid and a
    // non-empty sid.
    String uid = call(host, "UR0015", new a_2()).p("record").f(0).m("uid");
    a_2 login = call(host, "UR0016", new a_2().s("uid", uid));
    assertEquals(uid, login.p("record").f(0).m("uid"));
    assertTrue(login.m("sid").length() > 0);
    // UR0014 is answered only for the session that the server handed out
    assertEquals(uid, call(host, "UR0014", new a_2().s("uid", uid)).p("record").f(0).m("uid"));
  }

  @Test
  public void aReplyWhoseCallbackIsGoneDoesNotStallTheQueue() throws Exception {
    Config.useHttps = false;
    Config.setServer("127.0.0.1:" + port, "api_wc");
    // Two requests with empty callbacks go first; the UR0002 after them must still get its own
    // reply within the timeout.
    ApiRequests.sendUr0015(new a_2(), r -> { });
    ApiRequests.sendUr0015(new a_2(), r -> { });
    assertEquals("EUR0003", call(Config.serverHost, "UR0002", new a_2().s("account", "x")).m("errorCode"));
  }

  @Test
  public void aNegativeUidIsRefusedBeforeSending() throws Exception {
    assertEquals("ENT0003", call("127.0.0.1:" + port, "UR0002", new a_2().s("uid", "-1")).m("errorCode"));
  }

  @Test
  public void serverErrorReachesTheCallback() throws Exception {
    a_2 data = call("127.0.0.1:" + port, "UR0002", new a_2().s("account", "0900000000").s("password", "nope"));
    assertEquals("EUR0003", data.m("errorCode"));
    assertEquals("帳號或密碼錯誤", data.m("message"));
  }

  @Test
  public void noServerGivesEnt0000AfterTheRetries() throws Exception {
    int closed;
    // A socket that is opened and closed at once leaves a port with nothing listening, so the
    // request cannot connect.
    try (ServerSocket s = new ServerSocket(0)) {
      closed = s.getLocalPort();
    }
    assertEquals("ENT0000", call("127.0.0.1:" + closed, "UR0002", new a_2().s("account", "a")).m("errorCode"));
  }

  @Test
  public void undecodableReplyGivesEnt0004() throws Exception {
    HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    garbage.createContext("/", ex -> {
      // The body carries the markers but has no valid content between them.
      byte[] body = "[WGESTART]not-a-reply[WGEEND]".getBytes();
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    garbage.start();
    try {
      assertEquals("ENT0004", call("127.0.0.1:" + garbage.getAddress().getPort(), "UR0002", new a_2()).m("errorCode"));
    } finally {
      garbage.stop(0);
    }
  }
}

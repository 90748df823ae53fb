// Stand-in for the app's backend, which can't be had (it also commands the chargers): one POST URL
// that speaks the app/net protocol (form field "data", the app's own AES/Base64/rearrangeThirds
// encoding, reply between [WGESTART] and [WGEEND]) and answers every bid the app sends, with state
// kept in memory: accounts, SMS codes, sessions, favourites, charges, records and coupons. Shops and
// chargers come from backend-data.json beside this file. No SMS gateway can be had: each code
// issued is printed to the log.
// Start: mvn -q compile exec:java -Dexec.mainClass=standin.BackendServer [-Dezcharge.server.port=8080]
// [-Dezcharge.server.verbose=true logs every request and reply]
package standin;

import app.net.ApiRequests;
import codec.AesCipher;
import codec.Base64Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.a.a_2;
import org.a.d;

public class BackendServer {
  static final String KEY = "YOUR_AES_KEY_16B";
  static final String IV = "YOUR_AES_IV_16B_";
  static final int PAGE_SIZE_DEFAULT = 20;
  static final boolean VERBOSE = Boolean.getBoolean("ezcharge.server.verbose");

  final a_2 data;
  final Map<String, a_2> accounts = new HashMap<>();      // uid -> account
  final Map<String, String> smsCodes = new HashMap<>();   // mobile -> last code issued
  final Set<String> verifiedMobiles = new LinkedHashSet<>();  // passed UR0012, may reset once
  final Map<String, String> sessions = new HashMap<>();   // sid -> uid
  final Map<String, Set<String>> favourites = new HashMap<>();
  public final Map<String, a_2> charges = new HashMap<>(); // uid -> charge under way
  final Map<String, List<a_2>> records = new HashMap<>();
  final Map<String, List<a_2>> coupons = new HashMap<>();
  final Random random = new Random();
  int lastId = 1000;
  HttpServer http;

  public BackendServer(a_2 data) {
    this.data = data;
  }

  public static a_2 loadData() throws IOException {
    try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
      return new a_2(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
  }

  public static void main(String[] args) throws IOException {
    BackendServer server = new BackendServer(loadData());
    int port = server.start(Integer.getInteger("ezcharge.server.port", 8080));
    log("listening on http://127.0.0.1:" + port + "/api_wc/");
  }

  public int start(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::exchange);
    http.start();
    return http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  static void log(String line) {
    System.out.println("[backend] " + line);
  }

  // ---- transport ----

  static String seal(String json) {
    return ApiRequests.rearrangeThirds(new AesCipher(KEY, 128, IV).encryptString(Base64Util.encodeString(json)));
  }

  static String open(String sealed) {
    return Base64Util.decodeString(new AesCipher(KEY, 128, IV).decryptBase64(ApiRequests.rearrangeThirds(sealed)));
  }

  private void exchange(HttpExchange ex) throws IOException {
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String field = "";
    for (String pair : body.split("&")) {
      if (pair.startsWith("data=")) field = URLDecoder.decode(pair.substring(5), "UTF-8");
    }
    String reply;
    try {
      reply = answer(new a_2(open(field))).toString();
    } catch (RuntimeException e) {
      reply = "{\"res\":1,\"data\":{\"errorCode\":\"ESY0001\",\"message\":\"無法解析請求\"}}";
    }
    byte[] out = ("[WGESTART]" + seal(reply) + "[WGEEND]").getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
    ex.sendResponseHeaders(200, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  public synchronized a_2 answer(a_2 request) {
    String bid = request.m("bid");
    a_2 in = request.am("data") && request.o("data") instanceof a_2 ? request.ah("data") : new a_2();
    String sid = request.am("sid") ? request.m("sid") : "";
    if (VERBOSE) log("request " + request);
    a_2 out;
    try {
      out = dispatch(bid, in, sid);
    } catch (Refusal r) {
      out = new a_2().s("errorCode", r.code).s("message", r.getMessage());
    }
    a_2 reply = new a_2().s("bid", bid).aj("res", out.am("errorCode") ? 1 : 0).s("data", out);
    if (VERBOSE) log("reply " + reply);
    return reply;
  }

  static class Refusal extends RuntimeException {
    final String code;

    Refusal(String code, String message) {
      super(message);
      this.code = code;
    }
  }

  static a_2 record(Object... rows) {
    d list = new d();
    for (Object row : rows) list.b(row);
    return new a_2().s("record", list);
  }

  static String text(a_2 in, String key) {
    return in.am(key) && !in.k(key) ? in.o(key).toString() : "";
  }

  a_2 dispatch(String bid, a_2 in, String sid) {
    switch (bid) {
      case "UR0011": return sendCode(in);
      case "UR0001": return register(in);
      case "UR0002": return login(in);
      case "UR0015": return guestRegister();
      case "UR0016": return guestLogin(in);
      case "UR0012": return checkCode(in);
      case "UR0013": return resetPassword(in);
      case "UR0010": return updateAccount(in);
      case "UR0014": return refreshSession(in, sid);
      case "UR0003": return findCharger(in);
      case "MC0001": return startCharge(in);
      case "UR0005": case "UR0017": return takeUsage(in);
      case "UR0019": return grantCoupon(in);
      case "UR0006": return closeCharge(in);
      case "HS0001": return lastCharge(in);
      case "UR0009": return page(in, records.getOrDefault(text(in, "uid"), new ArrayList<>()));
      case "HS0002": return page(in, checkedCoupons(text(in, "uid")));
      case "CT0003": return page(in, favouriteShops(text(in, "uid")));
      case "CT0001": favouritesOf(text(in, "uid")).add(shop(text(in, "shid")).m("shid")); return record(new a_2().s("shid", text(in, "shid")));
      case "CT0002": favouritesOf(text(in, "uid")).remove(text(in, "shid")); return record();
      case "CT0004": return favouritesOf(text(in, "uid")).contains(text(in, "shid")) ? record(new a_2().s("shid", text(in, "shid"))) : record();
      case "UR0007": return nearbyShops(in);
      case "SH0008": return record(shop(text(in, "shid")));
      case "UP0001": return update(in);
      case "LA0001": return new a_2().s("record", data.p("resources"));
      case "SE0001": return record(data.ah("download"));
      case "SE0002": return record(data.ah("share_app"));
      case "SE0003": return inviteShare(in);
      default: throw new Refusal("ESY0000", "not found api request error");
    }
  }

  // ---- accounts and sessions ----

  a_2 account(String uid) {
    a_2 a = accounts.get(uid);
    if (a == null) throw new Refusal("EUR0004", "查無此使用者");
    return a;
  }

  a_2 byMobileOrAccount(String id) {
    for (a_2 a : accounts.values()) {
      if (!id.isEmpty() && (id.equals(a.m("mobile")) || id.equals(a.m("account")))) return a;
    }
    return null;
  }

  a_2 sendCode(a_2 in) {
    String mobile = text(in, "mobile");
    String template = text(in, "template");
    a_2 owner = byMobileOrAccount(mobile);
    if (mobile.isEmpty()) throw new Refusal("EUR0010", "請輸入手機號碼");
    if (template.equals("186900") && owner == null) throw new Refusal("EUR0011", "此手機號碼尚未註冊");
    if (!template.equals("186900") && owner != null) throw new Refusal("EUR0012", "此手機號碼已註冊");
    String code = String.format("%06d", random.nextInt(1000000));
    smsCodes.put(mobile, code);
    log("SMS to " + mobile + " (template " + template + "): code " + code);
    return record(new a_2().s("mobile", mobile));
  }

  /** The last code sent to a mobile: what the phone would receive by SMS. */
  public synchronized String smsCode(String mobile) {
    return smsCodes.get(mobile);
  }

  void checkSms(String mobile, String code) {
    if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Refusal("EUR0013", "驗證碼錯誤");
    smsCodes.remove(mobile);
  }

  a_2 newAccount(String type, String mobile, String password) {
    String uid = String.valueOf(++lastId);
    a_2 a = new a_2().s("uid", uid).s("type", type).s("mobile", mobile).s("password", password)
        .s("nickname", mobile.isEmpty() ? "訪客" + uid : mobile).s("account", "").s("isalreadyupdateaccount", "N")
        .s("key", Long.toHexString(random.nextLong())).s("is_show_idcode", "Y").s("photo", "")
        .s("idcode", inviteCode());
    accounts.put(uid, a);
    return a;
  }

  String inviteCode() {
    StringBuilder code = new StringBuilder();
    while (code.length() < 6) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
    return code.toString();
  }

  a_2 register(a_2 in) {
    String mobile = text(in, "mobile");
    if (byMobileOrAccount(mobile) != null) throw new Refusal("EUR0012", "此手機號碼已註冊");
    checkSms(mobile, text(in, "code"));
    a_2 a = newAccount("member", mobile, text(in, "password"));
    return record(new a_2().s("uid", a.m("uid")).s("mobile", mobile));
  }

  a_2 session(a_2 a) {
    String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    sessions.put(sid, a.m("uid"));
    a_2 row = new a_2();
    for (String k : new String[] {"uid", "mobile", "nickname", "account", "isalreadyupdateaccount", "key", "is_show_idcode", "type"}) {
      row.s(k, a.m(k));
    }
    return record(row).s("sid", sid);
  }

  a_2 login(a_2 in) {
    a_2 a = byMobileOrAccount(text(in, "account"));
    if (a == null || !a.m("password").equals(text(in, "password"))) throw new Refusal("EUR0003", "帳號或密碼錯誤");
    return session(a);
  }

  a_2 guestRegister() {
    a_2 a = newAccount("guest", "", "");
    return record(new a_2().s("uid", a.m("uid")).s("type", "guest"));
  }

  a_2 guestLogin(a_2 in) {
    a_2 a = accounts.get(text(in, "uid"));
    if (a == null || !a.m("type").equals("guest")) throw new Refusal("EUR0005", "查無此訪客");
    return session(a);
  }

  a_2 checkCode(a_2 in) {
    String mobile = text(in, "mobile");
    checkSms(mobile, text(in, "code"));
    verifiedMobiles.add(mobile);
    return record(new a_2().s("mobile", mobile));
  }

  a_2 resetPassword(a_2 in) {
    String mobile = text(in, "mobile");
    a_2 a = byMobileOrAccount(mobile);
    if (a == null || !verifiedMobiles.remove(mobile)) throw new Refusal("EUR0014", "請先完成手機驗證");
    a.s("password", text(in, "newpassword"));
    return record(new a_2().s("mobile", mobile));
  }

  a_2 updateAccount(a_2 in) {
    a_2 a = account(text(in, "uid"));
    if (in.am("nickname")) {
      a.s("nickname", text(in, "nickname"));
      return record(new a_2().s("nickname", a.m("nickname")));
    }
    if (in.am("oldpassword")) {
      if (!a.m("password").equals(text(in, "oldpassword"))) throw new Refusal("EUR0020", "舊密碼錯誤");
      a.s("password", text(in, "newpassword"));
      return record(new a_2().s("uid", a.m("uid")));
    }
    if (in.am("code")) {
      String mobile = text(in, "mobile");
      if (byMobileOrAccount(mobile) != null) throw new Refusal("EUR0012", "此手機號碼已註冊");
      checkSms(mobile, text(in, "code"));
      a.s("mobile", mobile);
      return record(new a_2().s("mobile", mobile));
    }
    String name = text(in, "account");
    if (a.m("isalreadyupdateaccount").equals("Y")) throw new Refusal("EUR0021", "帳號只能設定一次");
    if (name.isEmpty() || byMobileOrAccount(name) != null) throw new Refusal("EUR0022", "此帳號已被使用");
    a.s("account", name).s("isalreadyupdateaccount", "Y");
    return record(new a_2().s("account", name).s("isalreadyupdateaccount", "Y"));
  }

  a_2 refreshSession(a_2 in, String sid) {
    String uid = sessions.get(sid);
    if (uid == null) throw new Refusal("EPT1000", "登入逾時，請重新登入");
    return record(new a_2().s("uid", uid).s("time", String.valueOf(System.currentTimeMillis() / 1000)));
  }

  // ---- shops and favourites ----

  a_2 shop(String shid) {
    d shops = data.p("shops");
    for (int i = 0; i < shops.l(); i++) {
      if (shops.f(i).m("shid").equals(shid)) return withDevices(shops.f(i));
    }
    throw new Refusal("ESH0001", "查無此店家");
  }

  a_2 withDevices(a_2 shop) {
    int total = 0;
    int free = 0;
    d chargers = data.p("chargers");
    for (int i = 0; i < chargers.l(); i++) {
      a_2 c = chargers.f(i);
      if (!c.m("shid").equals(shop.m("shid"))) continue;
      total++;
      if (!isBusy(c.m("id"))) free++;
    }
    return shop.s("hold_device", String.valueOf(total)).s("available_device", String.valueOf(free));
  }

  boolean isBusy(String chargerId) {
    for (a_2 charge : charges.values()) {
      if (charge.m("charger").equals(chargerId)) return true;
    }
    return false;
  }

  a_2 nearbyShops(a_2 in) {
    a_2 out = record();
    d shops = data.p("shops");
    for (int i = 0; i < shops.l(); i++) {
      if (shops.f(i).m("cid").equals(text(in, "cid"))) out.p("record").b(withDevices(shops.f(i)));
    }
    return out;
  }

  Set<String> favouritesOf(String uid) {
    account(uid);
    return favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
  }

  List<a_2> favouriteShops(String uid) {
    List<a_2> list = new ArrayList<>();
    for (String shid : favouritesOf(uid)) list.add(shop(shid));
    return list;
  }

  a_2 page(a_2 in, List<a_2> items) {
    int size = in.am("max_page") ? Integer.parseInt(text(in, "max_page")) : PAGE_SIZE_DEFAULT;
    int total = Math.max(1, (items.size() + size - 1) / size);
    int p = Math.min(Math.max(1, in.am("p") ? Integer.parseInt(text(in, "p")) : 1), total);
    a_2 out = record();
    for (int i = (p - 1) * size; i < Math.min(items.size(), p * size); i++) out.p("record").b(items.get(i));
    return out.s("page", new a_2().s("thispage", String.valueOf(p)).s("nextpage", String.valueOf(Math.min(p + 1, total)))
        .s("previouspage", String.valueOf(Math.max(p - 1, 1))).s("totalpage", String.valueOf(total)));
  }

  // ---- chargers and charging ----

  a_2 charger(String deviceMac) {
    d chargers = data.p("chargers");
    for (int i = 0; i < chargers.l(); i++) {
      a_2 c = chargers.f(i);
      if (Base64Util.encodeString(c.m("id")).equals(deviceMac) || c.m("id").equals(deviceMac)) return c;
    }
    throw new Refusal("EUR0030", "查無此充電器");
  }

  a_2 findCharger(a_2 in) {
    a_2 c = charger(text(in, "device_mac"));
    account(text(in, "uid")).s("charger", c.m("id"));
    return record(new a_2().s("device_id", c.m("device_id")).s("serial", Base64Util.encodeString(c.m("serial")))
        .s("device_mac", Base64Util.encodeString(c.m("id"))).s("wifi_status", c.m("wifi_status"))
        .s("charger_status", isBusy(c.m("id")) ? "on" : c.m("charger_status")));
  }

  a_2 startCharge(a_2 in) {
    String uid = text(in, "uid");
    a_2 a = account(uid);
    if (!a.am("charger")) throw new Refusal("EUR0031", "請先掃描充電器");
    a_2 c = charger(a.m("charger"));
    String mcid = String.valueOf(++lastId);
    charges.put(uid, new a_2().s("mcid", mcid).s("charger", c.m("id")).s("shid", c.m("shid"))
        .s("start", System.currentTimeMillis()).s("start_percent", "").s("end_percent", "").s("battery_health", ""));
    return record(new a_2().s("mcid", mcid).s("device_id", c.m("device_id")).s("mqtt_title", "Acme/1688/")
        .s("auth_info", Base64Util.encodeString(Long.toHexString(random.nextLong()))));
  }

  a_2 charge(String uid) {
    a_2 charge = charges.get(uid);
    if (charge == null) throw new Refusal("EUR0032", "沒有進行中的充電");
    return charge;
  }

  a_2 takeUsage(a_2 in) {
    a_2 charge = charge(text(in, "uid"));
    if (charge.m("start_percent").isEmpty()) charge.s("start_percent", text(in, "start_percent"));
    charge.s("end_percent", text(in, "end_percent")).s("battery_health", text(in, "battery_health"))
        .s("power_rate", text(in, "power_rate"));
    return record(new a_2().s("mcid", charge.m("mcid")));
  }

  a_2 grantCoupon(a_2 in) {
    a_2 charge = charge(text(in, "uid"));
    a_2 shop = shop(charge.m("shid"));
    if (text(in, "is_exception_close").equals("Y") || !shop.am("coupon") || charge.am("coupon")) return record();
    a_2 offer = shop.ah("coupon");
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    long now = System.currentTimeMillis();
    a_2 coupon = new a_2().s("shop_name", shop.m("shop_name")).s("shop_address", shop.m("shop_address"))
        .s("shop_coupon_name", offer.m("name")).s("shop_coupon_description", offer.m("description"))
        .s("shop_coupon_qr", "coupon-" + (++lastId)).s("shop_use_manual", offer.m("use_manual"))
        .s("shop_coid", shop.m("coid")).s("start_date", day.format(new Date(now)))
        .s("end_date", day.format(new Date(now + offer.q("days") * 86400000L)))
        .s("available_place", offer.m("available_place")).s("shop_appearence", offer.m("appearance"))
        .s("is_used", "N").s("is_available", "Y");
    coupons.computeIfAbsent(text(in, "uid"), k -> new ArrayList<>()).add(0, coupon);
    charge.s("coupon", coupon.m("shop_coupon_qr"));
    return record(coupon);
  }

  /** A member's coupons, each available until the end of its end_date. */
  List<a_2> checkedCoupons(String uid) {
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    List<a_2> list = coupons.getOrDefault(uid, new ArrayList<>());
    for (a_2 coupon : list) coupon.s("is_available", coupon.m("end_date").compareTo(today) >= 0 ? "Y" : "N");
    return list;
  }

  a_2 closeCharge(a_2 in) {
    String uid = text(in, "uid");
    a_2 charge = charge(uid);
    charges.remove(uid);
    a_2 shop = shop(charge.m("shid"));
    long minutes = (System.currentTimeMillis() - charge.optLong("start")) / 60000;
    int gain = 0;
    try {
      gain = Math.max(0, Integer.parseInt(charge.m("end_percent")) - Integer.parseInt(charge.m("start_percent")));
    } catch (NumberFormatException e) {
      // no usage was uploaded
    }
    a_2 row = new a_2().s("using_minute", String.valueOf(minutes)).s("battery_health", charge.m("battery_health"))
        .s("gain_percent", String.valueOf(gain)).s("modifyt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
        .s("did", charger(charge.m("charger")).m("device_id")).s("shid", shop.m("shid")).s("coid", shop.m("coid"))
        .s("shop_name", shop.m("shop_name")).s("shop_address", shop.m("shop_address"))
        .s("latitude", shop.m("latitude")).s("longitude", shop.m("longitude"))
        .s("is_exception_close", text(in, "is_exception_close"));
    records.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, row);
    return withPeople(uid, row);
  }

  a_2 withPeople(String uid, a_2 row) {
    a_2 a = account(uid);
    a_2 shop = shop(row.m("shid"));
    return record(row).s("rt", new a_2()
        .s("user", new d().b(new a_2().s("nickname", a.m("nickname")).s("photo", a.m("photo"))))
        .s("shop", new d().b(new a_2().s("shid", shop.m("shid")).s("shop_address", shop.m("shop_address"))
            .s("shop_name", shop.m("shop_name")).s("latitiude", shop.m("latitude"))
            .s("longitude", shop.m("longitude")).s("coid", shop.m("coid")))));
  }

  a_2 lastCharge(a_2 in) {
    String uid = text(in, "uid");
    List<a_2> done = records.get(uid);
    if (done == null || done.isEmpty()) throw new Refusal("EUR0033", "沒有充電紀錄");
    return withPeople(uid, done.get(0));
  }

  // ---- app information ----

  a_2 update(a_2 in) {
    a_2 latest = data.ah("latest");
    int ueid = text(in, "ueid").isEmpty() ? 0 : Integer.parseInt(text(in, "ueid"));
    if (latest.q("ueid") <= ueid) return record();
    return record(new a_2().s("version", latest.m("version")).s("important", latest.m("important")).s("url", latest.m("url")));
  }

  a_2 inviteShare(a_2 in) {
    a_2 a = account(text(in, "uid"));
    a_2 invite = data.ah("share_invite");
    // the invitation's title carries the member's invite code
    return record(new a_2().s("title", String.format(invite.m("title"), a.m("idcode"))).s("description", invite.m("description"))
        .s("idcode", a.m("idcode")).s("appUrl", data.ah("share_app").m("appUrl")));
  }
}

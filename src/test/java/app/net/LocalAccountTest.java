/*
 * Seeds a fresh SQLite member database with one user, switches Config.serverMode off, and sends
 * UR0001 requests through ApiRequests.sendUr0001 to check the replies. Each test starts from the
 * schema and its own file, and restore turns serverMode back on and deletes the file.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import codec.AesCipher;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.io.File;
import org.a.a_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalAccountTest {
  /**
   * The reply callback fills this; send reads it right after sendUr0001 returns, so the callback
   * must already have run, or reply[0] is null or left over from an earlier call.
   */
  private final a_2[] reply = new a_2[1];

  @Before
  public void createMembers() throws Exception {
    // Deleting first keeps a leftover file from making the schema script or the insert fail.
    new File("sbd_member.db").delete();
    try (Connection db = DriverManager.getConnection("jdbc:sqlite:sbd_member.db");
         InputStream schema = getClass().getResourceAsStream("/sbd_member.sql")) {
      db.createStatement().execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
      PreparedStatement insert = db.prepareStatement("insert into sbd_user values (?, ?, ?, ?)");
      insert.setString(1, "sbd");
      insert.setString(2, "0912345678");
      // The column holds the AES cipher text of secret12, while requests carry the plain password.
      insert.setString(3, new AesCipher("AES_KEY_16_BYTES", 128, "AES_IV__16_BYTES").encryptString("secret12"));
      insert.setString(4, "Y");
      insert.executeUpdate();
    }
    Config.serverMode = false;
  }

  @After
  public void restore() {
    Config.serverMode = true;
    new File("sbd_member.db").delete();
  }

  private a_2 send(a_2 request) {
    ApiRequests.sendUr0001(request, r -> reply[0] = r);
    // Every reply, error or not, carries bid UR0001; the test goes on with its data object.
    assertEquals("UR0001", reply[0].m("bid"));
    return reply[0].ah("data");
  }

  @Test
  public void matchingAccountReturnsItsRowWithoutPassword() {
    a_2 data = send(new a_2().s("account", "0912345678").s("password", "secret12"));
    assertEquals(1, data.p("record").l());
    assertEquals("0912345678", data.p("record").f(0).m("account"));
    // The matched row comes back without its passwd field.
    assertFalse(data.p("record").f(0).am("passwd"));
  }

  @Test
  public void wrongPasswordReturnsAnEmptyRecord() {
    // A wrong password is not an error code: it yields a record list of length 0.
    assertEquals(0, send(new a_2().s("account", "0912345678").s("password", "wrong")).p("record").l());
  }

  @Test
  public void missingFieldsAnswerTheirCodes() {
    a_2 noAccount = send(new a_2().s("password", "secret12"));
    assertEquals("EUR0001", noAccount.m("errorCode"));
    assertEquals("請輸入帳號。", noAccount.m("message"));
    // Missing account answers EUR0001, missing password EUR0002.
    assertEquals("EUR0002", send(new a_2().s("account", "0912345678")).m("errorCode"));
  }
}

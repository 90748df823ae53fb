/*
 * Checks the transport helpers: rearrangeThirds swaps the outer thirds and is its own inverse,
 * extractBetweenMarkers cuts out the marked payload, and Base64 then AES round-trips non-ASCII
 * JSON.
 */
package codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.net.ApiRequests;
import org.junit.Test;

public class TransportRulesTest {
  @Test
  public void rearrangeThirdsSwapsOuterThirdsAndUndoesItself() {
    // Eight characters give thirds of 2: "12" and "89" trade places and "4567" stays.
    assertEquals("89" + "4567" + "12", ApiRequests.rearrangeThirds("12" + "4567" + "89"));
    // Lengths 6, 7 and 8 cover each remainder of length divided by 3.
    for (String s : new String[] {"abcdef", "abcdefg", "abcdefgh"}) {
      assertEquals(s, ApiRequests.rearrangeThirds(ApiRequests.rearrangeThirds(s)));
    }
  }

  @Test
  public void extractBetweenMarkersTakesThePayloadOrTheWholeBody() {
    assertEquals("abc", ApiRequests.extractBetweenMarkers("<p>[WGESTART]abc[WGEEND]</p>"));
    // Without the markers the whole body is returned.
    assertEquals("plain", ApiRequests.extractBetweenMarkers("plain"));
  }

  @Test
  public void aesAndBase64RoundTrip() {
    AesCipher cipher = new AesCipher("YOUR_AES_KEY_16B", 128, "YOUR_AES_IV_16B_");
    String b64 = Base64Util.encodeString("{\"bid\":\"UP0001\",\"名\":1}");
    String sealed = cipher.encryptString(b64);
    assertNotEquals(b64, sealed);
    // Undone in reverse order: AES first, then Base64.
    assertEquals("{\"bid\":\"UP0001\",\"名\":1}", Base64Util.decodeString(cipher.decryptBase64(sealed)));
  }
}

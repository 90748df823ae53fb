// Stand-in: org.json's JSONException under the short name the app uses; unchecked, as the app's call sites expect.
package org.a;

public class c_2 extends RuntimeException {
  public c_2(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}

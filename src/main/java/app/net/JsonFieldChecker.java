/*
 * Returns true only when the named field passes both checks on o and holds a String.
 */
package app.net;

import org.a.a_2;

public class JsonFieldChecker {

  public static boolean hasStringField(a_2 o, String fieldName) {
    return o.am(fieldName) && !o.k(fieldName) &&
        o.o(fieldName) instanceof String;
  }

}

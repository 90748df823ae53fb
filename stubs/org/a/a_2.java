// Stand-in: org.json's JSONObject under the short names the app calls, over the platform's org.json.
// Nested objects and arrays become a_2 and d, and org.json's checked exception becomes the unchecked c_2.
package org.a;

import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 extends JSONObject {
  public a_2() {}

  public a_2(String json) {
    try {
      copy(new JSONObject(json), this);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  static Object deep(Object value) throws JSONException {
    if (value instanceof JSONObject && !(value instanceof a_2)) return copy((JSONObject) value, new a_2());
    if (value instanceof JSONArray && !(value instanceof d)) {
      JSONArray from = (JSONArray) value;
      d to = new d();
      for (int i = 0; i < from.length(); i++) to.put(deep(from.get(i)));
      return to;
    }
    return value;
  }

  private static a_2 copy(JSONObject from, a_2 to) throws JSONException {
    Iterator<String> keys = from.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      to.put(key, deep(from.get(key)));
    }
    return to;
  }

  public boolean am(String name) { return has(name); }

  public boolean k(String name) { return isNull(name); }

  public Object o(String name) {
    try {
      return get(name);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public String m(String name) {
    try {
      return getString(name);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public int q(String name) {
    try {
      return getInt(name);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public a_2 ah(String name) {
    try {
      return (a_2) getJSONObject(name);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public d p(String name) {
    try {
      return (d) getJSONArray(name);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public Object ag(String name) { return remove(name); }

  public String l(int indent) {
    try {
      return toString(indent);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public Iterator<String> ad() { return keys(); }

  /**
   * Here a plain JSONObject or JSONArray value is stored as an a_2 or d copy, so later changes to
   * the object passed in do not show in this one; org.json's put keeps the object it is given.
   */
  public a_2 s(String name, Object value) {
    try {
      put(name, deep(value));
      return this;
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public a_2 aj(String name, int value) {
    try {
      put(name, value);
      return this;
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }
}

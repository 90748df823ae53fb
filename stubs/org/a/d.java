// Stand-in: org.json's JSONArray under the short names the app calls, over the platform's org.json.
package org.a;

import org.json.JSONArray;
import org.json.JSONException;

public class d extends JSONArray {
  public int l() { return length(); }

  public a_2 f(int index) {
    try {
      return (a_2) getJSONObject(index);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public Object k(int index) {
    try {
      return get(index);
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }

  public d b(Object value) {
    try {
      put(a_2.deep(value));
      return this;
    } catch (JSONException e) {
      throw new c_2(e);
    }
  }
}

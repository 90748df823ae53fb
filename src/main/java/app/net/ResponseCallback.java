/*
 * Receives one answer per delivered request, from HttpManager's queue or from LocalApiDispatcher.
 */
package app.net;

import org.a.a_2;

public interface ResponseCallback {
  public void onResponse(a_2 response);

}

// Stand-in: Okio's Timeout: how long an operation may take.
package c;

import java.util.concurrent.TimeUnit;

public class e {
  long timeoutMillis;

  public e a(long timeout, TimeUnit unit) {
    timeoutMillis = unit.toMillis(timeout);
    return this;
  }
}

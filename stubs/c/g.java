// Stand-in: Okio's AsyncTimeout: h() enters, a watchdog marks the timeout, o()/l() exit.
package c;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Timer;
import java.util.TimerTask;

public class g extends e {
  private static final Timer WATCHDOG = new Timer("c.g watchdog", true);
  private TimerTask task;
  private volatile boolean timedOut;

  public final void h() {
    timedOut = false;
    if (timeoutMillis == 0) return;
    task = new TimerTask() {
      @Override public void run() {
        timedOut = true;
      }
    };
    WATCHDOG.schedule(task, timeoutMillis);
  }

  private boolean exit() {
    if (task != null) task.cancel();
    task = null;
    return timedOut;
  }

  public final IOException o(IOException cause) {
    if (!exit()) return cause;
    InterruptedIOException e = new InterruptedIOException("timeout");
    e.initCause(cause);
    return e;
  }

  public final void l(boolean throwOnTimeout) {
    // Throws an IllegalStateException wrapping the timeout, unlike Okio, whose exit(boolean)
    // throws the InterruptedIOException itself.
    if (exit() && throwOnTimeout) throw new IllegalStateException(new InterruptedIOException("timeout"));
  }
}

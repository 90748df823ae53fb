/*
 * Mirrors aa for a sink l. a(i, long), flush and close each call b.h() before delegating to a and
 * tell b.l whether the delegate returned normally. Any IOException goes through b.o.
 */
package c;

import java.io.IOException;

class c_2 implements l {
	
	final g b;
	final l a;

  c_2(g timeout, l sink) {
    b = timeout;
    a = sink;
  }

  @Override public void a(i source, long byteCount) {
    boolean throwOnTimeout = false;
    b.h();
    try {
      a.a(source, byteCount);
      throwOnTimeout = true;
    } catch (IOException e) {
      throw sneakyThrow(b.o(e));
    } finally {
      b.l(throwOnTimeout);
    }
  }

  @Override public void flush() throws IOException {
    boolean throwOnTimeout = false;
    b.h();
    try {
      a.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw b.o(e);
    } finally {
      b.l(throwOnTimeout);
    }
  }

  @Override public e b() {
    return b;
  }

  @Override public void close() {
    boolean throwOnTimeout = false;
    b.h();
    try {
      a.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw sneakyThrow(b.o(e));
    } finally {
      b.l(throwOnTimeout);
    }
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + a + ")";
  }

  // Throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // With T inferred as RuntimeException, a checked exception leaves a(i, long) and close, which
    // declare no throws clause; flush declares IOException and throws directly.
    throw (T) thrown;
  }
}

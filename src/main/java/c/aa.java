/*
 * Wraps source a so its reads and close run under timeout b. b.h() comes before each read, b.l
 * learns whether the delegate returned normally, and an IOException goes through b.o before it is
 * rethrown.
 */
package c;

import java.io.IOException;

class aa implements u {
	
	final g b;
	final u a;

	
  aa(g timeout, u source) {
    b = timeout;
    a = source;
  }

  @Override public long b(i sink, long byteCount) {
    boolean throwOnTimeout = false;
    b.h();
    try {
      long result = a.b(sink, byteCount);
      throwOnTimeout = true;
      return result;
    } catch (IOException e) {
      throw sneakyThrow(b.o(e));
    } finally {
      b.l(throwOnTimeout);
    }
  }

  @Override public e b() {
    return b;
  }

  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    try {
      a.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw b.o(e);
    } finally {
      b.l(throwOnTimeout);
    }
  }

  @Override public String toString() {
    return "AsyncTimeout.source(" + a + ")";
  }

  // Throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException, which lets a checked exception leave b(i, long)
    // undeclared.
    throw (T) thrown;
  }
}

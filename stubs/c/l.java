// Stand-in: Okio's Sink, as the fragments in c/ use it.
package c;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface l extends Closeable, Flushable {
  void a(i source, long byteCount) throws IOException;

  @Override
  void flush() throws IOException;

  e b();

  @Override
  void close() throws IOException;
}

// Stand-in: Okio's Source, as the fragments in c/ use it.
package c;

import java.io.Closeable;
import java.io.IOException;

public interface u extends Closeable {
  long b(i sink, long byteCount) throws IOException;

  e b();

  @Override
  void close() throws IOException;
}

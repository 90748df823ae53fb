/*
 * Declares a readable source type that extends u and offers typed read methods. Each method except
 * o and j declares EOFException, InterruptedIOException and ProtocolException, so callers must
 * handle all three. By signature, l returns a byte, c and m shorts, d and e ints, k a long, f and
 * n byte arrays and g an f; h, f, g and i take a long byteCount.
 */
package c;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * A source with typed read operations.
 */
public interface a_2 extends u {
  i o();

  boolean a() throws EOFException, InterruptedIOException, ProtocolException;

  void h(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

  byte l() throws EOFException, InterruptedIOException, ProtocolException;

  short c() throws EOFException, InterruptedIOException, ProtocolException;

  short m() throws EOFException, InterruptedIOException, ProtocolException;

  int d() throws EOFException, InterruptedIOException, ProtocolException;

  int e() throws EOFException, InterruptedIOException, ProtocolException;

  long k() throws EOFException, InterruptedIOException, ProtocolException;

  long p(byte b) throws EOFException, InterruptedIOException, ProtocolException;

  byte[] f(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

  f g(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

  void i(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

  byte[] n() throws EOFException, InterruptedIOException, ProtocolException;

  String j();

}

/*
 * Checks the speech helpers. WavWriter writes 16-bit mono samples, then writeHeader puts a PCM
 * header in front and closes the file. AudioMemoryBuffer.release can be called twice.
 * StringResolver maps codes to the ChineseStrings tables.
 */
package com.iflytek.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.iflytek.cloud.audio.AudioMemoryBuffer;
import com.iflytek.cloud.audio.WavWriter;
import com.iflytek.cloud.messages.ChineseStrings;
import com.iflytek.cloud.messages.StringResolver;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Test;

public class SpeechFragmentsTest {

  @Test
  public void wavWriterWritesAPcmHeaderBeforeItsDataAndClosesTheFile() throws Exception {
    File wav = File.createTempFile("speech", ".wav");
    WavWriter writer = new WavWriter(wav, 16000);
    writer.writeShort((short) 0x0102);
    writer.writeShort((short) 0x0304);
    // writeHeader comes after the data and closes the file, so the write after it throws.
    writer.writeHeader();
    assertThrows(IOException.class, () -> writer.writeShort((short) 1));
    ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    wav.delete();
    // 44 header bytes plus two 2-byte samples make 48.
    assertEquals(48, b.limit());
    assertEquals("RIFF", new String(b.array(), 0, 4));
    // The RIFF size counts all bytes after its first 8: 48 - 8 = 40.
    assertEquals(40, b.getInt(4));
    assertEquals("WAVEfmt ", new String(b.array(), 8, 8));
    assertEquals(1, b.getShort(20));
    assertEquals(1, b.getShort(22));
    assertEquals(16000, b.getInt(24));
    // Byte rate = 16000 samples × 1 channel × 2 bytes = 32000.
    assertEquals(32000, b.getInt(28));
    assertEquals(16, b.getShort(34));
    assertEquals("data", new String(b.array(), 36, 4));
    assertEquals(4, b.getInt(40));
    // Little-endian samples: 0x0102 is stored as 02 01.
    assertArrayEquals(new byte[] {2, 1, 4, 3}, java.util.Arrays.copyOfRange(b.array(), 44, 48));
  }

  @Test
  public void audioMemoryBufferReleasesMoreThanOnce() {
    AudioMemoryBuffer buffer = new AudioMemoryBuffer();
    buffer.release();
    // The second release must not throw.
    buffer.release();
  }

  @Test
  public void stringResolverGivesTextsByCode() {
    assertEquals(ChineseStrings.errorTitles[0], StringResolver.getErrorTitle(0));
    // A negative code gives an empty string.
    assertEquals("", StringResolver.getErrorTitle(-1));
    assertEquals(ChineseStrings.errorMessages[3], StringResolver.getErrorMessage(3));
    assertEquals(ChineseStrings.errorTitles[1], StringResolver.getErrorMessage(0));
    assertEquals(ChineseStrings.statusTexts[0], StringResolver.getStatusText(0));
  }
}

/*
 * Writes each message as one line to standard output.
 */
package app.net;

public class Logger {
  public static void log(String text) {
    System.out.println(text);
  }
}

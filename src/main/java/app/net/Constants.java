/*
 * Holds default sizes and database name prefixes; memberDb is built once at class load, so it
 * stays sbd_member even if dbPrefix changes later.
 */
package app.net;

public class Constants {

  public static int defaultSize = 10;
  public static int defaultCount = 10;
  public static String dbDirectory = "";

  public static String dbPrefix = "sbd";
  public static String tablePrefix = "sbd";
  public static String prefixId = "sbd";
  public static String memberDb = dbPrefix + "_member";

}

package app.net;

public class Constants {

  public static int defaultSize = 10;
  public static int defaultCount = 10;
  public static String emptyValue = "";

  public static String keyPrefix = "sbd";
  public static String secondaryPrefix = "sbd";
  public static String tertiaryPrefix = "sbd";
  public static String memberKey = keyPrefix + "_member";

}

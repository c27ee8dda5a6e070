package app.ads;

public class AdsUtils {
    public static String urlPrefix = "";
    public static String urlSuffix = "";
}

package app.license;

/** The host SDK's code and name, sent with each session report; nothing in this build sets them. */
public final class SdkInfo {
    public static int code;
    public static String name;
}

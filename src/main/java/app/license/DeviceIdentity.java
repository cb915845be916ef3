package app.license;

/** The device's identity hash, sent with each session report; nothing in this build sets it. */
public final class DeviceIdentity {
    public static String hash;
}

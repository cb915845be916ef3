package app.attribution;

/**
 * The current device's form factor: phone or tablet.
 */
public enum DeviceType {
    /**
     * Declaration order fixes ordinal(): PHONE is 0, TABLET is 1.
     */
    PHONE, TABLET
}

package app.license;

/**
 * Three sizes, each 2..20 or -1 for unset.
 */
public final class SizeConfig {
    public int valueA = -1;
    public int valueB = -1;
    public int valueC = -1;
}

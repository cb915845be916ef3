package app.license;

/**
 * Grid settings of the capture screens.
 */
public final class GridConfig {
}

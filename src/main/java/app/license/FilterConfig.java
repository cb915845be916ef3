package app.license;

/**
 * Filter settings of the capture screens.
 */
public final class FilterConfig {
}

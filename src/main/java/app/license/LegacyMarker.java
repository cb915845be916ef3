/*
 * Deprecated class with no fields and no behaviour.
 */
package app.license;

@Deprecated
public final class LegacyMarker {
    @Deprecated
    public LegacyMarker() {
    }
}

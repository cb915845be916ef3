/*
 * Holds the settings object that AttributionApi implementations share.
 */
package app.attribution;

public abstract class BaseAttributionApi implements AttributionApi {
    public final SdkSettings settings;

    public BaseAttributionApi(SdkSettings settings) {
        this.settings = settings;
    }
}

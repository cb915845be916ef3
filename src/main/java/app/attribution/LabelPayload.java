package app.attribution;

/**
 * The type that ConnectionPayload takes as its sdkInfo.
 */
public class LabelPayload implements JsonConvertible {
    public LabelPayload(final String identifier, final int value) {}
}

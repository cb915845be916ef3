package app.sdk;

/** The SDK behaviours that can be switched on in SdkSettings.enabledBehaviors. */
public enum Behavior {
}

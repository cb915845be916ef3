package app.attribution;

/**
 * The SDK's store, handed from SdkBuilder to AttributionSdk. It has no state.
 */
public class Store {
}

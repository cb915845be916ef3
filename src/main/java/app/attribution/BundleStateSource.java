package app.attribution;

/**
 * Where the bundle loader's state comes from; UserEvent reads it through BundleStateReceiver.
 */
public interface BundleStateSource {
}

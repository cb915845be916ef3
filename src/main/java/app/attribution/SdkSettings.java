/*
 * Empty settings type, passed from the builder into the SDK and on to its tasks.
 */
package app.attribution;

public class SdkSettings {
}

/*
 * Two-way choice between a fill given as a color and a fill given as a resource.
 */
package app.license;

public enum FillType {
    COLOR, RESOURCE
}

/*
 * Declares an empty public class with no members.
 */
package app.attribution;

public class Placeholder {}

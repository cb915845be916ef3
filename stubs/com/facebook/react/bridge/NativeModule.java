/*
 * Stand-in for React Native's bridge, which needs its JNI libraries and so runs only on an
 * Android device. Only the members this app calls; the JS host is played by the README's example.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

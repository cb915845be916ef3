/*
 * Stand-in for React Native's bridge, which needs its JNI libraries and so runs only on an
 * Android device. Only the members this app calls; the JS host is played by the README's example.
 */
package com.facebook.react.bridge;

/** The JS caller's promise; the JS host implements it. */
public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);

    void reject(String code, String message);
}

/*
 * Forwards a throwable to a static handler found by reflection, but only when
 * ApiClient.packageName is non-null and starts with a prefix from decodeString. The handler's
 * class and method names come from the same decoder. A failed lookup or invocation ends the report
 * without rethrowing, and RuntimeExceptions raised inside the try block are swallowed. Both
 * methods advance the shared counters sequenceA and sequenceB.
 */
package app.license;

import android.util.Log;

import java.lang.reflect.Method;

public final class ErrorReporter {
    public static int sequenceA;
    public static int sequenceB = 1;

    // Passes the throwable to a handler found by reflection when the package name has the expected prefix.
    public static void reportError(Throwable th) {
        // The hidden strings below may fail to decode; the report then ends with the log line.
        try {
            int next = sequenceA + 35;
            sequenceB = next % 128;
            int matched;
            check:
            {
                if ((next % 2 == 0 ? 71 : 66) != 66) {
                    String packageName = ApiClient.packageName;
                    try {
                        int unreachable = 99 / 0;
                    } catch (Throwable failure) {
                        throw failure;
                    }
                    if (packageName == null) {
                        matched = 0;
                        break check;
                    }
                } else if ((ApiClient.packageName != null ? 54 : 96) != 54) {
                    matched = 0;
                    break check;
                }
                if (ApiClient.packageName.startsWith(decodeString("")
                        .intern())) {
                    int step = sequenceB + 115;
                    sequenceA = step % 128;
                    int parity = step % 2;
                    matched = 1;
                } else {
                    matched = 0;
                }
            }
            if (matched != 0) {
                int step = sequenceB + 45;
                sequenceA = step % 128;
                int parity = step % 2;
                Method method = null;
                lookup:
                {
                    try {
                        // Looks up a public method taking a single Throwable. A missing class or
                        // method leaves method null, and nothing is invoked.
                        method = Class.forName(decodeString("")
                                .intern())
                                .getMethod(decodeString("")
                                .intern(), Throwable.class);
                    } catch (ClassNotFoundException | NoSuchMethodException notFound) {
                        break lookup;
                    }
                    int lookupStep = sequenceA + 3;
                    sequenceB = lookupStep % 128;
                    if ((lookupStep % 2 == 0 ? 0 : 1) == 0) {
                        try {
                            throw null;
                        } catch (Throwable failure) {
                            throw failure;
                        }
                    }
                }
                if ((method != null ? 87 : 86) != 86) {
                    try {
                        // The null receiver requires the handler to be static. Any exception from
                        // invoke, including the handler's own failure wrapped by reflection, ends
                        // the report early.
                        method.invoke(null, th);
                    } catch (Exception invokeFailure) {
                        decodeString("").intern();
                        Log.getStackTraceString(th);
                        return;
                    }
                    int invokeStep = sequenceB + 89;
                    sequenceA = invokeStep % 128;
                    int invokeParity = invokeStep % 2;
                }
            }
            decodeString("").intern();
        } catch (RuntimeException ignored) {
        }
        // Reached after the try block whether the handler ran, no prefix matched, or a
        // RuntimeException was swallowed.
        Log.getStackTraceString(th);
    }

    public ErrorReporter() {
    }

    // Each character after the first is XOR-ed with its position times the first character and a fixed mask.
    public static String decodeString(String encoded) {
        int step = sequenceB + 87;
        sequenceA = step % 128;
        int parity = step % 2;
        char[] charArray = encoded.toCharArray();
        int current = sequenceA;
        int index = 1;
        int next = current + 1;
        sequenceB = next % 128;
        int nextParity = next % 2;
        // The first character serves as the key and is dropped from the result, so the output is
        // one char shorter than the input.
        char key = charArray[0];
        char[] decoded = new char[charArray.length - 1];
        for (; (index < charArray.length ? 23 : 42) != 42; index++) {
            int loopStep = sequenceB + 105;
            sequenceA = loopStep % 128;
            int loopParity = loopStep % 2;
            // Multiplication binds before XOR, so each char is XOR-ed with index * key and then
            // with the long constant. The int and char casts keep only the low 16 bits. With key
            // 3, the char at index 2 gets 6 as its position term.
            decoded[index - 1] = (char) (int) (charArray[index] ^ index * key ^ 0xa163fe9f53278d1fL);
        }
        return new String(decoded);
    }

}

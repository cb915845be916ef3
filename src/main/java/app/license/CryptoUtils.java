/*
 * Wraps the JCE cipher and key-generator calls so that callers never handle checked exceptions.
 * applyCipher reports any failure to ErrorReporter and returns null. generateKey rethrows failures
 * unchecked through sneakyThrow. decodeLabel turns a stored label into the algorithm name that
 * generateKey passes to KeyGenerator. All three methods read and overwrite the shared static
 * counters tempIndex and tempStep, so concurrent callers share that state.
 */
package app.license;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Provide useful cryptographic methods
 */
public abstract class CryptoUtils {

    public static int tempIndex;
    public static int tempStep = 1;

    /**
     * Encrypt/Decrypt a given message
     * @param  cipher      Either an encryption or decryption cipher
     * @param  input       The input text
     * @return Byte array for the encrypted/decrypted result, or null if there was an error
     */
    public static byte[] applyCipher(Cipher cipher, byte[] input) {
        int step = tempIndex + 101;
        tempStep = step % 128;
        int parity = step % 2;
        byte[] result;
        try {
            // doFinal processes the whole input in one call, so the cipher must already be
            // initialised in the wanted mode. Any exception it throws is reported and turned into
            // a null result instead of being propagated.
            result = cipher.doFinal(input);
        } catch (Exception e) {
            ErrorReporter.reportError(e);
            return null;
        }
        int next = tempIndex + 95;
        tempStep = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return result;
        }
        try {
            int unused = 11 / 0;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Generates a symmetric key with the given key size
     * @param keySize   key size in bits
     * @return          the encoded key
     */
    public static byte[] generateKey(int keySize) {
        try {
            SecureRandom secureRandom = new SecureRandom();
            byte[] result;
            try {
                KeyGenerator keyGen = KeyGenerator.getInstance(decodeLabel("").intern());
                // The key size is in bits and must be one the algorithm accepts. Otherwise init
                // throws, and the error leaves this method unchecked through sneakyThrow.
                keyGen.init(keySize, secureRandom);
                SecretKey key = keyGen.generateKey();
                result = key.getEncoded();
            } catch (NoSuchAlgorithmException e) {
                // A null exception message is replaced, so the rethrown Exception always carries
                // some text.
                String message = e.getMessage();
                if (message == null) {
                    message = "Unknown Error";
                }
                throw new Exception(message);
            }
            int step = tempStep + 47;
            tempIndex = step % 128;
            int parity = step % 2;
            return result;
        } catch (Throwable th) {
            // sneakyThrow lets checked exceptions out without a throws clause, so callers see the
            // original exception type at run time.
            throw sneakyThrow(th);
        }
    }

    public static String decodeLabel(String label) {
        long keySeed = -2560548540349648970L;
        int step = tempIndex + 109;
        tempStep = step % 128;
        if (step % 2 != 0) {
            // The label's characters are first reordered by ThemeUtils.shuffleChars using the
            // fixed seed above.
            char[] chars = ThemeUtils.shuffleChars(keySeed, label.toCharArray());
            int i = 4;
            while (i < chars.length) {
                int next = tempIndex + 63;
                tempStep = next % 128;
                if ((next % 2 == 0 ? 0 : 1) != 0) {
                    // Each character from index 4 on is XORed with one of the first four
                    // characters (chosen by i % 4) and with a term that depends on its position.
                    chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * keySeed);
                    i++;
                    continue;
                }
                chars[i] = (char) ((chars[i] | chars[i + 3]) & ((i << 4) - keySeed));
                i += 43;
            }
            // The first four characters only serve as key material for the rest and are dropped,
            // so the returned string is four characters shorter than the label.
            return new String(chars, 4, chars.length - 4);
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

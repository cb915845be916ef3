/*
 * Checks a detached signature over a byte array using a public key kept in scrambled form.
 * unscramble rebuilds characters from the shared encodedChars table at a given offset and length.
 * verifySignature calls it three times: for the Base64 X.509 public key, for the key-factory
 * algorithm and for the signature algorithm. The key is then parsed and passed to the JCA
 * Signature API, and any failure along the way is rethrown unchecked. Both methods update the
 * static seed and sequence counters.
 */
package app.license;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Verifies a signed message */
public final class SignatureVerifier {
    public static char[] encodedChars = {};

    /**
     * Each output character is taken from encodedChars[offset + index] and combined with a
     * position term and the mask. offset plus length must stay within the table, or the array
     * access throws.
     */
    public static String unscramble(int length, int offset, char mask) {
        char[] chars = new char[length];
        int step = seed + 55;
        sequence = step % 128;
        int parity = step % 2;
        int index = 0;
        while (true) {
            if ((index < length ? 65 : 12) != 65) {
                String result = new String(chars);
                int next = seed + 29;
                sequence = next % 128;
                if ((next % 2 != 0 ? 75 : 41) != 41) {
                    try {
                        int unused = 58 / 0;
                        return result;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return result;
            }
            int next = sequence + 33;
            seed = next % 128;
            if (next % 2 == 0) {
                chars[index] = (char) (int) ((index & 0xfeb9deeb3361c080L ^ encodedChars[offset + index]) & mask);
                index += 6;
                continue;
            }
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * -91797215623659392L ^ mask);
            index++;
        }
    }
    public static int seed = 1;
    public static int sequence;

    /**
     * Verifies a signature for a given body.
     * @param body        The payload that was signed.
     * @param signature   The signature to verify.
     * @return The result of the verify call.
     */
    public static boolean verifySignature(final byte[] body, final byte[] signature) {
        try {
            String publicKey = unscramble(126, 62, (char) 16522).intern();
            // Base64.DEFAULT tolerates line breaks in the key text. Malformed input throws
            // IllegalArgumentException, which escapes unchecked through sneakyThrow.
            byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance(unscramble(2, 188, (char) 0).intern());
            // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo structure, the standard
            // encoding of a public key.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            PublicKey pubKey = kf.generatePublic(keySpec);
            Signature dsa = Signature.getInstance(unscramble(15, 190, (char) 0).intern());
            dsa.initVerify(pubKey);
            // The whole body goes into a single update call before verify, so body must be exactly
            // the bytes that were signed.
            dsa.update(body);
            // verify returns false for a signature that does not match, but throws
            // SignatureException for signature bytes that are badly encoded, and that exception
            // propagates unchecked.
            boolean isVerified = dsa.verify(signature);
            int step = seed + 41;
            sequence = step % 128;
            if ((step % 2 != 0 ? 53 : 49) != 53) {
                return isVerified;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The result of a signature verification.
     */
    public enum VerificationResult {
        /**
         * Three states let a caller tell a missing signature apart from one that failed the check.
         */
        NOT_PRESENT,

        INVALID,

        VALIDATED
    }
}

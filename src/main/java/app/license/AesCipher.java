/*
 * Symmetric encryption with one fixed key: encrypt draws a fresh IV on every call and puts it in
 * front of the ciphertext, and decrypt splits that IV back off before decrypting the rest. The
 * transformation and key algorithm names come from decodeString. Both methods build a new Cipher
 * on each call, so calls share no cipher state.
 */
package app.license;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher extends CryptoUtils
{
    public SecretKeySpec secretKey;
    public static int keySizeBits = 256;
    public static int ivLength = 128;
    public static int blockSize = 16;

    public static long xorMask = -6584428199504228932L;
    public static String cipherTransform = decodeString("").intern();

    public static byte[] generateIv() {
        return generateKey(keySizeBits);
    }

    public AesCipher(byte[] key) {
        this.secretKey = new SecretKeySpec(key, decodeString("").intern());
    }

    public byte[] encrypt(byte[] unencryptedData)
    {
        try
        {
            // A new IV on every call, so encrypting the same data twice gives different output.
            byte[] iv = generateKey(ivLength);

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(cipherTransform);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            byte[] encryptedData = applyCipher(cipher, unencryptedData);

            // The output is the IV followed by the ciphertext. decrypt reads the IV from the first
            // blockSize (16) bytes, so the IV made here must be exactly that long.
            byte[] joinedData = new byte[iv.length + encryptedData.length];
            System.arraycopy(iv, 0, joinedData, 0, iv.length);
            System.arraycopy(encryptedData, 0, joinedData, iv.length, encryptedData.length);

            return joinedData;
        }
        catch(Exception e)
        {
            // Any failure gives null rather than an exception, so callers must check for null.
            return null;
        }
    }

    public byte[] decrypt(byte[] encryptedData)
    {
        try
        {
            // Example: a 48-byte input gives a 16-byte IV and 32 bytes of ciphertext. An input
            // shorter than 16 bytes makes the second copy throw, and the outer catch handles that.
            byte[] iv = Arrays.copyOfRange(encryptedData, 0, blockSize);
            byte[] cipherText = Arrays.copyOfRange(encryptedData, blockSize, encryptedData.length);

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(cipherTransform);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            try
            {
                // Only a failure in the final decryption step, such as a wrong key or corrupted
                // data, is reported and turned into null. Errors in the setup above are rethrown
                // instead.
                return cipher.doFinal(cipherText);
            }
            catch(Exception e)
            {
                ErrorReporter.reportError(e);
                return null;
            }
        }
        catch(Exception e)
        {
            // Rethrows the original exception unchanged, even a checked one, without declaring it.
            throw sneakyThrow(e);
        }
    }

    // The first char is the key; each following char is XORed with its index times the key and the mask.
    public static String decodeString(String s) {
        char[] ch = s.toCharArray();
        char key = ch[0];
        char[] result = new char[ch.length - 1];
        for (int index = 1; index < ch.length; index++) {
            // The long mask is XORed in and the result is cast down, so only its low 16 bits
            // affect each char. The output is one char shorter than the input.
            result[index - 1] = (char) (int) (ch[index] ^ index * key ^ xorMask);
        }
        return new String(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast makes the compiler treat any Throwable as unchecked. The declared
        // RuntimeException is never returned; it only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

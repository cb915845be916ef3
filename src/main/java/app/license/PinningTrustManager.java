/*
 * Checks server certificates and requires two things. The chain must pass the platform's default
 * trust managers. The digest of the leaf certificate's encoded public key must also equal one of
 * the pinned hashes. The constructor turns the pinned Base64 strings into raw hash bytes and sets
 * up the digest once, and checkServerTrusted reuses both on every handshake. Client certificates
 * are always refused.
 */
package app.license;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL certificate pinning trust manager.
 * Validates that the server's public key matches a pinned SPKI hash.
 */
public final class PinningTrustManager implements X509TrustManager
{
    public static char[] charTable = {};
    public static int charOffset = 15;

    public static final String[] pinnedKeys = {
        decodeString(127, null, null, "").intern(),
        decodeString(127, null, null, "").intern()
    };

    /**
     * Raw hash bytes decoded from pinnedKeys, in the same order.
     */
    public ArrayList<byte[]> pinnedHashes = new ArrayList<>();
    public final MessageDigest digest;

    public static javax.net.ssl.X509TrustManager create() {
        return new PinningTrustManager();
    }

    public PinningTrustManager() {
        try {
            for (String pinnedKey : pinnedKeys) {
                pinnedHashes.add(Base64.decode(pinnedKey, Base64.DEFAULT));
            }
            // A failure here, such as an unknown algorithm, escapes the constructor as an
            // unchecked exception.
            digest = MessageDigest.getInstance(decodeString(127, null, null, "").intern());
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        throw new CertificateException(decodeString(127, null, null, "").intern());
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(decodeString(127, null, null, "").intern());
            // A null KeyStore makes the factory use the platform's default CA store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                ((X509TrustManager) tm).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            // Any rejection or setup failure becomes a CertificateException, so the pin check
            // below runs only for chains the platform accepts.
            throw new CertificateException(e.toString());
        }

        // the first certificate of the chain is the server's own
        byte[] publicKey = chain[0].getPublicKey().getEncoded();

        // getEncoded gives the DER SubjectPublicKeyInfo, so the pin still matches a renewed
        // certificate as long as the key stays the same. digest() also resets the digest for the
        // next call.
        byte[] hash = digest.digest(publicKey);
        // check against our pinned hashes
        for (byte[] p : pinnedHashes) {
            // Arrays.equals compares contents, while List.contains would compare array identity
            // and never match.
            if (Arrays.equals(p, hash)) return;
        }

        // Reached when no pin matches, even though the chain is otherwise valid.
        throw new CertificateException(decodeString(127, null, null, "").intern());
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array names no acceptable issuers to the peer.
        return new X509Certificate[] {};
    }

    // Maps each byte, read from the end, through the character table and subtracts the offset.
    public static String decodeString(int offset, int[] codes, String seed, String encoded) {
        byte[] bytes;
        try {
            bytes = encoded.getBytes("");
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        char[] table = charTable;
        int shift = charOffset;
        int length = bytes.length;
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Bytes are read from the end, so the first char comes from the last byte. The table
            // index is the signed byte plus offset.
            chars[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

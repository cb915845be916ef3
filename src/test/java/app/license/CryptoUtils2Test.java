/*
 * Checks CryptoUtils2's hex encoding, SHA-256 and HMAC against known outputs.
 */
package app.license;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CryptoUtils2Test {
    @Test
    public void hexDigestAndHmacMatchKnownValues() {
        // Hex is upper case with two digits per byte, so 0x0A gives "0A" and -1 gives "FF".
        assertEquals("0AFF", CryptoUtils2.toHex(new byte[]{0x0A, -1}));
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", CryptoUtils2.sha256Hex("abc"));
        // RFC 4231, test case 2
        assertEquals("5BDCC146BF60754E6A042426089575C75A003F089D2739839DEC58B964EC3843",
                CryptoUtils2.toHex(CryptoUtils2.hmac("Jefe".getBytes(), "what do ya want for nothing?")));
    }
}

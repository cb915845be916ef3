/*
 * Holds a record of public fields and converts it to and from JSON bytes with Gson, using a
 * charset name that decryptString produces. decryptString runs sixteen substitution-box rounds
 * over pairs of packed ints, using a cloned copy of roundKeys and the tables in CipherTables.
 * fromBytes, toBytes and decryptString each also update the shared counters sequenceB and
 * sequenceC to a remainder modulo 128.
 */
package app.license;

import app.license.json.CipherTables;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Envelope {
    public String name;
    public JsonObject kind;

    public ArrayList<String> items;
    public String extra;
    public String title;
    public String thumbnail;

    public String url;
    public String token;

    public static Envelope fromBytes(byte[] encoded) throws UnsupportedEncodingException {
        Gson gson = new Gson();
        Envelope envelope = gson.fromJson(new String(encoded, 0, encoded.length,
                        decryptString(new int[]{}, 5).intern()), Envelope.class);
        int step = sequenceC + 73;
        sequenceB = step % 128;
        int parity = step % 2;
        return envelope;
    }
    public final byte[] toBytes() {
        try {
            Gson gson = new Gson();
            // Gson writes this instance's fields and omits null ones by default, then the text is
            // encoded with the same decrypted charset name that fromBytes reads with.
            byte[] bytes = gson.toJson(this, Envelope.class).getBytes(decryptString(new int[]{}, 5).intern());
            int step = sequenceC + 59;
            sequenceB = step % 128;
            int parity = step % 2;
            return bytes;
        } catch (Throwable undeclared) {
            // Any checked exception, such as one from the charset lookup, escapes unwrapped
            // through rethrow, so toBytes needs no throws clause.
            throw rethrow(undeclared);
        }
    }
    public Envelope(String name, JsonObject kind, ArrayList<String> items, String title, String thumbnail, String url, String token) {
        this.name = name;
        this.kind = kind;
        this.items = items;
        this.extra = null;
        this.title = title;
        this.thumbnail = thumbnail;
        this.url = url;
        this.token = token;
    }

    public Envelope() {
    }

    // Feistel rounds with four substitution boxes over pairs of packed ints.
    public static String decryptString(int[] key, int length) {
        int step = sequenceB + 79;
        sequenceC = step % 128;
        char[] block;
        char[] output;
        int[] subkeys;
        int index;
        // The parity of step picks the branch. With sequenceB at 0, step is 79, which is odd, so
        // the else branch runs: a four-char block, an output twice key.length long, and a start at
        // index 0.
        if ((step % 2 == 0 ? 44 : 19) != 19) {
            block = new char[2];
            output = new char[key.length / 1];
            subkeys = roundKeys.clone();
            index = 1;
        } else {
            block = new char[4];
            output = new char[key.length << 1];
            // Cloning means the reordering below never touches the shared roundKeys. At least 18
            // entries are read: indexes 0 to 15 for the rounds and 16 and 17 for the final mix.
            subkeys = roundKeys.clone();
            index = 0;
        }
        for (; (index < key.length ? 1 : 0) == 1; index += 2) {
            block[0] = (char) (key[index] >> 16);
            block[1] = (char) key[index];
            int nextIndex = index + 1;
            block[2] = (char) (key[nextIndex] >> 16);
            block[3] = (char) key[nextIndex];
            int left = (block[0] << 16) + block[1];
            int right = (block[2] << 16) + block[3];
            ThemeUtils.reverse(subkeys);
            int round = 0;
            while (round < 16) {
                // Each round XORs left with a subkey and splits the result into four bytes. It
                // computes ((S0 + S1) ^ S2) + S3 with int wraparound and XORs that into right,
                // then the keyed value becomes the new right half.
                int mixed = left ^ subkeys[round];
                int[][] tables = CipherTables.SubstitutionBoxes.tables;
                int partial = tables[0][mixed >>> 24] + tables[1][mixed >>> 16 & 0xff];
                left = right ^ (tables[2][mixed >>> 8 & 0xff] ^ partial) + tables[3][mixed & 0xff];
                round++;
                right = mixed;
            }
            int outLeft = subkeys[16] ^ left;
            int outRight = subkeys[17] ^ right;
            block[0] = (char) (outRight >>> 16);
            block[1] = (char) outRight;
            block[2] = (char) (outLeft >>> 16);
            block[3] = (char) outLeft;
            ThemeUtils.reverse(subkeys);
            // Each pair of ints fills four chars, so the pair starting at index 2 writes output
            // positions 4 to 7.
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
        }
        String str = new String(output, 0, length);
        int endStep = sequenceC + 29;
        sequenceB = endStep % 128;
        int endParity = endStep % 2;
        return str;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast lets the
        // original throwable propagate unchanged while the compiler treats it as unchecked.
        throw (T) thrown;
    }

    public static int sequenceB;
    public static int sequenceC = 1;
    public static int[] roundKeys = {};
}

package app.license.json;

/**
 * The substitution boxes of Envelope's string decoder. Their data hides the SDK's own strings and
 * is not in this build, so the table is empty.
 */
public final class CipherTables {
    public static final class SubstitutionBoxes {
        public static int[][] tables = {};
    }
}

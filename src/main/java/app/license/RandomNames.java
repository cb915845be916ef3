package app.license;

import java.security.SecureRandom;

/** Random names for the SDK's cache files. */
public final class RandomNames {
    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    public static final SecureRandom random = new SecureRandom();

    /** A name of letters and digits, between min and max characters long. */
    public static String generate(int min, int max) {
        int length = min + random.nextInt(max - min + 1);
        StringBuilder name = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            name.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return name.toString();
    }
}

/*
 * Restores cached usage state and then checks a license key string, reporting the outcome through
 * a callback. run first loads, once per process, Notifier's cached timestamps and UsageStore's
 * per-feature counts from encrypted files in the cache directory. It then loads a bundled asset
 * configuration under the AssetConfig lock. Next it parses the key as Java properties, matches the
 * key's package list against the app's package and checks the expiry date. Finally it compares an
 * HMAC over salt, packages, expiry and extra with a hex value from the key. The result goes to
 * LicenseState.status and to the callback. Any RuntimeException on the way counts as INVALID.
 */
package app.license;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LicenseCheckTask implements Runnable {

    public Context context;
    public String licenseKey;
    public String salt;
    public LicenseChecker.Callback2 callback;

    /**
     * callback may be null, in which case the result is only recorded in LicenseState.
     */
    public LicenseCheckTask(Context context, String licenseKey, String salt, LicenseChecker.Callback2 callback) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.salt = salt;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;

        // Starting at INVALID means that every path that does not reach the final VALIDATED
        // assignment reports failure.
        SignatureVerifier.VerificationResult validated = SignatureVerifier.VerificationResult.INVALID;
        // Any failure in the check, a hidden string that can't be read included, leaves the
        // license invalid.
        try {
            // seed/sequence are opaque counters; their parity gates some of the paths below.
            int step = Notifier.seed + 79;
            Notifier.sequence = step % 128;
            // Once-per-process guard: initialized is set only after the load attempt, even a
            // failed one, so a bad cache file is not read again.
            if (Notifier.initialized) {
                step = Notifier.seed + 29;
                Notifier.sequence = step % 128;
            } else {
                // Restore the cached timestamps once per process.
                Notifier.timestamps = new LinkedList<>();
                Notifier.lastTimestamp = 0L;
                Notifier.enabled = false;
                Notifier.packageName = context.getPackageName();
                Notifier.deviceId = Settings.Secure.getString(context.getContentResolver(), Notifier.unscramble(10, 0, '\u4871').intern());
                boolean loaded;
                try {
                    // The cache file is decrypted with Notifier's key, and the bytes are decoded
                    // as text using the charset named by the unscrambled string.
                    byte[] key = Notifier.getKey();
                    byte[] decrypted = FileStore.readDecrypted(new File(context.getCacheDir(), Notifier.getFileName()), key);
                    String json = new String(decrypted, 0, decrypted.length, Notifier.unscramble(5, 113, '\0').intern());
                    JSONObject object = new JSONObject(json);
                    // Cleared only after the file was read and decrypted, so a missing file keeps
                    // the empty list.
                    Notifier.timestamps.clear();
                    JSONArray array = object.optJSONArray(Notifier.unscramble(12, 118, '\udf98').intern());
                    if (array != null) {
                        step = Notifier.sequence + 123;
                        Notifier.seed = step % 128;
                        for (int i = 0; i < array.length(); i++) {
                            Notifier.timestamps.add(array.getLong(i));
                        }
                        // Sorted ascending, so the first element is the oldest timestamp whatever
                        // the file order.
                        Collections.sort(Notifier.timestamps);
                        step = Notifier.seed + 59;
                        Notifier.sequence = step % 128;
                    }
                    // Missing keys fall back to 0 and false instead of failing the parse.
                    Notifier.lastTimestamp = object.optLong(Notifier.unscramble(15, 130, '\u63ed').intern(), 0L);
                    Notifier.enabled = object.optBoolean(Notifier.unscramble(11, 145, '\0').intern(), false);
                    loaded = true;
                } catch (FileNotFoundException e) {
                    // nothing cached yet
                    loaded = false;
                } catch (Exception e) {
                    String message = e.getMessage();
                    Log.e(Notifier.unscramble(7, 10, '\0').intern(),
                            Notifier.unscramble(24, 41, '\0').intern() + (message == null ? "Unknown Error" : message)
                                    + Notifier.unscramble(1, 65, '\0').intern() + e.getStackTrace());
                    loaded = false;
                }
                // loaded is false both when no file exists and when reading fails; only the second
                // case is logged.
                Notifier.loaded = loaded;
                Notifier.initialized = true;
            }

            step = UsageStore.seed + 27;
            UsageStore.sequence = step % 128;
            if (step % 2 != 0) {
                throw new NullPointerException();
            }

            // Every count is seeded with zero, so a feature absent from the file still has an
            // entry.
            if (!UsageStore.initialized) {
                // Every feature starts at zero before the cached counts are restored.
                UsageStore.counts = new HashMap<>();
                FeatureType[] types = FeatureType.values();
                // Reads exactly 18 entries of FeatureType.values(); fewer constants would raise
                // ArrayIndexOutOfBoundsException, which the outer catch turns into INVALID.
                for (int i = 0; i < 18; i++) {
                    step = UsageStore.seed + 93;
                    UsageStore.sequence = step % 128;
                    UsageStore.counts.put(UsageStore.keyFor(types[i]), 0);
                    step = UsageStore.sequence + 71;
                    UsageStore.seed = step % 128;
                }
                UsageStore.packageName = context.getPackageName();
                UsageStore.deviceId = Settings.Secure.getString(context.getContentResolver(), UsageStore.unscramble(10, 0, '\0').intern());
                try {
                    byte[] key = UsageStore.getKey();
                    byte[] decrypted = FileStore.readDecrypted(new File(context.getCacheDir(), UsageStore.getFileName()), key);
                    String json = new String(decrypted, 0, decrypted.length, UsageStore.unscramble(5, 89, '\ufd91').intern());
                    JSONObject root = new JSONObject(json);
                    // Clearing drops the zero defaults once the file decrypts and parses, so if
                    // the nested object is then missing the map ends up empty.
                    UsageStore.counts.clear();
                    JSONObject object = root.optJSONObject(UsageStore.unscramble(7, 94, '\u63d1').intern());
                    if (object != null) {
                        step = UsageStore.seed + 113;
                        UsageStore.sequence = step % 128;
                        Iterator<String> iterator = object.keys();
                        if (step % 2 != 0) {
                            // always throws ArithmeticException
                            int check = 77 / 0;
                        }
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            // optInt gives 0 for a value that is not a number.
                            int count = object.optInt(name);
                            UsageStore.counts.put(name, count);
                            step = UsageStore.seed + 69;
                            UsageStore.sequence = step % 128;
                        }
                    }
                } catch (FileNotFoundException e) {
                    // nothing cached yet
                } catch (Exception e) {
                    String message = e.getMessage();
                    Log.e(UsageStore.unscramble(7, 10, '\udb75').intern(),
                            UsageStore.unscramble(24, 17, '\ue724').intern() + (message == null ? "Unknown Error" : message)
                                    + UsageStore.unscramble(1, 41, '\0').intern() + e.getStackTrace());
                }
                // Set even when loading failed, so the restore runs at most once per process.
                UsageStore.initialized = true;
            }

            AssetConfig.Data current = AssetConfig.data;
            // The presence check and the load happen inside one lock, so concurrent tasks parse
            // the asset at most once.
            synchronized (AssetConfig.class) {
                step = AssetConfig.seed + 87;
                AssetConfig.sequence = step % 128;
                boolean present;
                if (step % 2 == 0) {
                    AssetConfig.Data existing = AssetConfig.data;
                    // always throws ArithmeticException
                    int check = 64 / 0;
                    present = existing != null;
                } else {
                    present = AssetConfig.data != null;
                }
                if (!present) {
                    InputStream stream = null;
                    try {
                        // An IOException leaves stream null, and the bundled configuration is then
                        // skipped.
                        stream = context.getAssets().open(AssetConfig.unscramble("").intern());
                    } catch (IOException e) {
                        // no bundled configuration
                    }
                    if (stream != null) {
                        step = AssetConfig.seed + 121;
                        AssetConfig.sequence = step % 128;
                        InputStreamReader reader = new InputStreamReader(stream);
                        boolean parsed = false;
                        try {
                            StringBuilder builder = new StringBuilder();
                            Reader bufferedReader = new BufferedReader(reader);
                            step = AssetConfig.seed + 79;
                            AssetConfig.sequence = step % 128;
                            int character;
                            // Reads the asset character by character with the platform default
                            // charset, then hands the whole text to AssetConfig.parse.
                            while ((character = bufferedReader.read()) != -1) {
                                builder.append((char) character);
                            }
                            AssetConfig.parse(builder.toString());
                            parsed = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                stream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        } catch (Throwable e) {
                            try {
                                stream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            try {
                                reader.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            throw e;
                        }
                        if (parsed) {
                            step = AssetConfig.seed + 105;
                            AssetConfig.sequence = step % 128;
                            boolean closed = true;
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                closed = false;
                            }
                            if (closed) {
                                if (step % 2 == 0) {
                                    throw new NullPointerException();
                                }
                                int next = AssetConfig.seed + 79;
                                AssetConfig.sequence = next % 128;
                            }
                        }
                        // Runs on both the success path and the Exception path, so the reader is
                        // always closed unless a Throwable was rethrown.
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            ApiClient.getDeviceId(this.context);

            // Fills ApiClient's package name only if nothing set it before.
            if (ApiClient.packageName == null) {
                ApiClient.packageName = this.context.getPackageName();
            }

            Properties properties = new Properties();
            boolean propertiesLoaded = true;
            try {
                // Parses key=value lines. A null licenseKey makes StringReader throw
                // NullPointerException, which ends as INVALID. An IOException gives NOT_PRESENT
                // instead.
                properties.load(new StringReader(this.licenseKey));
            } catch (IOException e) {
                validated = SignatureVerifier.VerificationResult.NOT_PRESENT;
                propertiesLoaded = false;
            }

            if (propertiesLoaded) {
                // The expiry date, the package list and the hex value must all be non-empty; an
                // absent property reads as "".
                String string_expiry_date =
                        properties.getProperty(SignatureVerifier.unscramble(10, 0, '\uc378').intern(), "");
                String string_packages =
                        properties.getProperty(SignatureVerifier.unscramble(5, 10, '\0').intern(), "").replaceAll(SignatureVerifier.unscramble(1, 15, '\0').intern(), "");
                String string_salt =
                        properties.getProperty(SignatureVerifier.unscramble(3, 16, '\u98ac').intern(), "");
                if (!string_expiry_date.isEmpty()) {
                    step = SignatureVerifier.seed + 31;
                    SignatureVerifier.sequence = step % 128;
                    if (step % 2 != 0) {
                        string_packages.isEmpty();
                        throw new NullPointerException();
                    }
                    if (!string_packages.isEmpty()) {
                        step = SignatureVerifier.seed + 91;
                        SignatureVerifier.sequence = step % 128;
                        if (step % 2 != 0) {
                            string_salt.isEmpty();
                            throw new NullPointerException();
                        }
                        if (!string_salt.isEmpty()) {
                            String string_extra =
                                    properties.getProperty(SignatureVerifier.unscramble(8, 19, '\0').intern(), "");
                            step = SignatureVerifier.seed + 35;
                            SignatureVerifier.sequence = step % 128;

                            // The first entry that matches the app's package ends the loop;
                            // entries without the trailing wildcard must equal the package name
                            // exactly.
                            String[] string_array = string_packages.split(SignatureVerifier.unscramble(1, 58, '\0').intern());
                            int idx_match = 0;
                            for (String idx : string_array) {
                                step = SignatureVerifier.sequence + 121;
                                SignatureVerifier.seed = step % 128;
                                boolean match;

                                // a trailing wildcard matches any package with that prefix
                                if (idx.endsWith(SignatureVerifier.unscramble(1, 205, '\0').intern())) {
                                    String idx_substr = idx.substring(0, idx.length() - 1);
                                    match = this.context.getPackageName().startsWith(idx_substr);
                                } else {
                                    match = idx.equals(this.context.getPackageName());
                                }

                                if (match) {
                                    idx_match = 1;
                                    break;
                                }
                            }

                            // No matching package leaves the result INVALID.
                            if (idx_match == 0) {
                                step = SignatureVerifier.seed + 61;
                                SignatureVerifier.sequence = step % 128;
                                if (step % 2 != 0) {
                                    // always throws ArithmeticException
                                    int check = 88 / 0;
                                }
                            } else {

                                boolean isValidDate = false;
                                try {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat(SignatureVerifier.unscramble(10, 27, '\u2655').intern());
                                    Date date = dateFormat.parse(string_expiry_date);
                                    // The key is valid up to and including the parsed expiry
                                    // instant, because only a current time strictly after it
                                    // fails.
                                    if (!(new Date().after(date))) isValidDate = true;
                                } catch (ParseException localParseException) {
                                    // an unparsable date counts as expired
                                }

                                if (isValidDate) {
                                    step = SignatureVerifier.seed + 101;
                                    SignatureVerifier.sequence = step % 128;
                                    int length = string_salt.length();
                                    byte[] bytes;
                                    int start;
                                    if (step % 2 != 0) {
                                        bytes = new byte[length % 5];
                                        start = 1;
                                    } else {
                                        bytes = new byte[length / 2];
                                        start = 0;
                                    }

                                    // decode the hex signature
                                    for (int i = start; i < length; i += 2) {
                                        int inner = SignatureVerifier.sequence + 101;
                                        SignatureVerifier.seed = inner % 128;
                                        bytes[i / 2] = (byte)((Character.digit(string_salt.charAt(i), 16) << 4) + Character.digit(string_salt.charAt(i + 1), 16));
                                    }

                                    step = SignatureVerifier.sequence + 117;
                                    SignatureVerifier.seed = step % 128;
                                    if (step % 2 == 0) {
                                        throw new NullPointerException();
                                    }

                                    // The first decoded byte is dropped and the rest is compared,
                                    // so 66 hex characters give 33 bytes of which 32 are checked.
                                    byte[] arrayOfByte2 = Arrays.copyOfRange(bytes, 1, bytes.length);
                                    try {

                                        // The MAC input is these four strings concatenated in this
                                        // fixed order; changing the order or the fields makes
                                        // every issued key fail. The MAC key is the unscrambled
                                        // constant's bytes in the platform default charset.
                                        String str2 = this.salt + string_packages + string_expiry_date + string_extra;
                                        byte[] arrayOfByte3 = CryptoUtils2.hmac(SignatureVerifier.unscramble(21, 37, '\u7643').intern().getBytes(), str2);

                                        if (SignatureVerifier.verifySignature(arrayOfByte3, arrayOfByte2)) {
                                            step = SignatureVerifier.sequence + 85;
                                            SignatureVerifier.seed = step % 128;
                                            if (step % 2 == 0) {
                                                string_extra.isEmpty();
                                                throw new NullPointerException();
                                            }
                                            // The extra property is split on the same separator as
                                            // the package list; if one piece equals the
                                            // unscrambled token, Notifier.validated is set before
                                            // the result itself is set.
                                            if (!string_extra.isEmpty()
                                                    && Arrays.asList(string_extra.split(SignatureVerifier.unscramble(1, 58, '\0').intern())).contains(SignatureVerifier.unscramble(3, 59, '\ud21b').intern())) {
                                                Notifier.validated = true;
                                            }

                                            step = SignatureVerifier.seed + 61;
                                            SignatureVerifier.sequence = step % 128;
                                            if (step % 2 != 0) {
                                                throw new NullPointerException();
                                            }
                                            validated = SignatureVerifier.VerificationResult.VALIDATED;
                                        }
                                    } catch (Exception e) {
                                        // any failure here leaves the license invalid
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            validated = SignatureVerifier.VerificationResult.INVALID;
        }

        // A successful check records VALIDATED and sends a tracking report with autoUpdate on,
        // full percentage and the three mode flags off, then reports true.
        if (validated == SignatureVerifier.VerificationResult.VALIDATED) {

            LicenseState.status = LicenseState.ValidationStatus.VALIDATED;
            ApiClient.Settings settings = new ApiClient.Settings();
            settings.debugMode = settings.trackingMode = settings.strictMode = false;
            settings.autoUpdate = true;
            settings.percentage = 100;
            byte[] deviceKey = DeviceInfo.key;
            (new TrackingWorker(false, settings)).send(LicenseCheckTask.this.context);
            int step = DeviceInfo.seed + 79;
            DeviceInfo.sequence = step % 128;
            if (LicenseCheckTask.this.callback != null) {
                // The callback runs on AsyncTask's thread pool, so run returns without waiting for
                // it.
                CompletionRunnable completionRunnable = new CompletionRunnable(LicenseCheckTask.this.callback, true);
                (new RunnableTaskTwo(completionRunnable)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

        } else {
            // Every outcome other than VALIDATED, NOT_PRESENT included, is stored as REJECTED and
            // reported as false.
            LicenseState.status = LicenseState.ValidationStatus.REJECTED;
            if (LicenseCheckTask.this.callback != null) {
                    CompletionRunnable completionRunnable = new CompletionRunnable(LicenseCheckTask.this.callback, false);
                    (new RunnableTaskTwo(completionRunnable)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

    }

}

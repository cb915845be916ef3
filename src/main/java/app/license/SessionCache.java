package app.license;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Use this class to help with storage and retrieval of a session's results.
 *
 */
public class SessionCache {
    /** The reports' own folder in the cache directory, apart from the SDK's other cache files. */
    public static File folder(Context context) {
        File folder = new File(context.getCacheDir(), "sessions");
        folder.mkdirs();
        return folder;
    }

    /**
     * Loads a session outcome left in the cache directory, deletes the file and reports the outcome again
     */
    public static final class CachedSessionLoader extends ContextAsyncTask {
        @Override
        public final void doWork() {
            File cachedFile = null;
            Context context = appContext.getApplicationContext();
            Envelope template = null;
            synchronized (SessionCache.class) {
                File sessionCache[] = folder(context).listFiles();
                int n = sessionCache == null ? 0 : sessionCache.length;
                int i = 0;
                while (true) {
                    if (i >= n) break;
                    File f = sessionCache[i];
                    if (f.getName().startsWith("")) {
                        cachedFile = f;
                        break;
                    }
                    i++;
                }
                if (cachedFile != null) {
                    try {
                        String cachedName = cachedFile.getName();
                        byte[] sealedBytes = FileStore.readDecrypted(cachedFile, CryptoUtils2.hmac(DeviceInfo.storageKey(context), "Cached file secret for ".concat(String.valueOf(cachedName))));
                        template = Envelope.fromBytes(sealedBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cachedFile.delete();
                    }
                }
            }
            if (template != null) {
                SessionReportTask task = new SessionReportTask(context.getApplicationContext(), context, template, true);
                LowPriorityThread t = new LowPriorityThread(task);
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
            }
        }
        /**
         * @param context Any context accessible by the caller
         */
        public CachedSessionLoader(Context context) {
            super(context);
        }
    }

    /**
     * Handler that keeps an application context together with the outcome it belongs to.
     */
    public static final class SessionWithContext extends ApiClient.AbstractHandler {
        public final Context appContext;
        public final Envelope outcome;

        public SessionWithContext(Context context, Envelope outcome) {
            this.appContext = context.getApplicationContext();
            this.outcome = outcome;
        }
    }

    /**
     * Encrypts an outcome and writes it to a file in the cache directory.
     */
    public static final class SecretWriteTask extends ContextAsyncTask {

        @Override
        public final void doWork() {
            String fileName = "".concat(RandomNames.generate(22, 22));
            File file = new File(folder(this.appContext), fileName);
            try {
                byte[] serialized = this.outcome.toBytes();
                byte[] secret = CryptoUtils2.hmac(DeviceInfo.storageKey(this.appContext), "Cached file secret for ".concat(String.valueOf(fileName)));
                byte[] encrypted = new AesCipher(secret).encrypt(serialized);
                OutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(encrypted);
                } finally {
                    stream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.outcome = null;
        }

        /** The Envelope to write; cleared once the task has run */
        public Envelope outcome;

        /**
         * @param context Any context accessible by the caller
         * @param outcome The Envelope to cache in the file system
         */
        public SecretWriteTask(Context context, Envelope outcome) {
            super(context);
            this.outcome = outcome;
        }
    }

    /** The outcome of a user's session */
    public enum SessionOutcome {
        USER_CANCELLED,

        USER_FAILED,

        USER_WAS_SUCCESSFUL,

        USER_TIMED_OUT,

        SESSION_CONTEXT_SWITCH
    }
}

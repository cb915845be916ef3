/*
 * Builds OkHttp clients that pin certificates for one backend's hosts. createClient is static and
 * reads only the Environment it is given, not the instance field. It sets 30-second connect, read
 * and write timeouts and pins every domain of that environment. The public client field starts
 * null and nothing here assigns it.
 */
package app.attribution;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class ApiClient {

    public final Environment environment;

    public ApiClient(Environment environment) {
        this.environment = environment;
    }

    public OkHttpClient client = null;

    public static OkHttpClient createClient(Environment environment) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // environment pin plus two pins shared by all environments
        final String[] pins = new String[]{
                environment.pin,
                "sha256/JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=",
                "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="
        };

        final CertificatePinner.Builder cpBuilder = new CertificatePinner.Builder();
        // Each domain gets the same three-pin array, and OkHttp accepts a connection when any one
        // pin matches the certificate chain.
        for (String domain : environment.domains) {
            cpBuilder.add(domain, pins);
        }

        builder.certificatePinner(cpBuilder.build());

        return builder.build();
    }
}

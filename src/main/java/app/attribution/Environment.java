/*
 * Lists the two API backends. Each one has its own certificate pin, an affiliate base URL and its
 * pinned host names. ApiClient.createClient reads pin and domains to build the client's pinner.
 */
package app.attribution;

/**
 * The API backend that should be used
 */
public enum Environment {

    /**
     * Use the productive API backend
     */
    PRODUCTION(
            "sha256/0mu2BNq5tVqjwp/vrEM0Z3O6hv1af+MDUb+d8nUYSeo=",
            "https://affiliate.attrib-live.example",
            "attribution.attrib-live.example",
            "user-events.attrib-live.example"
    ),

    /**
     * Use the sandbox API backend
     */
    SANDBOX(
            "sha256/iMQOU7U/NW8SHCGV5tJfIX6QisbXZh15CycmXR+Ds78=",
            "https://affiliate.attrib-test.example",
            "attribution.attrib-test.example",
            "user-events.attrib-test.example"
    ),
    ;

    public final String pin;

    public final String affiliateUrl;

    public final String[] domains;

    /**
     * Varargs collects every string after the URL into the domains array, which is stored as
     * passed.
     */
    Environment(String pin, String affiliateUrl, String... domains) {
        this.pin = pin;
        this.affiliateUrl = affiliateUrl;
        this.domains = domains;
    }
}

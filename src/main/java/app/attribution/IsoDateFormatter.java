/*
 * Formats dates as UTC yyyy-MM-dd'T'HH:mm:ss with a literal Z. The method is synchronized because
 * SimpleDateFormat is not thread-safe.
 */
package app.attribution;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDateFormatter {

    public final SimpleDateFormat formatter;

    public IsoDateFormatter() {
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public synchronized String format(Date date) {
        return formatter.format(date);
    }
}

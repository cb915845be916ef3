package app.attribution;

/**
 * A unit for the <i>value</i> of a {@link UserEvent}.
 */
public enum MetricUnit {
    COUNT("count"),
    COUNT_AVERAGE("countAverage"),
    MILLISECONDS("milliseconds"),
    SECONDS("seconds"),
    LEVEL("level"),
    CURRENCY("currency"),
    ;

    /**
     * label is the text written as "unit" in EventPayload and returned by toString. Changing it
     * changes the sent value.
     */
    public final String label;
    MetricUnit(final String label) {
        this.label = label;
    }
    @Override
    public String toString() {
        return label;
    }
}

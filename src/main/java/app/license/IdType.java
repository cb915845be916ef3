package app.license;

/** The document an ID scan takes: an ID card has a back side, a passport not. */
public enum IdType {
    ID_CARD,
    PASSPORT,
    NOT_SELECTED
}

package app;

/**
 * The plural categories of a quantity string (Restring's PluralKeyword). MapCodec writes them with
 * name() and reads them back with valueOf.
 */
public enum MapKey {
    ZERO, ONE, TWO, FEW, MANY, OTHER
}

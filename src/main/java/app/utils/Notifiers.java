package app.utils;

import galteria.interfaces.INotifier;

/** The filter dialog's tabs, registered as they build their views, so a reset can refresh them. */
public final class Notifiers {
    public static INotifier sortNotifier, priceNotifier;

    private Notifiers() {
    }
}

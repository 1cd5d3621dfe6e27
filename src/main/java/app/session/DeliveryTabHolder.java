package app.session;

import galteria.interfaces.INotifier;

/** The delivery tab of the filter dialog, registered as it builds its view. */
public final class DeliveryTabHolder {
    public static INotifier deliveryOptionFragment;

    private DeliveryTabHolder() {
    }
}

/*
 * Holds a string that is set under the object's own lock and, when asked, marks the value changed
 * and notifies observers.
 */
package app.ui2;

import java.util.Observable;

public class ObservableValue extends Observable {
    public String value = "";

    public void setValueAndNotify(String value, boolean isNotify) {
        synchronized (this) {
            this.value = value;
        }
        if (isNotify) {
            setChanged();
            // Observers get no argument and must read the value field themselves.
            notifyObservers();
        }

    }
}

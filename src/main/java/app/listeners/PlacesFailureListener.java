/*
 * Shared, stateless failure handler for Places autocomplete tasks; it prints a marker line and the
 * exception's stack trace and shows nothing to the user.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

public final class PlacesFailureListener implements OnFailureListener {
    public final static PlacesFailureListener INSTANCE = new PlacesFailureListener();

    @Override
    public final void onFailure(Exception e) {
        System.out.println("AutoCompleteExeception");
        e.printStackTrace();
    }
}

/*
 * Sorts runtime permissions for a screen: getNotGrantedPermissions picks those still to ask,
 * getDeniedPermissions reads a request's result, and isPermanentlyDenied, once setRequested(true)
 * marks a request as made, reports whether any permission can no longer show a rationale.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts runtime permissions into granted and not granted, and tells a permission the user has
 * turned down for good (asked before, and no rationale may be shown any more).
 */
public class RunTimePermission {

    /**
     * Until set, isPermanentlyDenied returns false, because before any request the rationale check
     * is false too and would look like a permanent denial.
     */
    private boolean requested;

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public List<String> getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Pairs entries up to the shorter array; an interrupted request gives empty arrays and so
        // no denials.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        return denied;
    }

    public List<String> getNotGrantedPermissions(Context context, String[] permissions) {
        List<String> notGranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                notGranted.add(permission);
        }
        return notGranted;
    }

    public boolean isPermanentlyDenied(Activity activity, String[] permissions) {
        if (!requested) return false;
        for (String permission : permissions) {
            // One permission without a rationale is enough to return true.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }
}

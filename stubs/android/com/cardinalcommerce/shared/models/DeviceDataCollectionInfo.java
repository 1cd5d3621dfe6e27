// Stands in for the Cardinal Commerce 3-D Secure SDK's device-data-collection settings (read from the
// DeviceFingerprintingURL; the SDK is not served here, its real name is not known). Fields keep the shrunk names.
package com.cardinalcommerce.shared.models;

public class DeviceDataCollectionInfo {
    /** orgUnitId, referenceId, threatmetrix, tmEventType and the collection host's base URL. */
    public String a;
    public String b;
    public boolean c;
    public String d;
    public String e;
}

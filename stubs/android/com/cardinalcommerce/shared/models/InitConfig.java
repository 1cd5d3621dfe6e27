// Stands in for the Cardinal Commerce 3-D Secure SDK's init configuration (the Payload of the Centinel init
// JWT; the SDK is not served here, its real name is not known). a, b, c and d keep the shrunk names.
package com.cardinalcommerce.shared.models;

public class InitConfig {
    public DeviceDataCollectionInfo a;
    /** ErrorNumber and ErrorDescription of the payload. */
    public int b;
    public String c;
    /** DeviceFingerprintingURL. */
    public String d;
}

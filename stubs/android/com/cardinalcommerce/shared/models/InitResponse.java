// Stands in for the Cardinal Commerce 3-D Secure SDK's parsed Centinel init reply (the SDK is not served here;
// its real name is not known). a, b, c and d keep the shrunk names the tree's code writes.
package com.cardinalcommerce.shared.models;

public class InitResponse {
    /** The decoded JWT payload's configuration. */
    public InitConfig a;
    /** ErrorNumber and Message of the reply. */
    public int b;
    public String c;
    /** ConsumerSessionId. */
    public String d;
}

/*
 * Marker interface that adds no members to IInterface.
 */
package ipc.base;

import android.os.IInterface;

public interface ResultReceiverBase extends IInterface {
}

/*
 * Binder interface that delivers a result code and an optional Bundle across processes under the
 * "android.support.v4.os.IResultReceiver" descriptor. Stub answers incoming transactions on the
 * receiving side, while Proxy wraps a remote IBinder on the sending side.
 */
package ipc.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public static abstract class Stub extends Binder implements IResultReceiver {
        public static final int NO_FLAGS = 0;

        public Stub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the first call transaction carries a result. An interface query returns the
            // descriptor, and any other code goes to Binder's default handling.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            // After checking the descriptor, reads the int result code and then an int flag where
            // nonzero means a Bundle follows. The cast requires this stub to be a
            // ResultReceiver.LocalReceiver.
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            ((ResultReceiver.LocalReceiver) this).getOwner().onReceiveResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        /**
         * Holds only the remote binder and declares no send method.
         */
        public static class Proxy implements IResultReceiver {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

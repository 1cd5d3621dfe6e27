/*
 * Parcelable holder of an IResultReceiver that lets a result callback travel inside a Parcel.
 * Writing creates a LocalReceiver on first use and sends its binder. Reading turns the binder back
 * into the local object when it lives in this process, or into a Proxy otherwise. Incoming results
 * reach onReceiveResult, whose body is empty in this class.
 */
package ipc.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    public IResultReceiver receiver;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null binder leaves receiver null. queryLocalInterface returns the local Stub only when the
     * binder lives in this process.
     */
    public ResultReceiver(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        IResultReceiver receiver;
        if (binder == null) {
            receiver = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = localInterface != null && localInterface instanceof IResultReceiver ? (IResultReceiver) localInterface : new IResultReceiver.Stub.Proxy(binder);
        }
        this.receiver = receiver;
    }


    /**
     * Called from the Stub's onTransact on a binder thread when a result arrives.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public class LocalReceiver extends IResultReceiver.Stub {
        public LocalReceiver() {
        }

        // Lets the binder stub reach the enclosing receiver.
        ResultReceiver getOwner() {
            return ResultReceiver.this;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Synchronized so concurrent writes create at most one LocalReceiver, and later writes
        // reuse it.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalReceiver();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }
}

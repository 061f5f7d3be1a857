/*
 * Client-side binder interface for a device ID service that declares one call, getId. The Proxy
 * wraps a remote IBinder and turns getId into one synchronous transaction: it writes the service's
 * interface token, sends the call, rethrows any exception the remote side wrote into the reply,
 * then reads the id string.
 */
package app.deviceid.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String getId() throws RemoteException;

    public static abstract class Stub extends Binder implements IDeviceIdService {
        public static final int TRANSACTION_getId;

        public static final class Proxy implements IDeviceIdService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Flag 0 makes the call synchronous, so transact blocks until the remote side
                    // has filled reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static {
            TRANSACTION_getId = 0;
        }
    }
}

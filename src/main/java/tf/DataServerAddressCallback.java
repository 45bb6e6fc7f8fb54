/*
 * Binder contract for passing a data server address string between processes. Stub.asInterface
 * turns an IBinder into a typed object, either the local Stub or a Proxy that writes the string
 * into a Parcel and sends transaction 1. The receiving Stub reads the Parcel in onTransact and
 * calls its own onAddressReceived. A process-wide default can be set once, and the Proxy uses it
 * only when transact returns false.
 */
package tf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DataServerAddressCallback extends IInterface {
    void onAddressReceived(String dataServerAddress) throws RemoteException;

    /**
     * The receiving side subclasses this; the constructor registers it under DESCRIPTOR so
     * queryLocalInterface finds it in the same process.
     */
    public abstract static class Stub extends Binder implements DataServerAddressCallback {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IGetDataServerAddressCallback";
        public static final int TRANSACTION_onAddressReceived = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DataServerAddressCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A null binder gives null, and a binder with no matching local object is wrapped in a
            // Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DataServerAddressCallback)) ? new Proxy(iBinder) : (DataServerAddressCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = DESCRIPTOR;
            // Code 1 delivers the address, code 1598968902 replies with the descriptor string, and
            // any other code falls through to Binder's own handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(str);
                return true;
            }
            // Reads must follow the Proxy's write order, token first and then the string; a
            // mismatched token makes enforceInterface throw.
            data.enforceInterface(str);
            onAddressReceived(data.readString());
            return true;
        }

        public static class Proxy implements DataServerAddressCallback {
            public static DataServerAddressCallback sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onAddressReceived(String dataServerAddress) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(dataServerAddress);
                    // Flag 1 makes this a one-way call with no reply Parcel, so no result comes
                    // back.
                    boolean transact = this.mRemote.transact(1, obtain, null, 1);
                    if (transact || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onAddressReceived(dataServerAddress);
                } finally {
                    // Recycling in finally returns the pooled Parcel even when transact throws.
                    obtain.recycle();
                }
            }
        }

        /**
         * Only the first non-null call takes effect; later calls or null return false and leave
         * the stored default unchanged.
         */
        public static boolean setDefaultImpl(DataServerAddressCallback dataServerAddressCallback) {
            if (Proxy.sDefaultImpl != null || dataServerAddressCallback == null) {
                return false;
            }
            Proxy.sDefaultImpl = dataServerAddressCallback;
            return  true;
        }

        public static DataServerAddressCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public static class DefaultImpl implements DataServerAddressCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onAddressReceived(String dataServerAddress) throws RemoteException {
        }
    }
}

/*
 * Binder interface that carries one integer error code across processes. Stub is the receiving
 * side: onTransact checks the interface token and hands the code to onError. asInterface gives
 * same-process callers the object itself and others a Proxy2 that marshals the code into a Parcel.
 * When a transaction fails, Proxy2 falls back to a process-wide default set once through
 * setDefaultImpl.
 */
package tf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IErrorListener extends IInterface {

    void onError(int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IErrorListener {
        public static final String DESCRIPTOR = "com.didi.sdk.audiorecorder.IErrorListener";
        public static final int TRANSACTION_onError = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so
            // same-process callers skip marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IErrorListener getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public static IErrorListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A Proxy2 is also built when the local object found is not an IErrorListener.
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IErrorListener)) {
                return new Proxy2(binder);
            }
            return (IErrorListener) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // INTERFACE_TRANSACTION only asks for the descriptor, which goes into the reply;
            // unknown codes are left to Binder.
            if (i != IBinder.INTERFACE_TRANSACTION) {
                if (i == TRANSACTION_onError) {
                    // Parcels whose token does not match DESCRIPTOR are rejected before the int
                    // written by Proxy2.onError is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    onError(parcel.readInt());
                    return true;
                }
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString(DESCRIPTOR);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy2 implements IErrorListener {

            public IBinder mRemote;

            public static IErrorListener sDefaultImpl;

            public Proxy2(IBinder iBinder) {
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
            public void onError(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // The token goes first and then the code, the order onTransact reads them in.
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    // Flag 1 makes the call one-way, so no reply parcel is passed and the caller
                    // does not wait; the default implementation is used only when transact returns
                    // false.
                    if (this.mRemote.transact(Stub.TRANSACTION_onError, obtain, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().onError(i);
                } finally {
                    // Runs on every path, including a RemoteException thrown by transact.
                    obtain.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(IErrorListener iErrorListener) {
            // Only the first non-null listener is kept; later calls and null both return false.
            if (Proxy2.sDefaultImpl != null || iErrorListener == null) {
                return false;
            }
            Proxy2.sDefaultImpl = iErrorListener;
            return true;
        }
    }

    /**
     * Listener with no binder that ignores every error code.
     */
    class DefaultImpl implements IErrorListener {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onError(int i) throws RemoteException {
        }
    }

}

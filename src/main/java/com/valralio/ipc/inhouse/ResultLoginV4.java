/*
 * Binder callback contract for a login result: failure carries only a response code, and success
 * carries a code plus an optional ResultTestLoginData. Callers turn an IBinder into this interface
 * with Stub.asInterface. The Proxy side serializes each call into a one-way transaction.
 * Stub.onTransact on the receiving side decodes the parcel in write order and dispatches to
 * onSuccess or onFail.
 */
package com.valralio.ipc.inhouse;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultLoginV4 extends IInterface {
    /**
     * Token written at the start of every outgoing call and verified on receipt; if it does not
     * match, enforceInterface rejects the transaction.
     */
    public static final String DESCRIPTOR = "com.valralio.ipc.inhouse.ResultLoginV4";

    /**
     * Uses the same presence-flag layout for nullable Parcelables: int 1 followed by the object,
     * or int 0 for null.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        static void writeNullableParcelable(Parcel parcel, Parcelable val, int parcelableFlags) {
            writeTypedObject(parcel, val, parcelableFlags);
        }

        static Object readNullableParcelable(Parcel src, Parcelable.Creator c) {
            return readTypedObject(src, c);
        }
    }

    void onFail(int i) throws RemoteException;

    void onSuccess(int i, ResultTestLoginData resultTestLoginData) throws RemoteException;

    /**
     * Does nothing on either callback and reports no binder.
     */
    class Default implements ResultLoginV4 {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess(int rspCode, ResultTestLoginData data) throws RemoteException {
        }

        @Override
        public void onFail(int rspCode) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements ResultLoginV4 {
        /**
         * Fixed wire numbers for the two callbacks, shared by Proxy and onTransact.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultLoginV4 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // If the local interface is missing or is not a ResultLoginV4, the binder is treated
            // as remote and wrapped in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ResultLoginV4))
                    ? new Proxy(iBinder)
                    : (ResultLoginV4) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ResultTestLoginData _arg1 = null;
            // The token check applies to call codes only, not to the descriptor query handled just
            // below.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onSuccess) {
                int _arg0 = data.readInt();
                // Reads the presence flag written by writeNullableParcelable. With a flag of 1 and
                // rspCode 3, the creator builds the data object from the bytes that follow, and
                // onSuccess gets (3, data).
                if (0 != data.readInt()) {
                    _arg1 = ResultTestLoginData.CREATOR.createFromParcel(data);
                }
                onSuccess(_arg0, _arg1);
                return true;
            } else if (code != TRANSACTION_onFail) {
                // Codes other than 1 and 2 fall through to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                onFail(data.readInt());
                return true;
            }
        }

        private static class Proxy implements ResultLoginV4 {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess(int rspCode, ResultTestLoginData data) throws RemoteException {
                // Obtained from the Parcel pool and recycled in finally whether or not transact
                // succeeds.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(rspCode);
                    _Parcel.writeNullableParcelable(_data, data, 0);
                    // One-way: transact returns without a reply, so callers never learn whether
                    // the receiver handled the result.
                    mRemote.transact(TRANSACTION_onSuccess, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFail(int rspCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(rspCode);
                    mRemote.transact(TRANSACTION_onFail, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Binder callback contract for reporting a login result: success with a response code and an
 * optional ResultLoginData, or failure with a code and a message. Stub.asInterface gives the local
 * Stub when it lives in this process, otherwise a Proxy. Proxy methods write their arguments to a
 * Parcel and send one-way transactions. Stub.onTransact reads the arguments back in the same order
 * and calls the implementation.
 */
package com.valralio.ipc.inhouse;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultLogin extends IInterface {
    /**
     * Interface token that each Proxy call writes first and onTransact checks, so both ends must
     * use this exact string.
     */
    public static final String DESCRIPTOR = "com.valralio.ipc.inhouse.ResultLogin";

    /**
     * Encodes a nullable Parcelable as an int presence flag: 1 followed by the object's fields, or
     * 0 alone for null.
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

    void onFail(int i, String str) throws RemoteException;

    void onSuccess(int i, ResultLoginData resultLoginData) throws RemoteException;

    /**
     * No-op implementation whose asBinder returns null, so it has no Binder to send to another
     * process.
     */
    class Default implements ResultLogin {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess(int rspCode, ResultLoginData resultLoginData) throws RemoteException {
        }

        @Override
        public void onFail(int rspCode, String internalMessage) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements ResultLogin {
        /**
         * These codes must match on both ends; renumbering them breaks any peer built against the
         * old values.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A Stub in the same process is returned as is, so its
         * calls skip marshalling.
         */
        public static ResultLogin asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ResultLogin))
                    ? new Proxy(iBinder)
                    : (ResultLogin) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ResultLoginData _arg1 = null;
            // Only user codes 1 to 0xFFFFFF carry an interface token; INTERFACE_TRANSACTION lies
            // outside that range and is answered without the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onSuccess) {
                int _arg0 = data.readInt();
                // A sender calling onSuccess(0, null) writes 0 and then a flag of 0, so _arg1
                // stays null here.
                if (0 != data.readInt()) {
                    _arg1 = ResultLoginData.CREATOR.createFromParcel(data);
                }
                onSuccess(_arg0, _arg1);
                return true;
            } else if (code != TRANSACTION_onFail) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Java evaluates arguments left to right, so the code is read before the message,
                // matching the order the Proxy writes them.
                onFail(data.readInt(), data.readString());
                return true;
            }
        }

        private static class Proxy implements ResultLogin {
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
            public void onSuccess(int rspCode, ResultLoginData resultLoginData) throws RemoteException {
                // The Parcel comes from a pool; the finally block returns it even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(rspCode);
                    _Parcel.writeNullableParcelable(_data, resultLoginData, 0);
                    // FLAG_ONEWAY with no reply Parcel means the call returns without waiting, and
                    // errors in the receiver are not reported back.
                    mRemote.transact(TRANSACTION_onSuccess, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFail(int rspCode, String internalMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(rspCode);
                    _data.writeString(internalMessage);
                    mRemote.transact(TRANSACTION_onFail, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

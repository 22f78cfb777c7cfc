/*
 * Binder callback contract with a single one-way call that delivers an Intent, which may be null,
 * to the receiver. Stub.asInterface returns the local Stub for an in-process binder, or a Proxy
 * otherwise. Proxy.onResolve writes the token and a flagged Intent. Stub.onTransact checks the
 * token, decodes the Intent with the same helper layout and calls onResolve.
 */
package com.valralio.ipc.inhouse;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultResolveIntent extends IInterface {
    public static final String DESCRIPTOR = "com.valralio.ipc.inhouse.ResultResolveIntent";

    /**
     * Presence-flag codec: int 1 followed by the Parcelable, or int 0 for null. The Proxy writes
     * with it and onTransact reads with it, so the layout matches on both sides.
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

    void onResolve(Intent intent) throws RemoteException;

    /**
     * Receives the Intent and ignores it; asBinder returns null.
     */
    class Default implements ResultResolveIntent {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onResolve(Intent intent) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements ResultResolveIntent {
        static final int TRANSACTION_onResolve = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. Otherwise it returns the local object if that object is a
         * ResultResolveIntent, and a new Proxy if not.
         */
        public static ResultResolveIntent asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ResultResolveIntent))
                    ? new Proxy(iBinder)
                    : (ResultResolveIntent) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check guards only user call codes, so the descriptor query below works
            // without a token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onResolve) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The helper returns null for a flag of 0, and otherwise an Intent built by
                // Intent.CREATOR, so the cast cannot fail.
                onResolve((Intent) _Parcel.readNullableParcelable(data, Intent.CREATOR));
                return true;
            }
        }

        private static class Proxy implements ResultResolveIntent {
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
            public void onResolve(Intent intent) throws RemoteException {
                // Pooled Parcel, released in finally even if transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeNullableParcelable(_data, intent, 0);
                    // One-way with no reply, so onResolve returns to its caller without waiting
                    // for the receiver.
                    mRemote.transact(Stub.TRANSACTION_onResolve, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Defines a one-way callback contract that reports either success or failure, each with an int
 * code and a message string. RequestBinder hands one of these to the service in requestWithdraw
 * and requestLogout. The service then calls onSuccess or onFail on it, and a Proxy sends the int
 * followed by the string back to the client. There, Stub.onTransact reads them in that order and
 * calls the client's subclass. Default offers empty methods.
 */
package com.valralio.ipc.inhouse;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultCode extends IInterface {
    public static final String DESCRIPTOR = "com.valralio.ipc.inhouse.ResultCode";

    void onSuccess(int resultCode, String message) throws RemoteException;
    void onFail(int errorCode, String errorMessage) throws RemoteException;

    public static abstract class Stub extends Binder implements ResultCode {
        /**
         * Wire codes shared with remote peers. Both fall inside the call range, so the token is
         * checked for each of them.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;

        private static class Proxy implements ResultCode {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ResultCode.DESCRIPTOR;
            }

            public void onSuccess(int resultCode, String message) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ResultCode.DESCRIPTOR);
                    obtain.writeInt(resultCode);
                    obtain.writeString(message);
                    // One-way: the service does not wait for the client, and nothing the client's
                    // handler throws comes back to the caller.
                    this.mRemote.transact(TRANSACTION_onSuccess, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }

            }

            public void onFail(int errorCode, String errorMessage) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(ResultCode.DESCRIPTOR);
                    obtain.writeInt(errorCode);
                    obtain.writeString(errorMessage);
                    this.mRemote.transact(TRANSACTION_onFail, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }

            }
        }

        public Stub() {
            // Lets asInterface return this object directly to code in the same process.
            attachInterface(this, ResultCode.DESCRIPTOR);
        }

        /**
         * null gives null, a same-process object is returned without wrapping, and any other
         * binder gets a Proxy.
         */
        public static ResultCode asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ResultCode.DESCRIPTOR);
            if (iin == null || !(iin instanceof ResultCode)) {
                return new Proxy(obj);
            }
            return (ResultCode) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry the token; system codes skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(ResultCode.DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(ResultCode.DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // Reads the int before the string, matching the order the Proxy wrote them.
                    onSuccess(data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onFail:
                    onFail(data.readInt(), data.readString());
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Empty callbacks with no backing binder.
     */
    public static class Default implements ResultCode {
        public void onSuccess(int resultCode, String message) throws RemoteException {
        }

        public void onFail(int errorCode, String errorMessage) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}

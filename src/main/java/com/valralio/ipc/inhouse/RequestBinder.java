/*
 * Defines a Binder contract of fourteen calls between a client process and a service, together
 * with the code that carries those calls across processes. Stub.asInterface hands a caller either
 * the service object itself, when it lives in the same process, or a Proxy. The Proxy writes the
 * interface token and the arguments into a Parcel and calls transact with a numeric code. On the
 * service side, Stub.onTransact reads the arguments back in the same order and calls the abstract
 * methods that a subclass implements. The eight void calls are one-way, so their results can only
 * come back through callback binders; the six get calls block and read a reply.
 */
package com.valralio.ipc.inhouse;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;

public interface RequestBinder extends IInterface {
    /**
     * The token written first into every Proxy parcel and checked by enforceInterface in
     * onTransact. It is also the key that attachInterface and queryLocalInterface use. Both
     * processes must use the same string, or every call code is rejected.
     */
    public static final String DESCRIPTOR = "com.valralio.ipc.inhouse.RequestBinder";

    /**
     * Helpers for sending a nullable Parcelable. A value is written as an int marker, followed by
     * the object's own fields only when it is non-null.
     */
    public static class _Parcel {
        // A leading int tells whether a value follows (1) or the value is null (0).
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
        
        /**
         * Any nonzero marker means an object follows, and the creator rebuilds it from the current
         * position. A zero marker returns null and consumes nothing more. The reader must be
         * exactly at the marker the writer put down, or every later read in the parcel is shifted.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }
        
        /**
         * Non-generic wrappers around the helpers above. readTypedFromParcel returns Object, so
         * each caller casts to Bundle, ApiConfigData or ResultLoginData. The creator passed in
         * must match the type written at that position.
         */
        static void writeTypedToParcel(Parcel out, Parcelable value, int flags) {
            _Parcel.writeTypedObject(out, value, flags);
        }
        
        static Object readTypedFromParcel(Parcel in, Parcelable.Creator creator) {
            return _Parcel.readTypedObject(in, creator);
        }
    }

    /**
     * Each Proxy method writes its parameters in declaration order, and onTransact reads them in
     * that same order. Adding, removing or reordering a parameter therefore means changing the
     * Proxy, the onTransact case and every peer built from the old layout together.
     */
    void requestHandShake(String pkgName, String ipcVersion, ResultHandShake callback, String salt, ApiConfigData configData) throws RemoteException;
    void requestLoginAutoUpdate(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException;
    void requestLoginSilent(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException;
    void requestWithdraw(String pkgName, String ipcVersion, ResultCode callback, ResultLoginData userData, String memberId) throws RemoteException;
    void requestLogout(String pkgName, String ipcVersion, ResultCode callback, ResultLoginData userData) throws RemoteException;
    void requestPayment(String pkgName, String productId, ResultPayment callback, String payload, String orderId, boolean test, ResultLoginData userData, boolean clientExtra) throws RemoteException;
    String getSecuredId(String pkgName, String ipcVersion) throws RemoteException;
    String getUUID(String pkgName) throws RemoteException;
    String getLoginToken(String pkgName) throws RemoteException;
    void requestInquireMemberForDmp(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException;
    Bundle getInquiredMemberInfoForDmp(String pkgName, String ipcVersion) throws RemoteException;
    String getPayResult(String pkgName, String productId, String purchaseId, String payload) throws RemoteException;
    String getPayResultV2(String pkgName, String payload) throws RemoteException;
    void requestAsyncPreLogin(ApiConfigData configData) throws RemoteException;

    /**
     * Base class for the service side. A subclass supplies the fourteen methods, and Binder
     * delivers each incoming transaction to onTransact.
     */
    public static abstract class Stub extends Binder implements RequestBinder {
        /**
         * These codes are the wire identity of each call and are shared with remote peers. They
         * run from 1 to 14, which sits inside the FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION
         * range, so the token is enforced for every one of them.
         */
        static final int TRANSACTION_getInquiredMemberInfoForDmp = 11;
        static final int TRANSACTION_getLoginToken = 9;
        static final int TRANSACTION_getPayResult = 12;
        static final int TRANSACTION_getPayResultV2 = 13;
        static final int TRANSACTION_getSecuredId = 7;
        static final int TRANSACTION_getUUID = 8;
        static final int TRANSACTION_requestAsyncPreLogin = 14;
        static final int TRANSACTION_requestHandShake = 1;
        static final int TRANSACTION_requestInquireMemberForDmp = 10;
        static final int TRANSACTION_requestLoginAutoUpdate = 2;
        static final int TRANSACTION_requestLoginSilent = 3;
        static final int TRANSACTION_requestLogout = 5;
        static final int TRANSACTION_requestPayment = 6;
        static final int TRANSACTION_requestWithdraw = 4;

        private static class Proxy implements RequestBinder {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return RequestBinder.DESCRIPTOR;
            }

            public void requestHandShake(String pkgName, String ipcVersion, ResultHandShake callback, String salt, ApiConfigData paymentEnv) throws RemoteException {
                // Because the reply parcel is null and FLAG_ONEWAY is set, transact returns
                // without waiting for the service to run. Any outcome has to arrive later through
                // the callback.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    // Sends the callback's binder, or null if the callback is null. The service
                    // wraps it with ResultHandShake.Stub.asInterface, which gives it a proxy to
                    // the caller's callback object.
                    obtain.writeStrongInterface(callback);
                    obtain.writeString(salt);
                    // paymentEnv may be null; in that case only a 0 marker is written.
                    _Parcel.writeTypedToParcel(obtain, paymentEnv, 0);
                    this.mRemote.transact(TRANSACTION_requestHandShake, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws. The parcel must not be touched after this.
                    obtain.recycle();
                }
            }

            public void requestLoginAutoUpdate(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    obtain.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_requestLoginAutoUpdate, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            public void requestLoginSilent(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    obtain.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_requestLoginSilent, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            public void requestWithdraw(String pkgName, String ipcVersion, ResultCode callback, ResultLoginData userData, String tstoreId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    obtain.writeStrongInterface(callback);
                    // userData is written as a marker plus its body before the memberId string, so
                    // the reader has to consume both before it reads that string.
                    _Parcel.writeTypedToParcel(obtain, userData, 0);
                    obtain.writeString(tstoreId);
                    this.mRemote.transact(TRANSACTION_requestWithdraw, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            public void requestLogout(String pkgName, String ipcVersion, ResultCode callback, ResultLoginData userData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    obtain.writeStrongInterface(callback);
                    _Parcel.writeTypedToParcel(obtain, userData, 0);
                    this.mRemote.transact(TRANSACTION_requestLogout, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            public void requestPayment(
                    String pkgName,
                    String productId,
                    ResultPayment callback,
                    String developerId,
                    String productName,
                    boolean mustConsume,
                    ResultLoginData userData,
                    boolean availShowPaySuccessPopup) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(productId);
                    obtain.writeStrongInterface(callback);
                    obtain.writeString(developerId);
                    obtain.writeString(productName);
                    // Booleans travel as ints. For example, mustConsume true is written as 1, and
                    // onTransact maps any nonzero value back to true.
                    obtain.writeInt((!mustConsume) ? 0 : 1);
                    _Parcel.writeTypedToParcel(obtain, userData, 0);
                    // This second boolean follows the userData block. The reader only reaches it
                    // after reading the marker, plus the body when the marker is 1.
                    obtain.writeInt((!availShowPaySuccessPopup) ? 0 : 1);
                    this.mRemote.transact(TRANSACTION_requestPayment, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            public String getSecuredId(String pkgName, String ipcVersion) throws RemoteException {
                String result = null;
                Parcel obtain = Parcel.obtain();
                // A second parcel to receive the reply. The service fills it with an exception
                // header followed by the result.
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    // Flags of 0 make the call synchronous: the thread blocks until the service's
                    // onTransact returns and the reply is filled.
                    this.mRemote.transact(TRANSACTION_getSecuredId, obtain, obtain2, 0);
                    // Throws if the service reported an exception; otherwise it skips the
                    // no-exception header. It must come before readString, or the header would be
                    // read as the result.
                    obtain2.readException();
                    result = obtain2.readString();
                } finally {
                    // Both parcels are recycled only after the result string has been read out of
                    // the reply.
                    obtain2.recycle();
                    obtain.recycle();
                }

                return result;
            }

            public String getUUID(String pkgName) throws RemoteException {
                String result = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    // Same blocking request and reply pattern as getSecuredId, but with only the
                    // package name as its argument.
                    this.mRemote.transact(TRANSACTION_getUUID, obtain, obtain2, 0);
                    obtain2.readException();
                    result = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }

                return result;
            }

            public String getLoginToken(String pkgName) throws RemoteException {
                String result = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    // Another blocking call that returns a single string in the reply.
                    this.mRemote.transact(TRANSACTION_getLoginToken, obtain, obtain2, 0);
                    obtain2.readException();
                    result = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }

                return result;
            }

            public void requestInquireMemberForDmp(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(ipcVersion);
                    obtain.writeStrongInterface(callback);
                    // One-way, like the other request calls: the result can only come back through
                    // the ResultLogin callback.
                    this.mRemote.transact(TRANSACTION_requestInquireMemberForDmp, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            public Bundle getInquiredMemberInfoForDmp(String pkgName, String tstoreId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(tstoreId);
                    this.mRemote.transact(TRANSACTION_getInquiredMemberInfoForDmp, obtain, obtain2, 0);
                    obtain2.readException();
                    // The Bundle is built before finally recycles the reply, so the returned
                    // object does not depend on the parcel. A 0 marker yields null.
                    return (Bundle) _Parcel.readTypedFromParcel(obtain2, Bundle.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getPayResult(String pkgName, String tstoreId, String productId, String productName) throws RemoteException {
                String result = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(tstoreId);
                    obtain.writeString(productId);
                    obtain.writeString(productName);
                    // Four strings are written in the order onTransact reads them, and the result
                    // comes back as a single string.
                    this.mRemote.transact(TRANSACTION_getPayResult, obtain, obtain2, 0);
                    obtain2.readException();
                    result = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }

                return result;
            }

            public String getPayResultV2(String pkgName, String purchaseId) throws RemoteException {
                String result = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    obtain.writeString(pkgName);
                    obtain.writeString(purchaseId);
                    // Two-argument variant of getPayResult with the same blocking string reply.
                    this.mRemote.transact(TRANSACTION_getPayResultV2, obtain, obtain2, 0);
                    obtain2.readException();
                    result = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }

                return result;
            }

            /**
             * Carries only the optional ApiConfigData: no package name and no callback. As a
             * one-way call, it gives the caller no feedback at all.
             */
            public void requestAsyncPreLogin(ApiConfigData configData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(RequestBinder.DESCRIPTOR);
                    _Parcel.writeTypedToParcel(obtain, configData, 0);
                    this.mRemote.transact(TRANSACTION_requestAsyncPreLogin, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR, so that queryLocalInterface in the same process
         * returns it instead of a proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object of the right type is returned as is, so calls
         * stay plain Java calls with no parceling. Anything else is wrapped in a Proxy; for
         * example, a binder from another process returns null from queryLocalInterface and ends up
         * in a Proxy.
         */
        public static RequestBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof RequestBinder)) {
                return new Proxy(obj);
            }
            return (RequestBinder) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes carry the token. System codes outside this range, such as
            // INTERFACE_TRANSACTION, skip the check. enforceInterface throws a SecurityException
            // when the token does not match.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a remote caller's descriptor query with this interface's name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestHandShake:
                    // Java evaluates method arguments left to right, so these reads consume the
                    // parcel in the order the Proxy wrote it. Splitting the reads into locals must
                    // keep that order.
                    requestHandShake(data.readString(), data.readString(), ResultHandShake.Stub.asInterface(data.readStrongBinder()), data.readString(), (ApiConfigData) _Parcel.readTypedFromParcel(data, ApiConfigData.CREATOR));
                    return true;
                case TRANSACTION_requestLoginAutoUpdate:
                    requestLoginAutoUpdate(data.readString(), data.readString(), ResultLogin.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_requestLoginSilent:
                    requestLoginSilent(data.readString(), data.readString(), ResultLogin.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_requestWithdraw:
                    requestWithdraw(data.readString(), data.readString(), ResultCode.Stub.asInterface(data.readStrongBinder()), (ResultLoginData) _Parcel.readTypedFromParcel(data, ResultLoginData.CREATOR), data.readString());
                    return true;
                case TRANSACTION_requestLogout:
                    requestLogout(data.readString(), data.readString(), ResultCode.Stub.asInterface(data.readStrongBinder()), (ResultLoginData) _Parcel.readTypedFromParcel(data, ResultLoginData.CREATOR));
                    return true;
                case TRANSACTION_requestPayment:
                    // The two readInt calls are separated by the ResultLoginData read. Their
                    // positions therefore match the Proxy, where mustConsume comes before userData
                    // and the popup flag comes after it.
                    requestPayment(data.readString(), data.readString(), ResultPayment.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt() != 0, (ResultLoginData) _Parcel.readTypedFromParcel(data, ResultLoginData.CREATOR), data.readInt() != 0);
                    return true;
                case TRANSACTION_getSecuredId: {
                    String _result = getSecuredId(data.readString(), data.readString());
                    // Writes the header that the Proxy's readException expects before the result.
                    // Without it, the client would misread the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUUID: {
                    String _result = getUUID(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLoginToken: {
                    String _result = getLoginToken(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_requestInquireMemberForDmp:
                    requestInquireMemberForDmp(data.readString(), data.readString(), ResultLogin.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_getInquiredMemberInfoForDmp: {
                    Bundle _result = getInquiredMemberInfoForDmp(data.readString(), data.readString());
                    reply.writeNoException();
                    // A null result is written as a 0 marker, so the client receives null.
                    _Parcel.writeTypedToParcel(reply, _result, IBinder.FLAG_ONEWAY);
                    return true;
                }
                case TRANSACTION_getPayResult: {
                    String _result = getPayResult(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPayResultV2: {
                    String _result = getPayResultV2(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_requestAsyncPreLogin:
                    requestAsyncPreLogin((ApiConfigData) _Parcel.readTypedFromParcel(data, ApiConfigData.CREATOR));
                    return true;
            }
            // Codes not handled above go to Binder.onTransact, which deals with the system codes
            // it knows and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * No-op implementation: void calls do nothing, getters return null, and asBinder returns null,
     * so no binder stands behind it.
     */
    public static class Default implements RequestBinder {
        public void requestHandShake(String pkgName, String ipcVersion, ResultHandShake callback, String salt, ApiConfigData paymentEnv) throws RemoteException {
        }

        public void requestLoginAutoUpdate(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException {
        }

        public void requestLoginSilent(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException {
        }

        public void requestWithdraw(String pkgName, String ipcVersion, ResultCode callback, ResultLoginData userData, String tstoreId) throws RemoteException {
        }

        public void requestLogout(String pkgName, String ipcVersion, ResultCode callback, ResultLoginData userData) throws RemoteException {
        }

        public void requestPayment(String pkgName, String productId, ResultPayment callback, String developerId, String productName, boolean mustConsume, ResultLoginData userData, boolean availShowPaySuccessPopup) throws RemoteException {
        }

        public String getSecuredId(String pkgName, String ipcVersion) throws RemoteException {
            return null;
        }

        public String getUUID(String pkgName) throws RemoteException {
            return null;
        }

        public String getLoginToken(String pkgName) throws RemoteException {
            return null;
        }

        public void requestInquireMemberForDmp(String pkgName, String ipcVersion, ResultLogin callback) throws RemoteException {
        }

        public Bundle getInquiredMemberInfoForDmp(String pkgName, String ipcVersion) throws RemoteException {
            return null;
        }

        public String getPayResult(String pkgName, String tstoreId, String productId, String productName) throws RemoteException {
            return null;
        }

        public String getPayResultV2(String pkgName, String purchaseId) throws RemoteException {
            return null;
        }

        public void requestAsyncPreLogin(ApiConfigData configData) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}

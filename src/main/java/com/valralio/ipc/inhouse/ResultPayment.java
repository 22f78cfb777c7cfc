/*
 * Binder callback contract for payment outcomes with four one-way calls. A regular payment success
 * carries order, amount, currency, price and purchase fields. A gift payment success carries a
 * purchase id, and a failure carries a reason code, a response code and a message. The fourth call
 * asks the receiver to start a UI from a supplied Intent. Stub.asInterface returns the in-process
 * Stub or a Proxy around a remote binder. Each Proxy method writes its arguments to a Parcel in a
 * fixed order, and Stub.onTransact reads them back in that same order before calling the
 * implementation.
 */
package com.valralio.ipc.inhouse;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultPayment extends IInterface {
    /**
     * Sent as the interface token on every call and compared by enforceInterface on receipt.
     */
    public static final String DESCRIPTOR = "com.valralio.ipc.inhouse.ResultPayment";

    /**
     * Null-aware Parcelable helpers: an int flag of 1 comes before a present object, and a lone 0
     * stands for null.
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

    void onFail(int i, int i2, String str) throws RemoteException;

    void onGiftPaymentSuccess(String str, boolean z) throws RemoteException;

    void onPaymentSuccess(String str, int i, String str2, String str3, String str4, String str5, boolean z) throws RemoteException;

    void onStartPayPlanetUI(Intent intent, boolean z) throws RemoteException;

    /**
     * No-op callbacks; asBinder returns null, so this object cannot be passed to another process.
     */
    class Default implements ResultPayment {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onPaymentSuccess(String orderId, int pPointAmount, String currencyCode, String paymentPriceTo,
                                     String paymentPriceFrom, String purchaseId, boolean showMessage) throws RemoteException {
        }

        @Override
        public void onGiftPaymentSuccess(String purchaseId, boolean showMessage) throws RemoteException {
        }

        @Override
        public void onFail(int failReasonCode, int rspCode, String internalMessage) throws RemoteException {
        }

        @Override
        public void onStartPayPlanetUI(Intent intent, boolean showMessage) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements ResultPayment {
        /**
         * Wire codes 1 to 4; Proxy and onTransact must use the same number for each method.
         */
        static final int TRANSACTION_onFail = 3;
        static final int TRANSACTION_onGiftPaymentSuccess = 2;
        static final int TRANSACTION_onPaymentSuccess = 1;
        static final int TRANSACTION_onStartPayPlanetUI = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A Stub in the same process is returned directly, so its callbacks run as plain method
         * calls; any other binder is wrapped in a Proxy.
         */
        public static ResultPayment asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ResultPayment))
                    ? new Proxy(iBinder)
                    : (ResultPayment) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ResultPayment {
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
            public void onPaymentSuccess(String orderId, int pPointAmount, String currencyCode, String paymentPriceTo,
                                         String paymentPriceFrom, String purchaseId, boolean showMessage) throws RemoteException {
                // The write order is the wire format: a string, an int, four strings, then the
                // flag int. onTransact reads exactly this sequence.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(orderId);
                    _data.writeInt(pPointAmount);
                    _data.writeString(currencyCode);
                    _data.writeString(paymentPriceTo);
                    _data.writeString(paymentPriceFrom);
                    _data.writeString(purchaseId);
                    // Booleans travel as ints: 1 for true and 0 for false.
                    _data.writeInt(showMessage ? 1 : 0);
                    // Sent one-way with no reply Parcel, so the caller does not block and gets no
                    // result or error back from the receiver.
                    mRemote.transact(Stub.TRANSACTION_onPaymentSuccess, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled Parcel is released even if transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onGiftPaymentSuccess(String purchaseId, boolean showMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(purchaseId);
                    _data.writeInt(showMessage ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onGiftPaymentSuccess, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onFail(int failReasonCode, int rspCode, String internalMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(failReasonCode);
                    _data.writeInt(rspCode);
                    _data.writeString(internalMessage);
                    mRemote.transact(Stub.TRANSACTION_onFail, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onStartPayPlanetUI(Intent intent, boolean showMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null Intent is sent as a lone 0 flag, so the receiver gets null rather
                    // than an empty Intent.
                    _Parcel.writeNullableParcelable(_data, intent, 0);
                    _data.writeInt(showMessage ? 1 : 0);
                    mRemote.transact(TRANSACTION_onStartPayPlanetUI, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Defaults used when the presence flag or the boolean flag reads as 0.
            Intent intent = null;
            boolean showMessage = false;
            // Codes 1 to 0xFFFFFF must carry the token; INTERFACE_TRANSACTION lies outside this
            // range and is answered without the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onPaymentSuccess) {
                // Arguments are evaluated left to right, so the reads happen in the Proxy's write
                // order. Any nonzero final int counts as true.
                onPaymentSuccess(data.readString(), data.readInt(), data.readString(), data.readString(), data.readString(),
                        data.readString(), data.readInt() != 0);
                return true;
            } else if (code == TRANSACTION_onGiftPaymentSuccess) {
                String _arg0 = data.readString();
                if (data.readInt() != 0) {
                    showMessage = true;
                }
                onGiftPaymentSuccess(_arg0, showMessage);
                return true;
            } else if (code == TRANSACTION_onFail) {
                // Reads failReasonCode, then rspCode, then the message, matching the order onFail
                // writes them.
                onFail(data.readInt(), data.readInt(), data.readString());
                return true;
            } else if (code != TRANSACTION_onStartPayPlanetUI) {
                // Codes other than the four callbacks go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // For a flag of 1 the Intent is rebuilt from the bytes that follow. For 0, intent
                // stays null and the next int is read as showMessage.
                if (0 != data.readInt()) {
                    intent = Intent.CREATOR.createFromParcel(data);
                }
                if (data.readInt() != 0) {
                    showMessage = true;
                }
                onStartPayPlanetUI(intent, showMessage);
                return true;
            }
        }
    }
}

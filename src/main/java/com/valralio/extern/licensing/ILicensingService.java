/*
 * Binder interface for a licensing service with two calls, a login-intent lookup and a license
 * check, each answering with a Bundle. Stub is the service-side base: onTransact checks the
 * interface token, reads the arguments for transaction code 1 (getLoginIntent) or 2
 * (checkLicense), calls the abstract method a subclass supplies, and writes a no-exception header
 * followed by the Bundle. ParcelWriter writes that Bundle as a presence flag and then its
 * contents, so a null result can also be sent.
 */
package com.valralio.extern.licensing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ILicensingService extends IInterface {
    String DESCRIPTOR = "com.valralio.extern.licensing.ILicensingService";

    Bundle checkLicense(int version, String packageName, long timestamp) throws RemoteException;

    Bundle getLoginIntent(String pocId) throws RemoteException;

    public static abstract class Stub extends Binder implements ILicensingService {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // All call transactions must carry this interface's descriptor
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1: {
                    // Arguments must be read in the order the caller wrote them; for code 2 that
                    // is int, String, then long.
                    String pocId = data.readString();

                    Bundle result = getLoginIntent(pocId);
                    reply.writeNoException();
                    // Flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle
                    // as a return value.
                    ParcelWriter.writeParcelable(reply, result, 1);
                    return true;
                }
                case 2: {
                    int version = data.readInt();
                    String packageName = data.readString();
                    long timestamp = data.readLong();

                    Bundle result = checkLicense(version, packageName, timestamp);
                    reply.writeNoException();
                    ParcelWriter.writeParcelable(reply, result, 1);
                    return true;
                }
                // This code equals IBinder.INTERFACE_TRANSACTION; it lies outside the checked
                // range, so the descriptor is returned without enforceInterface.
                case 1598968902: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Any other code goes to Binder's default handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    public abstract static class ParcelWriter {

        static void writeParcelable(Parcel dest, Parcelable v, int flags) {
            ParcelWriter.writeNullableParcelable(dest, v, flags);
        }

        /**
         * The reader must read the int first: 1 means a Parcelable follows, and 0 means null with
         * nothing after it.
         */
        private static void writeNullableParcelable(Parcel dest, Parcelable v, int flags) {
            if (v != null) {
                dest.writeInt(1);
                v.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
        }
    }
}

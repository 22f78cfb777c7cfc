/*
 * Defines the calls a custom-tabs session makes back to its client and a Binder stub that receives
 * them. A sender writes an interface token and arguments under a transaction code; onTransact
 * checks the token, reads the arguments in written order, calls the matching method and writes a
 * reply. Codes 2 to 7 each map to one of the six methods, INTERFACE_TRANSACTION returns the
 * descriptor, and any other code goes to Binder's default handling.
 */
package support.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {

    Bundle requestExtra(String versionTag, Bundle extraNumber);

    void notifyExtra(String name, Bundle extras);

    void notifyNavigation(int navigationEvent, Bundle extras);

    void notifyMessage(String messageName, Bundle args);

    void notifyChannelReady(Bundle args);

    void notifyRelationship(int relationship, Uri originUri, boolean block, Bundle args);

    abstract class Stub extends Binder implements CustomTabsCallback {
        public Stub() {
            // Registers this object under the descriptor so a queryLocalInterface with it in the
            // same process returns the object itself, not a proxy.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle _result0;

            // A descriptor query carries no interface token, so it is answered before any
            // enforceInterface check runs.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 2: {
                        // Throws SecurityException when the parcel's token is not this descriptor;
                        // every case starts with this check before reading.
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        int _arg0 = data.readInt();
                        // A nullable Bundle arrives as an int flag followed, only when non-zero,
                        // by the Bundle; a flag of 0 yields notifyNavigation(event, null).
                        boolean _argFlag = data.readInt() != 0;
                        Bundle _arg1 = _argFlag ? Bundle.CREATOR.createFromParcel(data) : null;
                        notifyNavigation(_arg0, _arg1);
                        // Writes the success header that the sender's readException expects; void
                        // methods add nothing after it.
                        reply.writeNoException();
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        String _arg0 = data.readString();
                        boolean _argFlag = data.readInt() != 0;
                        Bundle _arg1 = _argFlag ? Bundle.CREATOR.createFromParcel(data) : null;
                        notifyExtra(_arg0, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        boolean _argFlag = data.readInt() != 0;
                        _result0 = _argFlag ? Bundle.CREATOR.createFromParcel(data) : null;
                        notifyChannelReady(_result0);
                        reply.writeNoException();
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        String _arg0 = data.readString();
                        boolean _argFlag = data.readInt() != 0;
                        Bundle _arg1 = _argFlag ? Bundle.CREATOR.createFromParcel(data) : null;
                        notifyMessage(_arg0, _arg1);
                        reply.writeNoException();
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        int _arg0 = data.readInt();
                        // Reads must follow the written order exactly: int, Uri flag and Uri,
                        // boolean as int, Bundle flag and Bundle; one misplaced read shifts every
                        // later value.
                        boolean _argFlag0 = data.readInt() != 0;
                        Uri _arg1 = _argFlag0 ? Uri.CREATOR.createFromParcel(data) : null;
                        boolean _arg2 = data.readInt() != 0;
                        boolean _argFlag1 = data.readInt() != 0;
                        Bundle _arg3 = _argFlag1 ? Bundle.CREATOR.createFromParcel(data) : null;
                        notifyRelationship(_arg0, _arg1, _arg2, _arg3);
                        reply.writeNoException();
                        return true;
                    }
                    case 7: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                        String _arg0 = data.readString();
                        boolean _argFlag = data.readInt() != 0;
                        Bundle _arg1 = _argFlag ? Bundle.CREATOR.createFromParcel(data) : null;
                        Bundle _result = requestExtra(_arg0, _arg1);
                        reply.writeNoException();
                        // The reply uses the same flag convention after the header: 1 then the
                        // Bundle, or 0 alone for null.
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                }
                // Codes outside 2 to 7, including 1, fall through to Binder's default.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("android.support.customtabs.ICustomTabsCallback");
                return true;
            }
        }

    }
}

/*
 * Describes the custom-tabs service calls a client makes and supplies the client-side Binder
 * proxy. asInterface returns the service object itself when it lives in this process, else wraps
 * the binder in a Proxy. Each Proxy method writes the interface token and arguments into pooled
 * parcels, sends them under a fixed transaction code, reads the exception header and an int read
 * as a boolean, and recycles both parcels.
 */
package support.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface CustomTabsService extends IInterface {

    boolean newSession(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    boolean validateSession(CustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    boolean mayLaunchUrl(
            CustomTabsCallback callback,
            Uri url,
            Bundle extras,
            List otherLikelyBundles
    ) throws RemoteException;

    abstract class Stub extends Binder implements CustomTabsService {
        public static CustomTabsService asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }

            // A non-null local interface means the service object is in this process, so it is
            // returned without any marshalling.
            IInterface localIf = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (localIf != null
                    && localIf instanceof CustomTabsService) {
                return (CustomTabsService) localIf;
            }
            return new CustomTabsService.Stub.Proxy(binder);
        }

        public static CustomTabsService getDefaultImpl() {
            return CustomTabsService.Stub.Proxy.defaultImpl;
        }

        private static class Proxy implements CustomTabsService {
            /**
             * Fallback taken when transact returns false; while it is null the proxy goes on to
             * read the reply instead.
             */
            public static CustomTabsService defaultImpl;

            private IBinder remote;

            Proxy(IBinder remote) {
                super();
                this.remote = remote;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback travels as its binder so the service can call back into this
                    // process; a null callback is written as a null binder.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Same nullable convention as the stub: int 1 then the Bundle, or 0 alone for
                    // null.
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 10 must match the service's newSession case. If transact returns false
                    // and a default implementation is set, the call goes there and this reply is
                    // never read.
                    if (!remote.transact(10, _data, _reply, 0) && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().newSession(callback, extras);
                    }
                    // Rethrows any exception the service wrote into the reply; the result then
                    // follows as an int, non-zero meaning true.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    // Both parcels return to the pool on every path, including a thrown
                    // RemoteException, so neither may be used after the method ends.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean validateSession(CustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Code 3 identifies validateSession and must agree with the receiving side.
                    if (!remote.transact(3, _data, _reply, 0) && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().validateSession(callback);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    if (!remote.transact(2, _data, _reply, 0) && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().warmup(flags);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(
                    CustomTabsCallback callback,
                    Uri uriWrapper,
                    Bundle data,
                    List otherLaunches
            ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Uri and Bundle each get their own presence flag, in this order, before the
                    // list; the service must read them the same way.
                    if (uriWrapper != null) {
                        _data.writeInt(1);
                        uriWrapper.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeTypedList writes the size and then each element, or -1 alone when the
                    // list is null.
                    _data.writeTypedList(otherLaunches);
                    if (!remote.transact(4, _data, _reply, 0) && CustomTabsService.Stub.getDefaultImpl() != null) {
                        return CustomTabsService.Stub.getDefaultImpl().mayLaunchUrl(callback, uriWrapper, data, otherLaunches);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Binder IPC contract that carries one request's outcome between processes: a request id, a
 * success flag and an optional Bundle. Stub is the receiving side. Its onTransact unpacks
 * transaction 1 and calls onReceiveXXX on the local implementation. Proxy is the sending side: it
 * writes the same fields in the same order and waits on transact for the reply. asInterface picks
 * between the two, and returns the local object when the binder lives in this process.
 */
package com.solvalor.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISACallback extends IInterface {
   void onReceiveXXX(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException;

   public abstract static class Stub extends Binder implements ISACallback {
      private static final String DESCRIPTOR = "com.solvalor.sa.aidl.ISACallback";
      static final int TRANSACTION_onReceiveXXX = 1;

      public Stub() {
         // Registering under the descriptor is what lets queryLocalInterface in the same process
         // hand back this object instead of wrapping it in a Proxy.
         this.attachInterface(this, "com.solvalor.sa.aidl.ISACallback");
      }

      public static ISACallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.solvalor.sa.aidl.ISACallback");
            // A null binder gives null. A local binder gives the Stub itself, so calls are direct.
            // Any other binder is wrapped in Proxy, so calls go through transact.
            return (ISACallback)(localInterface != null && localInterface instanceof ISACallback ? (ISACallback)localInterface : new Proxy(binder));
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         if (code != 1) {
            // 1598968902 is the interface descriptor query transaction
            if (code != 1598968902) {
               return super.onTransact(code, data, reply, flags);
            } else {
               reply.writeString("com.solvalor.sa.aidl.ISACallback");
               return true;
            }
         } else {
            // Checks the token the Proxy wrote with writeInterfaceToken. The reads below must
            // follow the Proxy's write order: id, flag, presence marker, then the Bundle.
            data.enforceInterface("com.solvalor.sa.aidl.ISACallback");
            int requestId = data.readInt();
            boolean isSuccess = data.readInt() != 0;

            Bundle resultData;
            // A nonzero marker means a Bundle follows. Zero means the sender passed null.
            if (data.readInt() != 0) {
               resultData = (Bundle)Bundle.CREATOR.createFromParcel(data);
            } else {
               resultData = null;
            }

            this.onReceiveXXX(requestId, isSuccess, resultData);
            // Lets the caller's readException return normally.
            reply.writeNoException();
            return true;
         }
      }

      private static class Proxy implements ISACallback {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.solvalor.sa.aidl.ISACallback";
         }

         public void onReceiveXXX(int requestId, boolean isSuccess, Bundle resultData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken("com.solvalor.sa.aidl.ISACallback");
               data.writeInt(requestId);
               // The boolean travels as 1 or 0, and the Bundle is preceded by a presence marker so
               // that null survives the trip.
               data.writeInt(isSuccess ? 1 : 0);
               if (resultData != null) {
                  data.writeInt(1);
                  resultData.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }
               // Flags 0 makes the call synchronous: it blocks until the remote onTransact
               // returns.
               this.mRemote.transact(1, data, reply, 0);
               // Rethrows on this side any exception that the remote side wrote into the reply.
               reply.readException();
            } finally {
               // Both parcels go back to the pool even when transact or readException throws.
               reply.recycle();
               data.recycle();
            }
         }
      }
   }
}

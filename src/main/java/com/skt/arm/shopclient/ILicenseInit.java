/*
 * Defines a Binder interface with one remote call, license_reset, which sends a string and returns
 * an int. LicenseInitStub receives transactions on the serving side, checks the interface token
 * and dispatches to license_reset. LicenseInitProxy on the calling side writes the token and
 * argument into a Parcel and reads back the status and result. asInterface picks between a local
 * object and a proxy, and both sides must write and read the same fields in the same order.
 */
package com.skt.arm.shopclient;

import android.os.RemoteException;

public interface ILicenseInit extends android.os.IInterface
{
	// AIDL
	public static final String DESCRIPTOR = "com.skt.arm.shopclient.ILicenseInit";
	
	public int license_reset(String usdemId) throws RemoteException;
	
	
	public static abstract class LicenseInitStub extends android.os.Binder implements com.skt.arm.shopclient.ILicenseInit
    {
		/**
		 * Transaction code shared by stub and proxy; both must use this value for the call to
		 * reach license_reset.
		 */
		static final int TRANSACTION_license_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    	public LicenseInitStub() { 
    		this.attachInterface(this, DESCRIPTOR); 
    	}
    	
        /**
         * Returns the same-process implementation when the binder carries one under DESCRIPTOR, so
         * calls skip marshalling; otherwise it wraps the binder in a proxy, and a null binder
         * yields null.
         */
        public static com.skt.arm.shopclient.ILicenseInit asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.skt.arm.shopclient.ILicenseInit))) {
                return ((com.skt.arm.shopclient.ILicenseInit)iin);
            }
            
            return new LicenseInitProxy(obj);
        }
        @Override 
        public android.os.IBinder asBinder()
        {
            return this;
        }
        
        @Override 
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
        	if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Rejects call transactions whose token, written by the proxy, does not match
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
            }
        	
        	switch (code){
        		case TRANSACTION_license_reset :
        		{
        			String phoneNumber = data.readString();
        			int result = license_reset(phoneNumber);
            		// The no-exception marker must come before the int, because the proxy calls
            		// readException before readInt.
            		reply.writeNoException();
            		reply.writeInt(result);
        			return true;
        		}
        	
        		case INTERFACE_TRANSACTION :
        		{
        			reply.writeString(DESCRIPTOR);
        			return true;
        		}
        	
        		default :
        		{
        			return super.onTransact(code, data, reply, flags);
        		}
        	}
        }
        
        private static class LicenseInitProxy implements com.skt.arm.shopclient.ILicenseInit
        {
        	
            private android.os.IBinder remote;
            
            LicenseInitProxy(android.os.IBinder remote)
            {
                 this.remote = remote;
            }
            
            @Override
            public android.os.IBinder asBinder()
            {
                return remote;
            }
            
            @Override
            public int license_reset(String usdemId) throws RemoteException {
            	android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result = 0;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(usdemId);
                    
                    // Flag 0 makes this a blocking call that returns once the remote reply is
                    // written.
                    this.remote.transact(TRANSACTION_license_reset, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                }
                finally
                {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                
                return _result;
            }
        }
      }
}

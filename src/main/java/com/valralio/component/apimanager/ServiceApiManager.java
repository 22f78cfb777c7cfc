/*
 * Hands out store API clients built with the context given at construction. Each getServiceApiSet
 * call returns a new inner set. Its classification client carries a request header built from this
 * app's package name, the service name of the ServiceManager singleton and a device UUID. Its
 * member client is built with no arguments.
 */
package com.valralio.component.apimanager;

import android.content.Context;

import com.valralio.api.manager.RequestInfoHeaderBuilder;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.utils.UUIDProvider;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.v5.storeapi.manager.MemberV5Api;
import com.cysanix.tstore.v5.storeapi.manager.OtherClassificationV5Api;

class ServiceApiManager {
	
	Context mContext;
	
	ServiceApiManager(Context context) {
		mContext = context;
	}
	
	public ServiceApiSet getServiceApiSet() {
		return new ServiceApiSet();
	}
	
	public class ServiceApiSet {
		public ServiceApiSet() { }
		
		public OtherClassificationV5Api getOtherClassificationV5Api() {
			try{
				RequestInfoHeaderBuilder info = StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true);
				
				info.appendCallerPackageName(AppAssist.getInstance().getPackageName())
					.appendCallerServiceName(ServiceManager.getInstance().getServiceName())
					.appendUUID(UUIDProvider.get(mContext));
				
				return new OtherClassificationV5Api(info.getRequestInfo());
			} catch (InvalidParameterValueException e) {
				// 호출 측에서 null 체크 필요.
			}
			// Reached only when the header builder rejects a parameter, so callers must handle
			// null.
			return null;
		}
		
		public MemberV5Api getMemberV5Api() {
			return new MemberV5Api();
		}
	}
}

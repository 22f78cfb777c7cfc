/*
 * Base for the store API calls. Its constructor validates the caller's request header and the
 * device state, then copies the header into a wrapper that subclasses hand to header-building
 * code. The checks run in a fixed order: null header, phone-state permission, roaming without
 * Wi-Fi, then caller identity. Any failure throws before the object can be used. When a nonce, an
 * initial vector and an algorithm are all supplied, device identifiers are encrypted with them
 * into a CipherInfo. Otherwise a CipherInfo holding only the UUID and IMSI is stored. Subclasses
 * may change the response content and encoding types.
 */
package com.valralio.api.ccs;

import android.Manifest;
import android.text.TextUtils;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.common.CipherInfo;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.manager.StoreHostManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.Sim;
import com.cysanix.tstore.commonsys.Encoding;
import com.cysanix.tstore.dataprotocols.HttpHeaders;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

class CCSInterfaceApi {
	
	/**
	 * Built from the caller's RequestInfo. After construction only its cipher info and request key
	 * change, through synchronized setters.
	 */
	protected final RequestInfoWrapper mRequestInfo;
	protected final boolean mIsDefaultMode;
	protected final StoreHostManager mStoreHostManager;
	protected StoreApiManager.ApiContext mApiContext;
	
	/*
	Default AcceptContentType in response entity. 
	Can be changed with child class member variable.
	 */
	protected HttpHeaders.AcceptContentType mAcceptContentType = HttpHeaders.AcceptContentType.XMLOLD;

	/*
	Default  encoding type in response entity.
	 */
	protected HttpHeaders.EncodingType mEncodingType = HttpHeaders.EncodingType.UTF8;
	
	CCSInterfaceApi(final StoreApiManager.ApiContext apiContext, RequestInfo requestInfo, StoreHostManager storeHostManager, boolean isDefaultMode, boolean extendsUnlimited)
			throws InvalidParameterValueException, CommonBusinessLogicError {
		if (requestInfo == null) {
			throw new InvalidParameterValueException("CCS header is null");
		}
		
		if (DeviceWrapper.getInstance().needPhoneStateGrant()) {
			throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), Manifest.permission.READ_PHONE_STATE);
		}
		
		// extendsUnlimited skips the roaming check entirely. Roaming only blocks the call when
		// Wi-Fi is off.
		if (!extendsUnlimited) {
			if (DeviceWrapper.getInstance().isRoaming()) {
				if (!DeviceWrapper.getInstance().isEnableWifi()) {
					throw new CommonBusinessLogicError(CCSErrorCode.ROAMING_NOT_GRANT.getCode(), CCSErrorCode.ROAMING_NOT_GRANT.name());
				}
			}
		}
		
		mStoreHostManager = storeHostManager;
		mApiContext = apiContext;
		mIsDefaultMode = isDefaultMode;		
		
		// Both the caller package name and the service name are required. A null or empty value in
		// either rejects the request.
		if(TextUtils.isEmpty(requestInfo.getCallerPackageName()) || TextUtils.isEmpty(requestInfo.getCallerServiceName())) {
			throw new InvalidParameterValueException("Service information is invalid");
		}
		
		mRequestInfo = new RequestInfoWrapper(requestInfo.getCallerPackageName(),
				requestInfo.getCallerServiceName(),
				requestInfo.getEToken(),
				requestInfo.getUpdateEToken(),
				requestInfo.getInAppVersion());
		
		// Set only when nonempty. Otherwise requestKey stays null.
		if(!TextUtils.isEmpty(requestInfo.getRequestKey())) {
			mRequestInfo.setRequestKey(requestInfo.getRequestKey());
		}
		
		int index = requestInfo.getSimSlotIndex();
		String simSerialHash = requestInfo.getSimNumberHash();
		// Updating the SIM needs both a non-negative slot index and a hash. An index of -1 or an
		// empty hash leaves the device's SIM state as it was.
		if (index > -1 && !TextUtils.isEmpty(simSerialHash)) {
			DeviceWrapper.getInstance().updateSim(new Sim(index, simSerialHash));
		}

		// All three values must be nonempty. If any one is missing, the else branch stores no
		// encrypted values at all.
		if(!(TextUtils.isEmpty(requestInfo.getNonce()) || 
				TextUtils.isEmpty(requestInfo.getInitialVector()) || 
				TextUtils.isEmpty(requestInfo.getAlgorithm()))) {
			try {
				// Each identifier is encrypted separately with the same nonce and IV. The UUID and
				// IMSI are kept both in plain form and encrypted.
				mRequestInfo.setCipherInfo(new CipherInfo(
						requestInfo.getNonce(),
						requestInfo.getInitialVector(),
						requestInfo.getAlgorithm(),
						requestInfo.getUuid(), requestInfo.getImsi(),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), DeviceWrapper.getInstance().getMDN()),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), DeviceWrapper.getInstance().getDeviceId()),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), DeviceWrapper.getInstance().getMACAddress()),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), requestInfo.getUuid()),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), DeviceWrapper.getInstance().getSimSerialNumber()),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), requestInfo.getImsi()),
						Encoding.encrypt(requestInfo.getNonce(), requestInfo.getInitialVector(), DeviceWrapper.getInstance().getAndroidID())));
			} catch (SecurityException e) {
				// Reading device identifiers can throw SecurityException. It is mapped to the same
				// permission error as the earlier phone-state check.
				throw new CommonBusinessLogicError(CCSErrorCode.PERMISSION_NOT_GRANT.getCode(), Manifest.permission.READ_PHONE_STATE);
			} catch (InvalidKeyException
					| InvalidAlgorithmParameterException
					| IllegalBlockSizeException
					| BadPaddingException e) {
				// Encryption failures are reported as invalid parameters, because the nonce, IV
				// and algorithm come from the caller.
				throw new InvalidParameterValueException(e.getMessage());
			}
		}
		else {
			mRequestInfo.setCipherInfo(new CipherInfo(null, null, null,
					requestInfo.getUuid(), requestInfo.getImsi(), 
					null, null, null,null,null, null,null));
		}
	}
	
	/**
	 * Holds the caller identity and tokens as final fields. Only cipherInfo and requestKey can
	 * change after construction.
	 */
	protected final class RequestInfoWrapper {
		public final String callerPackageName;
		public final String callerServiceName;
		public final String eToken;
		public final String updateEToken;
		public final String inAppVersion;
		
		protected CipherInfo cipherInfo;
		protected String requestKey;
		
		protected RequestInfoWrapper(final String callerPackageName,
				final String callerServiceName, final String eToken, final String updateEToken, final String inAppVersion) {
			this.callerPackageName = callerPackageName;
			this.callerServiceName = callerServiceName;		
			this.eToken = eToken;
			this.updateEToken = updateEToken;
			this.inAppVersion = inAppVersion;
		}
		
		public synchronized void setCipherInfo(CipherInfo cipherInfo) {
			this.cipherInfo = cipherInfo;
		}
		
		public synchronized void setRequestKey(String key) {
			this.requestKey = key;
		}

		/**
		 * Reads the field once into a local, so the null check and the clone see the same
		 * reference. It returns a clone, so callers cannot alter the stored copy. It never returns
		 * null: an all-null CipherInfo is returned when the field is unset or cannot be cloned.
		 */
		public CipherInfo getCipherInfo() {
			CipherInfo cipherInfo = this.cipherInfo;
			if(cipherInfo != null) {
				try {
					return (CipherInfo) cipherInfo.clone();
				} catch (CloneNotSupportedException e) {
					return new CipherInfo(null, null, null, null, null, null, null, null,null,null, null,null);
				}
			} else {
				return new CipherInfo(null, null, null, null, null, null, null, null,null,null,null, null);
			}
		}
		
	}
}

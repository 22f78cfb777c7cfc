/*
 * Collects request header values in a string map keyed by enum constant names, then builds a
 * RequestInfo from them. A builder starts empty or is seeded from an existing RequestInfo. The
 * update and info-merging methods copy every field of a given RequestInfo except the request key,
 * and replace only the fields passed as arguments. Each append method writes or clears one entry
 * and returns the builder, so calls chain. getRequestInfo reads the entries back at the end and
 * turns the stored slot index text into an int.
 */
package com.valralio.api.manager;

import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.skplanet.model.bean.store.CipherNonce;
import com.skplanet.model.bean.store.MemberCertificate;

import java.util.HashMap;

public final class RequestInfoHeaderBuilder {
	/**
	 * Only non-empty strings are ever stored, because empty or null input is skipped or removed.
	 * getValue therefore returns null for any header that is not set.
	 */
	private HashMap<String, String> mRequestMap = new HashMap<String, String>();
	
	protected RequestInfoHeaderBuilder() {
	}

	protected RequestInfoHeaderBuilder(RequestInfo requestInfo) {
		// requestInfo must be non-null. All thirteen fields are copied, including the request key,
		// so getRequestInfo on a fresh builder returns the same values, except that empty strings
		// come back as null and a null slot index comes back as -1.
		appendCipherNonce(requestInfo.getNonce())
		.appendCipherIv(requestInfo.getInitialVector())
		.appendCipherAlgorithm(requestInfo.getAlgorithm())
		.appendToken(requestInfo.getEToken())
		.appendCallerPackageName(requestInfo.getCallerPackageName())
		.appendCallerServiceName(requestInfo.getCallerServiceName())
		.appendUUID(requestInfo.getUuid())
		.appendIMSI(requestInfo.getImsi())
		.appendUpdateToken(requestInfo.getUpdateEToken())
		.appendInAppVersion(requestInfo.getInAppVersion())
		.appendSimSlotIndex(requestInfo.getSimSlotIndex())
		.appendSimNumberHash(requestInfo.getSimNumberHash())
		.appendRequestKey(requestInfo.getRequestKey());
	}

	public RequestInfoHeaderBuilder appendToken(String token) {
		// An empty or null token removes any token stored earlier instead of leaving it in place.
		// The nonce, IV, algorithm, uuid, IMSI, update token and request key setters follow the
		// same rule.
		if (TextUtils.isEmpty(token)) {
			mRequestMap.remove(RequestInfoHeader.token.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.token.name(), token);
		return this;
	}

	public RequestInfoHeaderBuilder appendCipherNonce(String nonce) {
		if (TextUtils.isEmpty(nonce)) {
			mRequestMap.remove(RequestInfoHeader.nonce.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.nonce.name(), nonce);
		return this;
	}

	public RequestInfoHeaderBuilder appendCipherIv(String initialVector) {
		if (TextUtils.isEmpty(initialVector)) {
			mRequestMap.remove(RequestInfoHeader.initialVector.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.initialVector.name(), initialVector);
		return this;
	}

	public RequestInfoHeaderBuilder appendCipherAlgorithm(String algorithm) {
		if (TextUtils.isEmpty(algorithm)) {
			mRequestMap.remove(RequestInfoHeader.algorithm.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.algorithm.name(), algorithm);
		return this;
	}
	public RequestInfoHeaderBuilder appendUUID(String uuid) {
		if (TextUtils.isEmpty(uuid)) {
			mRequestMap.remove(RequestInfoHeader.uuid.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.uuid.name(), uuid);
		return this;
	}
	
	public RequestInfoHeaderBuilder appendIMSI(String imsi) {
		if (TextUtils.isEmpty(imsi)) {
			mRequestMap.remove(RequestInfoHeader.imsi.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.imsi.name(), imsi);
		return this;
	}

	public RequestInfoHeaderBuilder appendCallerPackageName(String callerPackageName) {
		// An empty caller package name keeps the value already stored rather than removing it. The
		// caller service name, in-app version, slot index and number hash setters behave the same
		// way.
		if (TextUtils.isEmpty(callerPackageName)) return this;
		mRequestMap.put(RequestInfoHeader.callerPackageName.name(), callerPackageName);
		return this;
	}
	
	public RequestInfoHeaderBuilder appendCallerServiceName(String callerServiceName) {
		if (TextUtils.isEmpty(callerServiceName)) return this;
		mRequestMap.put(RequestInfoHeader.callerServiceName.name(), callerServiceName);
		return this;
	}

	public RequestInfoHeaderBuilder appendUpdateToken(String updateToken) {
		if (TextUtils.isEmpty(updateToken)) {
			mRequestMap.remove(RequestInfoHeader.updateToken.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.updateToken.name(), updateToken);
		return this;
	}

	public RequestInfoHeaderBuilder appendInAppVersion(String inAppVersion) {
		if (TextUtils.isEmpty(inAppVersion)) return this;
		mRequestMap.put(RequestInfoHeader.inAppVersion.name(), inAppVersion);
		return this;
	}
	
	public RequestInfoHeaderBuilder appendSimSlotIndex(Integer simSlotIndex) {
		if (simSlotIndex == null) return this;
		// The slot index is stored as its decimal text, so slot 1 becomes "1", and getRequestInfo
		// parses it back.
		mRequestMap.put(RequestInfoHeader.simSlotIndex.name(), String.valueOf(simSlotIndex));
		return this;
	}
	
	public RequestInfoHeaderBuilder appendSimNumberHash(String simNumberHash) {
		if (TextUtils.isEmpty(simNumberHash)) return this;
		mRequestMap.put(RequestInfoHeader.simNumberHash.name(), simNumberHash);
		return this;
	}
	
	public RequestInfoHeaderBuilder appendRequestKey(String key) {
		if (TextUtils.isEmpty(key)) {
			mRequestMap.remove(RequestInfoHeader.requestKey.name());
			return this;
		}
		mRequestMap.put(RequestInfoHeader.requestKey.name(), key);
		return this;
	}
	
	/**
	 * Returns null when the header was never set or was cleared.
	 */
	protected String getValue(String name) {
		if (mRequestMap.containsKey(name)) {
			return mRequestMap.get(name);
		}
		return null;
	}

	/**
	 * oldReqInfo must be non-null, and a non-null nonce needs non-null action and cipher members.
	 * Cipher fields come from nonce and the token comes from certificate when each is non-null;
	 * otherwise they come from oldReqInfo. The request key is not appended, so it keeps whatever
	 * this builder already holds.
	 */
	public RequestInfoHeaderBuilder updateRequestInfo(RequestInfo oldReqInfo, CipherNonce nonce, MemberCertificate certificate, String uuid, String imsi) {
		String _nonce = null;
		String _iv = null;
		String _algorithm = null;
		String _token = null;
		String _uuid = null;
		String _imsi = null;
		// When the new cipher values are empty strings, the append calls below remove those
		// entries rather than falling back to the old ones.
		if (nonce == null) {
			_nonce = oldReqInfo.getNonce();
			_iv = oldReqInfo.getInitialVector();
			_algorithm = oldReqInfo.getAlgorithm();
		} else {
			_nonce = nonce.action.cipher.nonce;
			_iv = nonce.action.cipher.iv;
			_algorithm = nonce.action.cipher.algorithm;
		}
		if (certificate == null) {			
			_token = oldReqInfo.getEToken();
		} else {
			_token = certificate.eToken;
		}
		// A null uuid falls back to the old one, but an empty string is passed on and makes
		// appendUUID remove the uuid entry. The IMSI check below works the same way.
		if (uuid == null) {
			_uuid = oldReqInfo.getUuid();
		} else {
			_uuid = uuid;
		}
		
		if (imsi == null) {
			_imsi = oldReqInfo.getImsi();
		} else {
			_imsi = imsi;
		}

		return appendCipherNonce(_nonce)
		.appendCipherIv(_iv)
		.appendCipherAlgorithm(_algorithm)
		.appendToken(_token)
		.appendCallerPackageName(oldReqInfo.getCallerPackageName())
		.appendCallerServiceName(oldReqInfo.getCallerServiceName())
		.appendUUID(_uuid)
		.appendIMSI(_imsi)
		.appendUpdateToken(oldReqInfo.getUpdateEToken())
		.appendInAppVersion(oldReqInfo.getInAppVersion())
		.appendSimSlotIndex(oldReqInfo.getSimSlotIndex())
		.appendSimNumberHash(oldReqInfo.getSimNumberHash());
	}
	
	public RequestInfoHeaderBuilder appendNonceInfo(RequestInfo oldReqInfo, String nonce, String iv, String algorithm, String uuid, String imsi) {
		// Cipher fields fall back to the old values when null or empty, while uuid and IMSI fall
		// back only on null. For example, uuid "" leads to removal of the uuid entry, but uuid
		// null keeps the old uuid.
		String _nonce = TextUtils.isEmpty(nonce) ? oldReqInfo.getNonce() : nonce;
		String _iv = TextUtils.isEmpty(iv) ? oldReqInfo.getInitialVector() : iv;
		String _algorithm = TextUtils.isEmpty(algorithm) ? oldReqInfo.getAlgorithm() : algorithm;
		String _uuid = uuid == null ? oldReqInfo.getUuid() : uuid;
		String _imsi = imsi == null ? oldReqInfo.getImsi() : imsi;

		return appendCipherNonce(_nonce)
		.appendCipherIv(_iv)
		.appendCipherAlgorithm(_algorithm)
		.appendToken(oldReqInfo.getEToken())
		.appendCallerPackageName(oldReqInfo.getCallerPackageName())
		.appendCallerServiceName(oldReqInfo.getCallerServiceName())
		.appendUUID(_uuid)
		.appendIMSI(_imsi)
		.appendUpdateToken(oldReqInfo.getUpdateEToken())
		.appendInAppVersion(oldReqInfo.getInAppVersion())
		.appendSimSlotIndex(oldReqInfo.getSimSlotIndex())
		.appendSimNumberHash(oldReqInfo.getSimNumberHash());
	}
	
	public RequestInfoHeaderBuilder updateInAppVersion(RequestInfo oldReqInfo, String version) {
		
		// Only the version can change, and an empty or null version reuses the old one. The
		// request key is left as the builder holds it.
		String _version = TextUtils.isEmpty(version) ? oldReqInfo.getInAppVersion() : version;

		return appendCipherNonce(oldReqInfo.getNonce())
		.appendCipherIv(oldReqInfo.getInitialVector())
		.appendCipherAlgorithm(oldReqInfo.getAlgorithm())
		.appendToken(oldReqInfo.getEToken())
		.appendCallerPackageName(oldReqInfo.getCallerPackageName())
		.appendCallerServiceName(oldReqInfo.getCallerServiceName())
		.appendUUID(oldReqInfo.getUuid())
		.appendIMSI(oldReqInfo.getImsi())
		.appendUpdateToken(oldReqInfo.getUpdateEToken())
		.appendInAppVersion(_version)
		.appendSimSlotIndex(oldReqInfo.getSimSlotIndex())
		.appendSimNumberHash(oldReqInfo.getSimNumberHash());
	}
	
	public RequestInfoHeaderBuilder updateMultiSimInfo(RequestInfo oldReqInfo, Integer simSlotIndex, String simNumberHash,
			String uuid) {
		
		// The slot index falls back to the old value only on null, the number hash also on empty,
		// and the uuid only on null, so uuid "" removes the uuid entry.
		int _simSlotIndex = simSlotIndex == null ? oldReqInfo.getSimSlotIndex() : simSlotIndex;
		String _simNumberHash = TextUtils.isEmpty(simNumberHash) ? oldReqInfo.getSimNumberHash() : simNumberHash;
		String _uuid = uuid == null ? oldReqInfo.getUuid() : uuid;
		
		return appendCipherNonce(oldReqInfo.getNonce())
		.appendCipherIv(oldReqInfo.getInitialVector())
		.appendCipherAlgorithm(oldReqInfo.getAlgorithm())
		.appendToken(oldReqInfo.getEToken())
		.appendCallerPackageName(oldReqInfo.getCallerPackageName())
		.appendCallerServiceName(oldReqInfo.getCallerServiceName())
		.appendUUID(_uuid)
		.appendIMSI(oldReqInfo.getImsi())
		.appendUpdateToken(oldReqInfo.getUpdateEToken())
		.appendInAppVersion(oldReqInfo.getInAppVersion())
		.appendSimSlotIndex(_simSlotIndex)
		.appendSimNumberHash(_simNumberHash);
	}
	
	public RequestInfo getRequestInfo() throws InvalidParameterValueException {
		// The value stays -1 when no slot index is stored, since Integer.valueOf(null) throws
		// NumberFormatException, and also when the stored text fails to parse.
		int simSlotIndex = -1;
		try {
			simSlotIndex = Integer.valueOf(getValue(RequestInfoHeader.simSlotIndex.name()));
		} catch(NumberFormatException e) {
		}
		
		// Argument order here must match the RequestInfo constructor. uuid and IMSI come before
		// the token, which is a different order from the append chains.
		return new RequestInfo(
				getValue(RequestInfoHeader.nonce.name()),
				getValue(RequestInfoHeader.initialVector.name()),
				getValue(RequestInfoHeader.algorithm.name()),
				getValue(RequestInfoHeader.uuid.name()),
				getValue(RequestInfoHeader.imsi.name()),
				getValue(RequestInfoHeader.token.name()),
				getValue(RequestInfoHeader.callerPackageName.name()),
				getValue(RequestInfoHeader.callerServiceName.name()),
				getValue(RequestInfoHeader.updateToken.name()),
				getValue(RequestInfoHeader.inAppVersion.name()),
				simSlotIndex,
				getValue(RequestInfoHeader.simNumberHash.name()),
				getValue(RequestInfoHeader.requestKey.name())
				);
	}
	
	/**
	 * The name() of each constant is the map key for its header, so every append method and
	 * getValue call goes through these constants.
	 */
	public enum RequestInfoHeader {
		token, nonce, initialVector, algorithm, uuid, imsi, 
		callerPackageName, callerServiceName,
		updateToken, inAppVersion, simSlotIndex, simNumberHash,
		requestKey
	}
}

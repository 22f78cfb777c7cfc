/*
 * Turns an HTTP download-description response into a DownloadDescription, reading headers rather
 * than an XML body. Header names are lower-cased into a map, and the result code comes from
 * x-planet-result-code. A code other than 200 returns early with the code and message taken from
 * the JSON body. For 200, the x-planet-mac header is wrapped into a JSON object, and its value is
 * decrypted with this parser's key set and the header's index. Its digest must match before
 * version, URLs and timeout are copied out. JSON, number and cipher failures all become
 * MalformedResponseException.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.assist.Trace;
import com.cysanix.tstore.commonsys.MACCipherUtility;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.model.bean.store.DownloadDescription;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDescriptionParser implements IStoreApiParser {

	/**
	 * Key set index passed to MACCipherUtility.decryption together with each response's own idx.
	 * It is fixed for the life of the parser.
	 */
	private int mKeySetIdx = 0;
	
	public DownloadDescriptionParser(int keySetIdx) 
	{
		mKeySetIdx = keySetIdx;
	}

	@Override
	public DownloadDescription parse(SkpHttpResponse serverResponse)
			throws MalformedResponseException, ServerError,
			CommonBusinessLogicError, AccessFailError 
	{
		DownloadDescription obj = new DownloadDescription();
		
		// Names are lower-cased so the lookups below work whatever casing the server uses. When a
		// name has several values, or two names differ only in case, the last value put wins.
		Map<String ,String> responseHeaderMap = new HashMap<String ,String>();
		for (String key : serverResponse.getHeaders().keySet()) {
			for(String value : (List<String>) (List) serverResponse.getHeaders().get(key)){
				// A null header name is skipped rather than lower-cased.
				if ( key != null ) {
					key= key.toLowerCase();
					responseHeaderMap.put(key, value);
				}	
			}
		}
		
		int resultCode = 0;
		String responseMac = null;
		
		String tmpStr = (String)responseHeaderMap.get("x-planet-result-code"); //result code는 헤더에서 추출
		// A missing or empty header is rejected here, so parseInt never receives it.
		if(StringUtil.isEmpty(tmpStr)) throw new MalformedResponseException("x-planet-result-code is empty");
		resultCode = Integer.parseInt(tmpStr);
		
		// Only a code of exactly 200 goes on to MAC verification. Any other code, such as 404,
		// takes the else branch.
		if(200 == resultCode){
			tmpStr = (String)responseHeaderMap.get("x-planet-updates");
			if(StringUtil.isValid(tmpStr)) obj.update = tmpStr;
		}else{
			try {
				// On this path the body's code and message are the only data returned. The
				// version, URL and timeout fields stay unset.
				JSONObject jsonResponse = new JSONObject(serverResponse.getBodyAsString());
				obj.resultCode = jsonResponse.getInt("code");
				obj.resultMsg  = jsonResponse.getString("message");
				
			} catch (JSONException jsonEx) {
				throw new MalformedResponseException(jsonEx.toString());
			}
			
			// Trace
	    	Trace.Debug("-- IDLDDProtocol.analyzeResult()");
			
			return obj;
		}
		
		// Braces are added around the header text so that its members parse as one JSON object
		// with digest, idx and value.
		responseMac = "{" + (String)responseHeaderMap.get("x-planet-mac") + "}";
		
		if(StringUtil.isEmpty(responseMac)){
			Trace.Warning("-- DD responseMac is null");
			throw new MalformedResponseException("x-planet-mac is null");
		}
		
		int timeOutSec = -1;
		
		String version = "";
		String downloadUrl = "";
		String notificationUrl = "";

		try {
			JSONObject jsonResponse = new JSONObject(responseMac.toString());
			Trace.Debug(">> jsonResponse = " + jsonResponse.toString());
			
			String digest = jsonResponse.getString("digest");
			String idx = jsonResponse.getString("idx");
			String value = jsonResponse.getString("value");
			
			// getString accepts an empty string, so all three fields are checked for emptiness
			// here.
			if ( StringUtil.isEmpty(digest) || StringUtil.isEmpty(idx) || StringUtil.isEmpty(value) ) {
				throw new MalformedResponseException("malformed response");
			}
			
			// idx chooses the key within the key set. A non-numeric idx throws
			// NumberFormatException, which the catch below turns into MalformedResponseException.
			String decodedString = MACCipherUtility.decryption(value, mKeySetIdx, Integer.parseInt(idx));
			// The digest is recomputed from the decrypted text's bytes in the default charset. It
			// must equal the server-sent digest exactly, otherwise the response is rejected.
			String compDigest = MACCipherUtility.getDigest( decodedString.getBytes() );
			
			Trace.Debug(">> decryptedString = " + decodedString);
			Trace.Debug(">> compDigest = " + compDigest);
			
			if ( !digest.equals(compDigest) ) {
				throw new MalformedResponseException("invalid digest");
			}
			
			// The decrypted text is itself a JSON object. version, downloadURL and notificationURL
			// are required, and getString throws JSONException if any is absent.
			JSONObject jsonObj = new JSONObject(decodedString);
			
			version = jsonObj.getString("version");
			downloadUrl = jsonObj.getString("downloadURL");
			notificationUrl = jsonObj.getString("notificationURL");
			
			// timeout is optional. When it is absent or JSON null, timeOutSec keeps its initial
			// -1.
			if(!jsonObj.isNull("timeout"))
				timeOutSec = jsonObj.getInt("timeout");
			
			Trace.Debug(">> version = " + version);
			Trace.Debug(">> downloadUrl = " + downloadUrl);
			Trace.Debug(">> notificationUrl = " + notificationUrl);
			
			
		} catch (JSONException | InvalidKeyException | NumberFormatException | NoSuchAlgorithmException 
				| NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		// These fields are assigned only after every check has passed. Any earlier failure throws,
		// so no half-filled object is returned.
		obj.version = version;
		obj.downloadUrl = downloadUrl;
		obj.notificationUrl = notificationUrl;
		obj.timeOutSec = timeOutSec;
		
		// Trace
    	Trace.Debug("-- IDLDDProtocol.analyzeResult()");
    	
		return obj;
	}

}

/*
 * Base class for parsers that read a store API response as a stream. The response-level parse
 * scans the Content-Type values and records the body format and character set in two fields. When
 * a value is HTML, it first runs an error check on the body. It then wraps the body in a byte
 * stream and hands it to the subclass parse. Subclasses call the int overload of
 * checkCommonBizError once they have the result code, so the listed error codes surface as
 * CommonBusinessLogicError. The static overloads read an HTML-typed body as XML, looking for a
 * direct emergency announcement.
 */
package com.valralio.api.model.parser;

import com.valralio.api.common.CCSErrorCode;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.parser.xml.ElementXMLSerializer;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.dataprotocols.HttpHeaders;
import com.skplanet.android.common.net.SkpHttpResponse;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.Base;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class StoreApiInputStreamParser implements IStoreApiParser {

	/**
	 * Defaults to XML and is overwritten by the first Content-Type value that names XML or JSON.
	 * It lives on the instance, so a reused parser keeps the last format it saw unless a new
	 * response names one.
	 */
	protected ParserType mParserType = ParserType.XML;
	/**
	 * Starts as the UTF-8 type and is replaced from a Content-Type value carrying a charset; for
	 * example, "charset=EUC-KR" gives "EUC-KR".
	 */
	protected String mEncodingType = HttpHeaders.EncodingType.UTF8.getType();
	
	public enum ParserType {
		XML,
		JSON,
	};

	protected StoreApiInputStreamParser() {
		
	}

	/**
	 * The header scan runs only when the response has a Content-Type header; otherwise the values
	 * from construction or an earlier call stand.
	 */
	@Override
	public BaseBean parse(SkpHttpResponse response) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
		
		// 헤더에서 파싱 방식을 추출한다.
		if(response != null && response.getHeaders().containsKey("Content-Type")) {
			List<String> typelist = response.getHeaders().get("Content-Type");
			for (String type : typelist) {
				// Values are checked in order and matched by case-insensitive substring. A value
				// such as "text/xml; charset=UTF-8" stops here at XML, so its charset part is
				// never read.
				if(type.toLowerCase().contains(ParserType.XML.toString().toLowerCase())) {
					mParserType = ParserType.XML;
					break;
					
				} else if(type.toLowerCase().contains(ParserType.JSON.toString().toLowerCase())) {
					mParserType = ParserType.JSON;
					break;
				} else if(type.toLowerCase().contains("text/html")) {
					//content type이 html일 경우 error 데이터가 전달된다.
					checkCommonBizError(response.getBody());
					break;
				} else if(type.toLowerCase().contains("charset")) {
					// Takes the text after the first '=' and drops any later '=' pieces. The loop
					// keeps going, so a later XML or JSON value can still set the format.
					String[] temp =  type.split("=");
					mEncodingType = temp[1];
				}
			}
		}
		
		// InputStream으로 파싱한다.
		return parse(new ByteArrayInputStream(response.getBody()));
	}

	public abstract BaseBean parse(InputStream inputStream) throws MalformedResponseException, ServerError, CommonBusinessLogicError;

	/**
	 * 공통 비즈니스 오류 코드를 확인하여 오류가 발생한 경우 {@link CommonBusinessLogicError} 예외를 발생시킨다.
	 * 
	 * @param resultCode resultCode (ResultState.code)
	 * @param announcement 긴급 공지 오류일 경우 예외에 담을 공지
	 * @throws CommonBusinessLogicError 공통 비즈니즈 오류 코드와 일치하는 값이 있을 경우 발생
	 */
	protected void checkCommonBizError(int resultCode, Announcement announcement) throws CommonBusinessLogicError {
		// Any of these three codes throws with no message payload.
		if (resultCode == CCSErrorCode.MEMBER_NO_EXIST_AUTH.getCode()
				|| resultCode == CCSErrorCode.MEMBER_NO_EXIST_INFO.getCode()
				|| resultCode == CCSErrorCode.EXPIRE_COOKIE.getCode()) {
			throw new CommonBusinessLogicError(resultCode, null);

		} else if (CCSErrorCode.EMERGENCY_ANNOUNCEMENT.getCode() == resultCode) {
			// When an announcement is present, it travels in the exception serialized as XML.
			throw new CommonBusinessLogicError(resultCode, announcement != null ? ElementXMLSerializer.getAnnouncementToXml(announcement) : null);
		}
	}

	/**
	 * Walks the body as UTF-8 XML into a throwaway Base; only the result code and the first action
	 * description are used. Pull-parser or read failures end the check without throwing.
	 */
	private static void checkCommonBizError(byte[] body) throws CommonBusinessLogicError {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(body);
		Base result = new Base();
		String tag;

		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int evtType = xpp.next();
			tag = xpp.getName();

			// Descriptions are held here and copied into the result only when </profiles> is
			// reached.
			List descriptions = new ArrayList();

			while (evtType != XmlPullParser.END_DOCUMENT) {
				// Text and end events have a null name, so only named start tags are dispatched.
				if (evtType == XmlPullParser.START_TAG && tag != null) {
					switch (tag) {
						case "profiles":
							result.profiles = ElementXMLParser.parseProfiles(xpp);  
							break;
						case "action":
							result.action = ElementXMLParser.parseActionProfile(xpp);
							// The action identifier becomes the result code, with 0 given to
							// str2int as its fallback.
							result.resultCode = StringUtil.str2int(result.action.identifier, 0);
							break;
						case "description":
							descriptions.add(ElementXMLParser.parseDescription(xpp));
							break;
						default:
							break;
					}
				}

				// Reaching </profiles> ends the scan, so elements after it are ignored.
				if (evtType == XmlPullParser.END_TAG) {
					if ("profiles".equals(tag)) {
						result.descriptions.addAll(descriptions);
						break;
					}
				}

				evtType = xpp.next();
				tag = xpp.getName();
			}
			
			// The announcement text is the value of the first action description, or null when
			// there is none.
			if (result.resultCode == CCSErrorCode.EMERGENCY_ANNOUNCEMENT_DIRECT.getCode()) {
				String announcement = null;
				if (result.action != null && result.action.descriptions.size() > 0) {
					announcement = result.action.descriptions.get(0).value;
				}
				throw new CommonBusinessLogicError(result.resultCode, announcement);
			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Entry point for callers that hold a whole response. It does nothing unless the response is
	 * non-null and reports an HTML content type.
	 */
	public static void checkCommonBizError(SkpHttpResponse response) throws CommonBusinessLogicError {
		if (response != null && response.isHtmlContentType()) {
			checkCommonBizError(response.getBody());
		}
	}
}

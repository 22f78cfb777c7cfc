/*
 * Reads a document of resultCode, resultMsg, timeInfo and serverType text elements into a
 * SamsungAppsResult. The pass ends at </result>, and unknown elements are skipped. Unlike the
 * sibling store parsers, it makes no common business-error check, so any result code goes back to
 * the caller.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.SamsungAppsResult;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.common.BaseBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThirdPartySamsungAppsParser extends StoreApiInputStreamParser {


	@Override
	public BaseBean parse(InputStream inputStream) throws MalformedResponseException, ServerError, CommonBusinessLogicError {
		
		SamsungAppsResult result = new SamsungAppsResult();
		String tag;
		
		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			int evtType = xpp.next();
			tag = xpp.getName();
			
			List resultList = new ArrayList();
			
			while(evtType != XmlPullParser.END_DOCUMENT) {

				if (evtType == XmlPullParser.START_TAG && tag != null) {
					
					switch (tag) {
					case "resultCode":
						// Here str2int is given -1 as its fallback, not the 0 used by the
						// action-based parsers.
						result.resultCode = StringUtil.str2int(xpp.nextText(), -1);
						break;
					case "resultMsg":
						result.resultMsg = xpp.nextText();
						break;
					case "timeInfo":
						result.timeInfo = xpp.nextText();
						break;
					case "serverType":
						result.serverType = xpp.nextText();
						break;
					// The wrapper element carries no data itself; its children are read on later
					// passes.
					case "result":
						break;
					default:
						// 알 수 없는 요소는 종료 태그까지 건너뛴다.
						int nextType = xpp.next();
						String nextTag = xpp.getName();
						if (nextType != XmlPullParser.TEXT) {
							for (; nextType != XmlPullParser.END_TAG || !nextTag.equals(tag); nextType = xpp.next(), nextTag = xpp.getName()) {
								// Meeting </result> inside an unknown element ends the skip early.
								if (nextType == XmlPullParser.END_TAG && "result".equals(nextTag)) {
									evtType = XmlPullParser.END_TAG;
									break;
								}
							}
						} else {
							evtType = nextType;
							tag = nextTag;
						}
						break;
					}
				}
				
				if(evtType == XmlPullParser.END_TAG) {
					if("result".equals(tag)) {
						break;
					}
				}
				
				evtType = xpp.next();
				tag = xpp.getName();
			}

		} catch (XmlPullParserException e) {
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}
		
		return result;
	}
}

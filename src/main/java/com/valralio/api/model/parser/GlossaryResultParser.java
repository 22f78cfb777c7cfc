/*
 * Turns a glossary XML response into a GlossaryResult by walking pull-parser events and handing
 * the profiles, action and description elements to ElementXMLParser helpers. Descriptions are
 * filtered by the content IDs given to the constructor and held in a buffer until the closing
 * profiles tag. The action's identifier becomes the result code, which is checked with the
 * action's announcement by the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.GlossaryResult;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Description;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GlossaryResultParser extends StoreApiInputStreamParser{
	
	/**
	 * Content IDs that a description's cdId must match for the description to be kept; an empty
	 * list keeps every description.
	 */
	private ArrayList<String> cdidList = new ArrayList<String>();

	/**
	 * The entries are copied, so later changes to the caller's list have no effect; passing null
	 * leaves this list empty, so no description is filtered out.
	 */
	public GlossaryResultParser(ArrayList<String> cdidList) {
		if (cdidList != null) {
			this.cdidList.addAll(cdidList);
		}
	}

	@Override
	public GlossaryResult parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

		GlossaryResult glossaryResult = new GlossaryResult();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.next();
			// getName returns null for text events, and the tag_name check below skips those
			// events.
			String tag_name = parser.getName();

			ArrayList<Description> temp_descList = new ArrayList<Description>();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG && tag_name != null) {
					switch (tag_name) {
					case "profiles":
						glossaryResult.profiles = ElementXMLParser.parseProfiles(parser);
						break;
					case "action":
						glossaryResult.action = ElementXMLParser.parseActionProfile(parser);
						glossaryResult.resultCode = StringUtil.str2int(glossaryResult.action.identifier, 0);
						break;
					case "description":
						Description desc = ElementXMLParser.parseDescription(parser);
						// Example: with cdidList ["A"], descriptions with cdId "A" and "B" keep
						// only "A"; with an empty list, both are kept.
						if (cdidList.size() > 0) {
							if (cdidList.contains(desc.cdId)) {
								temp_descList.add(desc);
							}
						} else {
							temp_descList.add(desc);
						}
						break;
					default:
						break;
					}
				}

				// Buffered descriptions are added to the result only here; if END_DOCUMENT comes
				// before a closing profiles tag, none are added.
				if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag_name)) {
					glossaryResult.descriptions.addAll(temp_descList);
					break;
				}

				eventType = parser.next();
				tag_name = parser.getName();
			}
		} catch (XmlPullParserException e) {
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}

		// Without an action element, resultCode keeps its initial value and null is passed as the
		// announcement.
		checkCommonBizError(glossaryResult.resultCode, (glossaryResult.action != null && glossaryResult.action.announcement != null) ? glossaryResult.action.announcement : null);

		return glossaryResult;
	}

}

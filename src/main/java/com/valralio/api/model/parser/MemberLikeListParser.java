/*
 * Builds a MemberLikeList from an XML stream by walking pull-parser events. It reads profiles and
 * action through ElementXMLParser and wraps each product, contributor or card element in its own
 * MemberLike. Entries are held in a buffer in document order and added to memberLikes only at the
 * closing profiles tag. The action identifier, as resultCode, and the action's announcement then
 * go to the inherited checkCommonBizError.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.v4.bean.MemberLike;
import com.cysanix.tstore.v4.bean.MemberLikeList;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberLikeListParser extends StoreApiInputStreamParser {

	@Override
	public MemberLikeList parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

		MemberLikeList memberLikeList = new MemberLikeList();
		try {
			XmlPullParser parser = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.next();
			String tag_name = parser.getName();
			
			ArrayList<MemberLike> temp_memberLikesList = new ArrayList<MemberLike>();
			// This variable is reassigned in each like case; a fresh instance per element keeps
			// entries from sharing state.
			MemberLike tmp_memberLike = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG && tag_name != null) {
					switch (tag_name) {
					case "profiles":
						memberLikeList.profiles = ElementXMLParser.parseProfiles(parser);
						break;
					case "action" :
						memberLikeList.action = ElementXMLParser.parseActionProfile(parser);
						memberLikeList.resultCode = StringUtil.str2int(memberLikeList.action.identifier, 0);
						break;
					case "product":
						// Only the field that matches the element is set here; for example, the
						// sequence product, card, product yields three entries in that order.
						tmp_memberLike = new MemberLike();
						tmp_memberLike.product = ElementXMLParser.parseProduct(parser);
						temp_memberLikesList.add(tmp_memberLike);
						break;
					case "contributor":
						tmp_memberLike = new MemberLike();
						tmp_memberLike.contributor = ElementXMLParser.parseContributor(parser);
						temp_memberLikesList.add(tmp_memberLike);
						break;
					case "card":
						tmp_memberLike = new MemberLike();
						tmp_memberLike.card = ElementXMLParser.parseCard(parser);
						temp_memberLikesList.add(tmp_memberLike);
						break;
					default:
						break;
					}
				}

				if (eventType == XmlPullParser.END_TAG && "profiles".equals(tag_name)) {
					// If END_DOCUMENT comes first, the buffered likes are dropped and memberLikes
					// gets none of them.
					memberLikeList.memberLikes.addAll(temp_memberLikesList);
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

		// A missing action means a null announcement and an unchanged resultCode.
		checkCommonBizError(memberLikeList.resultCode, (memberLikeList.action != null && memberLikeList.action.announcement != null) ? memberLikeList.action.announcement : null);

		return memberLikeList;
	}

}

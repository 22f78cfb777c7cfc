/*
 * Builds a TLifeVoucher from a store API XML stream in one pull-parser pass. Start tags go to
 * shared element parsers. Voucher mapping groups are buffered until the profiles element closes.
 * The inherited common-error check then runs on the action's result code and may throw instead of
 * returning.
 */
package com.valralio.api.model.parser;

import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.MalformedResponseException;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.api.model.util.StringUtil;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.TLifeVoucher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TLifeVoucherParser extends StoreApiInputStreamParser {

	public TLifeVoucherParser() {
	}

	@Override
	public TLifeVoucher parse(InputStream inputStream) throws MalformedResponseException, CommonBusinessLogicError {

		TLifeVoucher result = new TLifeVoucher();
		String tag;

		XmlPullParser xpp;
		try {
			xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(inputStream, "UTF-8");
			// The first event and its name are read before the loop; each pass then advances both
			// together.
			int evtType = xpp.next();
			tag = xpp.getName();

			// Mapping groups reach the result only at </profiles>; if that end tag never arrives,
			// they are left out.
			List mappingGroups = new ArrayList();

			while (evtType != XmlPullParser.END_DOCUMENT) {

				if (evtType == XmlPullParser.START_TAG && tag != null) {
					switch (tag) {
					case "profiles":
						result.profiles = ElementXMLParser.parseProfiles(xpp);
						break;
					case "action":
						result.action = ElementXMLParser.parseActionProfile(xpp);
						// The action identifier becomes the numeric result code, with 0 given to
						// str2int as its fallback.
						result.resultCode = StringUtil.str2int(result.action.identifier, 0);
						break;
					case "mappingGroup":
						mappingGroups.add(ElementXMLParser.parseVoucherMappingGroup(xpp));
						break;
					default:
						break;
					}
				}

				if (evtType == XmlPullParser.END_TAG) {
					if ("profiles".equals(tag)) {
						result.mappingGroups.addAll(mappingGroups);
						break;
					}
				}

				evtType = xpp.next();
				tag = xpp.getName();
			}

			// Null when there is no action or it carries no announcement. The guard keeps a
			// missing action element from failing before the check.
			Announcement announcement =  (result.action == null || result.action.announcement == null)? null : result.action.announcement;
			checkCommonBizError(result.resultCode, announcement);
		} catch (XmlPullParserException e) {
			// Pull-parser and read failures both surface as MalformedResponseException carrying
			// the cause's text.
			throw new MalformedResponseException(e.toString());
		} catch (IOException e) {
			throw new MalformedResponseException(e.toString());
		}

		return result;
	}
}

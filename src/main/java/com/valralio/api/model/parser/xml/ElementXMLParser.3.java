package com.valralio.api.model.parser.xml;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.CardLanding;
import com.cysanix.tstore.v4.bean.CardList;
import com.cysanix.tstore.v4.bean.CardPanel;
import com.cysanix.tstore.v4.bean.ColorRingPrice;
import com.cysanix.tstore.v4.bean.ColorRingSettings;
import com.cysanix.tstore.v4.bean.Count;
import com.skplanet.model.bean.store.CashHistory;
import com.skplanet.model.bean.store.Category;
import com.skplanet.model.bean.store.Cipher;
import com.skplanet.model.bean.store.Comment;
import com.skplanet.model.bean.store.Contributor;
import com.skplanet.model.bean.store.GenericDate;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ElementXMLParser {
	/**
	 * Expects the parser positioned on the opening landing tag, since attributes are read before
	 * the first next(). It returns once the matching END_TAG is reached, or at END_DOCUMENT,
	 * leaving the parser on that event.
	 */
	public static CardLanding parseCardLanding(XmlPullParser xpp) throws XmlPullParserException, IOException {
		CardLanding cardLanding = new CardLanding();

		cardLanding.identifier = xpp.getAttributeValue("", "identifier");

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
					case "title":
						cardLanding.title = xpp.nextText();
						break;

					case "layout":
						cardLanding.layout = xpp.nextText();
						break;

					case "smartOfferingId":
						cardLanding.smartOfferingId = xpp.nextText();
						break;

					case "description":
						cardLanding.description = parseDescription(xpp);
						break;

					case "url":
						// A url element without a name attribute, or with a name other than
						// shareUrl, is left unread. Its text and END_TAG are then seen by the
						// outer loop and fall through harmlessly.
						String name = xpp.getAttributeValue("", "name");
						if (name != null) {
							if (name.equals("shareUrl")) {
								cardLanding.shareUrl = xpp.nextText();
							}

							break;
						}
						break;

					case "displayOption":
						cardLanding.displayOption = parseDisplayOption(xpp);
						break;

					case "likeYn":
						// Any value other than Y in any case, including an empty element, yields
						// false.
						cardLanding.likeYn = "Y".equalsIgnoreCase(xpp.nextText());
						break;

					case "cardUseGrdCd":
						cardLanding.cardUseGrdCd = xpp.nextText();
						break;

					case "plus19Yn":
						cardLanding.plus19Yn = "Y".equalsIgnoreCase(xpp.nextText());
						break;

					default:
						// skip the unknown element, stopping early at the end of the enclosing element
						int skipEvent = xpp.next();
						String skipTag = xpp.getName();
						// Taking TEXT as the first event means the unknown element holds only
						// text. The loop resumes from that text event instead of scanning for a
						// close tag, and the pending END_TAG of the skipped element is read on a
						// later pass and ignored.
						if (skipEvent == XmlPullParser.TEXT) {
							eventType = skipEvent;
							tagName = skipTag;
							break;
						}
						// Scans forward until the END_TAG whose name matches the skipped element,
						// so any nested children of an unknown element are consumed with it.
						// Nested elements that share the outer name end the scan at the first
						// matching close, not the balanced one.
						while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
							// If the enclosing element closes before the skipped one does, this
							// reports END_TAG for the enclosing tag. The check below then stops
							// the outer loop, so parsing never runs past this element's own
							// boundary.
							if (skipEvent == XmlPullParser.END_TAG && "landing".equals(skipTag)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipEvent = xpp.next();
							skipTag = xpp.getName();
						}
						break;
				}
			}

			if (eventType == XmlPullParser.END_TAG && "landing".equals(tagName)) {
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return cardLanding;
	}

	/**
	 * Cards are collected in a local list and only appended to the result when the closing
	 * cardList tag is seen. A document that ends early returns a CardList without any cards.
	 */
	public static CardList parseCardList(XmlPullParser xpp) throws XmlPullParserException, IOException {
		CardList cardList = new CardList();

		cardList.identifier = xpp.getAttributeValue("", "identifier");

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		ArrayList cards = new ArrayList<>();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				if (tagName.equals("title")) {
					cardList.title = xpp.nextText();
				} else if (tagName.equals("card")) {
					cards.add(parseCard(xpp));
				} else {
					int skipEvent = xpp.next();
					String skipTag = xpp.getName();
					if (skipEvent == XmlPullParser.TEXT) {
						eventType = skipEvent;
						tagName = skipTag;
						// This continue skips the per-pass advance at the bottom, so the TEXT
						// event just read is re-examined without another next() call.
						continue;
					}
					while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
						if (skipEvent == XmlPullParser.END_TAG && "cardList".equals(skipTag)) {
							eventType = XmlPullParser.END_TAG;
							break;
						}
						skipEvent = xpp.next();
						skipTag = xpp.getName();
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "cardList".equals(tagName)) {
				cardList.cards.addAll(cards);
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return cardList;
	}

	/**
	 * Missing or unparsable maxDpCardCnt becomes 0. moreYn is true only for Y in any case, and
	 * false when the attribute is absent.
	 */
	public static CardPanel parseCardPanel(XmlPullParser xpp) throws
			XmlPullParserException, IOException {
		CardPanel cardPanel = new CardPanel();

		cardPanel.identifier = xpp.getAttributeValue("", "identifier");
		cardPanel.maxDpCardCnt = StringUtil.str2int(xpp.getAttributeValue("", "maxDpCardCnt"), 0);
		cardPanel.moreYn = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "moreYn"));

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		ArrayList cards = new ArrayList<>();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				if (tagName.equals("title")) {
					cardPanel.title = xpp.nextText();
				} else if (tagName.equals("card")) {
					cards.add(parseCard(xpp));
				} else {
					int skipEvent = xpp.next();
					String skipTag = xpp.getName();
					if (skipEvent == XmlPullParser.TEXT) {
						eventType = skipEvent;
						tagName = skipTag;
						continue;
					}
					while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
						if (skipEvent == XmlPullParser.END_TAG && "panel".equals(skipTag)) {
							eventType = XmlPullParser.END_TAG;
							break;
						}
						skipEvent = xpp.next();
						skipTag = xpp.getName();
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "panel".equals(tagName)) {
				// As in parseCardList, cards reach the panel only when the closing panel tag is
				// reached.
				cardPanel.cardList.addAll(cards);
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return cardPanel;
	}

	public static CashHistory parseCashHistory(XmlPullParser xpp) throws XmlPullParserException, IOException {
		CashHistory cashHistory = new CashHistory();

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
					case "description":
						cashHistory.description = parseDescription(xpp);
						break;

					case "price":
						cashHistory.price = parsePrice(xpp);
						break;

					case "date":
						String type = xpp.getAttributeValue("", "type");
						// Throws NullPointerException when a date element has no type attribute.
						// Types other than the two handled are ignored and their content is passed
						// over by the outer loop.
						if (type.equals(GenericDate.DateType.regDate.getDetail())) {
							cashHistory.registerDate = parseDate(xpp);
							break;
						}
						if (type.equals(GenericDate.DateType.extinctionDate.getDetail())) {
							cashHistory.expiredDate = parseDate(xpp);
						}
						break;

					default:
						int skipEvent = xpp.next();
						String skipTag = xpp.getName();
						if (skipEvent == XmlPullParser.TEXT) {
							eventType = skipEvent;
							tagName = skipTag;
							break;
						}
						while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
							if (skipEvent == XmlPullParser.END_TAG && "cashHistory".equals(skipTag)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipEvent = xpp.next();
							skipTag = xpp.getName();
						}
						break;
				}
			}

			if (eventType == XmlPullParser.END_TAG && "cashHistory".equals(tagName)) {
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return cashHistory;
	}

	public static Category parseCategory(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Category category = new Category();

		category.name = xpp.getAttributeValue("", "name");
		// The categories array stays unset when there is no name. A name such as "a/b" gives two
		// parts.
		if (category.name != null)
			category.categories = category.name.split("/");
		category.type = xpp.getAttributeValue("", "type");
		category.count = StringUtil.str2int(xpp.getAttributeValue("", "count"), 0);
		category.code = xpp.getAttributeValue("", "code");
		category.section = xpp.getAttributeValue("", "section");
		category.addDesc = xpp.getAttributeValue("", "addDesc");

		// Category text is recorded only on the first pass, so only text directly after the
		// opening tag counts. Later text, such as between child elements, is ignored.
		boolean hasText = false; // Text 는 첫번째 위치에 있도록 한다.

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
					case "description":
						category.description = parseDescription(xpp);
						break;

					case "keyType":
						category.keyType = parseKeyType(xpp);
						break;

					case "category":
						// Nested category elements recurse. Each recursive call consumes its own
						// closing category tag, so the outer loop does not stop there.
						category.subCategoryList.add(parseCategory(xpp));
						break;

					case "subCategory":
						category.subCategoryListV4.add(parseSubCategory(xpp));
						break;

					case "source":
						category.source = parseSource(xpp);
						break;

					case "urlParam":
						category.urlParam = parseUrlParam(xpp);
						break;

					case "useGrdCd":
						category.useGrdCd = xpp.nextText();
						break;
					case "plus19Yn":
						category.plus19Yn = "Y".equalsIgnoreCase(xpp.nextText());
						break;
					default:
						int skipEvent = xpp.next();
						String skipTag = xpp.getName();
						if (skipEvent == XmlPullParser.TEXT) {
							eventType = skipEvent;
							tagName = skipTag;
							break;
						}
						while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
							// Because nested categories share this tag name, an unknown child that
							// is left unclosed would stop this scan at a nested category's
							// END_TAG.
							if (skipEvent == XmlPullParser.END_TAG && "category".equals(skipTag)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipEvent = xpp.next();
							skipTag = xpp.getName();
						}
						break;
				}
			}

			if (eventType == XmlPullParser.TEXT && !hasText) {
				category.text = xpp.getText();
			}

			if (eventType == XmlPullParser.END_TAG && "category".equals(tagName)) {
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
			hasText = true;
		}

		return category;
	}

	/**
	 * Reads the code attribute and then the element's text as the name. The parser ends on this
	 * element's END_TAG.
	 */
	public static Category parseCategoryKind(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Category category = new Category();

		category.code = xpp.getAttributeValue("", "code");
		category.name = xpp.nextText();

		return category;
	}

	/**
	 * Reads attributes only and does not advance the parser, so the caller is still positioned on
	 * the cipher START_TAG afterwards.
	 */
	public static Cipher parseCipher(XmlPullParser xpp) throws IOException, XmlPullParserException {
		Cipher cipher = new Cipher();

		cipher.algorithm = xpp.getAttributeValue("", "algorithm");
		cipher.nonce = xpp.getAttributeValue("", "nonce");
		cipher.iv = xpp.getAttributeValue("", "iv");

		return cipher;
	}

	public static ColorRingPrice parseColorRingPrice(XmlPullParser xpp) throws XmlPullParserException, IOException {
		ColorRingPrice colorRingPrice = new ColorRingPrice();

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
					case "rnPid":
						colorRingPrice.rnPid = xpp.nextText();
						break;

					case "longYn":
						// Unlike the other Y/N fields here, this calls equalsIgnoreCase on the
						// result of nextText().
						colorRingPrice.longYn = xpp.nextText().equalsIgnoreCase("Y");
						break;

					case "longPrice":
						colorRingPrice.longPrice = xpp.nextText();
						break;

					case "longRnPid":
						colorRingPrice.longRnPid = xpp.nextText();
						break;

					case "commonPrice":
						colorRingPrice.commonPrice = xpp.nextText();
						break;

					case "rnIsuAmtAdd":
						colorRingPrice.rnIsuAmtAdd = xpp.nextText();
						break;

					case "longRnIsuAmtAdd":
						colorRingPrice.longRnIsuAmtAdd = xpp.nextText();
						break;

					default:
						int skipEvent = xpp.next();
						String skipTag = xpp.getName();
						if (skipEvent == XmlPullParser.TEXT) {
							eventType = skipEvent;
							tagName = skipTag;
							break;
						}
						while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
							if (skipEvent == XmlPullParser.END_TAG && "colorRingPrice".equals(skipTag)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipEvent = xpp.next();
							skipTag = xpp.getName();
						}
						break;
				}
			}

			if (eventType == XmlPullParser.END_TAG && "colorRingPrice".equals(tagName)) {
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return colorRingPrice;
	}

	public static ColorRingSettings parseColorRingSettings(XmlPullParser xpp) throws
			XmlPullParserException, IOException {
		ColorRingSettings colorRingSettings = new ColorRingSettings();

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		ArrayList songInfos = new ArrayList<>();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				if (tagName.equals("song")) {
					songInfos.add(parseSongInfo(xpp));
				} else {
					int skipEvent = xpp.next();
					String skipTag = xpp.getName();
					if (skipEvent == XmlPullParser.TEXT) {
						eventType = skipEvent;
						tagName = skipTag;
						continue;
					}
					while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
						if (skipEvent == XmlPullParser.END_TAG && "colorRingSettings".equals(skipTag)) {
							eventType = XmlPullParser.END_TAG;
							break;
						}
						skipEvent = xpp.next();
						skipTag = xpp.getName();
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "colorRingSettings".equals(tagName)) {
				// Song entries are attached only when the closing colorRingSettings tag is
				// reached.
				colorRingSettings.songInfoArrayList.addAll(songInfos);
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return colorRingSettings;
	}

	//Comment + event
	public static Comment parseComment(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Comment comment = new Comment();

		comment.identifier = xpp.getAttributeValue("", "identifier");
		String type = xpp.getAttributeValue("", "type");
		// Only the exact PRODUCT type string maps to PRODUCT. Any other value, including a missing
		// type, becomes EVENT.
		comment.type = CommonEnum.CommentType.PRODUCT.getType().equals(type) ?
				CommonEnum.CommentType.PRODUCT : CommonEnum.CommentType.EVENT;
		comment.channelId = xpp.getAttributeValue("", "channelId");
		comment.episodeId = xpp.getAttributeValue("", "episodeId");
		comment.episodeName = xpp.getAttributeValue("", "episodeName");
		comment.eventId = xpp.getAttributeValue("", "eventId");
		// A missing or unparsable count becomes -1 rather than 0, so absence can be told apart
		// from a real zero. recommendCount below follows the same rule.
		comment.replyCount = StringUtil.str2int(xpp.getAttributeValue("", "replyCount"), -1);
		comment.myReplyCount = StringUtil.str2int(xpp.getAttributeValue("", "myReplyCount"), -1);
		comment.whose = xpp.getAttributeValue("", "whose");
		// This attribute uses the literal "yes", while the child flags below compare
		// case-sensitively against "Y".
		comment.isRecommend = "yes".equals(xpp.getAttributeValue("", "recommend"));

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		ArrayList<GenericDate> dates = new ArrayList<>();
		ArrayList descriptions = new ArrayList<>();
		ArrayList replyComments = new ArrayList<>();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
					case "comments":
						comment.comments = xpp.nextText();
						break;

					case "description":
						descriptions.add(parseDescription(xpp));
						break;

					case "date":
						dates.add(parseDate(xpp));
						break;

					case "withdraw":
						comment.isWithDraw = "Y".equals(xpp.nextText());
						break;

					case "administrator":
						// These flags come from attributes of an empty-or-ignored element. Its
						// content is not read here and is passed over by the outer loop.
						comment.isAdministratorRecommend = "Y".equals(xpp.getAttributeValue("", "recommend"));
						comment.isAdministratorNotice = "Y".equals(xpp.getAttributeValue("", "notice"));
						break;

					case "hidden":
						comment.isHiddenDelete = "Y".equals(xpp.getAttributeValue("", "delete"));
						comment.isHiddenBlind = "Y".equals(xpp.getAttributeValue("", "blind"));
						break;

					case "purchaseYn":
						comment.isPurchase = "Y".equals(xpp.nextText());
						break;

					case "authorYn":
						comment.isAuthor = "Y".equals(xpp.nextText());
						break;

					case "recommendCount":
						comment.recommendCount = StringUtil.str2int(xpp.nextText(), -1);
						break;

					case "replyComment":
						replyComments.add(parseReplyComment(xpp));
						break;

					default:
						int skipEvent = xpp.next();
						String skipTag = xpp.getName();
						if (skipEvent == XmlPullParser.TEXT) {
							eventType = skipEvent;
							tagName = skipTag;
							break;
						}
						while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
							if (skipEvent == XmlPullParser.END_TAG && "comment".equals(skipTag)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipEvent = xpp.next();
							skipTag = xpp.getName();
						}
						break;
				}
			}

			if (eventType == XmlPullParser.END_TAG && "comment".equals(tagName)) {
				// Dates, descriptions and replies are attached only when the closing comment tag
				// is seen, so they all appear together or not at all.
				comment.dates.addAll(dates);
				comment.descriptions.addAll(descriptions);
				comment.replyComments.addAll(replyComments);
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return comment;
	}

	public static Contributor parseContributor(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Contributor contributor = new Contributor();

		contributor.identifier = xpp.getAttributeValue("", "identifier");

		int eventType;
		String tagName;
		eventType = xpp.next();
		tagName = xpp.getName();
		ArrayList descriptions = new ArrayList<>();
		ArrayList authors = new ArrayList<>();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
					case "description":
						descriptions.add(parseDescription(xpp));
						break;

					case "author":
						authors.add(parseAuthor(xpp));
						break;

					case "source":
						// Every source child is appended to the image URLs, in document order.
						contributor.imageUrls.add(parseSource(xpp));
						break;

					case "relation":
						contributor.relation = parseRelation(xpp);
						break;

					case "likeYn":
						contributor.likeYn = "Y".equalsIgnoreCase(xpp.nextText());
						break;

					case "albumType":
						contributor.albumType = xpp.nextText();
						break;

					case "artistDetailYn":
						contributor.artistDetailYn = "Y".equalsIgnoreCase(xpp.nextText());
						break;

					case "date":
						contributor.date = parseDate(xpp);
						break;

					default:
						int skipEvent = xpp.next();
						String skipTag = xpp.getName();
						if (skipEvent == XmlPullParser.TEXT) {
							eventType = skipEvent;
							tagName = skipTag;
							break;
						}
						while (skipEvent != XmlPullParser.END_TAG || !skipTag.equals(tagName)) {
							if (skipEvent == XmlPullParser.END_TAG && "contributor".equals(skipTag)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipEvent = xpp.next();
							skipTag = xpp.getName();
						}
						break;
				}
			}

			if (eventType == XmlPullParser.END_TAG && "contributor".equals(tagName)) {
				contributor.descriptions.addAll(descriptions);
				contributor.authors.addAll(authors);
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}

		return contributor;
	}

	/**
	 * nextText() already leaves the parser on this count element's END_TAG, so the loop normally
	 * exits at once. It only advances further if the parser ends up somewhere else.
	 */
	public static Count parseCount(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Count count = new Count();

		count.name = xpp.getAttributeValue("", "name");
		count.value = xpp.nextText();

		int eventType = xpp.getEventType();
		String tagName;
		tagName = xpp.getName();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.END_TAG && "count".equals(tagName)) {
				break;
			}

			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			eventType = xpp.next();
			tagName = xpp.getName();
		}
		return count;
	}
}

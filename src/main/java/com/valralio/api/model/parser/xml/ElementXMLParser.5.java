package com.valralio.api.model.parser.xml;

import android.text.TextUtils;
import com.cysanix.tstore.v4.bean.DisplayOption;
import com.cysanix.tstore.v4.bean.ExtraWrapper;
import com.cysanix.tstore.v4.bean.GiftCard;
import com.cysanix.tstore.v4.bean.KeyType;
import com.skplanet.model.bean.store.Distributor;
import com.skplanet.model.bean.store.DlInfo;
import com.skplanet.model.bean.store.Event;
import com.skplanet.model.bean.store.EventCoupon;
import com.skplanet.model.bean.store.Feedback;
import com.skplanet.model.bean.store.FilterOpt;
import com.skplanet.model.bean.store.Gift;
import com.skplanet.model.bean.store.Group;
import com.skplanet.model.bean.store.History;
import com.skplanet.model.bean.store.Information;
import com.skplanet.model.bean.store.IntegrationOcbPoint;
import com.skplanet.model.bean.store.IntimateMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ElementXMLParser {

    /**
     * Reads the flag attributes of the current start tag. Only "Y" in any case is true; a missing
     * attribute yields null, which compares false, so every flag defaults to false.
     */
    public static DisplayOption parseDisplayOption(XmlPullParser parser) throws XmlPullParserException, IOException {

        DisplayOption displayOption = new DisplayOption();

        displayOption.title = "Y".equalsIgnoreCase(parser.getAttributeValue("", "title"));
        displayOption.share = "Y".equalsIgnoreCase(parser.getAttributeValue("", "share"));
        displayOption.like = "Y".equalsIgnoreCase(parser.getAttributeValue("", "like"));
        displayOption.description = "Y".equalsIgnoreCase(parser.getAttributeValue("", "description"));
        displayOption.layout = "Y".equalsIgnoreCase(parser.getAttributeValue("", "layout"));
        displayOption.itemNumber = "Y".equalsIgnoreCase(parser.getAttributeValue("", "itemNumber"));
        displayOption.fixedPrice = "Y".equalsIgnoreCase(parser.getAttributeValue("", "fixedPrice"));
        displayOption.discountRate = "Y".equalsIgnoreCase(parser.getAttributeValue("", "discountRate"));
        displayOption.backgroundImage = "Y".equalsIgnoreCase(parser.getAttributeValue("", "backgroundImage"));
        displayOption.backgroundImageOverlay = "Y".equalsIgnoreCase(parser.getAttributeValue("", "backgroundImageOverlay"));
        displayOption.cardLanding = "Y".equalsIgnoreCase(parser.getAttributeValue("", "cardLanding"));
        displayOption.recomReason = "Y".equalsIgnoreCase(parser.getAttributeValue("", "recomReason"));
        displayOption.abstrTime = "Y".equalsIgnoreCase(parser.getAttributeValue("", "abstrTime"));
        displayOption.maskImage = "Y".equalsIgnoreCase(parser.getAttributeValue("", "maskImage"));
        displayOption.thumbnailOnly = "Y".equalsIgnoreCase(parser.getAttributeValue("", "thumbnailOnly"));

        // displayOption의 내용과 같으니까 넘기고..
        parser.next();

        return displayOption;
    }

    /**
     * Expects the parser on a distributor start tag. Reads it until the matching end tag,
     * collecting every description child in document order.
     */
    public static Distributor parseDistributor(XmlPullParser parser) throws XmlPullParserException, IOException {

        Distributor distributor = new Distributor();

        distributor.type = parser.getAttributeValue("", "type");
        distributor.id = parser.getAttributeValue("", "identifier");

        // Kept tri-state: null when the attribute is absent, otherwise true only for "Y" in any
        // case.
        String providerYn = parser.getAttributeValue("", "providerYn");
        distributor.providerYn = providerYn == null ? null : Boolean.valueOf(providerYn.equalsIgnoreCase("Y"));

        int eventType = parser.next();
        String name = parser.getName();

        // Descriptions are buffered and copied into the result only when the closing distributor
        // tag is seen. If the document ends first, they are dropped.
        ArrayList descriptionList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {
                    if ("description".equals(name)) {
                        descriptionList.add(parseDescription(parser));
                    } else {
                        // Unknown child. If its first event is text, that text event goes back to
                        // the main loop, whose name is null, and the next iteration advances.
                        // Otherwise everything is consumed up to this child's own end tag.
                        int skipType = parser.next();
                        String skipName = parser.getName();

                        if (skipType == XmlPullParser.TEXT) {
                            eventType = skipType;
                            name = skipName;
                        } else {
                            // skip the unknown element up to its end tag
                            while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                // Stops the skip at the enclosing end tag so a malformed child
                                // cannot consume events beyond this element.
                                if (skipType == XmlPullParser.END_TAG && "distributor".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }

                                skipType = parser.next();
                                skipName = parser.getName();
                            }
                        }
                    }
                }
            }

            // The only normal exit. The parser is left on the closing tag, so the caller's next
            // call moves past it.
            if (eventType == XmlPullParser.END_TAG && "distributor".equals(name)) {
                distributor.descriptions.addAll(descriptionList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                eventType = parser.next();
                name = parser.getName();
            }
        }

        return distributor;
    }

    /**
     * Attributes must be read before nextText, which moves the parser to the end tag, where
     * attributes are no longer available.
     */
    public static DlInfo parseDownloadInfo(XmlPullParser parser) throws XmlPullParserException, IOException {

        DlInfo dlInfo = new DlInfo();

        dlInfo.sign = parser.getAttributeValue("", "sign");
        dlInfo.idx = parser.getAttributeValue("", "idx");
        dlInfo.tenantId = parser.getAttributeValue("", "tenantId");
        dlInfo.value = parser.nextText();

        return dlInfo;
    }

    /**
     * Reads attributes only and does not advance the parser. A missing or non-numeric sequenceNo
     * becomes 0.
     */
    public static Event parseEvent(XmlPullParser parser) throws XmlPullParserException, IOException {

        Event event = new Event();

        event.sequenceNo = StringUtil.str2int(parser.getAttributeValue("", "sequenceNo"), 0);
        event.description = parser.getAttributeValue("", "description");

        return event;
    }

    /**
     * Same walk as parseDistributor, bounded by the eventCoupon end tag. Every date child is
     * collected; title takes the last value seen.
     */
    public static EventCoupon parseEventCoupon(XmlPullParser parser) throws XmlPullParserException, IOException {
        EventCoupon eventCoupon = new EventCoupon();
        eventCoupon.couponRegYn = parser.getAttributeValue("", "couponRegYn");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList dateList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {

                    switch (name) {

                        case "date":
                            dateList.add(parseDate(parser));
                            break;

                        case "title":
                            eventCoupon.title = parser.nextText();
                            break;

                        default:
                            int skipType = parser.next();
                            String skipName = parser.getName();

                            // Text right after an unknown start tag is handed back to the main
                            // loop rather than skipped tag by tag.
                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {

                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "eventCoupon".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                    }
                }
            }

            // Dates are attached only here. An early END_DOCUMENT leaves the coupon without dates.
            if (eventType == XmlPullParser.END_TAG && "eventCoupon".equals(name)) {
                eventCoupon.dates.addAll(dateList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {

                eventType = parser.next();
                name = parser.getName();
            }
        }

        return eventCoupon;
    }

    /**
     * Walks a wrapper element. Each known child overwrites its field, so with repeated children
     * the last one wins. The loop ends on the wrapper end tag.
     */
    public static ExtraWrapper parseExtraWrapper(XmlPullParser parser) throws XmlPullParserException, IOException {

        ExtraWrapper extraWrapper = new ExtraWrapper();
        extraWrapper.type = parser.getAttributeValue("", "type");

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {
                    switch (name) {

                        case "url":
                            extraWrapper.url = parser.nextText();
                            break;

                        case "sample":
                            extraWrapper.sample = parseSample(parser);
                            break;

                        case "ringtonePrice":
                            extraWrapper.ringtonePrice = parseRingtonePrice(parser);
                            break;

                        case "colorRingPrice":
                            extraWrapper.colorRingPrice = parseColorRingPrice(parser);
                            break;

                        case "serviceAvailable":
                            extraWrapper.serviceAvailable = parseServiceAvailable(parser);
                            break;

                        case "colorRingSettings":
                            extraWrapper.colorRingSettings = parseColorRingSettings(parser);
                            break;

                        default:
                            int skipType = parser.next();
                            String skipName = parser.getName();

                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {

                                // Consumes the unknown child through its own end tag, so its
                                // nested elements are never mistaken for wrapper children.
                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "wrapper".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                            break;
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "wrapper".equals(name)) {
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {

                eventType = parser.next();
                name = parser.getName();
            }
        }

        return extraWrapper;
    }

    /**
     * Reads the feedback attributes first, because moving the parser loses them. recommendCount
     * falls back to 0 when absent or not a number.
     */
    public static Feedback parseFeedback(XmlPullParser parser) throws XmlPullParserException, IOException {
        Feedback feedback = new Feedback();

        feedback.identifier = parser.getAttributeValue("", "identifier");
        feedback.whose = parser.getAttributeValue("", "whose");
        feedback.recommand = parser.getAttributeValue("", "recommend");
        feedback.recommandCount = StringUtil.str2int(parser.getAttributeValue("", "recommendCount"), 0);
        feedback.score = parser.getAttributeValue("", "score");

        String facebook = parser.getAttributeValue("", "facebook");

        // When the attribute is absent, facebook keeps whatever default Feedback gives it.
        if (facebook != null) {
            feedback.facebook = facebook.equalsIgnoreCase("Y");
        }

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {

                    switch (name) {
                        case "date":
                            feedback.dateReg = parseDate(parser);
                            break;

                        // Only the name attribute is read. The badge's content stays in the stream
                        // and the main loop steps over it.
                        case "badge":
                            feedback.badge = parser.getAttributeValue("", "name");
                            break;

                        case "title":
                            feedback.title = parser.nextText();
                            break;

                        case "distributor":
                            feedback.distributor = parseDistributor(parser);
                            break;

                        case "description":

                            // A description with no name, or an empty one, is the comment body.
                            // One named "nickName" is the nickname. Any other name is not stored,
                            // and its content is passed over by the main loop.
                            String descName = parser.getAttributeValue("", "name");

                            if (!StringUtil.isEmpty(descName)) {

                                if (descName.equals("nickName")) {
                                    feedback.nickNameDescription = parseDescription(parser);
                                }
                            } else {
                                feedback.commentDescription = parseDescription(parser);
                            }
                            break;

                        case "relation":
                            feedback.relation = parseRelation(parser);
                            break;

                        case "source":
                            feedback.userThumbnailSource = parseSource(parser);
                            break;

                        case "reply":
                            feedback.reply = parseReply(parser);
                            break;

                        default:
                            int skipType = parser.next();
                            String skipName = parser.getName();

                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {

                                // Skips the unknown child through its end tag, but stops at the
                                // feedback end tag if that comes first.
                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "feedback".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                            break;
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "feedback".equals(name)) {
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {

                eventType = parser.next();
                name = parser.getName();
            }
        }

        return feedback;
    }

    /**
     * Walks a filterOpt element. menuId text can hold several ids, and description children are
     * buffered until the end tag.
     */
    public static FilterOpt parseFilterOpt(XmlPullParser parser) throws XmlPullParserException, IOException {

        FilterOpt filterOpt = new FilterOpt();
        filterOpt.type = parser.getAttributeValue("", "type");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList descriptionList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {

                    switch (name) {

                        case "menuId":
                            String menuId = parser.nextText();

                            // TextUtils.isEmpty covers both null and "", so an empty menuId adds
                            // nothing.
                            if (!TextUtils.isEmpty(menuId)) {
                                // The split argument is a regex, so the plus must be escaped.
                                // "A+B" yields A and B; "A" yields just A.
                                String[] menuIdArray = menuId.split("\\+");
                                filterOpt.menuIds.addAll(Arrays.asList(menuIdArray));
                            }
                            break;

                        case "description":
                            descriptionList.add(parseDescription(parser));
                            break;

                        default:
                            int skipType = parser.next();
                            String skipName = parser.getName();

                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {

                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "filterOpt".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                    }
                }
            }

            // The buffered descriptions are attached only when the filterOpt end tag is reached.
            if (eventType == XmlPullParser.END_TAG && "filterOpt".equals(name)) {

                filterOpt.descriptions.addAll(descriptionList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {

                eventType = parser.next();
                name = parser.getName();
            }
        }

        return filterOpt;
    }

    /**
     * Same pattern as parseDistributor, bounded by the gift end tag. Only description children are
     * kept.
     */
    public static Gift parseGift(XmlPullParser parser) throws XmlPullParserException, IOException {

        Gift gift = new Gift();
        gift.status = parser.getAttributeValue("", "status");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList descriptionList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {
                    if ("description".equals(name)) {
                        descriptionList.add(parseDescription(parser));
                    } else {
                        int skipType = parser.next();
                        String skipName = parser.getName();

                        if (skipType == XmlPullParser.TEXT) {
                            eventType = skipType;
                            name = skipName;
                            // continue re-enters the loop with a text event. That is not a start
                            // tag, so the loop simply reads the next event, which has the same
                            // effect as the break used elsewhere.
                            continue;
                        } else {
                            while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                if (skipType == XmlPullParser.END_TAG && "gift".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }

                                skipType = parser.next();
                                skipName = parser.getName();
                            }
                        }
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "gift".equals(name)) {
                gift.descriptions.addAll(descriptionList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                eventType = parser.next();
                name = parser.getName();
            }
        }
        return gift;
    }

    /**
     * Reads no attributes. It starts from the event after the giftCard start tag and keeps only
     * description children.
     */
    public static GiftCard parseGiftCard(XmlPullParser parser) throws XmlPullParserException, IOException {

        GiftCard giftCard = new GiftCard();

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList descriptionList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {
                    if ("description".equals(name)) {
                        descriptionList.add(parseDescription(parser));
                    } else {
                        int skipType = parser.next();
                        String skipName = parser.getName();

                        if (skipType == XmlPullParser.TEXT) {
                            eventType = skipType;
                            name = skipName;
                            continue;
                        } else {
                            while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                if (skipType == XmlPullParser.END_TAG && "giftCard".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }

                                skipType = parser.next();
                                skipName = parser.getName();
                            }
                        }
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "giftCard".equals(name)) {
                giftCard.descriptions.addAll(descriptionList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                eventType = parser.next();
                name = parser.getName();
            }
        }
        return giftCard;
    }

    /**
     * Each known child is a single field. If a child repeats, the later value replaces the earlier
     * one.
     */
    public static Group parseGroup(XmlPullParser parser) throws XmlPullParserException, IOException {

        Group group = new Group();

        group.type = parser.getAttributeValue("", "type");

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {

                    switch (name) {
                        case "menuId":
                            group.menuId = parser.nextText();
                            break;

                        case "urlParam":
                            group.urlParam = parseUrlParam(parser);
                            break;

                        case "includeAdult":
                            group.includeAdult = parser.nextText();
                            break;

                        case "extraFilter":
                            group.extraFilter = parser.nextText();
                            break;

                        case "title":
                            group.title = parser.nextText();
                            break;

                        case "listId":
                            group.listId = parser.nextText();
                            break;

                        default:
                            int skipType = parser.next();
                            String skipName = parser.getName();

                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {

                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "group".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "group".equals(name)) {
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {

                eventType = parser.next();
                name = parser.getName();

            }
        }

        return group;
    }

    /**
     * Every update child is appended to updates in document order. All other children are skipped.
     */
    public static History parseHistory(XmlPullParser parser) throws XmlPullParserException, IOException {

        History history = new History();

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (name != null) {
                    if ("update".equals(name)) {
                        history.updates.add(parseUpdateLog(parser));
                    } else {

                        int skipType = parser.next();
                        String skipName = parser.getName();

                        if (skipType == XmlPullParser.TEXT) {
                            eventType = skipType;
                            name = skipName;
                            continue;
                        } else {
                            while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                if (skipType == XmlPullParser.END_TAG && "history".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }

                                skipType = parser.next();
                                skipName = parser.getName();
                            }
                        }
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "history".equals(name)) {
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                eventType = parser.next();
                name = parser.getName();
            }
        }

        return history;
    }

    /**
     * Description children are attached only once the information end tag is reached, so they are
     * dropped if the document ends first.
     */
    public static Information parseInformation(XmlPullParser parser) throws XmlPullParserException, IOException {

        Information information = new Information();

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList descriptionList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {
                    if ("description".equals(name)) {
                        descriptionList.add(parseDescription(parser));
                    } else {

                        int skipType = parser.next();
                        String skipName = parser.getName();

                        if (skipType == XmlPullParser.TEXT) {
                            eventType = skipType;
                            name = skipName;
                            continue;
                        } else {

                            while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                if (skipType == XmlPullParser.END_TAG && "information".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }

                                skipType = parser.next();
                                skipName = parser.getName();
                            }
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "information".equals(name)) {
                information.descriptions.addAll(descriptionList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                eventType = parser.next();
                name = parser.getName();
            }
        }

        return information;
    }

    /**
     * Fills the object the caller passes in instead of creating one. With null, nothing is read,
     * the parser does not move, and null is returned.
     */
    public static IntegrationOcbPoint parseIntegrationOcb(XmlPullParser parser, IntegrationOcbPoint integrationOcb)
            throws XmlPullParserException, IOException {

        if (integrationOcb != null) {

            integrationOcb.type = parser.getAttributeValue("", "type");
            integrationOcb.tradeKey = parser.getAttributeValue("", "tradeKey");

            int eventType = parser.next();
            String name = parser.getName();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {

                    if (name != null) {

                        switch (name) {
                            case "description":
                                integrationOcb.description = parseDescription(parser);
                                break;

                            case "price":
                                integrationOcb.price = parsePrice(parser);
                                break;

                            default:
                                // Here there is no text shortcut. An unknown child is always
                                // consumed up to its own end tag, or up to the ocb end tag if that
                                // comes first.
                                int skipType = parser.next();
                                String skipName = parser.getName();

                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "ocb".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                                break;
                        }
                    }
                }

                // Ends on the ocb end tag, leaving the parser on it.
                if (eventType == XmlPullParser.END_TAG && "ocb".equals(name)) {
                    break;
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                } else {

                    eventType = parser.next();
                    name = parser.getName();
                }
            }
        }

        return integrationOcb;
    }

    /**
     * An unnamed description holds the sub-message and its color, while named ones go to the
     * descriptions list. The color attribute must be read before nextText moves the parser off the
     * start tag.
     */
    public static IntimateMessage parseIntimateMessage(XmlPullParser parser) throws XmlPullParserException, IOException {

        IntimateMessage intimateMessage = new IntimateMessage();

        intimateMessage.identifier = parser.getAttributeValue("", "identifier");
        intimateMessage.type = parser.getAttributeValue("", "type");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList descriptionList = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {
                    switch (name) {
                        case "description":
                            String descName = parser.getAttributeValue("", "name");

                            if (descName == null) {

                                intimateMessage.descColor = StringUtil.str2int(parser.getAttributeValue("", "color"), 16);
                                intimateMessage.subMessage = parser.nextText();
                            } else {

                                descriptionList.add(parseDescription(parser));
                            }
                            break;

                        case "title":
                            // Color is read first for the same reason: after nextText the title's
                            // attributes are gone.
                            intimateMessage.titleColor = StringUtil.str2int(parser.getAttributeValue("", "color"), 16);
                            intimateMessage.title = parser.nextText();
                            break;

                        case "source":

                            // Only the two listed source types are stored, and only from the url
                            // attribute. Any other type or a missing type is ignored, and the
                            // element's content is passed over by the main loop.
                            String type = parser.getAttributeValue("", "type");

                            if (type != null) {
                                if (type.equals("gnb/bg")) {
                                    intimateMessage.biImageUrl = parser.getAttributeValue("", "url");

                                } else if (type.equals("gnb/icon")) {
                                    intimateMessage.gnbImageUrl = parser.getAttributeValue("", "url");
                                }
                            }
                            break;

                        default:

                            int skipType = parser.next();
                            String skipName = parser.getName();

                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {

                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "intimateMessage".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                            break;
                    }
                }
            }

            // Named descriptions are attached only on the intimateMessage end tag.
            if (eventType == XmlPullParser.END_TAG && "intimateMessage".equals(name)) {
                intimateMessage.descriptions.addAll(descriptionList);
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {
                eventType = parser.next();
                name = parser.getName();
            }
        }

        return intimateMessage;
    }

    /**
     * nextText reads the element's direct text and leaves the parser on the end tag, so the loop
     * starts from the event after that.
     */
    public static KeyType parseKeyType(XmlPullParser parser) throws XmlPullParserException, IOException {

        KeyType keyType = new KeyType();
        keyType.name = parser.getAttributeValue("", "name");
        keyType.text = parser.nextText();

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {

                if (name != null) {

                    switch (name) {

                        // Reads one event and stores it only if it is text. For an empty menuId,
                        // the end tag event is left in eventType and name.
                        case "menuId":
                            eventType = parser.next();
                            name = parser.getName();

                            if (eventType == XmlPullParser.TEXT) {
                                keyType.menuId = parser.getText();
                            }
                            break;

                        case "listId":
                            eventType = parser.next();
                            name = parser.getName();

                            if (eventType == XmlPullParser.TEXT) {
                                keyType.listId = parser.getText();
                            }
                            break;

                        default:
                            int skipType = parser.next();
                            String skipName = parser.getName();

                            if (skipType == XmlPullParser.TEXT) {
                                eventType = skipType;
                                name = skipName;
                                break;
                            } else {
                                while (!(skipType == XmlPullParser.END_TAG && skipName.equals(name))) {

                                    if (skipType == XmlPullParser.END_TAG && "keyType".equals(skipName)) {
                                        eventType = XmlPullParser.END_TAG;
                                        break;
                                    }

                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                            break;
                    }
                }
            }

            // Exits only on a keyType end tag or at the end of the document.
            if (eventType == XmlPullParser.END_TAG && "keyType".equals(name)) {
                break;
            } else if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } else {

                eventType = parser.next();
                name = parser.getName();
            }
        }

        return keyType;
    }
}

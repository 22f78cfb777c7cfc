package com.valralio.api.model.parser.xml;

import android.text.TextUtils;
import com.cysanix.tstore.v4.bean.Quality;
import com.cysanix.tstore.v4.bean.QualityRights;
import com.cysanix.tstore.v4.bean.ReadyMadeContents;
import com.skplanet.model.bean.store.PromotionV3;
import com.skplanet.model.bean.store.Purchase;
import com.skplanet.model.bean.store.PushMessage;
import com.skplanet.model.bean.store.Relation;
import com.skplanet.model.bean.store.Reply;
import com.skplanet.model.bean.store.ReplyComment;
import com.skplanet.model.bean.store.Research;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static pull-parser helpers that each turn one element into a bean. Every method expects the
 * parser on the START_TAG of its own element, because attributes are read before the first next().
 * Each method returns once it reaches that element's END_TAG or the end of the document.
 */
public abstract class ElementXMLParser {

    /**
     * Parses a promotionV3 element. Repeated children go into local lists, and those lists are
     * copied into the bean only when </promotionV3> is reached. If the document ends first, the
     * bean keeps its attributes and single-valued fields but none of the list children.
     */
    public static PromotionV3 parsePromotionV3(XmlPullParser parser) throws XmlPullParserException, IOException {

        PromotionV3 promotion = new PromotionV3();

        promotion.name = parser.getAttributeValue("", "name");
        promotion.identifier = parser.getAttributeValue("", "identifier");
        promotion.target = parser.getAttributeValue("", "target");
        promotion.priority = parser.getAttributeValue("", "priority");
        promotion.ref = parser.getAttributeValue("", "ref");
        // promotionYn, couponYn and participate are three-state. They are null when the attribute
        // is absent, true for "Y" in any case, and false for any other value.
        promotion.promotionYn = parser.getAttributeValue("", "promotionYn") != null
                ? parser.getAttributeValue("", "promotionYn").equalsIgnoreCase("Y") : null;
        promotion.couponYn = parser.getAttributeValue("", "couponYn") != null
                ? parser.getAttributeValue("", "couponYn").equalsIgnoreCase("Y") : null;
        promotion.eventStatus = parser.getAttributeValue("", "eventStatus");
        promotion.participate = parser.getAttributeValue("", "participate") != null
                ? parser.getAttributeValue("", "participate").equalsIgnoreCase("Y") : null;

        // This moves off the element's own start tag so the loop sees its first child. getName()
        // is null for text and whitespace events, which the START_TAG check below allows for.
        int eventType = parser.next();
        String elementName = parser.getName();

        List promotionV3Date = new ArrayList<>();
        List promotionV3Description = new ArrayList<>();
        List promotionV3Source = new ArrayList<>();
        List promotionV3Reward = new ArrayList<>();
        List promotionV3Product = new ArrayList<>();
        List promotionV3Category = new ArrayList<>();

        // Every child parser and nextText() stops on its child's END_TAG. The next() at the bottom
        // of the loop then steps past it.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "title":
                        promotion.title = parseSkpTitle(parser);
                        break;
                    case "date":
                        promotionV3Date.add(parseDate(parser));
                        break;
                    case "description":
                        promotionV3Description.add(parseDescription(parser));
                        break;
                    case "source":
                        promotionV3Source.add(parseSource(parser));
                        break;
                    case "reward":
                        promotionV3Reward.add(parseReward(parser));
                        break;
                    case "product":
                        promotionV3Product.add(parseProduct(parser));
                        break;
                    case "category":
                        promotionV3Category.add(parseCategory(parser));
                        break;
                    case "targetEventIdList":
                        // nextText() consumes the text and the end tag of targetEventIdList. An
                        // empty element leaves targetEventIdList unchanged.
                        String targetEventIdList = parser.nextText();
                        if (!TextUtils.isEmpty(targetEventIdList)) {
                            // Only the whole string is trimmed, not each item. "a, b " becomes
                            // ["a", " b"], and a trailing comma adds no empty item because split
                            // drops trailing empty strings.
                            String[] list = targetEventIdList.trim().split(",");
                            promotion.targetEventIdList = new ArrayList<>(Arrays.asList(list));
                        }
                        break;
                    case "purchaseYn":
                        // A missing or empty purchaseYn element gives false. This differs from the
                        // null-when-absent attributes above.
                        promotion.purchaseYn = "Y".equalsIgnoreCase(parser.nextText());
                        break;
                    case "AutoPaymentInfo":
                        promotion.autoPaymentInfo = parseAutoPaymentInfo(parser);
                        break;
                    case "voucher":
                        promotion.voucher = parseVoucher(parser);
                        break;
                    default: {
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            // name is read only for END_TAG events, so a null name from text
                            // events is never dereferenced. Nesting depth is not counted, so the
                            // first end tag with the same name ends the skip.
                            while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                                // Meeting </promotionV3> here stops the skip so reading never runs
                                // past the enclosing element.
                                if (innerType == XmlPullParser.END_TAG && "promotionV3".equals(name)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name;
                            continue;
                        }
                    }
                }
            }
            // The collected children are attached only here. Earlier exits leave the bean's lists
            // as the constructor made them.
            if (eventType == XmlPullParser.END_TAG && "promotionV3".equals(elementName)) {

                promotion.descriptions.addAll(promotionV3Description);
                promotion.rewards.addAll(promotionV3Reward);
                promotion.sources.addAll(promotionV3Source);
                promotion.product.addAll(promotionV3Product);
                promotion.categories.addAll(promotionV3Category);
                promotion.dates.addAll(promotionV3Date);

                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }
        return promotion;
    }

    /**
     * Parses a purchase element. The state attribute becomes a numeric code, and date, product,
     * gift and payment children are collected into lists.
     */
    public static Purchase parsePurchase(XmlPullParser parser) throws XmlPullParserException, IOException {
        Purchase purchase = new Purchase();

        purchase.identifier = parser.getAttributeValue("", "identifier");
        purchase.token = parser.getAttributeValue("", "token");
        purchase.redate = parser.getAttributeValue("", "redate");
        purchase.txid = parser.getAttributeValue("", "txid");

        // show is changed only when the value is "no" in any case. Any other value, or no
        // attribute, leaves the bean's default.
        String showStr = parser.getAttributeValue("", "show");
        if (showStr != null && showStr.equalsIgnoreCase("no")) {
            purchase.show = false;
        }

        String state = parser.getAttributeValue("", "state");
        // State codes: payment=1, gift=2, expired or expiration=3, cancel=4, reservation=5. An
        // absent or unlisted value leaves the field's default.
        if (state != null) {
            switch (state) {
                case "reservation":
                    purchase.state = 5;
                    break;
                case "cancel":
                    purchase.state = 4;
                    break;
                case "expired":
                case "expiration":
                    purchase.state = 3;
                    break;
                case "payment":
                    purchase.state = 1;
                    break;
                case "gift":
                    purchase.state = 2;
                    break;
            }
        }

        purchase.purchaser = parser.getAttributeValue("", "purchaser");
        purchase.index = parser.getAttributeValue("", "index");
        // An absent bunchSupportYn attribute gives false.
        purchase.isBunchSupport = "Y".equalsIgnoreCase(parser.getAttributeValue("", "bunchSupportYn"));

        int eventType = parser.next();
        String elementName = parser.getName();

        List purchaseDate = new ArrayList<>();
        List gift = new ArrayList<>();
        List purchaseProduct = new ArrayList<>();
        List payment = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "date":
                        // The type attribute must be read before parseDate moves the parser off
                        // this start tag.
                        String type = parser.getAttributeValue("", "type");
                        if (type != null && type.equals("date/purchase")) {
                            // A date/purchase date is kept twice: once as purchaseDate and once in
                            // the purchaseDates list.
                            purchase.purchaseDate = parseDate(parser);
                            purchaseDate.add(purchase.purchaseDate);
                        } else {
                            purchaseDate.add(parseDate(parser));
                        }
                        break;
                    case "description":
                        purchase.description = parseDescription(parser);
                        break;
                    case "product":
                        purchaseProduct.add(parseProduct(parser));
                        break;
                    case "count":
                        // A count that cannot be read as a number falls back to -1, the value
                        // passed in.
                        purchase.count = StringUtil.str2int(parser.nextText(), -1);
                        break;
                    case "payment":
                        payment.add(parsePayment(parser));
                        break;
                    case "url":
                        purchase.url = parseStoreUrl(parser);
                        break;
                    case "price":
                        purchase.price = parsePrice(parser);
                        break;
                    case "relation":
                        purchase.relation = parseRelation(parser);
                        break;
                    case "autoPay":
                    // Both spellings are accepted and map to the same field. A later occurrence
                    // overwrites an earlier one.
                    case "autopay":
                        purchase.autoPay = parseAutoPay(parser);
                        break;
                    case "coupon":
                        purchase.coupon = parseCoupon(parser);
                        break;
                    case "rights":
                        purchase.rights = parseRights(parser);
                        break;
                    case "gift":
                        gift.add(parseGift(parser));
                        break;
                    case "giftStatus":
                        purchase.giftStatus = parser.nextText();
                        break;
                    case "promotionV3":
                        // The nested promotionV3 parse stops on its own </promotionV3>. It does
                        // not consume this purchase's end tag.
                        purchase.promotionV3 = parsePromotionV3(parser);
                        break;
                    case "promotion":
                        purchase.promotion = parsePromotion(parser);
                        break;
                    default: {
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                                if (innerType == XmlPullParser.END_TAG && "purchase".equals(name)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name;
                            continue;
                        }
                    }
                }
            }
            // The lists are attached only when </purchase> is reached. Note that
            // parseQualityRights reuses this method for its purchase child.
            if (eventType == XmlPullParser.END_TAG && "purchase".equals(elementName)) {

                purchase.purchaseDates.addAll(purchaseDate);
                purchase.gifts.addAll(gift);
                purchase.products.addAll(purchaseProduct);
                purchase.payments.addAll(payment);

                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }

        return purchase;
    }


    /**
     * Parses a pushMessage element. The type attribute is stored as viewType, and source,
     * description and app children are collected into lists.
     */
    public static PushMessage parsePushMessage(XmlPullParser parser) throws XmlPullParserException, IOException {
        PushMessage pm = new PushMessage();
        pm.identifier = parser.getAttributeValue("", "identifier");
        pm.viewType = parser.getAttributeValue("", "type");
        pm.packetFee = parser.getAttributeValue("", "packetFee");
        pm.exposure = parser.getAttributeValue("", "exposure");
        pm.productId = parser.getAttributeValue("", "productId");
        pm.carrier = parser.getAttributeValue("", "carrier");
        pm.msgSeq = parser.getAttributeValue("", "msgSeq");

        int eventType = parser.next();
        String elementName = parser.getName();

        List SourceList = new ArrayList<>();
        List description = new ArrayList<>();
        List detailApp = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "description":
                        description.add(parseDescription(parser));
                        break;
                    case "source":
                        SourceList.add(parseSource(parser));
                        break;
                    case "app":
                        detailApp.add(parseApp(parser));
                        break;
                    case "title":
                        // The title is taken as plain text with nextText(), not through
                        // parseSkpTitle as in promotionV3.
                        pm.title = parser.nextText();
                        break;
                    default:
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                                if (innerType == XmlPullParser.END_TAG && "pushMessage".equals(name)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name;
                            continue;
                        }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "pushMessage".equals(elementName)) {

                pm.sourceList.addAll(SourceList);
                pm.descriptions.addAll(description);
                pm.scidAppList.addAll(detailApp);
                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }
        return pm;
    }

    /**
     * Reads only the ref attribute and advances one event. Children of quality are neither read
     * nor skipped, so the caller sees whatever follows the start tag.
     */
    public static Quality parseQuality(XmlPullParser parser) throws XmlPullParserException, IOException {
        Quality quality = new Quality();

        quality.ref = parser.getAttributeValue("", "ref");

        parser.next();

        return quality;
    }

    /**
     * Parses a quality-rights element, matched by its hyphenated tag name. Description, play and
     * store children are repeatable. The other children keep only the last occurrence.
     */
    public static QualityRights parseQualityRights(XmlPullParser parser) throws XmlPullParserException, IOException {
        QualityRights qualityRights = new QualityRights();

        qualityRights.allow = parser.getAttributeValue("", "allow");
        qualityRights.grade = parser.getAttributeValue("", "grade");
        String plus19Yn = parser.getAttributeValue("", "plus19Yn");
        // plus19Yn is null when absent. Otherwise it is true only for "Y" in any case.
        qualityRights.plus19Yn = plus19Yn == null ? null : "Y".equalsIgnoreCase(plus19Yn);

        int eventType = parser.next();
        String elementName = parser.getName();

        List description = new ArrayList<>();
        List play = new ArrayList<>();
        List store = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "description":
                        description.add(parseDescription(parser));
                        break;
                    case "play":
                        play.add(parsePlay(parser));
                        break;
                    case "store":
                        store.add(parseStore(parser));
                        break;
                    case "preview":
                        qualityRights.preview = parsePreview(parser);
                        break;
                    case "purchase":
                        qualityRights.purchase = parsePurchase(parser);
                        break;
                    case "subscription":
                        qualityRights.subscription = parseSubscription(parser);
                        break;
                    case "date":
                        qualityRights.date = parseDate(parser);
                        break;
                    default:
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                                if (innerType == XmlPullParser.END_TAG && "quality-rights".equals(name)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name;
                            continue;
                        }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "quality-rights".equals(elementName)) {

                qualityRights.descriptions.addAll(description);
                qualityRights.plays.addAll(play);
                qualityRights.stores.addAll(store);

                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }
        return qualityRights;
    }

    /**
     * Parses a readyMadeContents element. Missing or non-numeric count and totalCount fall back to
     * 0, the value passed in.
     */
    public static ReadyMadeContents parseReadyMadeContents(XmlPullParser parser) throws XmlPullParserException, IOException {
        ReadyMadeContents readyMadeContents = new ReadyMadeContents();

        readyMadeContents.type = parser.getAttributeValue("", "type");
        readyMadeContents.count = StringUtil.str2int(parser.getAttributeValue("", "count"), 0);
        readyMadeContents.totalCount = StringUtil.str2int(parser.getAttributeValue("", "totalCount"), 0);
        // hasNext is true only for "Y" in any case.
        readyMadeContents.hasNext = parser.getAttributeValue("", "hasNext").equalsIgnoreCase("Y");

        int eventType = parser.next();
        String elementName = parser.getName();

        List product = new ArrayList<>();
        List banner = new ArrayList<>();
        List productContributor = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "product":
                        product.add(parseProduct(parser));
                        break;
                    case "banner":
                        banner.add(parseBanner(parser));
                        break;
                    case "contributor":
                        productContributor.add(parseContributor(parser));
                        break;
                    default:
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                                if (innerType == XmlPullParser.END_TAG && "readyMadeContents".equals(name)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name;
                            continue;
                        }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "readyMadeContents".equals(elementName)) {

                readyMadeContents.productList.addAll(product);
                readyMadeContents.bannerList.addAll(banner);
                readyMadeContents.contributorList.addAll(productContributor);

                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }
        return readyMadeContents;
    }

    /**
     * Parses a relation element. The referenceId attribute is stored as refID. Category and
     * description children are kept in order.
     */
    public static Relation parseRelation(XmlPullParser parser) throws XmlPullParserException, IOException {
        Relation relation = new Relation();
        relation.type = parser.getAttributeValue("", "type");
        relation.refID = parser.getAttributeValue("", "referenceId");
        relation.content = parser.getAttributeValue("", "content");
        relation.identifier = parser.getAttributeValue("", "identifier");

        int eventType = parser.next();
        String elementName = parser.getName();

        List category = new ArrayList<>();
        List description = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                if (elementName.equals("category"))
                    category.add(parseCategory(parser));
                else if (elementName.equals("description"))
                    description.add(parseDescription(parser));
                else {
                    // skip the unknown element, stopping early at the end of the enclosing element
                    int innerType = parser.next();
                    String name = parser.getName();
                    if (innerType != XmlPullParser.TEXT) {
                        while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                            if (innerType == XmlPullParser.END_TAG && "relation".equals(name)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            innerType = parser.next();
                            name = parser.getName();
                        }
                    } else {
                        eventType = innerType;
                        elementName = name;
                        continue;
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "relation".equals(elementName)) {
                relation.categories.addAll(category);
                relation.descriptions.addAll(description);

                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }
        return relation;
    }

    /**
     * Parses a reply element, which has no attributes read. The result is null when no comment
     * description was found, so callers must handle null.
     */
    public static Reply parseReply(XmlPullParser parser) throws XmlPullParserException, IOException {
        Reply reply = new Reply();

        int eventType = parser.next();
        String elementName = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "title":
                        reply.title = parser.nextText();
                        break;
                    case "description":
                        // The name attribute must be read before parseDescription advances the
                        // parser. A description named nickName fills nickNameDescription. Every
                        // other description fills commentDescription, and the last one wins.
                        String name = parser.getAttributeValue("", "name");
                        if (name != null && name.equals("nickName")) {
                            reply.nickNameDescription = parseDescription(parser);
                        } else {
                            reply.commentDescription = parseDescription(parser);
                        }
                        break;
                    case "date":
                        reply.date = parseDate(parser);
                        break;
                    default:
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name2 = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            while (innerType != XmlPullParser.END_TAG || !name2.equals(elementName)) {
                                if (innerType == XmlPullParser.END_TAG && "reply".equals(name2)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name2 = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name2;
                            continue;
                        }
                }
            }
            // This loop exits on </reply> or end of document. It does the same as the if/else form
            // used in the other methods, since there is no list to attach.
            if (eventType == XmlPullParser.END_TAG && "reply".equals(elementName))
                break;
            if (eventType == XmlPullParser.END_DOCUMENT) break;

            eventType = parser.next();
            elementName = parser.getName();
        }

        // A reply with only a nickname, title or date is treated as absent.
        return reply.commentDescription == null ? null : reply;

    }

    /**
     * Parses a replyComment element. Unlike the other parsers, its flag checks are case-sensitive:
     * recommend must be exactly "yes", and the other flags exactly "Y".
     */
    public static ReplyComment parseReplyComment(XmlPullParser parser) throws XmlPullParserException, IOException {
        ReplyComment replyComment = new ReplyComment();

        replyComment.identifierReply = parser.getAttributeValue("", "identifierReply");
        replyComment.whose = parser.getAttributeValue("", "whose");
        replyComment.isRecommend = "yes".equals(parser.getAttributeValue("", "recommend"));

        int eventType = parser.next();
        String elementName = parser.getName();

        List dates = new ArrayList<>();
        List description = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                switch (elementName) {
                    case "description":
                        description.add(parseDescription(parser));
                        break;
                    case "recommendCount":
                        // A recommendCount that cannot be read as a number falls back to -1, the
                        // value passed in.
                        replyComment.recommendCount = StringUtil.str2int(parser.nextText(), -1);
                        break;
                    case "hidden":
                        // delete and blind are attributes of the hidden element. The element's
                        // content is not read here, and the next() at the bottom of the loop steps
                        // past it.
                        replyComment.isHiddenDelete = "Y".equals(parser.getAttributeValue("", "delete"));
                        replyComment.isHiddenBlind = "Y".equals(parser.getAttributeValue("", "blind"));
                        break;
                    case "withdraw":
                        replyComment.isWithDraw = "Y".equals(parser.nextText());
                        break;
                    case "date":
                        dates.add(parseDate(parser));
                        break;
                    case "administratorYn":
                        replyComment.isAdministrator = "Y".equals(parser.nextText());
                        break;
                    case "purchaseYn":
                        replyComment.isPurchase = "Y".equals(parser.nextText());
                        break;
                    case "authorYn":
                        replyComment.isAuthor = "Y".equals(parser.nextText());
                        break;
                    case "replyComments":
                        replyComment.replyComments = parser.nextText();
                        break;
                    default:
                        // skip the unknown element, stopping early at the end of the enclosing element
                        int innerType = parser.next();
                        String name = parser.getName();
                        if (innerType != XmlPullParser.TEXT) {
                            while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                                if (innerType == XmlPullParser.END_TAG && "replyComment".equals(name)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                innerType = parser.next();
                                name = parser.getName();
                            }
                        } else {
                            eventType = innerType;
                            elementName = name;
                            continue;
                        }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "replyComment".equals(elementName)) {

                replyComment.dates.addAll(dates);
                replyComment.descriptions.addAll(description);

                break;
            } else if (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();
                elementName = parser.getName();
            } else {
                break;
            }
        }
        return replyComment;
    }

    /**
     * Parses a research element: its name attribute and its last date child. Everything else is
     * skipped.
     */
    public static Research parseResearch(XmlPullParser parser) throws XmlPullParserException, IOException {
        Research research = new Research();
        research.name = parser.getAttributeValue("", "name");

        int eventType = parser.next();
        String elementName = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && elementName != null) {
                if (elementName.equals("date"))
                    research.date = parseDate(parser);
                else {
                    // skip the unknown element, stopping early at the end of the enclosing element
                    int innerType = parser.next();
                    String name = parser.getName();
                    if (innerType != XmlPullParser.TEXT) {
                        while (innerType != XmlPullParser.END_TAG || !name.equals(elementName)) {
                            if (innerType == XmlPullParser.END_TAG && "research".equals(name)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            innerType = parser.next();
                            name = parser.getName();
                        }
                    } else {
                        eventType = innerType;
                        elementName = name;
                        continue;
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "research".equals(elementName))
                break;
            if (eventType == XmlPullParser.END_DOCUMENT) break;

            eventType = parser.next();
            elementName = parser.getName();
        }
        return research;
    }


}

package com.valralio.api.model.parser.xml;

import com.cysanix.tstore.v4.bean.SkpTitle;
import com.cysanix.tstore.v4.bean.SocialService;
import com.cysanix.tstore.v4.bean.SongInfo;
import com.cysanix.tstore.v4.bean.TenantSalesStatus;
import com.cysanix.tstore.v4.bean.TitleParam;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Group;
import com.skplanet.model.bean.store.SmsAuth;
import com.skplanet.model.bean.store.Source;
import com.skplanet.model.bean.store.SpecialSalesPromotion;
import com.skplanet.model.bean.store.Store;
import com.skplanet.model.bean.store.StoreUrl;
import com.skplanet.model.bean.store.SubCategory;
import com.skplanet.model.bean.store.Subscription;
import com.skplanet.model.bean.store.SubscriptionFee;
import com.skplanet.model.bean.store.SupportedHardware;
import com.skplanet.model.bean.store.Tag;
import com.skplanet.model.bean.store.TagGroupList;
import com.skplanet.model.bean.store.UpdateCategory;
import com.skplanet.model.bean.store.UpdateLog;
import com.skplanet.model.bean.store.UrlList;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Static helpers that read store XML elements into bean objects.
public abstract class ElementXMLParser {

    /**
     * Reads a title element, starting on its start tag, with attributes first and then its text
     * and the badgeCode and badgeText children. Reading stops at the matching title end tag or at
     * the end of the document.
     */
    public static SkpTitle parseSkpTitle(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        SkpTitle skpTitle = new SkpTitle();
        String attribute = null;
        skpTitle.prefix = parser.getAttributeValue("", "prefix");
        skpTitle.postfix = parser.getAttributeValue("", "postfix");
        attribute = parser.getAttributeValue("", "color");
        skpTitle.color = StringUtil.str2int(attribute, -1);
        attribute = parser.getAttributeValue("", "badgeCode");
        skpTitle.badgeCode = attribute;
        attribute = parser.getAttributeValue("", "badgeText");
        skpTitle.badgeText = attribute;
        attribute = parser.getAttributeValue("", "htmlTitle");
        skpTitle.htmlTitle = attribute;
        // This loop starts from the current event rather than calling next(). So its first pass
        // sees the title start tag itself, which falls into the skip branch; the next() there
        // lands on the title text.
        int eventType = parser.getEventType();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("badgeCode")) {
                    // Text in a badgeCode child overrides the badgeCode attribute read above, and
                    // the same holds for badgeText.
                    attribute = parser.nextText();
                    skpTitle.badgeCode = attribute;
                } else if (name.equals("badgeText")) {
                    attribute = parser.nextText();
                    skpTitle.badgeText = attribute;
                } else {
                    // When the event after an unknown start tag is text, that text is handed to
                    // the TEXT check below. For the title tag itself, this is how the title text
                    // gets stored.
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        // skip to the end of this child, stopping early at the enclosing end tag
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            // The enclosing title end tag also ends the skip. This keeps a child
                            // that is never closed from carrying reading past the title.
                            if (nextType == XmlPullParser.END_TAG && "title".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            // Any text event reached in the loop overwrites the title, so the last text seen wins.
            if (eventType == XmlPullParser.TEXT) {
                skpTitle.title = parser.getText();
            }
            if (eventType == XmlPullParser.END_TAG && "title".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return skpTitle;
    }

    /**
     * Reads an smsAuth element, starting on its start tag. The comma-separated description text is
     * split into up to five params, and list keeps the whole unsplit text.
     */
    public static SmsAuth parseSmsAuth(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        SmsAuth smsAuth = new SmsAuth();
        String attribute = null;
        attribute = parser.getAttributeValue("", "purpose");
        smsAuth.purpose = attribute;
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    String paramText = parser.nextText();
                    smsAuth.list = paramText;
                    if (paramText != null) {
                        // String.split drops trailing empty strings. "a,,b,," gives three parts,
                        // so param1 is "a", param2 is "" and param3 is "b". Parts after the fifth
                        // are ignored, and params with no matching part keep their previous
                        // values.
                        String[] split = paramText.split(",");
                        if (split != null) {
                            int length = split.length;
                            if (length > 0) {
                                smsAuth.param1 = split[0];
                            }
                            if (length > 1) {
                                smsAuth.param2 = split[1];
                            }
                            if (length > 2) {
                                smsAuth.param3 = split[2];
                            }
                            if (length > 3) {
                                smsAuth.param4 = split[3];
                            }
                            if (length > 4) {
                                smsAuth.param5 = split[4];
                            }
                        }
                    }
                } else {
                    // Children other than description are skipped up to their own end tag. The
                    // skip also stops at the smsAuth end tag, so an unclosed child cannot run past
                    // it.
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "smsAuth".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "smsAuth".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return smsAuth;
    }

    /**
     * Only attributes are read. The single next() moves past the start tag, so the caller's loop
     * continues from the following event.
     */
    public static SocialService parseSocialService(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        SocialService socialService = new SocialService();
        String attribute = null;
        attribute = parser.getAttributeValue("", "type");
        socialService.type = attribute;
        attribute = parser.getAttributeValue("", "account");
        socialService.account = attribute;
        attribute = parser.getAttributeValue("", "secret");
        socialService.secret = attribute;
        attribute = parser.getAttributeValue("", "osType");
        socialService.osType = attribute;
        // A self-closing socialService leaves the parser on its end tag after this call.
        parser.next();
        return socialService;
    }

    /**
     * Only attributes are read, and one next() moves past the start tag. -1 is passed as the
     * fallback for the index.
     */
    public static SongInfo parseSongInfo(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        SongInfo songInfo = new SongInfo();
        String attribute = null;
        attribute = parser.getAttributeValue("", "title");
        songInfo.songTitle = attribute;
        attribute = parser.getAttributeValue("", "artist");
        songInfo.singerName = attribute;
        attribute = parser.getAttributeValue("", "index");
        songInfo.index = StringUtil.str2int(attribute, -1);
        parser.next();
        return songInfo;
    }

    /**
     * Only attributes are read, and the parser is not advanced. The caller's loop then makes the
     * next move off the source start tag. 0 is passed as the fallback for size and slotNo.
     */
    public static Source parseSource(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        Source source = new Source();
        String attribute = null;
        attribute = parser.getAttributeValue("", "type");
        source.type = attribute;
        attribute = parser.getAttributeValue("", "ratio");
        source.ratio = attribute;
        attribute = parser.getAttributeValue("", "url");
        source.url = attribute;
        attribute = parser.getAttributeValue("", "mediaType");
        source.mediaType = attribute;
        attribute = parser.getAttributeValue("", "size");
        source.size = StringUtil.str2long(attribute, 0L);
        attribute = parser.getAttributeValue("", "slotNo");
        source.slotNo = StringUtil.str2int(attribute, 0);
        return source;
    }

    /**
     * Reads a promotion element. Each description is routed by its name attribute, compared
     * without regard to case, to one of four fields. A description with any other name, or with
     * none, goes to descriptionContent. A later description with the same name replaces an earlier
     * one.
     */
    public static SpecialSalesPromotion parseSpecialSalesPromotion(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        SpecialSalesPromotion promotion = new SpecialSalesPromotion();
        String attribute = null;
        attribute = parser.getAttributeValue("", "identifier");
        promotion.identifier = attribute;
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "description":
                        Description description = parseDescription(parser);
                        if ("duration/usagePeriod".equalsIgnoreCase(description.name)) {
                            promotion.descriptionUserPeriod = description;
                        } else if ("releaseDate".equalsIgnoreCase(description.name)) {
                            promotion.descriptionReleaseDate = description;
                        } else if ("giveaway".equalsIgnoreCase(description.name)) {
                            promotion.descriptionGiveaway = description;
                        } else {
                            promotion.descriptionContent = description;
                        }
                        break;
                    case "source":
                        promotion.source = parseSource(parser);
                        break;
                    case "title":
                        attribute = parser.nextText();
                        promotion.title = attribute;
                        break;
                    default:
                        // Setting eventType to TEXT inside the switch falls through to the loop
                        // checks. None of them match TEXT, so the text is passed over.
                        int nextType = parser.next();
                        String nextName = parser.getName();
                        if (nextType == XmlPullParser.TEXT) {
                            eventType = nextType;
                            name = nextName;
                            break;
                        }
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            // Skipping an unknown child also ends early at the promotion end tag.
                            if (nextType == XmlPullParser.END_TAG && "promotion".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                        break;
                }
            }
            if (eventType == XmlPullParser.END_TAG && "promotion".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return promotion;
    }

    /**
     * Reads a store element. Descriptions and sources are collected in local lists and added to
     * the store only when the store end tag is reached. If the document ends first, those lists
     * are not added.
     */
    public static Store parseStore(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        Store store = new Store();
        String attribute = null;
        attribute = parser.getAttributeValue("", "support");
        store.support = attribute;
        attribute = parser.getAttributeValue("", "usagePeriod");
        store.usagePeriod = attribute;
        attribute = parser.getAttributeValue("", "availablePlayer");
        store.availablePlayer = attribute;
        attribute = parser.getAttributeValue("", "identifier");
        store.identifier = attribute;
        attribute = parser.getAttributeValue("", "type");
        store.type = attribute;
        int eventType = parser.next();
        String name = parser.getName();
        ArrayList<Description> descriptions = new ArrayList<Description>();
        ArrayList<Source> sources = new ArrayList<Source>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "date":
                        store.date = parseDate(parser);
                        break;
                    case "description":
                        descriptions.add(parseDescription(parser));
                        break;
                    case "source":
                        sources.add(parseSource(parser));
                        break;
                    case "url":
                        // Only the last url child is kept in webcontents, and the same holds for
                        // date, badge, purchase, quality and price.
                        store.webcontents = parseStoreUrl(parser);
                        break;
                    case "badge":
                        store.badge = parseBadge(parser);
                        break;
                    case "purchase":
                        store.purchase = parsePurchase(parser);
                        break;
                    case "quality":
                        store.quality = parseQuality(parser);
                        break;
                    case "price":
                        store.productPrice = parsePrice(parser);
                        break;
                    default:
                        int nextType = parser.next();
                        String nextName = parser.getName();
                        if (nextType == XmlPullParser.TEXT) {
                            eventType = nextType;
                            name = nextName;
                            break;
                        }
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "store".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                        break;
                }
            }
            if (eventType == XmlPullParser.END_TAG && "store".equals(name)) {
                // addAll appends to whatever the store's lists already hold.
                store.descriptions.addAll(descriptions);
                store.sources.addAll(sources);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return store;
    }

    /**
     * nextText() reads the text of the url element and leaves the parser on its end tag.
     */
    public static StoreUrl parseStoreUrl(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        StoreUrl storeUrl = new StoreUrl();
        String attribute = null;
        attribute = parser.getAttributeValue("", "name");
        storeUrl.name = attribute;
        attribute = parser.nextText();
        storeUrl.content = attribute;
        return storeUrl;
    }

    /**
     * Reads a subCategory element. The collected groups are set on the result only when the
     * subCategory end tag is reached. A later title child replaces an earlier one.
     */
    public static SubCategory parseSubCategory(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        SubCategory subCategory = new SubCategory();
        String attribute = null;
        int eventType = parser.next();
        String name = parser.getName();
        ArrayList<Group> groups = new ArrayList<Group>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("group")) {
                    groups.add(parseGroup(parser));
                } else if (name.equals("title")) {
                    attribute = parser.nextText();
                    subCategory.setTitle(attribute);
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "subCategory".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "subCategory".equals(name)) {
                subCategory.setGroupList(groups);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return subCategory;
    }

    /**
     * Reads a subscription element. Each subscriptionFee child is appended to subsFee in document
     * order.
     */
    public static Subscription parseSubscription(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        Subscription subscription = new Subscription();
        String attribute = null;
        attribute = parser.getAttributeValue("", "durationType");
        subscription.durationType = attribute;
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("subscriptionFee")) {
                    SubscriptionFee fee = parseSubscriptionFee(parser);
                    subscription.subsFee.add(fee);
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "subscription".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "subscription".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return subscription;
    }

    /**
     * Reads a subscriptionFee element. It has a price child and time children, and a time child's
     * name attribute selects duration or additional.
     */
    public static SubscriptionFee parseSubscriptionFee(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        SubscriptionFee subscriptionFee = new SubscriptionFee();
        String attribute = null;
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("price")) {
                    attribute = parser.getAttributeValue("", "discount");
                    subscriptionFee.discount = StringUtil.str2int(attribute, 0);
                    // A single next() is expected to land on the price text. For an empty price
                    // element it lands on the end tag instead, and the text passed to str2int is
                    // what getText() gives there. 0 is passed as the fallback.
                    parser.next();
                    String paramText = parser.getText();
                    subscriptionFee.price = StringUtil.str2int(paramText, 0);
                } else if (name.equals("time")) {
                    // A time child whose name is missing, or is something other than duration or
                    // additional, is neither read nor skipped. Its content is then met by the main
                    // loop.
                    attribute = parser.getAttributeValue("", "name");
                    if (attribute != null) {
                        if (attribute.equals("duration")) {
                            attribute = parser.getAttributeValue("", "unit");
                            subscriptionFee.durationUnit = attribute;
                            // The unit attribute is read before next(), because attributes are
                            // only available while the parser is on the start tag.
                            parser.next();
                            String paramText = parser.getText();
                            subscriptionFee.duration = StringUtil.str2int(paramText, 0);
                        } else if (attribute.equals("additional")) {
                            attribute = parser.getAttributeValue("", "unit");
                            subscriptionFee.additionalUnit = attribute;
                            parser.next();
                            String paramText = parser.getText();
                            subscriptionFee.additional = StringUtil.str2int(paramText, 0);
                        }
                    }
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "subscriptionFee".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "subscriptionFee".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return subscriptionFee;
    }

    /**
     * Reads a supportedHardware element into the description map, keyed by each description's name
     * attribute.
     */
    private static SupportedHardware parseSupportedHardware(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        SupportedHardware supportedHardware = new SupportedHardware();
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    String paramName = parser.getAttributeValue("", "name");
                    String paramType = parser.getAttributeValue("", "type");
                    // When a type attribute is present, it becomes the value and the element text
                    // is not read. In that case the key may be null, because paramName is not
                    // checked on this path.
                    if (paramType == null) {
                        String paramText = parser.nextText();

                        if (paramName != null) {
                            if (paramText == null) {
                                // An empty description body is stored as "". A description with no
                                // name is dropped on this path.
                                paramText = "";
                            }
                            supportedHardware.description.put(paramName, paramText);
                        }
                    } else {
                        supportedHardware.description.put(paramName, paramType);
                    }
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "supportedHardware".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "supportedHardware".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return supportedHardware;
    }

    /**
     * nextText() reads the tag's text and leaves the parser on its end tag.
     */
    public static Tag parseTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        Tag tag = new Tag();
        String attribute = null;
        attribute = parser.getAttributeValue("", "identifier");
        tag.identifier = attribute;
        attribute = parser.nextText();
        tag.value = attribute;
        return tag;
    }

    /**
     * Reads a tagGroupList element. -1 is passed as the fallback for count and totalCount.
     * Products and tags are added to the result only when the tagGroupList end tag is reached.
     */
    public static TagGroupList parseTagGroupList(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        TagGroupList tagGroupList = new TagGroupList();
        String attribute = null;
        attribute = parser.getAttributeValue("", "group");
        tagGroupList.group = attribute;
        attribute = parser.getAttributeValue("", "name");
        tagGroupList.name = attribute;
        attribute = parser.getAttributeValue("", "startKey");
        tagGroupList.startKey = attribute;
        attribute = parser.getAttributeValue("", "count");
        tagGroupList.count = StringUtil.str2int(attribute, -1);
        attribute = parser.getAttributeValue("", "totalCount");
        tagGroupList.totalCount = StringUtil.str2int(attribute, -1);
        attribute = parser.getAttributeValue("", "hasNext");
        // hasNext is set only when the attribute is non-empty. Then "Y" in any case gives true,
        // and any other value gives false.
        if (!StringUtil.isEmpty(attribute)) {
            boolean bHasNext = attribute.equalsIgnoreCase("Y");
            tagGroupList.hasNext = bHasNext;
        }
        ArrayList<Tag> tags = new ArrayList<Tag>();
        // The products list is raw because it holds whatever parseProduct returns.
        ArrayList products = new ArrayList();
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("product")) {
                    products.add(parseProduct(parser));
                } else if (name.equals("tag")) {
                    tags.add(parseTag(parser));
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG
                                    && "tagGroupList".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "tagGroupList".equals(name)) {
                tagGroupList.tags.addAll(tags);
                tagGroupList.products.addAll(products);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return tagGroupList;
    }

    /**
     * Only attributes are read, and the parser is not advanced.
     */
    public static TenantSalesStatus parseTenantSalesStatus(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        TenantSalesStatus tenantSalesStatus = new TenantSalesStatus();
        String attribute = null;
        attribute = parser.getAttributeValue("", "id");
        tenantSalesStatus.id = attribute;
        attribute = parser.getAttributeValue("", "status");
        tenantSalesStatus.status = attribute;
        return tenantSalesStatus;
    }

    /**
     * Reads a titleParam element. Only the category child is used, and a later category replaces
     * an earlier one.
     */
    public static TitleParam parseTitleParam(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        TitleParam titleParam = new TitleParam();
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("category")) {
                    titleParam.category = parseCategory(parser);
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "titleParam".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "titleParam".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return titleParam;
    }

    /**
     * Reads an updateCategory element, whose only used child is date.
     */
    public static UpdateCategory parseUpdateCategory(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        UpdateCategory updateCategory = new UpdateCategory();
        String attribute = null;
        attribute = parser.getAttributeValue("", "category");
        updateCategory.category = attribute;
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            // Unlike the other loops, this check does not test name for null before the switch.
            if (eventType == XmlPullParser.START_TAG) {
                switch (name) {
                    case "date":
                        updateCategory.date = parseDate(parser);
                        break;
                    default:
                        int nextType = parser.next();
                        String nextName = parser.getName();
                        if (nextType == XmlPullParser.TEXT) {
                            eventType = nextType;
                            name = nextName;
                            break;
                        }
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "updateCategory".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                        break;
                }
            }
            if (eventType == XmlPullParser.END_TAG && "updateCategory".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return updateCategory;
    }

    /**
     * Reads an update element into an UpdateLog. The closing tag it looks for is "update", not
     * "updateLog".
     */
    private static UpdateLog parseUpdateLog(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        UpdateLog updateLog = new UpdateLog();
        String attribute = null;
        attribute = parser.getAttributeValue("", "version");
        updateLog.version = attribute;
        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("date")) {
                    updateLog.date = parseDate(parser);
                } else if (name.equals("description")) {
                    updateLog.description = parseDescription(parser);
                } else {
                    int nextType = parser.next();
                    String nextName = parser.getName();
                    if (nextType == XmlPullParser.TEXT) {
                        eventType = nextType;
                        name = nextName;
                    } else {
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "update".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                    }
                }
            }
            if (eventType == XmlPullParser.END_TAG && "update".equals(name)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return updateLog;
    }

    /**
     * Reads a urlList element. Descriptions are collected locally and appended only when the
     * urlList end tag is reached.
     */
    public static UrlList parseUrlList(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        UrlList urlList = new UrlList();
        int eventType = parser.next();
        String name = parser.getName();
        ArrayList<Description> descriptions = new ArrayList<Description>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "pinAuthYn":
                        String paramText = parser.nextText();
                        // pinAuthYn is true only for the text "Y", in any case. Any other text,
                        // empty text or null gives false.
                        urlList.pinAuthYn = (paramText != null && "Y".equalsIgnoreCase(paramText));
                        break;
                    case "title":
                        paramText = parser.nextText();
                        urlList.title = paramText;
                        break;
                    case "useGrdCd":
                        paramText = parser.nextText();
                        urlList.useGrdCd = paramText;
                        break;
                    case "source":
                        Source source = parseSource(parser);
                        urlList.source = source;
                        break;
                    case "description":
                        descriptions.add(parseDescription(parser));
                        break;
                    default:
                        int nextType = parser.next();
                        String nextName = parser.getName();
                        if (nextType == XmlPullParser.TEXT) {
                            eventType = nextType;
                            name = nextName;
                            break;
                        }
                        while (nextType != XmlPullParser.END_TAG || !nextName.equals(name)) {
                            if (nextType == XmlPullParser.END_TAG && "urlList".equals(nextName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            nextType = parser.next();
                            nextName = parser.getName();
                        }
                        break;
                }
            }
            if (eventType == XmlPullParser.END_TAG && "urlList".equals(name)) {
                urlList.descriptions.addAll(descriptions);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            eventType = parser.next();
            name = parser.getName();
        }
        return urlList;
    }
}

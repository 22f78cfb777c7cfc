package com.valralio.api.model.parser.xml;

import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.PreFerred;
import com.cysanix.tstore.v4.bean.ProductSalesStatus;
import com.skplanet.model.bean.common.Price;
import com.skplanet.model.bean.store.MediaInfo;
import com.skplanet.model.bean.store.PacketFee;
import com.skplanet.model.bean.store.Preview;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.ProductDescription;
import com.skplanet.model.bean.store.ProductPrice;
import com.skplanet.model.bean.store.Profiles;
import com.skplanet.model.bean.store.Promotion;
import com.skplanet.model.bean.store.PromotionV2;
import com.skplanet.model.bean.store.Source;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ElementXMLParser {
    /**
     * The parser must be positioned on the preferred start tag. Categories are attached only when
     * the preferred end tag is reached, so a document that ends early yields a PreFerred with no
     * categories.
     */
    public static PreFerred parsePreFerred(XmlPullParser parser) throws XmlPullParserException, IOException {
        PreFerred preFerred = new PreFerred();
        int eventType = parser.next();
        String text = parser.getName();
        ArrayList categoryList = new ArrayList();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (text != null) {
                        if ("category".equals(text)) {
                            categoryList.add(parseCategory(parser));
                        } else {
                            // skip an unknown element, unless its content starts with text
                            int skipType = parser.next();
                            String skipName = parser.getName();
                            if (skipType != XmlPullParser.TEXT) {
                                // The skip stops at this element's own end tag, or at the end of
                                // the enclosing preferred element so that a malformed child cannot
                                // carry the scan past the element this method owns. If the skipped
                                // element opens with text, nothing is consumed here, and any child
                                // start tags that follow are still dispatched by the outer loop.
                                while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                                    if (skipType == XmlPullParser.END_TAG && "preferred".equals(skipName)) {
                                        break;
                                    }
                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // This is the only normal exit. Reaching the end of the document falls through
                    // to the return below.
                    if ("preferred".equals(text)) {
                        preFerred.categories.addAll(categoryList);
                        return preFerred;
                    }
                    break;
            }
            eventType = parser.next();
            text = parser.getName();
        }
        return preFerred;
    }

    /**
     * The parser must be positioned on the start tag of a product or component; that tag name is
     * checked case-insensitively. All attributes are read before the first next() call, because
     * they are only available while the parser is on the start tag. The method returns when it
     * reaches the product or component end tag, and that check is case-sensitive.
     */
    public static Product parseProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = parser.getName();
        if ("product".equalsIgnoreCase(name) == false && "component".equalsIgnoreCase(name) == false) {
            throw new XmlPullParserException("parseProduct error");
        }

        Product product = new Product();
        product.identifier = parser.getAttributeValue("", "identifier");
        product.support = parser.getAttributeValue("", "support");
        product.language = parser.getAttributeValue("", "xml:lang");
        product.status = parser.getAttributeValue("", "status");
        product.base = parser.getAttributeValue("", "base");
        product.type = parser.getAttributeValue("", "type");
        product.strCase = parser.getAttributeValue("", "case");
        product.usagePeriod = parser.getAttributeValue("", "usagePeriod");
        product.isDeviceSupported = "Y".equalsIgnoreCase(parser.getAttributeValue("", "isDeviceSupported"));
        product.minVersion = parser.getAttributeValue("", "minVersion");
        product.smallestVersion = parser.getAttributeValue("", "smallestVersion");
        product.subMinVersion = parser.getAttributeValue("", "subMinVersion");
        product.groupNum = StringUtil.str2int(parser.getAttributeValue("", "groupNum"), -1);
        product.catalogCode = parser.getAttributeValue("", "catalogCode");
        product.itemCode = parser.getAttributeValue("", "itemCode");
        product.couponCode = parser.getAttributeValue("", "couponCode");

        String id = parser.getAttributeValue("", "id");
        // This removes every "episode:" occurrence, so "episode:123" becomes "123". A missing id
        // stays null.
        product.musicEpisodeId = id != null ? id.replace("episode:", "") : id;

        String salesStatus = parser.getAttributeValue("", "salesStatus");
        if (salesStatus == null) {
            product.salesStatus = null;
        } else {
            // valueOf needs the exact, case-sensitive constant name. Any unknown value leaves
            // salesStatus null instead of failing the whole product.
            try {
                product.salesStatus = CommonEnum.SalesStatus.valueOf(salesStatus);
            } catch (IllegalArgumentException e) {
                product.salesStatus = null;
            }
        }

        product.isBunchSupport = "Y".equalsIgnoreCase(parser.getAttributeValue("", "bunchSupportYn"));        
        product.scid = parser.getAttributeValue("", "scid");
        product.cid = parser.getAttributeValue("", "cid");
        ArrayList categoryList = new ArrayList();
        ArrayList relationList = new ArrayList();
        ArrayList descriptionList = new ArrayList();
        ArrayList pointList = new ArrayList();
        ArrayList selectOptionList = new ArrayList();
        ArrayList eventList = new ArrayList();
        ArrayList dateList = new ArrayList();
        ArrayList distributorList = new ArrayList();
        ArrayList layoutList = new ArrayList();
        ArrayList tagList = new ArrayList();
        ArrayList<Source> sourceList = new ArrayList<Source>();
        ArrayList bookPriceList = new ArrayList();

        // Repeated children are gathered in local lists and copied into the product only when its
        // end tag is reached. If the document ends first, the product is returned without them.
        int eventType = parser.next();
        String text = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (text != null) {
                        switch (text) {
                            case "title":
                                // The plain title is taken from the parsed title object, so both
                                // fields always come from the same element.
                                product.skpTitle = ElementXMLParser.parseSkpTitle(parser);
                                product.title = product.skpTitle.title;
                                break;

                            case "category":
                                categoryList.add(parseCategory(parser));
                                break;

                            case "relation":
                                relationList.add(parseRelation(parser));
                                break;

                            // Source types are matched case-insensitively. Screenshot types
                            // accumulate in lists, while the other named types keep only the last
                            // source seen. Every source, matched or not, is also added to
                            // fullSources.
                            case "source":
                                Source source = parseSource(parser);

                                if ("screenshot".equalsIgnoreCase(source.type)) {
                                    product.previewList.add(source);
                                } else if ("screenshot/large".equalsIgnoreCase(source.type)) {
                                    product.previewLargeList.add(source);
                                } else if ("movie".equalsIgnoreCase(source.type)) {
                                    product.videoPreview = source;
                                } else if ("thumbnail".equalsIgnoreCase(source.type)) {
                                    product.thumbnail = source;
                                } else if ("episodeThumbnail".equalsIgnoreCase(source.type)) {
                                    product.episodThumbnail = source;
                                } else if ("channelImg".equalsIgnoreCase(source.type)) {
                                    product.channelImg = source;
                                } else if ("mainThumbNail".equalsIgnoreCase(source.type)) {
                                    product.mainThumbNail = source;
                                } else if ("squareThumbnail".equalsIgnoreCase(source.type)) {
                                    product.squareThumbnail = source;
                                }else {
                                    // Any type not listed above is kept only as a MediaInfo built
                                    // from the source's mediaType, type and url.
                                    product.mediaInfo.add(new MediaInfo(source.mediaType, source.type, source.url));
                                }
                                sourceList.add(source);

                                break;
                            case "url":
                                product.webcontents = parseStoreUrl(parser);
                                break;

                            case "price":
                                product.price = parsePrice(parser);
                                break;

                            case "rights":
                                product.rights = parseRights(parser);
                                break;

                            case "quality-rights":
                                product.qualityRights = parseQualityRights(parser);
                                break;

                            case "point":
                                pointList.add(parsePoint(parser));
                                break;

                            case "dl":
                                product.dl = parseDownloadInfo(parser);
                                break;

                            case "music":
                                product.music = parseMusic(parser);
                                break;

                            case "app":
                                product.app = parseApp(parser);
                                break;

                            case "selectOption":
                                selectOptionList.add(parseSelectOption(parser));
                                break;

                            case "contributor":
                                product.contributor = parseContributor(parser);
                                break;

                            case "accrual":
                                product.accrual = parseAccrual(parser);
                                break;

                            case "event":
                                eventList.add(parseEvent(parser));
                                break;

                            case "date":
                                dateList.add(parseDate(parser));
                                break;

                            case "description":
                                descriptionList.add(ElementXMLParser.parseDescription(parser));
                                break;

                            case "distributor":
                                distributorList.add(parseDistributor(parser));
                                break;

                            // Both spellings of the tag fill the same field.
                            case "autoPay":
                            case "autopay":
                                product.autoPay = parseAutoPay(parser);
                                break;

                            case "layout":
                                layoutList.add(parseLayout(parser));
                                break;

                            case "outlink":
                                product.outlink = parseOutlink(parser);
                                break;

                            case "bookPrice":
                                bookPriceList.add(parseBookPrice(parser));
                                break;

                            case "book":
                                product.book = parseBook(parser);
                                break;
                            // A nested product is parsed recursively and consumes its own end tag.
                            // Because of that, the outer loop never sees an inner product end tag
                            // and does not return early.
                            case "product":
                                product.series.add(parseProduct(parser));
                                break;

                            case "partFreeProduct":
                                product.partFreeProduct = ElementXMLParser.parsePartFreeProduct(parser);
                                break;

                            case "coupon":
                                product.coupon = parseCoupon(parser);
                                break;

                            case "likeYn":
                                // nextText consumes the element's text, and any value other than
                                // "Y" in any letter case gives false.
                                product.likeYn = "Y".equalsIgnoreCase(parser.nextText());
                                break;

                            case "preview":
                                product.preview = parsePreview(parser);
                                break;

                            case "tag":
                                tagList.add(parseTag(parser));
                                break;

                            case "vod":
                                product.vod = parseVod(parser);
                                break;

                            case "delight":
                                product.delight = parseDelight(parser);
                                break;

                            case "audioBook":
                                product.audioBook = parseAudioBook(parser);
                                break;

                            case "purchase":
                                product.purchase = parsePurchase(parser);
                                break;

                            // This reads only the type attribute. Any content of packetFee is left
                            // for the outer loop.
                            case "packetFee":
                                product.packetFee = new PacketFee(parser.getAttributeValue("", "type"));
                                break;
                            case "parentTitle" :
                                product.parentTitle = parser.nextText();
                                break;
                            case "salesOption" :
                                product.salesOption = ElementXMLParser.parseSalesOption(parser);
                                break;
                            case "multiUi" :
                                product.multiUi = "Y".equalsIgnoreCase(parser.nextText());
                                break;
                            case "sampleType" :
                                product.sampleType = parser.nextText();
                                break;
                            case "smartOfferingId":
                                product.smartOfferingId = parser.nextText();
                                break;
                            case "bookVerticalYn":
                                product.bookVerticalYn = "Y".equalsIgnoreCase(parser.nextText()) ;
                                break;
                            case "promotionV3":
                                product.promotionV3 = parsePromotionV3(parser);
                                break;
                            default:
                                // skip an unknown element, unless its content starts with text
                                int skipType = parser.next();
                                String skipName = parser.getName();
                                if (skipType != XmlPullParser.TEXT) {
                                    // The skip stops at the matching end tag, or at the end tag of
                                    // a product or component so that the scan never runs past the
                                    // element this call owns. If the element opens with text, the
                                    // skip does nothing and the outer loop goes on to see its
                                    // children.
                                    while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                                        if (skipType == XmlPullParser.END_TAG
                                                && ("product".equals(skipName) || "component".equals(skipName))) {
                                            break;
                                        }
                                        skipType = parser.next();
                                        skipName = parser.getName();
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case XmlPullParser.TEXT:
                    break;

                case XmlPullParser.END_TAG:
                    if (text != null) {
                        // This end-tag check is case-sensitive, unlike the start-tag check at
                        // entry.
                        if ("product".equals(text) || "component".equals(text)) {
                            product.descriptions.addAll(descriptionList);
                            product.categories.addAll(categoryList);
                            product.relations.addAll(relationList);
                            product.points.addAll(pointList);
                            product.selectOptions.addAll(selectOptionList);
                            product.evnetList.addAll(eventList);
                            product.dates.addAll(dateList);
                            product.distributors.addAll(distributorList);
                            product.layouts.addAll(layoutList);
                            product.tags.addAll(tagList);
                            product.fullSources.addAll(sourceList);
                            product.bookPrices.addAll(bookPriceList);
                            return product;
                        }
                    }
                    break;
            }
            eventType = parser.next();
            text = parser.getName();
        }
        return product;
    }

    public static Preview parsePreview(XmlPullParser parser) throws XmlPullParserException, IOException {
        Preview preview = new Preview();
        int eventType = parser.next();
        String text = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (text != null) {
                        if ("source".equals(text)) {
                            // The type attribute must be read here, while the parser is still on
                            // the source start tag, before parseSource moves past it. A type
                            // containing "-lq" is tested first, so a type that contains both
                            // markers is stored as the low-quality source. A missing type or an
                            // unmarked type goes to the default source.
                            String type = parser.getAttributeValue("", "type");
                            if (type != null) {
                                if (type.contains("-lq")) {
                                    preview.lowSource = parseSource(parser);
                                } else if (type.contains("-hq")) {
                                    preview.highSource = parseSource(parser);
                                } else {
                                    preview.source = parseSource(parser);
                                }
                            } else {
                                preview.source = parseSource(parser);
                            }
                        } else {
                            // skip an unknown element, unless its content starts with text
                            int skipType = parser.next();
                            String skipName = parser.getName();
                            if (skipType != XmlPullParser.TEXT) {
                                while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                                    if (skipType == XmlPullParser.END_TAG && "preview".equals(skipName)) {
                                        break;
                                    }
                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (text != null) {
                        // This returns at the first preview end tag. Reaching the end of the
                        // document instead returns whatever was filled in so far.
                        if ("preview".equals(text)) {
                            return preview;
                        }
                    }
                    break;
            }
            eventType = parser.next();
            text = parser.getName();
        }
        return preview;
    }

    /**
     * The parser must be on a price start tag. All attributes are read before nextText moves the
     * parser off that tag. Attributes that are missing or not numeric default to 0 for the
     * discount fields and to -1 for the play, store and original-discount prices.
     */
    public static ProductPrice parsePrice(XmlPullParser parser) throws IOException, XmlPullParserException {
        String unit = parser.getAttributeValue("", "unit");
        String discount = parser.getAttributeValue("", "discount");
        String fixedPrice = parser.getAttributeValue("", "fixedPrice");
        String name = parser.getAttributeValue("", "name");
        String discountRate = parser.getAttributeValue("", "discountRate");
        String discountPrice = parser.getAttributeValue("", "discountPrice");
        String playPrice = parser.getAttributeValue("", "playPrice");
        String storePrice = parser.getAttributeValue("", "storePrice");
        String orgDiscountPrice = parser.getAttributeValue("", "orgDiscountPrice");
        String discountType = parser.getAttributeValue("", "discountType");
        String playFixedPrice = parser.getAttributeValue("", "playFixedPrice");
        String storeFixedPrice = parser.getAttributeValue("", "storeFixedPrice");
        // The element text is the main value, and a missing or non-numeric value gives 0.
        int value = StringUtil.str2int(parser.nextText(), 0);

        ProductPrice price = new ProductPrice(Price.Currency.getEnum(unit), value);
        price.discount = StringUtil.str2int(discount, 0);
        price.fixedPrice = StringUtil.str2int(fixedPrice, 0);
        price.discountRate = StringUtil.str2float(discountRate, 0.0F);
        price.discountPrice = StringUtil.str2int(discountPrice, 0);
        price.playPrice = StringUtil.str2int(playPrice, -1);
        price.storePrice = StringUtil.str2int(storePrice, -1);
        price.orgDiscoutPrice = StringUtil.str2int(orgDiscountPrice, -1);
        price.discountType = discountType;
        price.playFixedPrice = StringUtil.str2int(playFixedPrice, -1);
        price.storeFixedPrice = StringUtil.str2int(storeFixedPrice, -1);

        try {
            int eventType = parser.getEventType();
            String text = parser.getName();
            // nextText above normally leaves the parser on the price end tag, so this loop usually
            // ends on its first pass. It only walks further when the parser is left on some other
            // event.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && text != null) {
                    if ("price".equals(text)) {
                        // A nested price element overrides the value read above, with -1 as the
                        // fallback.
                        price.setValue(StringUtil.str2int(parser.nextText(), -1));
                    } else {
                        // skip an unknown element
                        int skipType = parser.next();
                        String skipName = parser.getName();
                        // Unlike the other skips, this one does not stop early on a text event, so
                        // it always consumes the whole unknown element unless a price end tag
                        // comes first.
                        while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                            if (skipType == XmlPullParser.END_TAG && "price".equals(skipName)) {
                                break;
                            }
                            skipType = parser.next();
                            skipName = parser.getName();
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && "price".equals(text)) {
                    break;
                }
                eventType = parser.next();
                text = parser.getName();
            }
        } catch (NumberFormatException e) {
        }
        // The name is set after the loop, so it is applied whichever way the loop ended.
        price.setName(name);
        return price;
    }

    public static ProductSalesStatus parseProductSalesStatus(XmlPullParser parser) throws XmlPullParserException, IOException {
        ProductSalesStatus productSalesStatus = new ProductSalesStatus();
        int eventType = parser.next();
        String text = parser.getName();
        ArrayList salesStatusList = new ArrayList();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (text != null) {
                        // Tenant statuses are gathered in a local list and attached only when the
                        // product-sales-status end tag is reached.
                        if ("tenant-sales-status".equals(text)) {
                            salesStatusList.add(parseTenantSalesStatus(parser));
                        } else if ("title".equals(text)) {
                            productSalesStatus.title = parser.nextText();
                        } else {
                            // skip an unknown element, unless its content starts with text
                            int skipType = parser.next();
                            String skipName = parser.getName();
                            if (skipType != XmlPullParser.TEXT) {
                                while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                                    if (skipType == XmlPullParser.END_TAG && "product-sales-status".equals(skipName)) {
                                        break;
                                    }
                                    skipType = parser.next();
                                    skipName = parser.getName();
                                }
                            }
                        }
                    }
                    break;

                case XmlPullParser.TEXT:
                    break;

                case XmlPullParser.END_TAG:
                    if (text != null) {
                        if ("product-sales-status".equals(text)) {
                            productSalesStatus.tenantSalesStatuses.addAll(salesStatusList);
                            return productSalesStatus;

                        }
                    }
                    break;
            }
            eventType = parser.next();
            text = parser.getName();
        }
        return productSalesStatus;
    }

    /**
     * The parser must be on the start tag. The type attribute is read first, and then nextText
     * consumes the text up to the end tag.
     */
    public static ProductDescription parseProductDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        ProductDescription description = new ProductDescription();
        description.type = parser.getAttributeValue("", "type");
        description.description = parser.nextText();
        return description;
    }

    /**
     * Reads the attributes of a profiles element and derives the total count and the
     * start and end of the range from the "range" attribute.
     */
    public static Profiles parseProfiles(XmlPullParser parser) throws XmlPullParserException, IOException {

        Profiles profiles = new Profiles();
        profiles.language = parser.getAttributeValue("", "xml:lang");
        profiles.base = parser.getAttributeValue("", "base");
        profiles.requestedUrl = parser.getAttributeValue("", "requestedUrl");
        profiles.range = parser.getAttributeValue("", "range");
        profiles.startKey = parser.getAttributeValue("", "startKey");
        // The default is -1 when the attribute is missing or not a number. A well-formed "range"
        // attribute overrides this value below.
        profiles.totalCount = StringUtil.str2int(parser.getAttributeValue("", "totalCount"), -1);
        String count = parser.getAttributeValue("", "count");
        // When the count attribute is absent, profiles.count keeps the value set by the Profiles
        // constructor.
        if (count != null) {
            profiles.count = StringUtil.str2int(count, -1);
        }

        // The "range" attribute has the form "start-end/total", for example "1-20/135". When it
        // splits into two parts on "/", the total it carries replaces the totalCount attribute,
        // giving 135 here. If the total part is not a number, the result is 0, not -1.
        if (profiles.range != null) {
            String[] ranges = profiles.range.split("/");
            if (ranges.length == 2) {
                profiles.totalCount = StringUtil.str2int(ranges[1], 0);
            }
        }

        // The part before "/" gives the bounds: "1-20" gives startRange 1 and endRange 20. If that
        // part does not split into exactly two pieces, both bounds keep their defaults.
        if (profiles.range != null) {
            String[] ranges = profiles.range.split("/");
            if (ranges.length == 2) {
                ranges = ranges[0].split("-");
                if (ranges.length == 2) {
                    profiles.startRange = StringUtil.str2int(ranges[0], 0);
                    profiles.endRange = StringUtil.str2int(ranges[1], 0);
                }
            }
        }

        return profiles;
    }

    public static Promotion parsePromotion(XmlPullParser parser) throws XmlPullParserException, IOException {
        Promotion promotion = new Promotion();
        promotion.name = parser.getAttributeValue("", "name");
        promotion.identifier = parser.getAttributeValue("", "identifier");
        promotion.receiver = parser.getAttributeValue("", "receiver");
        promotion.type = parser.getAttributeValue("", "type");
        promotion.offering = parser.getAttributeValue("", "offering");
        promotion.ref = parser.getAttributeValue("", "ref");
        promotion.category = parser.getAttributeValue("", "category");
        promotion.status = parser.getAttributeValue("", "status");
        String hidden = parser.getAttributeValue("", "hidden");
        // A missing hidden attribute means false, and only "yes" in any letter case means true.
        promotion.hidden = hidden != null && hidden.equalsIgnoreCase("yes");
        String iab = parser.getAttributeValue("", "iab");
        // iab has three states: null when the attribute is absent, otherwise true only for "yes"
        // in any letter case.
        promotion.iab = iab == null ? null : iab.equalsIgnoreCase("yes");

        int eventType = parser.next();
        String text = parser.getName();
        // Descriptions and sources are attached only at the promotion end tag. If the document
        // ends first, the promotion is returned without them.
        ArrayList descriptions = new ArrayList();
        ArrayList<Source> sources = new ArrayList<Source>();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (text != null) {
                        switch (text) {
                            case "title":
                                promotion.title = parser.nextText();
                                break;

                            case "description":
                                descriptions.add(parseDescription(parser));
                                break;

                            case "source":
                                sources.add(parseSource(parser));
                                break;

                            case "price":
                                promotion.price = parsePrice(parser);
                                break;

                            default:
                                // skip an unknown element, unless its content starts with text
                                int skipType = parser.next();
                                String skipName = parser.getName();
                                if (skipType != XmlPullParser.TEXT) {
                                    while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                                        // The skip stops at the promotion end tag so that an
                                        // unknown child cannot consume past this element.
                                        if (skipType == XmlPullParser.END_TAG && "promotion".equals(skipName)) {
                                            break;
                                        }
                                        skipType = parser.next();
                                        skipName = parser.getName();
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case XmlPullParser.TEXT:
                    break;

                case XmlPullParser.END_TAG:
                    if (text != null) {
                        if ("promotion".equals(text)) {
                            promotion.descriptions.addAll(descriptions);
                            promotion.sources.addAll(sources);
                            return promotion;
                        }
                    }
                    break;

            }
            eventType = parser.next();
            text = parser.getName();
        }
        return promotion;
    }

    /**
     * PromotionV2 Element 파서
     * */
    public static PromotionV2 parsePromotionV2(XmlPullParser parser) throws XmlPullParserException, IOException {
        PromotionV2 promotion = new PromotionV2();
        promotion.name = parser.getAttributeValue("", "name");
        promotion.identifier = parser.getAttributeValue("", "identifier");
        promotion.receiver = parser.getAttributeValue("", "receiver");
        promotion.type = parser.getAttributeValue("", "type");
        promotion.offering = parser.getAttributeValue("", "offering");
        promotion.ref = parser.getAttributeValue("", "ref");
        promotion.category = parser.getAttributeValue("", "category");
        promotion.status = parser.getAttributeValue("", "status");
        // Apply is the only attribute this version reads that parsePromotion does not, and this
        // version collects no sources.
        promotion.apply = parser.getAttributeValue("", "apply");

        int eventType = parser.next();
        String text = parser.getName();
        ArrayList descriptions = new ArrayList();
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (text != null) {
                        switch (text) {
                            case "title":
                                promotion.title = parser.nextText();
                                break;
                            case "description":
                                descriptions.add(parseDescription(parser));
                                break;
                            case "price":
                                promotion.price = parsePrice(parser);
                                break;
                            default:
                                // skip an unknown element, unless its content starts with text
                                int skipType = parser.next();
                                String skipName = parser.getName();
                                if (skipType != XmlPullParser.TEXT) {
                                    while (skipType != XmlPullParser.END_TAG || !skipName.equals(text)) {
                                        // The skip stops at the promotionV2 end tag so that an
                                        // unknown child cannot consume past this element.
                                        if (skipType == XmlPullParser.END_TAG && "promotionV2".equals(skipName)) {
                                            break;
                                        }
                                        skipType = parser.next();
                                        skipName = parser.getName();
                                    }
                                }
                                break;
                        }
                    }
                    break;

                case XmlPullParser.TEXT:
                    break;

                case XmlPullParser.END_TAG:
                    if (text != null) {
                        // The end tag name must be exactly promotionV2. A plain promotion end tag
                        // does not end this element.
                        if ("promotionV2".equals(text)) {
                            promotion.descriptions.addAll(descriptions);
                            return promotion;
                        }
                    }
                    break;

            }
            eventType = parser.next();
            text = parser.getName();
        }
        return promotion;
    }

}

package com.valralio.api.model.parser.xml;
import com.cysanix.tstore.v4.bean.List;
import com.cysanix.tstore.v4.bean.Menu;
import com.skplanet.model.bean.store.Bell;
import com.skplanet.model.bean.store.Category;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Keyword;
import com.skplanet.model.bean.store.Layout;
import com.skplanet.model.bean.store.Music;
import com.skplanet.model.bean.store.OneId;
import com.skplanet.model.bean.store.OrderedOpt;
import com.skplanet.model.bean.store.OtherCoupons;
import com.skplanet.model.bean.store.Outlink;
import com.skplanet.model.bean.store.PartFreeProduct;
import com.skplanet.model.bean.store.Payment;
import com.skplanet.model.bean.store.Permission;
import com.skplanet.model.bean.store.Play;
import com.skplanet.model.bean.store.Point;
import com.skplanet.model.bean.store.Source;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ElementXMLParser {

    /**
     * Reads one keyword element. The parser must sit on the keyword START_TAG, because attributes
     * can only be read there. The method returns at the matching END_TAG or at END_DOCUMENT, and
     * later siblings are left to the caller.
     */
    public static Keyword parseKeyword(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        Keyword keyword = new Keyword();
        // All attributes are read before the first next() call. Once the parser moves off the
        // start tag, getAttributeValue no longer sees them.
        keyword.type = parser.getAttributeValue(property, "type");
        keyword.kind = parser.getAttributeValue(property, "kind");
        keyword.content = parser.getAttributeValue(property, "content");
        // A missing rank attribute is passed to str2int with -1 as its default.
        keyword.rank = StringUtil.str2int(parser.getAttributeValue(property, "rank"), -1);
        keyword.rankVariation = parser.getAttributeValue(property, "rankVariation");
        keyword.rankVariationCd = parser.getAttributeValue(property, "rankVariationCd");

        int eventType = parser.next();
        String name = parser.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only start tags with a name are handled here. Text, comments and end tags of
            // children fall through to the closing check and then advance.
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "description":
                        keyword.description = parseDescription(parser);
                        break;
                    case "title":
                        // nextText leaves the parser on the title END_TAG, so the loop's next()
                        // moves on to the following sibling.
                        keyword.title = parser.nextText();
                        break;
                    case "category":
                        keyword.category = parseCategory(parser);
                        break;
                    default:
                        // Unknown child. If the first event inside it is text, that event goes
                        // back to the main loop, which then advances past it. Otherwise events are
                        // consumed up to the first END_TAG with the same name.
                        int skipEvent = parser.next();
                        String skipName = parser.getName();
                        if (skipEvent != XmlPullParser.TEXT) {
                            // A child that nests an element of its own name ends the skip at the
                            // inner END_TAG. The rest of the outer child is then read by the main
                            // loop.
                            while (skipEvent != XmlPullParser.END_TAG || !skipName.equals(name)) {
                                // Reaching the keyword END_TAG inside the skip stops it there.
                                // Only the event type is set. The name still holds the skipped
                                // child's name, so the closing check below does not match on it.
                                if (skipEvent == XmlPullParser.END_TAG && "keyword".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                skipEvent = parser.next();
                                skipName = parser.getName();
                            }
                        } else {
                            eventType = skipEvent;
                            name = skipName;
                        }
                        break;
                }
            }

            // Only the keyword END_TAG or END_DOCUMENT ends the element. A nested end tag named
            // title or category does not.
            if ((eventType == XmlPullParser.END_TAG && "keyword".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return keyword;
    }

    /**
     * Reads one layout element, starting on its START_TAG. Repeated children such as banner,
     * description and coupon are appended, while single-valued children overwrite earlier ones.
     */
    public static Layout parseLayout(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean isParsed = false;
        String property = "";

        Layout layout = new Layout();
        layout.name = parser.getAttributeValue(property, "name");
        layout.type = parser.getAttributeValue(property, "type");
        layout.code = parser.getAttributeValue(property, "code");
        layout.count = StringUtil.str2int(parser.getAttributeValue(property, "count"), -1);

        int eventType = parser.next();
        String name = parser.getName();

        // Categories are gathered locally and attached only when the layout END_TAG is reached. On
        // END_DOCUMENT they are dropped.
        ArrayList<Category> categoryes = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "title":
                        layout.title = parser.nextText();
                        break;
                    case "hasNext":
                        // The comparison is "Y", case-insensitive. Any other text, including "N"
                        // or empty, gives false.
                        layout.hasNext = "Y".equalsIgnoreCase(parser.nextText());
                        break;
                    case "banner":
                        layout.banners.add(parseBanner(parser));
                        break;
                    case "category":
                        categoryes.add(parseCategory(parser));
                        break;
                    case "product":
                        layout.product = parseProduct(parser);
                        break;
                    case "source":
                        layout.source = parseSource(parser);
                        break;
                    case "price":
                        layout.price = parsePrice(parser);
                        break;
                    case "description":
                        layout.descriptions.add(parseDescription(parser));
                        break;
                    case "tag":
                        layout.tag = parseTag(parser);
                        break;
                    case "date":
                        layout.date = parseDate(parser);
                        break;
                    case "coupon":
                        layout.coupons.add(parseCoupon(parser));
                        break;
                    case "partFreeProduct":
                        layout.partFreeProduct = parsePartFreeProduct(parser);
                        break;
                    case "subProductTotalCount":
                        // When the text is missing, str2int is given -1 as its default.
                        layout.subProductTotalCount = StringUtil.str2int(parser.nextText(), -1);
                        break;
                    case "booksCount":
                        layout.booksCount = parseBooksCount(parser);
                        break;
                    case "audioBookChapterTotalCount":
                        layout.audioBookChapterTotalCount = StringUtil.str2int(parser.nextText(), -1);
                        break;
                    case "panel":
                        layout.panel = parseCardPanel(parser);
                        break;
                    // A nested layout start tag is not parsed as a child. Its first inner event is
                    // read, and any text there is stored as layout.text.
                    case "layout":
                        isParsed = true; // the event read below is handled again without advancing
                        // Because isParsed is set, the event read here is examined on the next
                        // pass instead of being skipped by another next(). For example, a start
                        // tag that directly follows the nested layout tag is still dispatched.
                        eventType = parser.next();
                        name = parser.getName();
                        if (eventType == XmlPullParser.TEXT) {
                            layout.text = parser.getText();
                        }
                        break;
                    default:
                        int skip2 = parser.next();
                        String skipName2 = parser.getName();

                        // This mirrors the skip in parseKeyword. A text first event is handed
                        // back, and otherwise events are consumed to the first END_TAG of the same
                        // name or to the layout END_TAG.
                        if (skip2 != XmlPullParser.TEXT) {
                            while (skip2 != XmlPullParser.END_TAG || !skipName2.equals(name)) {
                                if (skip2 == XmlPullParser.END_TAG && "layout".equals(skipName2)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                skip2 = parser.next();
                                skipName2 = parser.getName();
                            }
                        } else {
                            eventType = skip2;
                            name = skipName2;
                        }
                        break;
                }
            }

            // Categories are copied only here. This keeps them in document order after all other
            // children have been set.
            if (eventType == XmlPullParser.END_TAG && "layout".equals(name)) {
                layout.categories.addAll(categoryes);
                break;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            // Set only by the nested-layout case. The flag is cleared first so that later events
            // advance normally.
            if (isParsed) {
                isParsed = false;
                continue;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return layout;
    }

    /**
     * Reads one list element, starting on its START_TAG. The list type here is the store bean
     * List, not java.util.List.
     */
    public static List parseList(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        List list = new List();
        list.identifier = parser.getAttributeValue(property, "identifier");

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "title":
                        list.title = parser.nextText();
                        break;
                    case "source":
                        list.source = parseSource(parser);
                        break;
                    case "smartOfferingId":
                        list.smartOfferingId = parser.nextText();
                        break;
                    default:
                        int skip3 = parser.next();
                        String skipName3 = parser.getName();

                        // Same skip rule as the other parsers. The list END_TAG seen during a skip
                        // stops it early.
                        if (skip3 != XmlPullParser.TEXT) {
                            while (skip3 != XmlPullParser.END_TAG || !skipName3.equals(name)) {
                                if (skip3 == XmlPullParser.END_TAG && "list".equals(skipName3)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                skip3 = parser.next();
                                skipName3 = parser.getName();
                            }
                        } else {
                            eventType = skip3;
                            name = skipName3;
                        }
                        break;
                }
            }

            // Ends at the list END_TAG or END_DOCUMENT, whichever comes first.
            if ((eventType == XmlPullParser.END_TAG && "list".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return list;
    }

    /**
     * Reads one menu element. Only category children are kept, and they are attached when the menu
     * END_TAG arrives.
     */
    public static Menu parseMenu(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        Menu menu = new Menu();
        menu.type = parser.getAttributeValue(property, "type");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList<Category> categoryes = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                // Every other child, whatever its name, is skipped by the rule below.
                if (name.equals("category")) {
                    categoryes.add(parseCategory(parser));
                } else {
                    int skip4 = parser.next();
                    String skipName4 = parser.getName();

                    if (skip4 != XmlPullParser.TEXT) {
                        while (skip4 != XmlPullParser.END_TAG || !skipName4.equals(name)) {
                            if (skip4 == XmlPullParser.END_TAG && "menu".equals(skipName4)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip4 = parser.next();
                            skipName4 = parser.getName();
                        }
                    } else {
                        eventType = skip4;
                        name = skipName4;
                    }
                }
            }

            // Categories are added only on a proper close. If the document ends first,
            // menu.categories gets none of them.
            if (eventType == XmlPullParser.END_TAG && "menu".equals(name)) {
                menu.categories.addAll(categoryes);
                break;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return menu;
    }

    /**
     * Reads one music element, starting on its START_TAG. Bells are gathered and attached at the
     * music END_TAG.
     */
    public static Music parseMusic(XmlPullParser parser) throws XmlPullParserException, IOException {
        boolean isParsed = false;
        String property = "";

        Music music = new Music();
        music.downloadId = parser.getAttributeValue(property, "downloadId");
        music.identifier = parser.getAttributeValue(property, "identifier");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList<Bell> bells = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "title":
                        music.title = parser.nextText();
                        break;
                    case "discNumber":
                        music.discNumber = parser.nextText();
                        break;
                    case "trackNumber":
                        music.trackNumber = parser.nextText();
                        break;
                    case "contributor":
                        music.contributor = parseContributor(parser);
                        break;
                    case "services":
                        music.services = parseServices(parser);
                        break;
                    case "source":
                        // The source type picks the bitrate slot by substring. "192" is tested
                        // before "128" and "320", so a type containing more than one of these goes
                        // to the first match. A type with none of them stores nothing here.
                        String soueceType = parser.getAttributeValue(property, "type");
                        if (soueceType != null) {
                            if (soueceType.contains("192")) {
                                music.src192Kbps = parseSource(parser);
                            } else if (soueceType.contains("128")) {
                                music.src128Kbps = parseSource(parser);
                            } else if (soueceType.contains("320")) {
                                music.src320Kbps = parseSource(parser);
                            }
                        }

                        // This check reads the same start tag's attributes again. It works only if
                        // no parseSource call above has run. If the type also matched, parseSource
                        // is called a second time from wherever the first call left the parser.
                        if (parser.getAttributeValue(property, "url") != null) {
                            // This dereferences music.contributor, so a contributor element must
                            // already have set it by the time a source with a url appears.
                            music.contributor.imageUrls.add(parseSource(parser));
                        }
                        break;
                    case "bell":
                        bells.add(parseBell(parser));
                        break;
                    // A nested music start tag is handled like the nested layout in parseLayout.
                    // Its first inner text becomes music.text, and the event is revisited without
                    // advancing.
                    case "music":
                        isParsed = true; // the event read below is handled again without advancing
                        eventType = parser.next();
                        name = parser.getName();
                        if (eventType == XmlPullParser.TEXT) {
                            music.text = parser.getText();
                        }
                        break;
                    default:
                        int skip5 = parser.next();
                        String skipName5 = parser.getName();

                        // Same skip rule. The music END_TAG stops a skip early.
                        if (skip5 != XmlPullParser.TEXT) {
                            while (skip5 != XmlPullParser.END_TAG || !skipName5.equals(name)) {
                                if (skip5 == XmlPullParser.END_TAG && "music".equals(skipName5)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                skip5 = parser.next();
                                skipName5 = parser.getName();
                            }
                        } else {
                            eventType = skip5;
                            name = skipName5;
                        }
                        break;

                }
            }
            // Bells are attached only on the music END_TAG.
            if (eventType == XmlPullParser.END_TAG && "music".equals(name)) {
                music.bells.addAll(bells);
                break;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            // Set only by the nested-music case. It makes the event already read be examined again
            // on this pass.
            if (isParsed) {
                isParsed = false;
                continue;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return music;
    }

    /**
     * Reads one oneId element. Each description child is appended to services.
     */
    public static OneId parseOneId(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        OneId oneId = new OneId();
        oneId.identifier = parser.getAttributeValue(property, "identifier");
        oneId.check = parser.getAttributeValue(property, "check");

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    oneId.services.add(parseDescription(parser));
                } else if (name.equals("site")) {
                    oneId.siteCode = parser.getAttributeValue(property, "code");
                    oneId.siteName = parser.getAttributeValue(property, "name");
                } else {
                    // Same skip rule. The oneId END_TAG ends a skip early.
                    int skip6 = parser.next();
                    String skipName6 = parser.getName();

                    if (skip6 != XmlPullParser.TEXT) {
                        while (skip6 != XmlPullParser.END_TAG || !skipName6.equals(name)) {
                            if (skip6 == XmlPullParser.END_TAG && "oneId".equals(skipName6)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip6 = parser.next();
                            skipName6 = parser.getName();
                        }
                    } else {
                        eventType = skip6;
                        name = skipName6;
                    }
                }
            }

            if ((eventType == XmlPullParser.END_TAG && "oneId".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return oneId;
    }

    /**
     * Reads one orderedOpt element. Descriptions are collected and attached only at its END_TAG.
     */
    public static OrderedOpt parseOrderedOpt(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        OrderedOpt orderedOpt = new OrderedOpt();
        orderedOpt.type = parser.getAttributeValue(property, "type");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList<Description> descriptions = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    descriptions.add(parseDescription(parser));
                } else {
                    int skip7 = parser.next();
                    String skipName7 = parser.getName();

                    if (skip7 != XmlPullParser.TEXT) {
                        while (skip7 != XmlPullParser.END_TAG || !skipName7.equals(name)) {
                            // The orderedOpt END_TAG stops a skip early.
                            if (skip7 == XmlPullParser.END_TAG && "orderedOpt".equals(skipName7)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip7 = parser.next();
                            skipName7 = parser.getName();
                        }
                    } else {
                        eventType = skip7;
                        name = skipName7;
                    }
                }

            }

            // On END_DOCUMENT before this tag, the collected descriptions are not added.
            if (eventType == XmlPullParser.END_TAG && "orderedOpt".equals(name)) {
                orderedOpt.descriptions.addAll(descriptions);
                break;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return orderedOpt;
    }

    /**
     * Reads one otherCoupons element. It has no attributes, and every coupon child is appended in
     * order.
     */
    public static OtherCoupons parseOtherCoupons(XmlPullParser parser) throws XmlPullParserException, IOException {
        OtherCoupons otherCoupons = new OtherCoupons();

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("coupon")) {
                    otherCoupons.coupons.add(parseCoupon(parser));
                } else {
                    int skip8 = parser.next();
                    String skipName8 = parser.getName();

                    if (skip8 != XmlPullParser.TEXT) {
                        while (skip8 != XmlPullParser.END_TAG || !skipName8.equals(name)) {
                            // The otherCoupons END_TAG stops a skip early.
                            if (skip8 == XmlPullParser.END_TAG && "otherCoupons".equals(skipName8)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip8 = parser.next();
                            skipName8 = parser.getName();
                        }
                    } else {
                        eventType = skip8;
                        name = skipName8;
                    }
                }
            }

            if ((eventType == XmlPullParser.END_TAG && "otherCoupons".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return otherCoupons;
    }

    /**
     * Reads one outlink element. Only the last description child is kept.
     */
    public static Outlink parseOutlink(XmlPullParser parser) throws XmlPullParserException, IOException {
        Outlink outlink = new Outlink();

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    outlink.description = parseDescription(parser);
                } else {
                    int skip9 = parser.next();
                    String skipName9 = parser.getName();

                    if (skip9 != XmlPullParser.TEXT) {
                        while (skip9 != XmlPullParser.END_TAG || !skipName9.equals(name)) {
                            // The outlink END_TAG stops a skip early.
                            if (skip9 == XmlPullParser.END_TAG && "outlink".equals(skipName9)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip9 = parser.next();
                            skipName9 = parser.getName();
                        }
                    } else {
                        eventType = skip9;
                        name = skipName9;
                    }
                }
            }

            if ((eventType == XmlPullParser.END_TAG && "outlink".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return outlink;
    }

    /**
     * Reads one partFreeProduct element. The episodeFreepass values come from attributes, and
     * saleFreepass is read by parseSaleFreepass.
     */
    public static PartFreeProduct parsePartFreeProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        PartFreeProduct partFreeProduct = new PartFreeProduct();

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("episodeFreepass")) {
                    // This runs while the parser is on the episodeFreepass START_TAG, the only
                    // point where its attributes are visible. A missing allFreeYn gives false, and
                    // missing chapter numbers get -1 as the str2int default.
                    partFreeProduct.allFree = "Y".equalsIgnoreCase(parser.getAttributeValue(property, "allFreeYn"));
                    partFreeProduct.bookType = parser.getAttributeValue(property, "bookType");
                    partFreeProduct.startChapter = StringUtil.str2int(parser.getAttributeValue(property, "startChapter"), -1);
                    partFreeProduct.endChapter = StringUtil.str2int(parser.getAttributeValue(property, "endChapter"), -1);
                } else if (name.equals("saleFreepass")) {
                    // parseSaleFreepass fills the object passed in rather than returning a new
                    // one.
                    parseSaleFreepass(parser, partFreeProduct);
                } else {
                    int skip10 = parser.next();
                    String skipName10 = parser.getName();

                    if (skip10 != XmlPullParser.TEXT) {
                        while (skip10 != XmlPullParser.END_TAG || !skipName10.equals(name)) {
                            // The partFreeProduct END_TAG stops a skip early.
                            if (skip10 == XmlPullParser.END_TAG && "partFreeProduct".equals(skipName10)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip10 = parser.next();
                            skipName10 = parser.getName();
                        }
                    } else {
                        eventType = skip10;
                        name = skipName10;
                    }
                }
            }
            if ((eventType == XmlPullParser.END_TAG && "partFreeProduct".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return partFreeProduct;
    }

    /**
     * Reads one payment element. Its attributes are read up front, and description children are
     * attached at the END_TAG.
     */
    public static Payment parsePayment(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        Payment payment = new Payment();
        payment.type = parser.getAttributeValue(property, "type");
        // A missing amount is passed to str2int with -1 as its default.
        payment.amount = StringUtil.str2int(parser.getAttributeValue(property, "amount"), -1);
        payment.socialNo = parser.getAttributeValue(property, "socialNo");
        payment.tradeKey = parser.getAttributeValue(property, "tradeKey");
        payment.smsAuthNo = parser.getAttributeValue(property, "smsAuthNo");
        payment.cardNo = parser.getAttributeValue(property, "cardNo");
        payment.password = parser.getAttributeValue(property, "password");
        payment.identifier = parser.getAttributeValue(property, "identifier");
        payment.couponId = parser.getAttributeValue(property, "couponId");
        payment.methodType = parser.getAttributeValue(property, "methodType");
        payment.name = parser.getAttributeValue(property, "name");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList<Description> descriptions = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    descriptions.add(parseDescription(parser));
                } else {
                    int skip11 = parser.next();
                    String skipName11 = parser.getName();

                    if (skip11 != XmlPullParser.TEXT) {
                        while (skip11 != XmlPullParser.END_TAG || !skipName11.equals(name)) {
                            // The payment END_TAG stops a skip early.
                            if (skip11 == XmlPullParser.END_TAG && "payment".equals(skipName11)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip11 = parser.next();
                            skipName11 = parser.getName();
                        }
                    } else {
                        eventType = skip11;
                        name = skipName11;
                    }
                }

            }

            // Descriptions are added only on a proper close.
            if (eventType == XmlPullParser.END_TAG && "payment".equals(name)) {
                payment.descriptions.addAll(descriptions);
                break;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return payment;
    }

    /**
     * The parser must be on a START_TAG whose content is text only. nextText consumes through that
     * element's END_TAG, and the whole text becomes the description.
     */
    public static Permission parsePermission(XmlPullParser parser) throws XmlPullParserException, IOException {
        Permission permission = new Permission();
        permission.description = parser.nextText();
        return permission;
    }

    /**
     * Reads one play element. Descriptions and sources are collected and attached together at the
     * play END_TAG. Other children overwrite each other.
     */
    public static Play parsePlay(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        Play play = new Play();
        play.support = parser.getAttributeValue(property, "support");
        play.usagePeriod = parser.getAttributeValue(property, "usagePeriod");
        play.availablePlayer = parser.getAttributeValue(property, "availablePlayer");
        play.identifier = parser.getAttributeValue(property, "identifier");
        play.type = parser.getAttributeValue(property, "type");

        int eventType = parser.next();
        String name = parser.getName();

        ArrayList<Description> descriptions = new ArrayList<>();
        ArrayList<Source> sources = new ArrayList<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && name != null) {
                switch (name) {
                    case "description":
                        descriptions.add(parseDescription(parser));
                        break;
                    case "source":
                        sources.add(parseSource(parser));
                        break;
                    case "date":
                        play.date = parseDate(parser);
                        break;
                    case "url":
                        play.webcontents = parseStoreUrl(parser);
                        break;
                    case "quality":
                        play.quality = parseQuality(parser);
                        break;
                    case "purchase":
                        play.purchase = parsePurchase(parser);
                        break;
                    case "price":
                        play.productPrice = parsePrice(parser);
                        break;
                    default:
                        int skip = parser.next();
                        String skipName = parser.getName();

                        if (skip != XmlPullParser.TEXT) {
                            while (skip != XmlPullParser.END_TAG || !skipName.equals(name)) {
                                // The play END_TAG stops a skip early.
                                if (skip == XmlPullParser.END_TAG && "play".equals(skipName)) {
                                    eventType = XmlPullParser.END_TAG;
                                    break;
                                }
                                skip = parser.next();
                                skipName = parser.getName();
                            }
                        } else {
                            eventType = skip;
                            name = skipName;
                        }
                        break;
                }
            }
            // Both lists are added only here. If the document ends first, neither is attached.
            if (eventType == XmlPullParser.END_TAG && "play".equals(name)) {
                play.descriptions.addAll(descriptions);
                play.sources.addAll(sources);
                break;
            }

            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return play;
    }

    /**
     * Reads one point element. Numeric attributes get 0 as their str2int default here, unlike the
     * -1 used elsewhere in this class.
     */
    public static Point parsePoint(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        Point point = new Point();
        point.name = parser.getAttributeValue(property, "name");
        point.identifier = parser.getAttributeValue(property, "identifier");
        point.maxPercent = StringUtil.str2int(parser.getAttributeValue(property, "maxPercent"), 0);
        point.maxAmount = StringUtil.str2int(parser.getAttributeValue(property, "maxAmount"), 0);
        point.discountRate = StringUtil.str2int(parser.getAttributeValue(property, "discountRate"), 0);
        point.amount = StringUtil.str2int(parser.getAttributeValue(property, "amount"), 0);
        point.extra = StringUtil.str2int(parser.getAttributeValue(property, "extra"), 0);
        point.date = parser.getAttributeValue(property, "date");
        point.grade = parser.getAttributeValue(property, "grade");
        point.useAll = StringUtil.str2int(parser.getAttributeValue(property, "useAll"), 0);
        point.useCash = StringUtil.str2int(parser.getAttributeValue(property, "useCash"), 0);
        point.usePoint = StringUtil.str2int(parser.getAttributeValue(property, "usePoint"), 0);
        point.extnCash = StringUtil.str2int(parser.getAttributeValue(property, "extnCash"), 0);
        point.extnPoint = StringUtil.str2int(parser.getAttributeValue(property, "extnPoint"), 0);
        // amountDate is read from the same date attribute as point.date, so both always hold the
        // same value.
        point.amountDate = parser.getAttributeValue(property, "date");
        point.unit = parser.getAttributeValue(property, "unit");

        int eventType = parser.next();
        String name = parser.getName();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Every text event at this level overwrites ting, and that includes text that follows
            // a child element. Text inside a skipped child whose first event is text also reaches
            // this check.
            if (eventType == XmlPullParser.TEXT) {
                point.ting = StringUtil.str2int(parser.getText(), 0);
            }
            if (eventType == XmlPullParser.START_TAG && name != null) {
                if (name.equals("description")) {
                    point.description = parseDescription(parser);
                } else if (name.equals("value")) {
                    // nextText leaves the parser on the value END_TAG.
                    point.value = parser.nextText();
                } else {
                    int skip13 = parser.next();
                    String skipName13 = parser.getName();

                    if (skip13 != XmlPullParser.TEXT) {
                        while (skip13 != XmlPullParser.END_TAG || !skipName13.equals(name)) {
                            // The point END_TAG stops a skip early.
                            if (skip13 == XmlPullParser.END_TAG && "point".equals(skipName13)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skip13 = parser.next();
                            skipName13 = parser.getName();
                        }
                    } else {
                        eventType = skip13;
                        name = skipName13;
                    }
                }
            }
            // Ends at the point END_TAG or END_DOCUMENT.
            if ((eventType == XmlPullParser.END_TAG && "point".equals(name)) ||
                    eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return point;
    }
}

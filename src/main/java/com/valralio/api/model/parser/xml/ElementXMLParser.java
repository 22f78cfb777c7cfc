package com.valralio.api.model.parser.xml;

import android.text.TextUtils;
import com.cysanix.tstore.v4.bean.Album;
import com.cysanix.tstore.v4.bean.AppPlayer;
import com.cysanix.tstore.v4.bean.Badge;
import com.cysanix.tstore.v4.bean.Cert;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.store.Accrual;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Announcement;
import com.skplanet.model.bean.store.App;
import com.skplanet.model.bean.store.AppDebug;
import com.skplanet.model.bean.store.ArkInfo;
import com.skplanet.model.bean.store.ArkList;
import com.skplanet.model.bean.store.AudioBook;
import com.skplanet.model.bean.store.Author;
import com.skplanet.model.bean.store.AutoPay;
import com.skplanet.model.bean.store.AutoPaymentInfo;
import com.skplanet.model.bean.store.Banner;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.MonthlyPrice;
import com.skplanet.model.bean.store.Source;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Static parsers that turn XML elements into store beans.
public abstract class ElementXMLParser {

    /**
     * Holds only static parsers and cannot be instantiated.
     */
    private ElementXMLParser() {

    }

    /**
     * Reads the name attribute before nextText, because nextText moves the parser past this
     * element and its attributes are no longer available afterwards.
     */
    public static Cert parCert(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Cert cert = new Cert();
        cert.name = xpp.getAttributeValue("", "name");
        cert.value = xpp.nextText();
        return cert;
    }

    /**
     * Reads the counters from the attributes of the current start tag. A missing or unparsable
     * number becomes 0. Score and pageViewTotal stay as raw strings and are null when absent.
     */
    public static Accrual parseAccrual(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Accrual accrual = new Accrual();
        accrual.voterCount = StringUtil.str2int(xpp.getAttributeValue("", "voterCount"), 0);
        accrual.downloadCount = StringUtil.str2int(xpp.getAttributeValue("", "downloadCount"), 0);
        accrual.score = xpp.getAttributeValue("", "score");
        accrual.lastRank = StringUtil.str2int(xpp.getAttributeValue("", "lastRank"), 0);
        accrual.feedbackTotalCount = StringUtil.str2int(xpp.getAttributeValue("", "feedbackTotal"), 0);
        accrual.changeRank = StringUtil.str2int(xpp.getAttributeValue("", "changeRank"), 0);
        accrual.likeCount = StringUtil.str2int(xpp.getAttributeValue("", "likeCount"), 0);
        accrual.shareCount = StringUtil.str2int(xpp.getAttributeValue("", "shareCount"), 0);
        accrual.interestCount = StringUtil.str2int(xpp.getAttributeValue("", "interestCount"), 0);
        accrual.commentTotal = StringUtil.str2int(xpp.getAttributeValue("", "commentTotal"), 0);
        accrual.pageViewTotal = xpp.getAttributeValue("", "pageViewTotal");
        // Walks the child events until the closing accrual tag or the end of the document. Only
        // description children are parsed; every other child is skipped.
        int eventType = xpp.next();
        String tagname = xpp.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                if (tagname.equals("description")) {
                    accrual.description = parseDescription(xpp);
                } else {
                    // Peeks one event into an unknown child. If that event is text, it is handed
                    // back to the outer loop, which ignores it and moves on. The child's own end
                    // tag then arrives there as an ordinary event.
                    int innerEventType = xpp.next();
                    String innerTagname = xpp.getName();
                    if (innerEventType == XmlPullParser.TEXT) {
                        eventType = innerEventType;
                        tagname = innerTagname;
                        continue;
                    }

                    // Skip the unknown element up to its end tag.
                    for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                        // Stops skipping if the enclosing accrual end tag arrives first, so the
                        // skip cannot run past this element.
                        if (innerEventType == XmlPullParser.END_TAG && "accrual".equals(innerTagname)) {
                            eventType = XmlPullParser.END_TAG;
                            break;
                        }
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && "accrual".equals(tagname)) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return accrual;
    }

    /**
     * Reads the attributes of the action start tag and then walks its children up to the closing
     * action tag. xml:lang is looked up as a plain attribute name with an empty namespace.
     */
    public static ActionProfile parseActionProfile(XmlPullParser xpp) throws XmlPullParserException, IOException {
        ActionProfile ap = new ActionProfile();
        ap.language = xpp.getAttributeValue("", "xml:lang");
        ap.base = xpp.getAttributeValue("", "base");
        ap.identifier = xpp.getAttributeValue("", "identifier");
        int eventType = xpp.next();
        String tagname = xpp.getName();
        // Products, descriptions and social services are collected here and copied into the bean
        // only when the action end tag is reached. If the document ends first, these lists are
        // dropped, while single fields already set on the bean are kept.
        ArrayList productList = new ArrayList<>();
        List<Description> descriptionList = new ArrayList<>();
        ArrayList socialServiceList = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                switch (tagname) {
                    case "layout":
                        ap.layout = xpp.nextText();
                        break;
                    case "socialService":
                        socialServiceList.add(parseSocialService(xpp));
                        break;
                    case "product":
                        productList.add(parseProduct(xpp));
                        break;
                    case "title":
                        ap.title = xpp.nextText();
                        break;
                    case "user":
                        ap.user = parseUser(xpp);
                        break;
                    case "announcement":
                        ap.announcement = parseAnnouncement(xpp);
                        break;
                    case "router":
                        ap.router = parseRouter(xpp);
                        break;
                    case "userViolationInfo":
                        ap.userViolationInfo = parseUserViolationInfo(xpp);
                        break;
                    case "cipher":
                        ap.cipher = parseCipher(xpp);
                        break;
                    case "price":
                        ap.price = parsePrice(xpp);
                        break;
                    case "point":
                        // Points go straight into the bean's list, so they survive even when the
                        // closing tag is never reached.
                        ap.points.add(parsePoint(xpp));
                        break;
                    case "description":
                        // Every description is kept in the list. The value of one named tradeKey,
                        // matched case-insensitively, is also copied to tradeKey. If several such
                        // descriptions appear, the last one wins.
                        Description d = parseDescription(xpp);
                        descriptionList.add(d);
                        if (d != null) {
                            String name = d.name;
                            if (name != null && name.equalsIgnoreCase("tradeKey")) {
                                ap.tradeKey = d.value;
                            }
                        }
                        break;
                    default:
                        int innerEventType = xpp.next();
                        String innerTagname = xpp.getName();
                        if (innerEventType == XmlPullParser.TEXT) {
                            eventType = innerEventType;
                            tagname = innerTagname;
                            continue;
                        }

                        for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                            // Stops skipping at the enclosing action end tag.
                            if (innerEventType == XmlPullParser.END_TAG && "action".equals(innerTagname)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                        }
                }
            }

            // The action end tag is the only place where the collected lists are attached to the
            // bean.
            if (eventType == XmlPullParser.END_TAG && tagname.equals("action")) {
                ap.products.addAll(productList);
                ap.descriptions.addAll(descriptionList);
                ap.socialServices.addAll(socialServiceList);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return ap;
    }

    /**
     * An album ends either at its own closing tag or at the closing tag of a surrounding product,
     * so it can sit directly inside a product element.
     */
    public static Album parseAlbum(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Album album = new Album();
        album.identifier = xpp.getAttributeValue("", "identifier");
        int eventType = xpp.next();
        String tagname = xpp.getName();
        ArrayList productList = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                switch (tagname) {
                    case "likeYn":
                        // Only Y or y means liked. Any other text, including empty text, means not
                        // liked.
                        String likeYn = xpp.nextText();
                        if ("Y".equalsIgnoreCase(likeYn)) {
                            album.likeYn = true;
                        } else {
                            album.likeYn = false;
                        }
                        break;
                    case "source":
                        // Only a source whose type is exactly thumbnail is kept; sources of other
                        // types are parsed and discarded. If several thumbnails appear, the last
                        // one wins.
                        Source s = parseSource(xpp);
                        if (!"thumbnail".equals(s.type)) {
                            break;
                        }

                        album.thumbnail = s;
                        break;
                    case "contributor":
                        album.contributor = parseContributor(xpp);
                        break;
                    case "product":
                        productList.add(parseProduct(xpp));
                        break;
                    case "title":
                        album.title = xpp.nextText();
                        break;
                    case "description":
                        album.description = parseDescription(xpp);
                        break;
                    default:
                        int innerEventType = xpp.next();
                        String innerTagname = xpp.getName();
                        if (innerEventType == XmlPullParser.TEXT) {
                            eventType = innerEventType;
                            tagname = innerTagname;
                            continue;
                        }

                        for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                            // An end tag of either product or album stops the skip, matching the
                            // two ways the album can be closed.
                            if (innerEventType == XmlPullParser.END_TAG && "product".equals(innerTagname)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            if (innerEventType == XmlPullParser.END_TAG && "album".equals(innerTagname)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                        }
                }
            }

            // The collected products are attached at whichever closing tag comes first. If the
            // document ends before either one, they are dropped.
            if (eventType == XmlPullParser.END_TAG && "product".equals(tagname)) {
                album.products.addAll(productList);
                break;
            }
            if (eventType == XmlPullParser.END_TAG && "album".equals(tagname)) {
                album.products.addAll(productList);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return album;
    }

    /**
     * Parses an announcement from a standalone XML string. Null, empty or unparsable input returns
     * null, and so does any exception thrown while parsing. Only the first announcement element is
     * parsed.
     */
    public static Announcement parseAnnouncement(String anPayload) {
        if (anPayload != null) {
            if (anPayload.length() == 0) {
                return null;
            }

            try {
                XmlPullParser xpp = ShopClientXmlPullParserFactory.newInstance().newPullParser();
                // The string's bytes are fed to the parser, which is told the input encoding is
                // UTF-8.
                xpp.setInput(new ByteArrayInputStream(anPayload.getBytes()), "UTF-8");
                int eventType = xpp.next();
                String tagname = xpp.getName();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && tagname != null) {
                        switch (tagname) {
                            case "announcement":
                                return parseAnnouncement(xpp);
                        }
                    }
                    // Reaching an announcement end tag here means no start tag was handled, so
                    // there is nothing to return.
                    if (eventType == XmlPullParser.END_TAG && "announcement".equals(tagname)) {
                        return null;
                    }
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        return null;
                    }

                    eventType = xpp.next();
                    tagname = xpp.getName();
                }
            } catch (XmlPullParserException e) {
                return null;
            } catch (Exception e) {
                return null;
            }

        }
        return null;
    }

    /**
     * Reads the app attributes from the start tag and then walks the children up to the closing
     * app tag. winBack and externalPay are true only for Y or y.
     */
    public static App parseApp(XmlPullParser xpp) throws XmlPullParserException, IOException {
        App app = new App();
        app.appId = xpp.getAttributeValue("", "aid");
        app.supportedOS = xpp.getAttributeValue("", "supportedOs");
        app.packageName = xpp.getAttributeValue("", "packageName");
        app.apkSignedKeyHash = xpp.getAttributeValue("", "apkSignedKeyHash");
        app.minSdkVer = xpp.getAttributeValue("", "minSdkVer");
        app.maxSdkVer = xpp.getAttributeValue("", "maxSdkVer");
        app.targetSdkVer = xpp.getAttributeValue("", "targetSdkVer");
        app.isWinBack = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "winBack"));
        app.isExternalPay = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "externalPay"));
        String vc = xpp.getAttributeValue("", "versionCode");
        String supported = xpp.getAttributeValue("", "isDeviceSupported");
        // isDeviceSupported is assigned only when the attribute is present and not blank, so a
        // missing value leaves the bean's default untouched.
        if (supported != null && !TextUtils.isEmpty(supported.trim())) {
            app.isDeviceSupported = supported.equalsIgnoreCase("Y");
        }

        // A missing versionCode gives -1. A value containing a slash, for example 100/200, is kept
        // as versionRange, and versionCode is not assigned. Any other value is parsed as an int,
        // and a failed parse gives -1.
        if (vc == null) {
            app.versionCode = -1;
        } else if (vc.contains("/")) {
            app.versionRange = vc;
        } else {
            app.versionCode = StringUtil.str2int(vc, -1);
        }

        app.version = xpp.getAttributeValue("", "version");
        // A missing or unparsable size becomes 0.
        app.size = StringUtil.str2long(xpp.getAttributeValue("", "size"), 0L);
        app.scid = xpp.getAttributeValue("", "scid");
        int eventType = xpp.next();
        String tagname = xpp.getName();
        List<Description> descriptions = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                switch (tagname) {
                    case "betaZone":
                        app.betaZone = parseBetaZone(xpp);
                        break;
                    case "date":
                        app.date = parseDate(xpp);
                        break;
                    case "description":
                        descriptions.add(parseDescription(xpp));
                        break;
                    case "permission":
                        app.permission = parsePermission(xpp);
                        break;
                    // install contributes only its attributes. Its children, if any, are walked as
                    // ordinary events of the app.
                    case "install":
                        app.installCaller = xpp.getAttributeValue("", "caller");
                        app.upgrade = xpp.getAttributeValue("", "upgrade");
                        break;
                    case "history":
                        app.appHistory = parseHistory(xpp);
                        break;
                    case "appDebug":
                        app.appDebug = parseAppDebug(xpp);
                        break;
                    default:
                        int innerEventType = xpp.next();
                        String innerTagname = xpp.getName();
                        if (innerEventType == XmlPullParser.TEXT) {
                            eventType = innerEventType;
                            tagname = innerTagname;
                            continue;
                        }

                        for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                            // Stops skipping at the enclosing app end tag.
                            if (innerEventType == XmlPullParser.END_TAG && "app".equals(innerTagname)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                        }
                }
            }

            // Descriptions are attached only here, so they are lost if the document ends before
            // the app end tag.
            if (eventType == XmlPullParser.END_TAG && "app".equals(tagname)) {
                app.descriptions.addAll(descriptions);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return app;
    }

    /**
     * Reads attributes only and does not advance the parser. versionCode is kept as a string here,
     * unlike in App.
     */
    public static AppDebug parseAppDebug(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AppDebug appDebug = new AppDebug();
        appDebug.packageName = xpp.getAttributeValue("", "packageName");
        appDebug.versionCode = xpp.getAttributeValue("", "versionCode");
        return appDebug;
    }

    public static AppPlayer parseAppPlayer(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AppPlayer appPlayer = new AppPlayer();
        appPlayer.platformKey = xpp.getAttributeValue("", "platformKey");
        // Reads the attribute first, because nextText consumes this element.
        appPlayer.appPlayerName = xpp.nextText();
        return appPlayer;
    }

    /**
     * Reads the ARK element from its attributes only, without advancing the parser.
     */
    public static ArkInfo parseArkInfo(XmlPullParser xpp) throws XmlPullParserException, IOException {
        ArkInfo arkInfo = new ArkInfo();
        arkInfo.matchingKeyword = xpp.getAttributeValue("", "HKeyword");
        arkInfo.keyword = xpp.getAttributeValue("", "keyword");
        String tempCount = xpp.getAttributeValue("", "count");
        // count is set only when the attribute is non-empty. An unparsable value gives 0, and a
        // missing one leaves the default.
        if (tempCount != null) {
            if (tempCount.length() > 0) {
                arkInfo.count = StringUtil.str2int(tempCount, 0);
            }
        }

        arkInfo.type = xpp.getAttributeValue("", "type");
        arkInfo.linkName = xpp.getAttributeValue("", "linkname");
        arkInfo.linkUrl = xpp.getAttributeValue("", "linkurl");
        arkInfo.content = xpp.getAttributeValue("", "content");
        arkInfo.docid = xpp.getAttributeValue("", "docid");
        arkInfo.prodCategory = xpp.getAttributeValue("", "prodCategory");
        arkInfo.categoryCode = xpp.getAttributeValue("", "categoryCode");
        arkInfo.thumbnail = xpp.getAttributeValue("", "thumbnail");
        String tempAdultTag = xpp.getAttributeValue("", "adc");
        // adc set to 1 marks adult content. Any other non-empty value clears the flag, and a
        // missing or empty value leaves the default.
        if (tempAdultTag != null) {
            if (tempAdultTag.length() > 0) {
                arkInfo.isAdultContents = "1".equalsIgnoreCase(tempAdultTag);
            }
        }

        return arkInfo;
    }

    public static ArkList parseArkList(XmlPullParser xpp) throws XmlPullParserException, IOException {
        ArkList arkList = new ArkList();
        int eventType = xpp.next();
        String tagname = xpp.getName();

        List<ArkInfo> arkInfoList;
        // The loop also stops at the first event without a name, such as text or the end of the
        // document. In that case the collected ARK entries are not attached.
        for (arkInfoList = new ArrayList<>(); eventType != XmlPullParser.END_DOCUMENT && tagname != null; eventType = xpp.next(), tagname = xpp.getName()) {
            if (eventType == XmlPullParser.START_TAG) {
                if (tagname.equals("ARK")) {
                    arkInfoList.add(parseArkInfo(xpp));
                } else if (tagname.equals("TotalCount")) {
                    // TotalCount is read as text, and a missing or unparsable value gives 0.
                    arkList.totalCount = StringUtil.str2int(xpp.nextText(), 0);
                } else {
                    int innerEventType = xpp.next();
                    String innerTagname = xpp.getName();
                    if (innerEventType == XmlPullParser.TEXT) {
                        eventType = innerEventType;
                        tagname = innerTagname;
                        continue;
                    }

                    for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                        if (innerEventType == XmlPullParser.END_TAG && "ARKList".equals(innerTagname)) {
                            eventType = XmlPullParser.END_TAG;
                            break;
                        }
                    }
                }
            }

            // ARK entries are attached only when the ARKList end tag is reached.
            if (eventType == XmlPullParser.END_TAG && "ARKList".equals(tagname)) {
                arkList.arks.addAll(arkInfoList);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return arkList;
    }

    /**
     * Reads attributes only. Missing or unparsable numbers become 0, and the two Yn flags are true
     * only for Y or y.
     */
    public static AudioBook parseAudioBook(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AudioBook audioBook = new AudioBook();
        audioBook.type = xpp.getAttributeValue("", "type");
        audioBook.runningTime = StringUtil.str2long(xpp.getAttributeValue("", "runningTime"), 0L);
        audioBook.fileSize = StringUtil.str2long(xpp.getAttributeValue("", "fileSize"), 0L);
        audioBook.isSample = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "sampleYn"));
        audioBook.timeStamp = StringUtil.str2long(xpp.getAttributeValue("", "timeStamp"), 0L);
        audioBook.isSampleProvide = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "sampleProvideYn"));
        audioBook.sampleRunningTime = StringUtil.str2long(xpp.getAttributeValue("", "sampleRunningTime"), 0L);
        return audioBook;
    }

    public static Author parseAuthor(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Author author = new Author();
        author.id = xpp.getAttributeValue("", "id");
        author.name = xpp.getAttributeValue("", "name");
        author.type = xpp.getAttributeValue("", "type");
        return author;
    }

    /**
     * The closing tag is accepted in either casing, autopay or autoPay.
     */
    public static AutoPay parseAutoPay(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AutoPay autoPay = new AutoPay();
        autoPay.type = xpp.getAttributeValue("", "type");
        autoPay.status = xpp.getAttributeValue("", "status");
        int eventType = xpp.next();
        String tagname = xpp.getName();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                if (tagname.equals("date")) {
                    // A date named cancel becomes cancelDate. Any other date, including one
                    // without a name, becomes autoPayDate, and a later one overwrites an earlier
                    // one.
                    String tmpTagName = xpp.getAttributeValue("", "name");
                    if (tmpTagName != null && tmpTagName.equals("cancel")) {
                        autoPay.cancelDate = parseDate(xpp);
                    } else {
                        autoPay.autoPayDate = parseDate(xpp);
                    }
                } else {
                    int innerEventType = xpp.next();
                    String innerTagname = xpp.getName();
                    if (innerEventType == XmlPullParser.TEXT) {
                        eventType = innerEventType;
                        tagname = innerTagname;
                        continue;
                    }

                    for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                        // Stops skipping at the enclosing end tag in either casing.
                        if (innerEventType == XmlPullParser.END_TAG && ("autopay".equals(innerTagname) || "autoPay".equals(innerTagname))) {
                            eventType = XmlPullParser.END_TAG;
                            break;
                        }
                    }
                }
            }

            if (eventType == XmlPullParser.END_TAG && ("autopay".equals(tagname) || "autoPay".equals(tagname))) {
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return autoPay;
    }

    public static AutoPaymentInfo parseAutoPaymentInfo(XmlPullParser xpp) throws XmlPullParserException, IOException {
        AutoPaymentInfo autoPaymentInfo = new AutoPaymentInfo();
        int eventType = xpp.next();
        String tagname = xpp.getName();
        List<MonthlyPrice> monthlyPriceList = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                if (tagname.equals("monthlyPrice")) {
                    // monthlyPrice is read from its attributes only. Both values stay as strings
                    // and are null when absent.
                    MonthlyPrice monthlyPrice = new MonthlyPrice();
                    monthlyPrice.monthlyOrder = xpp.getAttributeValue("", "monthlyOrder");
                    monthlyPrice.prodAmt = xpp.getAttributeValue("", "prodAmt");
                    monthlyPriceList.add(monthlyPrice);
                } else {
                    int innerEventType = xpp.next();
                    String innerTagname = xpp.getName();
                    if (innerEventType == XmlPullParser.TEXT) {
                        eventType = innerEventType;
                        tagname = innerTagname;
                        continue;
                    }

                    for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                        if (innerEventType == XmlPullParser.END_TAG && "AutoPaymentInfo".equals(innerTagname)) {
                            eventType = XmlPullParser.END_TAG;
                            break;
                        }
                    }
                }
            }

            // Monthly prices are attached only at the AutoPaymentInfo end tag, which is matched
            // case-sensitively.
            if (eventType == XmlPullParser.END_TAG && "AutoPaymentInfo".equals(tagname)) {
                autoPaymentInfo.monthlyPrices.addAll(monthlyPriceList);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return autoPaymentInfo;
    }

    /**
     * Reads attributes only and does not advance the parser.
     */
    public static Badge parseBadge(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Badge b = new Badge();
        b.badgeCode = xpp.getAttributeValue("", "badgeCode");
        b.badgeText = xpp.getAttributeValue("", "badgeText");
        return b;
    }

    /**
     * size comes from the sizeType attribute, and productId comes from id.
     */
    public static Banner parseBanner(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Banner banner = new Banner();
        banner.identifier = xpp.getAttributeValue("", "identifier");
        banner.base = xpp.getAttributeValue("", "base");
        banner.type = xpp.getAttributeValue("", "type");
        banner.size = xpp.getAttributeValue("", "sizeType");
        banner.productId = xpp.getAttributeValue("", "id");
        int eventType = xpp.next();
        String tagname = xpp.getName();
        ArrayList categoryList = new ArrayList<>();
        List<Description> descriptions = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tagname != null) {
                switch (tagname) {
                    case "source":
                        // Only the URL of the source is kept. With several sources, the last one
                        // wins.
                        banner.imageUrl = parseSource(xpp).url;
                        break;
                    case "rights":
                        banner.rights = parseRights(xpp);
                        break;
                    case "music":
                        banner.music = parseMusic(xpp);
                        break;
                    case "category":
                        categoryList.add(parseCategory(xpp));
                        break;
                    case "title":
                        banner.title = xpp.nextText();
                        break;
                    case "preview":
                        banner.preview = parsePreview(xpp);
                        break;
                    case "useGrdCd":
                        banner.useGrdCd = xpp.nextText();
                        break;
                    case "description":
                        descriptions.add(parseDescription(xpp));
                        break;
                    case "pinAuthYn":
                        // Only Y or y sets the flag. Any other text, or null, clears it.
                        String tmp = xpp.nextText();
                        if (tmp != null) {
                            if ("Y".equalsIgnoreCase(tmp)) {
                                banner.pinAuthYn = true;
                                break;
                            }
                        }

                        banner.pinAuthYn = false;
                        break;
                    default:
                        int innerEventType = xpp.next();
                        String innerTagname = xpp.getName();
                        if (innerEventType == XmlPullParser.TEXT) {
                            eventType = innerEventType;
                            tagname = innerTagname;
                            continue;
                        }

                        for (; innerEventType != XmlPullParser.END_TAG || !innerTagname.equals(tagname); innerEventType = xpp.next(), innerTagname = xpp.getName()) {
                            // Stops skipping at the enclosing banner end tag.
                            if (innerEventType == XmlPullParser.END_TAG && "banner".equals(innerTagname)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                        }
                }
            }

            // Categories and descriptions are attached only when the banner end tag is reached.
            if (eventType == XmlPullParser.END_TAG && "banner".equals(tagname)) {
                banner.categories.addAll(categoryList);
                banner.descriptions.addAll(descriptions);
                break;
            }
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = xpp.next();
            tagname = xpp.getName();
        }
        return banner;
    }

}

package com.valralio.api.model.parser.xml;

import android.text.TextUtils;
import android.util.Base64;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.Album;
import com.cysanix.tstore.v4.bean.AppPlayer;
import com.cysanix.tstore.v4.bean.Badge;
import com.cysanix.tstore.v4.bean.BetaZone;
import com.cysanix.tstore.v4.bean.BookPrice;
import com.cysanix.tstore.v4.bean.BooksCount;
import com.cysanix.tstore.v4.bean.Bookshelf;
import com.cysanix.tstore.v4.bean.BrandLayout;
import com.cysanix.tstore.v4.bean.Card;
import com.cysanix.tstore.v4.bean.CardLanding;
import com.cysanix.tstore.v4.bean.CardList;
import com.cysanix.tstore.v4.bean.CardPanel;
import com.cysanix.tstore.v4.bean.Cert;
import com.cysanix.tstore.v4.bean.ColorRingPrice;
import com.cysanix.tstore.v4.bean.ColorRingSettings;
import com.cysanix.tstore.v4.bean.Count;
import com.cysanix.tstore.v4.bean.Dataset;
import com.cysanix.tstore.v4.bean.DeviceSettings;
import com.cysanix.tstore.v4.bean.DisplayOption;
import com.cysanix.tstore.v4.bean.ExtraWrapper;
import com.cysanix.tstore.v4.bean.GiftCard;
import com.cysanix.tstore.v4.bean.KeyType;
import com.cysanix.tstore.v4.bean.Menu;
import com.cysanix.tstore.v4.bean.PreFerred;
import com.cysanix.tstore.v4.bean.ProductSalesStatus;
import com.cysanix.tstore.v4.bean.Quality;
import com.cysanix.tstore.v4.bean.QualityRights;
import com.cysanix.tstore.v4.bean.ReadyMadeContents;
import com.cysanix.tstore.v4.bean.RingtonePrice;
import com.cysanix.tstore.v4.bean.Sample;
import com.cysanix.tstore.v4.bean.Search;
import com.cysanix.tstore.v4.bean.SearchGroup;
import com.cysanix.tstore.v4.bean.SearchGroupElement;
import com.cysanix.tstore.v4.bean.ServiceAvailable;
import com.cysanix.tstore.v4.bean.SkpTitle;
import com.cysanix.tstore.v4.bean.SocialService;
import com.cysanix.tstore.v4.bean.SongInfo;
import com.cysanix.tstore.v4.bean.TenantSalesStatus;
import com.cysanix.tstore.v4.bean.TitleParam;
import com.cysanix.tstore.v4.bean.UrlParam;
import com.cysanix.tstore.v4.bean.UserViolationInfo;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.common.Price;
import com.skplanet.model.bean.common.SkpDate;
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
import com.skplanet.model.bean.store.Bell;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.Book;
import com.skplanet.model.bean.store.Bookclip;
import com.skplanet.model.bean.store.CashHistory;
import com.skplanet.model.bean.store.Category;
import com.skplanet.model.bean.store.Cipher;
import com.skplanet.model.bean.store.Comment;
import com.skplanet.model.bean.store.Contributor;
import com.skplanet.model.bean.store.Coupon;
import com.skplanet.model.bean.store.CouponCash;
import com.skplanet.model.bean.store.CouponGroup;
import com.skplanet.model.bean.store.Delight;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Device;
import com.skplanet.model.bean.store.Distributor;
import com.skplanet.model.bean.store.DlInfo;
import com.skplanet.model.bean.store.Event;
import com.skplanet.model.bean.store.EventCoupon;
import com.skplanet.model.bean.store.Feedback;
import com.skplanet.model.bean.store.FilterOpt;
import com.skplanet.model.bean.store.GenericDate;
import com.skplanet.model.bean.store.Gift;
import com.skplanet.model.bean.store.Group;
import com.skplanet.model.bean.store.History;
import com.skplanet.model.bean.store.Information;
import com.skplanet.model.bean.store.IntegrationOcbPoint;
import com.skplanet.model.bean.store.IntimateMessage;
import com.skplanet.model.bean.store.Keyword;
import com.skplanet.model.bean.store.Layout;
import com.skplanet.model.bean.store.MediaInfo;
import com.skplanet.model.bean.store.MonthlyPrice;
import com.skplanet.model.bean.store.Music;
import com.skplanet.model.bean.store.OneId;
import com.skplanet.model.bean.store.OrderedOpt;
import com.skplanet.model.bean.store.OtherCoupons;
import com.skplanet.model.bean.store.Outlink;
import com.skplanet.model.bean.store.PacketFee;
import com.skplanet.model.bean.store.PartFreeProduct;
import com.skplanet.model.bean.store.Payment;
import com.skplanet.model.bean.store.Permission;
import com.skplanet.model.bean.store.Play;
import com.skplanet.model.bean.store.Point;
import com.skplanet.model.bean.store.Preview;
import com.skplanet.model.bean.store.Product;
import com.skplanet.model.bean.store.ProductDescription;
import com.skplanet.model.bean.store.ProductPrice;
import com.skplanet.model.bean.store.Profiles;
import com.skplanet.model.bean.store.Promotion;
import com.skplanet.model.bean.store.PromotionV2;
import com.skplanet.model.bean.store.PromotionV3;
import com.skplanet.model.bean.store.Purchase;
import com.skplanet.model.bean.store.PushMessage;
import com.skplanet.model.bean.store.Relation;
import com.skplanet.model.bean.store.Reply;
import com.skplanet.model.bean.store.ReplyComment;
import com.skplanet.model.bean.store.Research;
import com.skplanet.model.bean.store.Reward;
import com.skplanet.model.bean.store.RewardOffering;
import com.skplanet.model.bean.store.Rights;
import com.skplanet.model.bean.store.Router;
import com.skplanet.model.bean.store.SalesOption;
import com.skplanet.model.bean.store.SelectOption;
import com.skplanet.model.bean.store.Services;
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
import com.skplanet.model.bean.store.UsagePeriodPolicy;
import com.skplanet.model.bean.store.User;
import com.skplanet.model.bean.store.UserBook;
import com.skplanet.model.bean.store.VideoInfo;
import com.skplanet.model.bean.store.Vod;
import com.skplanet.model.bean.store.Voucher;
import com.skplanet.model.bean.store.VoucherBunch;
import com.skplanet.model.bean.store.VoucherMappingGroup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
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

	// bell
	public static Bell parseBell(XmlPullParser parser) throws XmlPullParserException, IOException{
		// The parser must be positioned on the element's start tag: every attribute is read from
		// it before the first next() moves the parser on.
		Bell bell = new Bell();
		bell.identifier = parser.getAttributeValue("", "identifier");
		bell.what = parser.getAttributeValue("", "name");
		bell.quality = parser.getAttributeValue("", "quality");
		bell.type = parser.getAttributeValue("", "type");
		bell.rnPid = parser.getAttributeValue("", "rnPid");
		bell.rnIsuAmtAdd = parser.getAttributeValue("", "rnIsuAmtAdd");
		bell.price = parser.getAttributeValue("", "price");

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("source"))
					bell.source = parseSource(parser);
				else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					// If the unknown element starts with text, it is not skipped as a whole. The
					// loop resumes from that text event, which has no name, and the element's end
					// tag is later passed by the outer loop like any other event.
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						// This skips forward to the first end tag with the unknown element's name.
						// A nested element of the same name ends the skip at its own end tag.
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							// This stops the skip if the closing bell tag arrives first, so the
							// skip never reads past this element.
							if (skipType == XmlPullParser.END_TAG && "bell".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// The loop ends on this element's own end tag. Returning here leaves the parser on
			// that tag, so the caller's loop continues with the next sibling.
			if (eventType == XmlPullParser.END_TAG && "bell".equals(name)) {
				break;
			}

			// END_DOCUMENT can be reached inside the skip branch. Breaking here keeps next() from
			// being called after the end of input.
			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return bell;
	}

	// beta zone
	public static BetaZone parseBetaZone(XmlPullParser parser) throws XmlPullParserException, IOException{
		BetaZone betaZone = new BetaZone();

		betaZone.prchsLimitCd = parser.getAttributeValue("", "prchsLimitCd");
		// For both counts, -1 is the fallback when the attribute is absent or not a number, which
		// keeps "unknown" apart from a real zero.
		betaZone.prchsLimitCnt = StringUtil.str2int(parser.getAttributeValue("", "prchsLimitCnt"), -1);
		betaZone.prchsCnt = StringUtil.str2int(parser.getAttributeValue("", "prchsCnt"), -1);
		// Only "Y" in any letter case gives true. A missing attribute gives false.
		betaZone.expiredYn = "Y".equalsIgnoreCase(parser.getAttributeValue("", "expiredYn"));

		int eventType = parser.next();
		String name = parser.getName();

		List dateList = new ArrayList();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("date")) {
					// Each date element adds one entry, in document order.
					dateList.add(parseDate(parser));
				} else if (name.equals("title")) {
					betaZone.title = parser.nextText();

				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "betaZone".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// The collected dates are copied to the bean only when the closing betaZone tag is
			// reached. If the document ends first, they are dropped.
			if (eventType == XmlPullParser.END_TAG && "betaZone".equals(name)) {
				betaZone.dates.addAll(dateList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}


			eventType = parser.next();
			name = parser.getName();
		}

		return betaZone;
	}

	// Billing
	public static Billing parseBilling(XmlPullParser parser) throws XmlPullParserException, IOException{
		Billing billing = new Billing();

		billing.amount = StringUtil.str2int(parser.getAttributeValue("", "amount"), -1);
		String purchasePath = parser.getAttributeValue("", "purchasePath");
		if(purchasePath != null) {
			try {
				// An unknown or null-mapping purchase path throws from valueOf. The exception is
				// swallowed, so shoppingCoupon keeps its default value.
				billing.shoppingCoupon = CommonEnum.BillingPurchasePath.valueOf(purchasePath);
			} catch(Exception e) {
			}
		}

		String memberId = parser.getAttributeValue("", "chargeMemberId");
		if(memberId != null) {
			// The attribute is Base64 text. The decoded bytes become a String in the platform's
			// default charset.
			billing.chargeMemberId = new String(Base64.decode(memberId.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}
		String chargeMemberNm = parser.getAttributeValue("", "chargeMemberNm");
		if(chargeMemberNm != null) {
			billing.chargeMemberNm = new String(Base64.decode(chargeMemberNm.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}

		billing.loginToken = parser.getAttributeValue("", "loginToken");
		billing.seriesPassAccessKey = parser.getAttributeValue("", "seriesPassAccessKey");

		String sid = parser.getAttributeValue("", "sid");
		String flag = parser.getAttributeValue("", "flag");
		// sid is stored only when flag is present, and the literal text "null" becomes a real
		// null.
		if(flag != null) {
			billing.sid = sid.equalsIgnoreCase("null")? null : sid;
			billing.flag = flag;
		}

		billing.setReceiverMDN(parser.getAttributeValue("", "receiver"));
		// A period of 0, from an absent or unparseable attribute, leaves billing.period at its
		// default value.
		int period = StringUtil.str2int(parser.getAttributeValue("", "period"), 0);
		if(period != 0) {
			billing.period = period;
		}
		String receiverNm = parser.getAttributeValue("", "receiverNm");
		// An empty receiverNm is not decoded and leaves the field as it was.
		if(receiverNm != null && receiverNm.length() > 0) {
			billing.receiverNm = new String(Base64.decode(receiverNm.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
		}

		billing.visitPathCd = parser.getAttributeValue("", "visitPathCd");
		billing.visitPathNm = parser.getAttributeValue("", "visitPathNm");
		billing.partnerOrderId = parser.getAttributeValue("", "partnerOrderId");
		billing.partChrgIdentifier = parser.getAttributeValue("", "partChrgIdentifier");
		billing.partChrgVer = parser.getAttributeValue("", "partChrgVer");
		billing.partChrgApiVer = parser.getAttributeValue("", "partChrgApiVer");
		billing.partChrgProdNm = parser.getAttributeValue("", "partChrgProdNm");
		billing.partChrgAppId = parser.getAttributeValue("", "partChrgAppId");

		String partChrgBpInfo = parser.getAttributeValue("", "partChrgBpInfo");
		// Empty or missing values are skipped, so decode is never called on them.
		if(!TextUtils.isEmpty(partChrgBpInfo))
			billing.partChrgBpInfo = new String(Base64.decode(partChrgBpInfo.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));

		String gameUserId = parser.getAttributeValue("", "gameUserId");
		if(!TextUtils.isEmpty(gameUserId))
			billing.gameUserId = new String(Base64.decode(gameUserId.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));

		String promotionApplicable = parser.getAttributeValue("", "promotionApplicable");
		// promotionApplicable is set only when the attribute is given, so an absent value keeps
		// the bean's default rather than forcing false.
		if(!TextUtils.isEmpty(promotionApplicable))
			billing.promotionApplicable = "Y".equalsIgnoreCase(promotionApplicable);

		billing.packageName = parser.getAttributeValue("", "packageName");
		billing.customPID = parser.getAttributeValue("", "customPID");
		billing.skuType = parser.getAttributeValue("", "skuType");

		int eventType = parser.next();
		String name = parser.getName();

		List<Description> descriptionList = new ArrayList<Description>();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					Description description = parseDescription(parser);
					// A description named billing or gift, in any letter case, supplies
					// billing.type and is not kept in the description list.
					if (description.name.equalsIgnoreCase("billing") || description.name.equalsIgnoreCase("gift")) {
						billing.type = description.value;
					} else {
						if (description.name.equalsIgnoreCase("sendingMessage")) {
							// The sendingMessage value arrives as Base64 and is stored already
							// decoded.
							description.value = new String(Base64.decode(description.value.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
							descriptionList.add(description);
						} else {
							descriptionList.add(description);
						}
					}

				} else if (name.equals("count")) {
					billing.shoppingCouponCount = StringUtil.str2int(parser.nextText(), 0);
				} else if (name.equals("promotion")) {
					billing.promotion = parsePromotion(parser);
				} else if (name.equals("bell")) {
					billing.bell = parseBell(parser);
				} else if (name.equals("music")) {
					billing.music = parseMusic(parser);
				} else if (name.equals("payment")) {
					// Payments are keyed "1", "2", ... by arrival order, starting from the current
					// map size plus one. For example, the third payment element is stored under
					// "3".
					String key = String.valueOf(billing.payments.size() + 1);
					billing.payments.put(key, parsePayment(parser));
				} else if (name.equals("relation")) {
					Relation relation = parseRelation(parser);
					// Only the relation's content is kept; the rest of the parsed Relation is
					// discarded.
					billing.relationProductIds.add(relation.content);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					// Unlike the other parsers, this skip has no text branch. Text inside an
					// unknown element is consumed along with the rest of it.
					while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
						if (skipType == XmlPullParser.END_TAG && "billing".equals(skipName)) {
							eventType = XmlPullParser.END_TAG;
							break;
						}
						skipType = parser.next();
						skipName = parser.getName();
					}
				}
			}

			// The descriptions are copied to the bean only on the closing billing tag. Any bell,
			// music or payment children were already consumed by their own parsers.
			if (eventType == XmlPullParser.END_TAG && "billing".equals(name)) {
				billing.descriptions.addAll(descriptionList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}

		return billing;
	}

	// Book
	public static Book parseBook(XmlPullParser parser) throws XmlPullParserException, IOException{
		// book
		Book book = new Book();
		book.type = parser.getAttributeValue("", "type");
		book.updateCycle = parser.getAttributeValue("", "updateCycle");
		book.totalPage = StringUtil.str2int(parser.getAttributeValue("", "totalPages"), 0);
		book.bookVersion = parser.getAttributeValue("", "bookVersion");
		book.scid = parser.getAttributeValue("", "scid");
		String size = parser.getAttributeValue("", "size");
		// The size is read from "size" and, if that is absent, from "bookSize". If neither is
		// given, it is 0.
		if(size == null) {
			size = parser.getAttributeValue("", "bookSize");
		}
		book.size = StringUtil.str2long(size, 0L);
		book.totalCount = StringUtil.str2int(parser.getAttributeValue("", "totalCount"), 0);
		book.status = parser.getAttributeValue("", "status");
		book.support = parser.getAttributeValue("", "support");
		book.freeCount = StringUtil.str2int(parser.getAttributeValue("", "freeCount"), 0);

		book.bookCount = StringUtil.str2int(parser.getAttributeValue("", "bookCount"), 0);
		book.bookFreeCount = StringUtil.str2int(parser.getAttributeValue("", "bookFreeCount"), 0);
		book.serialCount = StringUtil.str2int(parser.getAttributeValue("", "serialCount"), 0);
		book.serialFreeCount = StringUtil.str2int(parser.getAttributeValue("", "serialFreeCount"), 0);
		book.magazineCount = StringUtil.str2int(parser.getAttributeValue("", "magazineCount"), 0);
		book.magazineFreeCount = StringUtil.str2int(parser.getAttributeValue("", "magazineFreeCount"), 0);
		book.bookType = parser.getAttributeValue("", "bookType");
		book.isSetProduct = "Y".equalsIgnoreCase(parser.getAttributeValue("", "setProductYn"));
		book.pageDirection = parser.getAttributeValue("", "pageDirection");
		book.isDelightProduct = "Y".equalsIgnoreCase(parser.getAttributeValue("", "delightProductYn"));
		book.fileType = parser.getAttributeValue("", "fileType");

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					book.description = parseDescription(parser);
				} else if (name.equals("chapter")) {
					// The unit attribute must be read before next() leaves the chapter start tag.
					book.chapterUnit = parser.getAttributeValue("", "unit");
					// One next() is expected to land on the chapter's text. -1.0 is the fallback
					// when that text is not a number.
					parser.next();
					book.chapter = StringUtil.str2float(parser.getText(), -1.0f);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "book".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "book".equals(name)) {
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return book;
	}

	// Bookclip
	public static Bookclip parseBookClip(XmlPullParser parser) throws XmlPullParserException, IOException{
		Bookclip book = new Bookclip();
		book.type = StringUtil.str2int(parser.getAttributeValue("", "type"), 0);
		book.page = StringUtil.str2int(parser.getAttributeValue("", "page"), 0);
		book.frameIndex = StringUtil.str2int(parser.getAttributeValue("", "frameIndex"), 0);
		book.fromPara = StringUtil.str2int(parser.getAttributeValue("", "fromPara"), 0);
		book.fromCol = StringUtil.str2int(parser.getAttributeValue("", "fromCol"), 0);
		book.toPara = StringUtil.str2int(parser.getAttributeValue("", "toPara"), 0);
		book.toCol = StringUtil.str2int(parser.getAttributeValue("", "toCol"), 0);

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("bookContent")) {
					book.bookContent = parser.nextText();

				} else if (name.equals("memo")) {
					book.memo = parser.nextText();

				} else if (name.equals("realPage")) {
					// nextText() reads the text and leaves the parser on this child's end tag, so
					// the outer next() moves to the following sibling.
					book.realPage = StringUtil.str2float(parser.nextText(), 0.0f);

				} else if (name.equals("readStatus")) {
					book.readStatus = StringUtil.str2int(parser.nextText(), 0);

				} else if (name.equals("color")) {
					book.color = StringUtil.str2int(parser.nextText(), 0);

				} else if (name.equals("contentXpath")) {
					book.contentXpath = parser.nextText();

				} else if (name.equals("isDeleted")) {
					book.isDeleted = StringUtil.str2int(parser.nextText(), 0);

				} else if (name.equals("modifyDate")) {
					book.modifyDate = StringUtil.str2long(parser.nextText(), 0L);

				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							// The closing tag checked here is "bookClip", with a capital C, and it
							// must match the element name exactly.
							if (skipType == XmlPullParser.END_TAG && "bookClip".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// This exits on the bookClip end tag. Names are compared case-sensitively.
			if (eventType == XmlPullParser.END_TAG && "bookClip".equals(name)) {
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}

		return book;
	}

	// bookPrice
	public static BookPrice parseBookPrice(XmlPullParser parser) throws XmlPullParserException, IOException{
		BookPrice bookPrice = new BookPrice();
		bookPrice.type = parser.getAttributeValue("", "type");

		int eventType = parser.next();
		String name = parser.getName();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					bookPrice.description = parseDescription(parser);
				} else if (name.equals("price")) {
					bookPrice.price = parsePrice(parser);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "bookPrice".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			if (eventType == XmlPullParser.END_TAG && "bookPrice".equals(name)) {
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return bookPrice;
	}

	// booksCount
	public static BooksCount parseBooksCount(XmlPullParser parser) throws XmlPullParserException, IOException{
		BooksCount booksCount = new BooksCount();
		// Each count falls back to -1 when absent or not a number.
		booksCount.bookStoreCount = StringUtil.str2int(parser.getAttributeValue("", "bookStoreCount"), -1);
		booksCount.bookPlayCount = StringUtil.str2int(parser.getAttributeValue("", "bookPlayCount"), -1);
		booksCount.serialStoreCount = StringUtil.str2int(parser.getAttributeValue("", "serialStoreCount"), -1);
		booksCount.serialPlayCount = StringUtil.str2int(parser.getAttributeValue("", "serialPlayCount"), -1);
		booksCount.magazineStoreCount = StringUtil.str2int(parser.getAttributeValue("", "magazineStoreCount"), -1);
		booksCount.magazinePlayCount = StringUtil.str2int(parser.getAttributeValue("", "magazinePlayCount"), -1);
		// Only attributes are read and the parser is not advanced. The caller's loop steps past
		// this element's children and end tag.
		return booksCount;
	}

	// bookshelf
	public static Bookshelf parseBookshelf(XmlPullParser parser) throws XmlPullParserException, IOException{
		Bookshelf bookshelf = new Bookshelf();

		int eventType = parser.next();
		String name = parser.getName();

		List<Description> descriptionList = new ArrayList<Description>();
		List sourceList = new ArrayList();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("description")) {
					descriptionList.add(parseDescription(parser));
				} else if (name.equals("source")) {
					sourceList.add(parseSource(parser));
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							if (skipType == XmlPullParser.END_TAG && "bookshelf".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// Descriptions and sources are copied only on the closing bookshelf tag, each list in
			// document order.
			if (eventType == XmlPullParser.END_TAG && "bookshelf".equals(name)) {
				bookshelf.descriptions.addAll(descriptionList);
				bookshelf.sources.addAll(sourceList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}

		return bookshelf;
	}

	// brand layout
	public static BrandLayout parseBrandLayout(XmlPullParser parser) throws XmlPullParserException, IOException{
		BrandLayout brandLayout = new BrandLayout();

		// The count comes only from the attribute and is not checked against the number of product
		// children.
		brandLayout.count = StringUtil.str2int(parser.getAttributeValue("", "count"), 0);
		brandLayout.code = parser.getAttributeValue("", "code");
		brandLayout.name = parser.getAttributeValue("", "name");
		brandLayout.type = parser.getAttributeValue("", "type");

		int eventType = parser.next();
		String name = parser.getName();

		List productList = new ArrayList();

		while(eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType== XmlPullParser.START_TAG && name != null) {
				if (name.equals("product")) {
					productList.add(parseProduct(parser));
				} else if (name.equals("title")) {
					brandLayout.title = parser.nextText();
				} else if (name.equals("source")) {
					brandLayout.source = parseSource(parser);
				} else if (name.equals("hasNext")) {
					// nextText() returns the element's text. Only "Y" in any letter case gives
					// true.
					brandLayout.hasNext = parser.nextText().equalsIgnoreCase("Y");
				} else if (name.equals("date")) {
					brandLayout.date = parseDate(parser);
				} else {
					// skip the unknown element
					int skipType = parser.next();
					String skipName = parser.getName();
					if (skipType == XmlPullParser.TEXT) {
						eventType = skipType;
						name = skipName;
					} else {
						while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
							// A brand layout is closed by a "layout" end tag, so that name, not
							// "brandLayout", ends the skip and the loop.
							if (skipType == XmlPullParser.END_TAG && "layout".equals(skipName)) {
								eventType = XmlPullParser.END_TAG;
								break;
							}
							skipType = parser.next();
							skipName = parser.getName();
						}
					}
				}
			}

			// Products are copied to the bean only when the closing layout tag is reached.
			if (eventType == XmlPullParser.END_TAG && "layout".equals(name)) {
				brandLayout.products.addAll(productList);
				break;
			}

			if(eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}

			eventType = parser.next();
			name = parser.getName();
		}
		return brandLayout;
	}

	// card
    public static Card parseCard(XmlPullParser parser) throws XmlPullParserException, IOException{
        Card card = new Card();

        card.identifier = parser.getAttributeValue("", "identifier");
        card.typeClass = parser.getAttributeValue("", "typeClass");
        card.bgColor = parser.getAttributeValue("", "bgColor");

        int eventType = parser.next();
        String name = parser.getName();

        List sourceList = new ArrayList();

        while(eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType== XmlPullParser.START_TAG && name != null) {
                if (name.equals("source")) {
                    sourceList.add(parseSource(parser));
                } else if (name.equals("accrual")) {
                    card.accrual = parseAccrual(parser);
                } else if (name.equals("menuId")) {
                    card.menuId = parser.nextText();
                } else if (name.equals("url")) {
                    // The name attribute is read first because nextText() moves the parser past
                    // the url start tag.
                    card.setUrl(parser.getAttributeValue("","name"), parser.nextText());
                } else if (name.equals("likeYn")) {
                    card.likeYn = "Y".equalsIgnoreCase(parser.nextText());
                } else if (name.equals("imageType")) {
                    card.imageType = parser.nextText();
                } else if (name.equals("layout")) {
                    card.layout = parser.nextText();
                } else if (name.equals("landing")) {
                    card.landing = parseCardLanding(parser);
                } else if (name.equals("title")) {
                    card.title = parseSkpTitle(parser);
                } else if(name.equals("description")) {
                    card.description = parseDescription(parser);
                } else if(name.equals("dataset")) {
                    card.dataset = parseDataset(parser);
                } else if(name.equals("titleParam")) {
                    card.titleParam = parseTitleParam(parser);
                } else if(name.equals("displayOption")) {
                    card.displayOption = parseDisplayOption(parser);
                } else {
                    // skip the unknown element
                    int skipType = parser.next();
                    String skipName = parser.getName();
                    if (skipType == XmlPullParser.TEXT) {
                        eventType = skipType;
                        name = skipName;
                    } else {
                        while(skipType != XmlPullParser.END_TAG || !skipName.equals(name)) {
                            // This stops the skip at the card's end tag so siblings after the card
                            // are not consumed.
                            if (skipType == XmlPullParser.END_TAG && "card".equals(skipName)) {
                                eventType = XmlPullParser.END_TAG;
                                break;
                            }
                            skipType = parser.next();
                            skipName = parser.getName();
                        }
                    }
                }
            }

            // Sources are copied in document order, and only when the card's own end tag is
            // reached.
            if (eventType == XmlPullParser.END_TAG && "card".equals(name)) {
                card.sources.addAll(sourceList);
                break;
            }

            if(eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }

            eventType = parser.next();
            name = parser.getName();
        }
        return card;
    }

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

	/**
	 * Call with the parser on the coupon start tag. Attributes that are absent stay null, and the
	 * returned coupon is filled even if the document ends before the end tag arrives.
	 */
	public static Coupon parseCoupon(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		Coupon coupon = new Coupon();

		coupon.identifier = parser.getAttributeValue("", "identifier");
		coupon.type = parser.getAttributeValue("", "type");
		coupon.show = parser.getAttributeValue("", "show");
		coupon.status = parser.getAttributeValue("", "status");
		coupon.support = parser.getAttributeValue("", "support");
		coupon.issuHost = parser.getAttributeValue("", "issuHost");
		coupon.sequence = parser.getAttributeValue("", "sequence");
		coupon.extraAttribute = parser.getAttributeValue("", "extraAttribute");
		coupon.booksCoupon = parser.getAttributeValue("", "booksCoupon");

		String isSupportDevice = parser.getAttributeValue("", "isDeviceSupported");
		// Null means the attribute was absent, so the Boolean stays three-valued: absent, "Y" in
		// any case, or any other value as false.
		coupon.isSupportDevice = (isSupportDevice == null ? null : isSupportDevice.equalsIgnoreCase("Y"));

		String salesStatus = parser.getAttributeValue("", "salesStatus");
		if (salesStatus == null) {
			coupon.salesStatus = null;
		} else {
			CommonEnum.SalesStatus status = null;
			// valueOf is case-sensitive and needs the exact constant name, so an unknown or
			// differently cased status becomes null instead of failing the whole coupon.
			try {
				status = CommonEnum.SalesStatus.valueOf(salesStatus);
			} catch (IllegalArgumentException e) {
				status = null;
			}

			coupon.salesStatus = status;
		}
		
		String targetCount = parser.getAttributeValue("", "targetCount");
		if (targetCount == null) {
			coupon.targetCount = null;
		} else {
			try {
				// Non-numeric text such as "abc" becomes null, while "12" becomes 12, so the
				// caller cannot tell an absent count from a bad one.
				coupon.targetCount = Integer.parseInt(targetCount);
			} catch (NumberFormatException e) {
				coupon.targetCount = null;
			}
		}
		
		String excludeYn = parser.getAttributeValue("", "excludeYn");
		coupon.excludeYn = (excludeYn == null ? null : excludeYn.equalsIgnoreCase("Y"));
		
		int depthCnt = parser.next();
		String tag = parser.getName();

		// Repeated children are gathered here and copied into the coupon only when the coupon end
		// tag is seen, so an early end of document leaves those coupon lists untouched.
		List<Description> descriptions = new ArrayList<Description>();
		ArrayList points = new ArrayList<>();
		ArrayList selectOptions = new ArrayList<>();
		ArrayList sources = new ArrayList<>();
		List<CouponCash> couponCashs = new ArrayList<CouponCash>();
		ArrayList products = new ArrayList<>();
		ArrayList categories = new ArrayList<>();
		ArrayList productDescriptions = new ArrayList<>();
		List<String> allowTelecom = new ArrayList<String>();
		List<String> allowAppPlayer = new ArrayList<>();
		
		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					switch(tag) {
					// tag가 title 일 경우
					case "title":
						coupon.title = parser.nextText();
						break;
					// tag가 description 일 경우
					case "description":
						descriptions.add(parseDescription(parser));
						break;
					// tag가 kind 일 경우
					case "kind":
						coupon.kind = parser.nextText();
						break;
					// tag가 url 일 경우
					case "url":
						coupon.url = parseStoreUrl(parser);
						break;
					// tag가 category 일 경우
					case "category":
						categories.add(parseCategory(parser));
						break;
					// tag가 price 일 경우
					case "price":
						coupon.price = parsePrice(parser);
						break;
					// tag가 point 일 경우
					case "point":
						points.add(parsePoint(parser));
						break;
					// tag가 product 일 경우
					case "product":
						products.add(parseProduct(parser));
						break;
					// tag가 date 일 경우
					case "date":
						// The description attribute selects the target: "coupon" and "bonus" keep
						// the raw text as a usage period, and any other value, or none, is parsed
						// as a GenericDate.
						String type = parser.getAttributeValue("", "description");
						if (type != null && type.equals("coupon")) {
							coupon.couponUsagePeriod = parser.nextText();
						} else if (type != null && type.equals("bonus")) {
							coupon.bonusUsagePeriod = parser.nextText();
						} else {
							coupon.date = parseDate(parser);
						}
						break;
					// tag가 source 일 경우
					case "source":
						sources.add(parseSource(parser));
						break;
					// tag가 relation 일 경우
					case "relation":
						coupon.relation = parseRelation(parser);
						break;
					// tag가 selectOption 일 경우
					case "selectOption":
						selectOptions.add(parseSelectOption(parser));
						break;
					// tag가 rights 일 경우
					case "rights":
						coupon.rights = parseRights(parser);
						break;
					// tag가 serialBook 일 경우
					case "serialBook":
						coupon.serialBook = parser.nextText();
						break;
					// tag가 autoPay 일 경우
					case "autoPay":
						coupon.autoPay = parser.nextText();
						break;
					case "adultCertify":
						coupon.adultCertify = parser.nextText();
						break;
					case "urlParam":
						coupon.urlParam = parseUrlParam(parser);
						break;
					case "chapter":
						coupon.chapter = parser.nextText();
						break;
					case "cash":
						couponCashs.add(parseCouponCash(parser));
						break;
					case "productId":
						// The type attribute has to be read before nextText, because nextText
						// moves the parser past the start tag.
						coupon.addProductId(parser.getAttributeValue("", "type"), parser.nextText());
						break;
					case "coverage":
						// Only the type attribute is read and the parser stays on the start tag,
						// so the next loop step steps into the coverage element and anything
						// inside it is walked like sibling content.
						coupon.coverageType = parser.getAttributeValue("", "type");
						break;
					// tag가 partFreeProduct 일 경우
					case "partFreeProduct":
						coupon.partFreeProduct = parsePartFreeProduct(parser);
						break;
					case "prod-desc":
						productDescriptions.add(parseProductDescription(parser));
						break;
					case "couponGroup":
						coupon.couponGroup = parser.nextText();
						break;
					case "deliveryStatusCd":
						coupon.deliveryStatusCd = parser.nextText();
						break;
					case "isLimitCount":
						// Both counts fall back to -1 when absent or not numeric, and they are
						// read before nextText moves off the tag.
						coupon.possibleCount = StringUtil.str2int(parser.getAttributeValue("", "possibleCount"), -1);
						coupon.restCount = StringUtil.str2int(parser.getAttributeValue("", "restCount"), -1);
						// The comparison is null-safe, so only a body of "Y" in any case sets
						// true.
						coupon.isLimitCount = "Y".equalsIgnoreCase(parser.nextText());
						break;
						
					case "allowTelecom":
						allowTelecom.add(parser.nextText());
						break;
					case "promotionV3":
						coupon.promotionV3 = parsePromotionV3(parser);
						break;
					case "rewardOffering":
						coupon.rewardOffering = parseRewardOffering(parser);
						break;
					case "allowAppPlayer":
						allowAppPlayer.add(parser.nextText());
						break;
					default:
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							// Nested content is consumed until the end tag with this element's
							// name appears. A coupon end tag found first marks the coupon as
							// finished, so a malformed unknown element cannot run past the coupon.
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("coupon".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						break;
					}
				}
			}
			// This is the only exit that copies the collected lists into the coupon.
			if (depthCnt == XmlPullParser.END_TAG && "coupon".equals(tag)) {
				coupon.descriptions.addAll(descriptions);
				coupon.points.addAll(points);
				coupon.selectOptions.addAll(selectOptions);
				coupon.sources.addAll(sources);
				coupon.couponCashs.addAll(couponCashs);
				coupon.products.addAll(products);
				coupon.categories.addAll(categories);
				coupon.productDescriptions.addAll(productDescriptions);
				coupon.allowTelecom.addAll(allowTelecom);
				coupon.allowAppPlayer.addAll(allowAppPlayer);
				break;
			}
			else if (depthCnt == XmlPullParser.END_DOCUMENT) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return coupon;
	}
	
	/**
	 * Reads name, price and cashRate from the cash tag. A date child of the unit-period type
	 * becomes the usage-period policy, and every other child is skipped.
	 */
	public static CouponCash parseCouponCash(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		CouponCash cash = new CouponCash();
	
		cash.name = parser.getAttributeValue("", "name");
		cash.price = parser.getAttributeValue("", "price");
		cash.cashRate = parser.getAttributeValue("", "cashRate");

		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					if(tag.equals("date")) {
						// A date with no type attribute makes this null and the equals call below
						// throws.
						String type = parser.getAttributeValue("", "type");
						try {
							if(type.equals(GenericDate.DateType.unitPeriod.getDetail())) {
								cash.usagePeriodPolicy = parseUsagePeriodPolicy(parser);
							}
						} catch (ParseException e) {
							// an unparsable usage period is ignored
						}
					}
					else {
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("cash".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						
					}
				}
			}
			// Stops at the cash end tag or at the end of the document.
			if (depthCnt == XmlPullParser.END_TAG && "cash".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return cash;
	}
	/**
	 * Collects each coupon child into the group through parseCoupon, which itself reads up to the
	 * coupon end tag, and skips every other child.
	 */
	public static CouponGroup parseCouponGroup(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		CouponGroup g = new CouponGroup();
		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					if(tag.equals("coupon")) {
						g.coupons.add(parseCoupon(parser));
					}
					else {
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("couponGoup".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "couponGoup".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return g;
	}
	
	/**
	 * Reads the identifier attribute and the title, url, urlParam and offering-id children of a
	 * dataset element, skipping the rest.
	 */
	public static Dataset parseDataset(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		Dataset data = new Dataset();
		
		data.identifier = parser.getAttributeValue("", "identifier");

		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					switch(tag) {
					case "title" :
						data.title = parser.nextText();
						break;
					case "url" :
						// A url with no name attribute makes this null and the equals call below
						// throws. A name other than the two known ones leaves the parser on the
						// start tag, so the url body is walked as ordinary content.
						String urlName = parser.getAttributeValue("", "name");
						if(urlName.equals("cardUrl")) {
							data.cardUrl = parser.nextText();
						}
						else if(urlName.equals("itemUrl")) {
							data.itemUrl = parser.nextText();
						}
						break;
					case "urlParam" :
						data.urlParam = ElementXMLParser.parseUrlParam(parser);
						break;
					// The child tag must be spelled "samrtOfferingId" exactly, and other spellings
					// fall to the skip branch.
					case "samrtOfferingId" :
						data.smartOfferingId = parser.nextText();
						break;
					default :
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
							break;
						}
						while (true) {
							if (innerEvent == XmlPullParser.END_TAG) {
								if (innerTag.equals(tag)) {
									break;
								}
								else if("dataset".equals(innerTag)) {
									depthCnt = XmlPullParser.END_TAG;
									break;
								}
							}
							innerEvent = parser.next();
							innerTag = parser.getName();
						}
						break;
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "dataset".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return data;
	}
	
	/**
	 * Must be called on the start tag. The type attribute is read first because nextText moves the
	 * parser to the end tag.
	 */
	public static GenericDate parseDate(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		String type = parser.getAttributeValue("", "type");
		GenericDate date = new GenericDate(parser.nextText());
		date.setType(type);
		return date;
	}
	
	/**
	 * Reads lendStatus and a date child. The loop ends at the delight end tag or at the end of the
	 * document.
	 */
	public static Delight parseDelight(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		Delight d = new Delight();

		d.lendStatus = parser.getAttributeValue("", "lendStatus");

		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					if(tag.equals("date")) {
						d.date = parseDate(parser);
					}
					else {
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
						} else {
							while (true) {
								if (innerEvent == XmlPullParser.END_TAG) {
									if (innerTag.equals(tag)) {
										break;
									}
									else if("delight".equals(innerTag)) {
										depthCnt = XmlPullParser.END_TAG;
										break;
									}
								}
								innerEvent = parser.next();
								innerTag = parser.getName();
							}
						}
						
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "delight".equals(tag) ||
					depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return d;
	}

	/**
	 * Missing name, type and code become empty strings rather than null. A slotNo that is absent
	 * or not numeric becomes 0.
	 */
	public static Description parseDescription(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		String name = parser.getAttributeValue("", "name");
		String type = parser.getAttributeValue("", "type");
		String code = parser.getAttributeValue("", "code");
		
		Description description = new Description();
		description.name = (name == null ? "" : name);
		description.type = (type == null ? "" : type);
		description.code = (code == null ? "" : code);
		description.identifier = parser.getAttributeValue("", "identifier");
		description.index = parser.getAttributeValue("", "index");
		description.cdId = parser.getAttributeValue("", "cdId");
		description.model = parser.getAttributeValue("", "model");
		description.title = parser.getAttributeValue("", "title");
		description.slotNo = StringUtil.str2int(parser.getAttributeValue("", "slotNo"), 0);
		description.errorCode = parser.getAttributeValue("", "errorCode");

		ArrayList updates = new ArrayList<>();
		
		int depthCnt = parser.next();
		String tag = parser.getName();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				// The tag is not checked for null here, unlike the other parsers, since every
				// start tag has a name.
				switch(tag) {

				case "date":
					description.date = parseDate(parser);
					break;
				case "updateCategory":
					updates.add(parseUpdateCategory(parser));
					break;
				// An inline link is rebuilt as HTML inside value, for example href "x" with text
				// "go" appends <a href="x">go</a>.
				case "a":
					String href = parser.getAttributeValue("", "href");
					if(href != null) {
						description.value += "<a href=\"" + href + "\">";
					}
					String text = parser.nextText();
					if(text != null) {
						description.value += (text + "</a>");
					}
					break;
				default:
					// Skip an unknown element up to its end tag.
					int innerEvent = parser.next();
					String innerTag = parser.getName();
					if (innerEvent == XmlPullParser.TEXT) {
						depthCnt = innerEvent;
						tag = innerTag;
						break;
					}
					while (true) {
						if (innerEvent == XmlPullParser.END_TAG) {
							if (innerTag.equals(tag)) {
								break;
							}
							else if("description".equals(innerTag)) {
								depthCnt = XmlPullParser.END_TAG;
								break;
							}
						}
						innerEvent = parser.next();
						innerTag = parser.getName();
					}
					break;
				}
			}
			// Text events, including the first text handed back by the skip branch, are appended
			// to value in document order, so the text around an inline link is kept in place.
			if(depthCnt == XmlPullParser.TEXT){
				description.value += parser.getText();
			}
			// The update categories are attached only when the description end tag is reached.
			if (depthCnt == XmlPullParser.END_TAG && "description".equals(tag)) {
				description.updateCategories.addAll(updates);
				break;
			}
			else if (depthCnt == XmlPullParser.END_DOCUMENT ) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return description;
	}

	/**
	 * Reads the identifier and type attributes and the known children of a device element.
	 * Descriptions are attached only on the device end tag.
	 */
	public static Device parseDevice(XmlPullParser parser) 
			throws XmlPullParserException, IOException {
		Device device = new Device();

		device.identifier = parser.getAttributeValue("", "identifier");
		device.type = parser.getAttributeValue("", "type");

		int depthCnt = parser.next();
		String tag = parser.getName();

		List<Description> descriptions = new ArrayList<Description>();

		while (depthCnt != XmlPullParser.END_DOCUMENT) {
			if (depthCnt == XmlPullParser.START_TAG) {
				if (tag != null) {
					switch(tag) {
					case "date":
						device.date = parseDate(parser);
						break;
					case "platform":
						device.platform = parser.nextText();
						break;
					case "manufacturer":
						device.manufacture = parser.nextText();
						break;
					case "model":
						device.model = parser.nextText();
						break;
					case "mark":
						// Only "yes" in any case counts as true. "Y" and an empty body are false.
						device.mark = "yes".equalsIgnoreCase(parser.nextText());
						break;
					case "carrier":
						device.carrier = parser.nextText();
						break;
					case "versionCode":
						device.versionCode = parser.nextText();
						break;
					case "supportedHardware":
						device.supportHardware = parseSupportedHardware(parser);
						break;
					case "isLogin":
						device.isLogin = "yes".equalsIgnoreCase(parser.nextText());
						break;
					case "services":
						device.supportInfo = parseServices(parser);
						break;
					case "relation":
						device.relation = parseRelation(parser);
						break;
					case "description":
						descriptions.add(parseDescription(parser));
						break;
					default:
						// Skip an unknown element up to its end tag.
						int innerEvent = parser.next();
						String innerTag = parser.getName();
						if (innerEvent == XmlPullParser.TEXT) {
							depthCnt = innerEvent;
							tag = innerTag;
							break;
						}
						while (true) {
							if (innerEvent == XmlPullParser.END_TAG) {
								if (innerTag.equals(tag)) {
									break;
								}
								else if("device".equals(innerTag)) {
									depthCnt = XmlPullParser.END_TAG;
									break;
								}
							}
							innerEvent = parser.next();
							innerTag = parser.getName();
						}
						break;
					}
				}
			}
			if (depthCnt == XmlPullParser.END_TAG && "device".equals(tag)) {
				device.descriptions.addAll(descriptions);
				break;
			}
			else if (depthCnt == XmlPullParser.END_DOCUMENT) {
				break;
			}
			depthCnt = parser.next();
			tag = parser.getName();
		}
		return device;
	}

	/**
	 * Reads every setting from attributes alone and then calls next once, so the caller sees the
	 * event after the start tag and must handle any children or the end tag itself.
	 */
	public static DeviceSettings parseDeviceSettings(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		DeviceSettings settings = new DeviceSettings();

		String val = parser.getAttributeValue("", "isPin");
		// Most Y/N flags stay null when absent so that an unknown setting can be told apart from
		// one that is off.
		settings.isPin = (val == null ? null : "Y".equalsIgnoreCase(val));

		val =  parser.getAttributeValue("", "isAutoUpdate");
		settings.isAutoUpdate = val;

		val = parser.getAttributeValue("", "autoUpdateSet");
		settings.autoUpdateSet = val;

		val = parser.getAttributeValue("", "isAutoUpdateWifi");
		settings.isAutoUpdateWifi = val;

		val = parser.getAttributeValue("", "isLoginLock");
		settings.isLoginLock = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "isAdult");
		settings.isAdult = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "failCnt");
		if (val != null) {
			// failCnt is changed only when the attribute is present. A value that is present but
			// not numeric becomes -1.
			settings.failCnt = StringUtil.str2int(val, -1);
		}

		val = parser.getAttributeValue("", "isAdultLock");
		settings.isAdultLock = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "isDownloadWifiOnly");
		settings.isDownloadWifiOnly = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "socialLinkYn");
		settings.socialLinkYn = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "socialAcctType");
		settings.socialAcctType = val;

		val = parser.getAttributeValue("", "socialAcctIntId");
		settings.socialAcctIntId = val;

		val = parser.getAttributeValue("", "socialAcctId");
		settings.socialAcctId = val;

		val = parser.getAttributeValue("", "socialEmail");
		settings.socialEmail = val;

		val = parser.getAttributeValue("", "socialAcctToken");
		settings.socialAcctToken = val;

		val = parser.getAttributeValue("", "socialRefToken");
		settings.socialRefToken = val;

		val = parser.getAttributeValue("", "socialExpiredTime");
		if (val != null) {
			try {
				// The value is tried first as a date string. If that fails, digits are taken as
				// epoch milliseconds, for example "1700000000000". Otherwise the text is kept in
				// socialExpiredTimeStr, and socialExpiredTime stays unset.
				settings.socialExpiredTime = new SkpDate(val);
			} catch (ParseException e) {
				// not a date string: try epoch millis, else keep the raw text
				long time = StringUtil.str2long(val, -1L);
				// A literal "-1" cannot be told apart from a parse failure, so it is stored as raw
				// text.
				if (time == -1L) {
					settings.socialExpiredTimeStr = val;
				} else {
					settings.socialExpiredTime = new SkpDate(time);
				}
			}
		}

		val = parser.getAttributeValue("", "isShowUpdate");
		settings.isShowUpdate = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "tempStorageCd");
		settings.tempStorageCd = val;

		val = parser.getAttributeValue("", "contentsStorageCd");
		settings.contentsStorageCd = val;

		val = parser.getAttributeValue("","isMakeShortcut");
		settings.isMakeShortcut = (val == null ? null : "Y".equalsIgnoreCase(val));

		val = parser.getAttributeValue("", "isLoginLockEbook");
		// Unlike the flags above, these two are false when absent rather than null.
		settings.isLoginLockEbook = "Y".equalsIgnoreCase(val);

		val = parser.getAttributeValue("", "isLoginLockVod");
		settings.isLoginLockVod = "Y".equalsIgnoreCase(val);

		// This single step moves past the start tag. With a self-closing tag it lands on the
		// matching end tag.
		parser.next();
		return settings;

	}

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
    public static com.cysanix.tstore.v4.bean.List parseList(XmlPullParser parser) throws XmlPullParserException, IOException {
        String property = "";

        com.cysanix.tstore.v4.bean.List list = new com.cysanix.tstore.v4.bean.List();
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

	/**
	 * Child coupons are gathered locally and copied into the result only when the closing reward
	 * tag is reached. If the document ends first, the result has no coupons.
	 */
	public static Reward parseReward(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Reward inst = new Reward();
		
		inst.name = xpp.getAttributeValue("", "name");
		inst.paymentType = xpp.getAttributeValue("", "paymentType");
		inst.basePayRate = xpp.getAttributeValue("", "basePayRate");
		inst.accumulate = xpp.getAttributeValue("", "accumulate");
		// -1 is passed as the fallback when groupNum is absent or not a number.
		inst.groupNum = StringUtil.str2int(xpp.getAttributeValue("", "groupNum"), -1);
		
		// Attributes must be read before this first next() call, because after it the parser is no
		// longer on the reward start tag.
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<Coupon> couponList = new ArrayList<Coupon>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("date")){
					inst.date = parseDate(xpp);
				} else if(tagName.equals("coupon")){
					couponList.add(parseCoupon(xpp));
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						// This stops at the first END_TAG whose name matches the skipped element.
						// A nested element with the same name ends the skip early.
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							// This stops the skip at the container's end tag so the scan cannot
							// run past the reward element.
							if (skipTag == XmlPullParser.END_TAG && "reward".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			// Each text event overwrites value, so only the last text segment seen is kept.
			if (tag == XmlPullParser.TEXT) {
				inst.value = xpp.getText();
			}
			if (tag == XmlPullParser.END_TAG && "reward".equals(tagName)) {
				inst.coupons.addAll(couponList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * nextText() reads the element's text and leaves the parser on its END_TAG. The element
	 * therefore must not contain child elements.
	 */
	public static RewardOffering parseRewardOffering(XmlPullParser xpp) throws XmlPullParserException, IOException {
		RewardOffering inst = new RewardOffering();
		
		inst.identifier = xpp.getAttributeValue("", "identifier");
		inst.pushReception = xpp.getAttributeValue("", "pushReception");
		inst.personalizedBenefit = xpp.getAttributeValue("", "personalizedBenefit");
		inst.privacyPolicy = xpp.getAttributeValue("", "privacyPolicy");
		inst.providePI = xpp.getAttributeValue("", "providePI");
		inst.value = xpp.nextText();
		return inst;
	}
	
	/**
	 * Dates and descriptions are collected locally and copied in only when the closing rights tag
	 * is reached.
	 */
	public static Rights parseRights(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Rights inst = new Rights();
		
		inst.allow = xpp.getAttributeValue("", "allow");
		inst.deny = xpp.getAttributeValue("", "deny");
		// 0 is passed as the fallback when grade is absent or not a number.
		inst.grade = StringUtil.str2int(xpp.getAttributeValue("", "grade"), 0);
		String plus19Yn = xpp.getAttributeValue("", "plus19Yn");
		// plus19Yn stays null when the attribute is absent. Otherwise it is true only for "Y" in
		// any case, so "N" or any other value gives false.
		inst.plus19Yn = plus19Yn == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(plus19Yn));
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<GenericDate> dateList = new ArrayList<GenericDate>();
		List<Description> descriptionList = new ArrayList<Description>();
		
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "store":
					inst.store = parseStore(xpp);
					break;
				case "preview":
					inst.preview = parsePreview(xpp);
					break;
				case "play":
					inst.play = parsePlay(xpp);
					break;
				// A plus19Yn child element is read after the attribute, so its value replaces the
				// attribute's value.
				case "plus19Yn":
					String value = xpp.nextText();
					inst.plus19Yn = value == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(value));
					break;
				case "date":
					String type = xpp.getAttributeValue("", "type");
					GenericDate date;
					try {
						// A usagePeriod date becomes the period policy and is not added to
						// dateList.
						if(type.equals("unit/usagePeriod")){
							inst.priodPolicy = parseUsagePeriodPolicy(xpp);
							break;
						}

						date = parseDate(xpp);
						dateList.add(date);
					} catch(ParseException pe) {
						// 파싱에 실패하면 기본 날짜로 대체
						if(!type.equals("unit/usagePeriod"))
							dateList.add(new GenericDate(0L));
					}
					break;
				case "description":
					Description d = parseDescription(xpp);
					descriptionList.add(d);
					break;
				case "subscription":
					inst.subscription = parseSubscription(xpp);
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						if (skipTag == XmlPullParser.END_TAG && "rights".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			if (tag == XmlPullParser.END_TAG && "rights".equals(tagName)) {
				inst.dates.addAll(dateList);
				inst.descriptions.addAll(descriptionList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
		
	}
	
	/**
	 * RingtonePrice fields are copied as raw text with no number conversion, and each one is null
	 * when its element is absent.
	 */
	public static RingtonePrice parseRingtonePrice(XmlPullParser xpp) throws XmlPullParserException, IOException {
		RingtonePrice inst = new RingtonePrice();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
 
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "commonPrice":
					inst.commonPrice = xpp.nextText();
					break;
				case "highPrice":
					inst.highPrice = xpp.nextText();
					break;
				case "highRnPid":
					inst.highRnPid = xpp.nextText();
					break;
				case "rnIsuAmtAdd":
					inst.rnIsuAmtAdd = xpp.nextText();
					break;
				case "rnPid":
					inst.rnPid = xpp.nextText();
					break;
				case "highRnIsuAmtAdd":
					inst.highRnIsuAmtAdd = xpp.nextText();
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						if (skipTag == XmlPullParser.END_TAG && "ringtonePrice".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			// The && binds tighter than ||, so the loop ends on the closing ringtonePrice tag or
			// at end of document.
			if (tag == XmlPullParser.END_TAG && "ringtonePrice".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
		
	}
	
	/**
	 * URLs are added to inst.urls only when the closing router tag is reached, and in document
	 * order.
	 */
	public static Router parseRouter(XmlPullParser xpp) throws IOException, XmlPullParserException {
		Router inst = new Router();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<StoreUrl> urlList = new ArrayList<StoreUrl>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("url")){
					urlList.add(parseStoreUrl(xpp));
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "router".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "router".equals(tagName)) {
				inst.urls.addAll(urlList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * This fills the caller's instance in place and returns nothing. Date elements whose type
	 * matches neither sale start nor sale end are passed over without reading their text.
	 */
	public static void parseSaleFreepass(XmlPullParser xpp, PartFreeProduct inst) throws XmlPullParserException, IOException {
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("date")) {
					try {
						String type = xpp.getAttributeValue("", "type");
						if (type.equals(GenericDate.DateType.saleStartDate.getDetail())) {
							inst.saleStartDate = new SkpDate(xpp.nextText());
						} else if (type.equals(GenericDate.DateType.saleEndDDate.getDetail())) {
							inst.saleEndDate = new SkpDate(xpp.nextText());
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "saleFreepass".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "saleFreepass".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
	}
	
	/**
	 * -1 is passed as the fallback for every limit attribute that is absent or not a number.
	 */
	public static SalesOption parseSalesOption(XmlPullParser xpp) throws XmlPullParserException, IOException {
		SalesOption inst = new SalesOption();

		inst.type = xpp.getAttributeValue("", "type");
		inst.status = xpp.getAttributeValue("", "status");
		// btob is stored as the raw attribute string and is null when the attribute is absent.
		inst.btob = xpp.getAttributeValue("", "btob");
		inst.maxMonthlySale = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlySale"), -1);
		inst.maxDailySale = StringUtil.str2int(xpp.getAttributeValue("", "maxDailySale"), -1);
		inst.maxMonthlyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlyBuy"), -1);
		inst.maxDailyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxDailyBuy"), -1);
		inst.maxOnceBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxOnceBuy"), -1);
		inst.maxCount = StringUtil.str2int(xpp.getAttributeValue("", "maxCount"), -1);
		inst.maxMonthlySaleOff = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlySaleOff"), -1);
		inst.maxDailySaleOff = StringUtil.str2int(xpp.getAttributeValue("", "maxDailySaleOff"), -1);
		inst.maxMonthlyBuyOff = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlyBuyOff"), -1);
		inst.maxDailyBuyOff = StringUtil.str2int(xpp.getAttributeValue("", "maxDailyBuyOff"), -1);
		inst.maxSaleOff = StringUtil.str2int(xpp.getAttributeValue("", "maxSaleOff"), -1);

		int tag = xpp.next();
		String tagName = xpp.getName();
		List<Description> descriptions = new ArrayList<Description>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("description")){
					descriptions.add(parseDescription(xpp));
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "salesOption".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			// Descriptions are attached only when the closing salesOption tag is reached.
			if (tag == XmlPullParser.END_TAG && "salesOption".equals(tagName)) {
				inst.descriptions.addAll(descriptions);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		
		return inst;
	}
	
	/**
	 * Only commonUrl and highUrl are read. Both stay null when their elements are absent.
	 */
	public static Sample parseSample(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Sample inst = new Sample();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("commonUrl")){
					inst.commonUrl = xpp.nextText();
				} else if(tagName.equals("highUrl")){
					inst.highUrl = xpp.nextText();
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "sample".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "sample".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}

	/**
	 * The count, description and keyword lists are copied into inst only on the closing search
	 * tag, each in document order.
	 */
	public static Search parseSearch(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Search inst = new Search();

		inst.name = xpp.getAttributeValue("", "name");
		inst.category = xpp.getAttributeValue("", "category");

		int tag = xpp.next();
		String tagName = xpp.getName();
		List<Count> countList = new ArrayList<Count>();
		List<Description> descriptionList = new ArrayList<Description>();
		List<Keyword> keywordList = new ArrayList<Keyword>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "title":
					inst.title = xpp.nextText();
					break;
				case "count":
					countList.add(parseCount(xpp));
					break;
				case "keyword":
					keywordList.add(parseKeyword(xpp));
					break;
				case "update":
					inst.update = parseUpdateLog(xpp);
					break;
				case "description":
					descriptionList.add(parseDescription(xpp));
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						if (skipTag == XmlPullParser.END_TAG && "search".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			if (tag == XmlPullParser.END_TAG && "search".equals(tagName)) {
				inst.countList.addAll(countList);
				inst.descriptionList.addAll(descriptionList);
				inst.keywordList.addAll(keywordList);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * Products and coupons share one list, in document order. Each SearchGroupElement has exactly
	 * one of product or coupon set.
	 */
	public static SearchGroup parseSearchGroup(XmlPullParser xpp) throws XmlPullParserException, IOException {
		SearchGroup inst = new SearchGroup();
		
		inst.group = xpp.getAttributeValue("", "group");
		inst.groupName = xpp.getAttributeValue("", "groupName");
		// count and totalCount are taken from attributes as given and fall back to 0. They are not
		// checked against the number of elements parsed.
		inst.count = StringUtil.str2int(xpp.getAttributeValue("", "count"), 0);
		inst.totalCount = StringUtil.str2int(xpp.getAttributeValue("", "totalCount"), 0);
		// hasNext is false when the attribute is absent and true only for "Y" in any case.
		inst.hasNext = "Y".equalsIgnoreCase(xpp.getAttributeValue("", "hasNext"));
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("product")){
					SearchGroupElement element = new SearchGroupElement();
					element.product = parseProduct(xpp);
					inst.groupElementList.add(element);
				} else if (tagName.equals("coupon")) {
					SearchGroupElement element = new SearchGroupElement();
					element.coupon = parseCoupon(xpp);
					inst.groupElementList.add(element);
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "searchGroup".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "searchGroup".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}
	
	/**
	 * The method is recursive: a nested selectOption element is parsed by another call, and that
	 * call returns on its own closing tag. Limits here use 0 as the fallback, unlike SalesOption,
	 * which uses -1.
	 */
	public static SelectOption parseSelectOption(XmlPullParser xpp) throws XmlPullParserException, IOException {
		SelectOption inst = new SelectOption();

		inst.id = xpp.getAttributeValue("", "id");
		inst.index = StringUtil.str2int(xpp.getAttributeValue("", "index"), 0);
		inst.maxCount = StringUtil.str2int(xpp.getAttributeValue("", "maxCount"), 0);
		inst.maxMonthlySale = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlySale"), 0);
		inst.maxDailySale = StringUtil.str2int(xpp.getAttributeValue("", "maxDailySale"), 0);
		inst.maxMonthlyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxMonthlyBuy"), 0);
		inst.maxDailyBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxDailyBuy"), 0);
		inst.maxOnceBuy = StringUtil.str2int(xpp.getAttributeValue("", "maxOnceBuy"), 0);
		inst.status = xpp.getAttributeValue("", "status");
		inst.itemCode = xpp.getAttributeValue("", "itemCode");
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		List<SelectOption> selectOptions = new ArrayList<SelectOption>();
		List<String> specialCoupons = new ArrayList<String>();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				switch (tagName) {
				case "title":
					inst.title = xpp.nextText();
					break;
				case "selectOption":
					// Nested options are buffered and appended on the closing tag, after any
					// entries already added to childSelectOptions directly.
					selectOptions.add(parseSelectOption(xpp));
					break;
				case "description":
					inst.childSelectOptions.add(parseSelectOption(xpp));
					break;
				case "specialCouponId":
					// Special coupon ids keep document order, and duplicates are kept.
					specialCoupons.add(xpp.nextText());
					break;
				case "price":
					inst.price = parsePrice(xpp);
					break;
				default:
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
						break;
					}
					while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
						// The nested parse consumes its own closing selectOption tag. The tag
						// checked here is therefore this element's own end tag.
						if (skipTag == XmlPullParser.END_TAG && "selectOption".equals(skipName)) {
							tag = XmlPullParser.END_TAG;
							break;
						}
						skipTag = xpp.next();
						skipName = xpp.getName();
					}
					break;
				}
			}
			// As in parseReward, the last text event wins, including text handed back from a
			// skipped unknown child.
			if (tag == XmlPullParser.TEXT) {
				inst.text = xpp.getText();
			}
			if (tag == XmlPullParser.END_TAG && "selectOption".equals(tagName)) {
				inst.childSelectOptions.addAll(selectOptions);
				inst.specialCouponIds.addAll(specialCoupons);
				break;
			}
			if (tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}

		return inst;
	}
	
	/**
	 * networkOperation is null when the element is absent or its text names no NetworkOperation
	 * constant.
	 */
	public static ServiceAvailable parseServiceAvailable(XmlPullParser xpp) throws XmlPullParserException, IOException {
		ServiceAvailable inst = new ServiceAvailable();

		int tag = xpp.next();
		String tagName = xpp.getName();

		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("svcYn")){
					inst.svcYn = xpp.nextText();
				} else if (tagName.equals("networkOperation")) {
					try {
						// Enum.valueOf needs an exact, case-sensitive match with no surrounding
						// whitespace. Any other text throws IllegalArgumentException, which is
						// caught here.
						inst.networkOperation = CommonEnum.NetworkOperation.valueOf(xpp.nextText());
					} catch (IllegalArgumentException e) {
						inst.networkOperation = null;
					}
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "serviceAvailable".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "serviceAvailable".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}

	/**
	 * Only description elements with a name attribute are recorded, as name mapped to type. Other
	 * content is skipped.
	 */
	public static Services parseServices(XmlPullParser xpp) throws XmlPullParserException, IOException {
		Services inst = new Services();
		
		int tag = xpp.next();
		String tagName = xpp.getName();
		while (tag != XmlPullParser.END_DOCUMENT) {
			if (tag == XmlPullParser.START_TAG && tagName != null) {
				if(tagName.equals("description")){
					String name = xpp.getAttributeValue("", "name");
					String type = xpp.getAttributeValue("", "type");
					// Entries without a name are dropped, because the name is the key.
					if(name != null){
						// A missing type is stored as an empty string, so a name that is present
						// never maps to null.
						inst.mapService.put(name, (type==null)?"":type);
					}
					
				} else {
					// 처리하지 않는 엘리먼트는 닫는 태그까지 건너뜀
					int skipTag = xpp.next();
					String skipName = xpp.getName();
					if (skipTag == XmlPullParser.TEXT) {
						tag = skipTag;
						tagName = skipName;
					} else {
						while (skipTag != XmlPullParser.END_TAG || !skipName.equals(tagName)) {
							if (skipTag == XmlPullParser.END_TAG && "services".equals(skipName)) {
								tag = XmlPullParser.END_TAG;
								break;
							}
							skipTag = xpp.next();
							skipName = xpp.getName();
						}
					}
				}
			}
			if (tag == XmlPullParser.END_TAG && "services".equals(tagName) || tag == XmlPullParser.END_DOCUMENT) {
				break;
			}
			tag = xpp.next();
			tagName = xpp.getName();
		}
		return inst;
	}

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

	/**
	 * Reads a <urlParam> element. Repeated children (subCategory, filterOpt, orderedOpt) are
	 * gathered in local lists and copied into the bean only when </urlParam> is reached. If
	 * END_DOCUMENT comes first, those collected items are not attached.
	 */
	public static UrlParam parseUrlParam(XmlPullParser parser) throws XmlPullParserException, IOException {
		UrlParam urlParam = new UrlParam();

		urlParam.keyType = parser.getAttributeValue("", "keyType");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();
		ArrayList<FilterOpt> filterOpts = new ArrayList<FilterOpt>();
		ArrayList<OrderedOpt> orderedOpts = new ArrayList<OrderedOpt>();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "topMenuId":
							urlParam.topMenuId = parser.nextText();
							break;
						case "menuId":
							urlParam.menuId = parser.nextText();
							break;
						case "subCategory":
							subCategories.add(parseSubCategory(parser));
							break;
						case "title":
							urlParam.title = parser.nextText();
							break;
						case "catalogId":
							urlParam.catalogId = parser.nextText();
							break;
						case "listId":
							urlParam.listId = parser.nextText();
							break;
						case "listGrpCd":
							urlParam.listGrpCd = parser.nextText();
							break;
						case "episodId":
							urlParam.episodId = parser.nextText();
							break;
						case "noticeNumber":
							urlParam.noticeNumber = parser.nextText();
							break;
						case "prodId":
							urlParam.prodId = parser.nextText();
							break;
						case "url":
							// The url text arrives percent-encoded and is decoded as UTF-8, so
							// "a%2Fb" becomes "a/b". If decoding throws, the field is set to null
							// rather than to the raw text.
							String temp = parser.nextText();
							String url = null;
							try {
								url = URLDecoder.decode(temp, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
							urlParam.url = url;
							break;
						case "filterOpt":
							filterOpts.add(parseFilterOpt(parser));
							break;
						case "orderedOpt":
							orderedOpts.add(parseOrderedOpt(parser));
							break;
						case "extraFilter":
							urlParam.extraFilter = parser.nextText();
							break;
						case "includeAdult":
							urlParam.includeAdult = parser.nextText();
							break;
						// An unknown child is consumed up to its own end tag so its nested
						// elements are not mistaken for fields of this element. If the next event
						// is text, it is handed back to the outer loop, which advances past it on
						// the next turn.
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							// Stops at the unknown tag's own end tag, or earlier if the enclosing
							// end tag appears, so skipping never runs past the parent element.
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "urlParam".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// Lists are attached only here, at the closing tag. The END_DOCUMENT branch returns
			// the bean without them.
			if (type == XmlPullParser.END_TAG && "urlParam".equals(tagName)) { // if EndTag is <urlParam>
				urlParam.subCategories.addAll(subCategories);
				urlParam.filterOpts.addAll(filterOpts);
				urlParam.orderedOpts.addAll(orderedOpts);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return urlParam;
	}
	
	/**
	 * Parses a usage-period string from the element's text. The recognised forms are:
	 * "unit/period", e.g. "day/30" gives period 30, unit "day", keyword "DAY". "calendar.../date"
	 * sets unit and date and leaves period at -1. "limit/unit/period", e.g. "limit/day/7" gives
	 * limitUnit true and keyword "LIMIT_DAY". "unlimit" gives period -2. Any other text without a
	 * slash leaves period -1 and unit null.
	 */
	public static UsagePeriodPolicy parseUsagePeriodPolicy(XmlPullParser parser) throws XmlPullParserException,
			IOException, ParseException {

    	UsagePeriodPolicy usagePeriodPolicy = new UsagePeriodPolicy();
    	
    	// Moves from the START_TAG to its text content. The method does not advance past the end
    	// tag.
    	parser.next();
    	
        	String str = parser.getText();
        	String[] arr;

        	int period = -1;
        	String unit = null;
        	String date = null;
        	boolean limitUnit = false;
        	if (str.contains("/")) {
	            arr = str.split("/");
	            if (arr.length == 2) {
	            	if (arr[0].toLowerCase().contains("calendar")) {
	            		unit = arr[0];
	            		date = arr[1];
	            	} else {
	            		// A non-numeric period falls back to -1, the same value used when no
	            		// period is given.
	            		period = StringUtil.str2int(arr[1], -1);
	            		unit = arr[0];
	            	}
	            } else if (arr.length == 3) {
	            	limitUnit  = arr[0].equalsIgnoreCase("limit");
	            	unit = arr[1];
	            	period = StringUtil.str2int(arr[2], -1);
	            } else {
	                // A string that contains slashes but splits into anything other than 2 or 3
	                // parts is rejected rather than guessed at.
	                throw new ParseException("Split length does not match", 0);
	            }
        	} else if (str.equalsIgnoreCase("unlimit")) {
        		// -2 marks an unlimited period, so callers can tell it apart from -1, which means
        		// no period was parsed.
        		period = -2;
        	}

        	usagePeriodPolicy.setPeriod(period);
        	usagePeriodPolicy.setLimitUnit(limitUnit);
        	usagePeriodPolicy.setUnit(unit);
        	if (unit != null) {
        		// The keyword is upper-cased, and a LIMIT_ prefix is added when the first segment
        		// was "limit". It is set only when a unit was found.
        		usagePeriodPolicy.setUnitKeyword(limitUnit ? "LIMIT_" + unit.toUpperCase() : unit.toUpperCase());
        	}
        	if (date != null) {
        		usagePeriodPolicy.setPeriodDate(date);
        	}
        
        return usagePeriodPolicy;
    }
	
	/**
	 * Reads a <user> element. status and grade are trimmed when present. The flags are true only
	 * for a non-empty "Y", compared without case, so a missing attribute means false.
	 */
	public static User parseUser(XmlPullParser parser) throws XmlPullParserException, IOException {
		User user = new User();

		user.identifier = parser.getAttributeValue("", "identifier");
		String status = parser.getAttributeValue("", "status");
		if (status != null) {
			user.status = status.trim();
		}
		String grade = parser.getAttributeValue("", "grade");
		if (grade != null) {
			user.grade = grade.trim();
		}
		user.token = parser.getAttributeValue("", "token");
		user.authKey = parser.getAttributeValue("", "authKey");
		user.verify = parser.getAttributeValue("", "verify");
		user.signature = parser.getAttributeValue("", "signature");
		user.tenantId = parser.getAttributeValue("", "tenantId");
		user.deviceType = parser.getAttributeValue("", "deviceType");
		user.telcoCd = parser.getAttributeValue("", "telcoCd");
		user.type = parser.getAttributeValue("", "type");

		String onePayOff = parser.getAttributeValue("", "onePayOff");
		user.isOnePayOff = !TextUtils.isEmpty(onePayOff) && onePayOff.equalsIgnoreCase("Y");

		String isMdnUser = parser.getAttributeValue("", "mdnUserYn");
		user.isMdnUser = !TextUtils.isEmpty(isMdnUser) && isMdnUser.equalsIgnoreCase("Y");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Description> descriptions = new ArrayList<Description>();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "cert":
							user.cert = parCert(parser);
							break;
						case "device":
							user.device = parseDevice(parser);
							break;
						case "action":
							user.action = parseActionProfile(parser);
							break;
						case "contentsDrm":
							user.contentsDrm = parser.nextText();
							break;
						case "description":
							descriptions.add(parseDescription(parser));
							break;
						case "information":
							user.information = parseInformation(parser);
							break;
						case "oneId":
							user.oneId = parseOneId(parser);
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "user".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// Descriptions are attached only once </user> is seen.
			if (type == XmlPullParser.END_TAG && "user".equals(tagName)) { // if EndTag is <user>
				user.descriptions.addAll(descriptions);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return user;
	}

	/**
	 * Reads a <userBook> element. Missing or unparsable numbers get defaults: chapter -1.0,
	 * publishType 0, contentType 0, lastRevision 0.
	 */
	public static UserBook parseUserBook(XmlPullParser parser) throws XmlPullParserException, IOException {
		UserBook userBook = new UserBook();

		userBook.channelId = parser.getAttributeValue("", "channelId");
		userBook.chapter = StringUtil.str2float(parser.getAttributeValue("", "chapter"), -1.0F);
		userBook.publishType = StringUtil.str2int(parser.getAttributeValue("", "publishType"), 0);
		userBook.contentType = StringUtil.str2int(parser.getAttributeValue("", "contentType"), 0);
		userBook.lastRevision = StringUtil.str2long(parser.getAttributeValue("", "revisionNo"), 0L);

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Bookclip> bookclips = new ArrayList<Bookclip>();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {

					if (tagName.equals("bookClip")) {
						bookclips.add(parseBookClip(parser));
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							// continue skips the end-tag check and the advance for this turn. The
							// loop then sees the TEXT event and advances normally.
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "userBook".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			// Bookclips are attached only when </userBook> is reached.
			if (type == XmlPullParser.END_TAG && "userBook".equals(tagName)) { // if EndTag is <userBook>
				userBook.bookclipList.addAll(bookclips);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return userBook;
	}

	/**
	 * Reads only attributes and never advances the parser, so the caller stays on this START_TAG.
	 */
	public static UserViolationInfo parseUserViolationInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
		UserViolationInfo userViolationInfo = new UserViolationInfo();

		userViolationInfo.userType = parser.getAttributeValue("", "userType");
		userViolationInfo.id = parser.getAttributeValue("", "id");
		userViolationInfo.idType = parser.getAttributeValue("", "idType");

		return userViolationInfo;
	}

	/**
	 * Reads a <videoInfo> element. Both identifier and scid come from the "scid" attribute. A
	 * missing or invalid size gives 0.
	 */
	public static VideoInfo parseVideoInfo(XmlPullParser parser) throws XmlPullParserException, IOException {
		VideoInfo videoInfo = new VideoInfo();

		videoInfo.identifier = parser.getAttributeValue("", "scid");
		videoInfo.type = parser.getAttributeValue("", "type");
		videoInfo.pixel = parser.getAttributeValue("", "pixel");
		videoInfo.pictureSize = parser.getAttributeValue("", "pictureSize");
		videoInfo.version = parser.getAttributeValue("", "version");
		videoInfo.btvCid = parser.getAttributeValue("", "btvcid");
		videoInfo.size = StringUtil.str2long(parser.getAttributeValue("", "size"), 0L);
		videoInfo.scid = parser.getAttributeValue("", "scid");

		int type = parser.next();
		String tagName = parser.getName();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					if (tagName.equals("source")) {
						videoInfo.source = parseSource(parser);
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "videoInfo".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "videoInfo".equals(tagName)) { // if EndTag is <videoInfo>
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return videoInfo;
	}

	/**
	 * Reads a <vod> element. Each videoInfo child is routed to a quality-specific field according
	 * to its type attribute.
	 */
	public static Vod parseVod(XmlPullParser parser) throws XmlPullParserException, IOException {
		Vod vod = new Vod();

		vod.runningTime = parser.getAttributeValue("", "runningTime");
		vod.support = parser.getAttributeValue("", "support");
		vod.status = parser.getAttributeValue("", "status");

		int type = parser.next();
		String tagName = parser.getName();
		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "chapter":
							// The unit attribute must be read before next(), which moves off the
							// START_TAG where the attributes live.
							vod.seriesUnit = parser.getAttributeValue("", "unit");
							parser.next();
							// A non-numeric chapter gives -1.0. After this the parser sits on the
							// text, and the outer loop advances from there.
							vod.chapter = StringUtil.str2float(parser.getText(), -1.0F);
							break;
						case "description":
							vod.description = parseDescription(parser);
							break;
						case "videoInfo":
							// The type is read here, while still on the START_TAG, before
							// parseVideoInfo consumes the element. If the type is missing or
							// unrecognised, no field is set and the element is not consumed here,
							// so its children are visited by this loop.
							String videoInfoType = parser.getAttributeValue("", "type");
							if (videoInfoType != null) {
								switch(videoInfoType) {
									case "normal":
										vod.normalVideoInfo = parseVideoInfo(parser);
										break;
									case "hd":
										vod.hdVideoInfo = parseVideoInfo(parser);
										break;
									case "sd":
										vod.sdVideoInfo = parseVideoInfo(parser);
										break;
									case "fhd":
										vod.fhdVideoInfo = parseVideoInfo(parser);
										break;
									case "hihd":
										vod.hihdVideoInfo = parseVideoInfo(parser);
										break;
									default:
										break;
								}
							}
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "vod".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "vod".equals(tagName)) { // if EndTag is <vod>
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return vod;
	}

	/**
	 * Reads a <voucher> element. Repeated children go into local lists that are attached only at
	 * </voucher>.
	 */
	public static Voucher parseVoucher(XmlPullParser parser) throws XmlPullParserException, IOException {
		Voucher voucher = new Voucher();

		voucher.identifier = parser.getAttributeValue("", "identifier");
		voucher.salesStatus = parser.getAttributeValue("", "salesStatus");
		voucher.support = parser.getAttributeValue("", "support");
		voucher.type = parser.getAttributeValue("", "type");
		String showValue = parser.getAttributeValue("", "show");
		// A missing show attribute means true. When present, only "yes" (any case) counts as true.
		voucher.show = showValue == null ? true : "yes".equalsIgnoreCase(showValue);

		String deployValue = parser.getAttributeValue("", "deploy");
		// A missing deploy attribute means true. When present, only "Y" (any case) counts as true.
		voucher.deploy = deployValue == null ? true : "Y".equalsIgnoreCase(deployValue);

		String isDeviceSupportedValue = parser.getAttributeValue("", "isDeviceSupported");
		// Kept as a three-state Boolean: null when the attribute is absent, otherwise whether it
		// equals "Y".
		voucher.isDeviceSupported = isDeviceSupportedValue == null ? null : Boolean.valueOf("Y".equalsIgnoreCase(isDeviceSupportedValue));

		voucher.extraAttribute = parser.getAttributeValue("", "extraAttribute");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Product> products = new ArrayList<Product>();
		ArrayList<Description> descriptions = new ArrayList<Description>();
		ArrayList<ProductDescription> productDescriptions = new ArrayList<ProductDescription>();
		ArrayList<Coupon> coupons = new ArrayList<Coupon>();
		ArrayList<EventCoupon> eventCoupons = new ArrayList<EventCoupon>();

		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "productId":
							voucher.productId = parser.nextText();
							break;
						case "kind":
							voucher.kind = parser.nextText();
							break;
						case "price":
							voucher.price = parsePrice(parser);
							break;
						case "couponGroup":
							voucher.couponGroup = parser.nextText();
							break;
						case "promotionV3":
							voucher.promotionV3 = parsePromotionV3(parser);
							break;
						case "title":
							voucher.title = parser.nextText();
							break;
						case "prod-desc":
							productDescriptions.add(parseProductDescription(parser));
							break;
						case "description":
							descriptions.add(parseDescription(parser));
							break;
						case "rights":
							voucher.rights = parseRights(parser);
							break;
						case "product":
							products.add(parseProduct(parser));
							break;
						case "coupon":
							coupons.add(parseCoupon(parser));
							break;
						case "category":
							voucher.category = parseCategory(parser);
							break;
						case "autoPay":
							voucher.autoPay = parser.nextText();
							break;
						case "point":
							voucher.point = parsePoint(parser);
							break;
						case "serialBook":
							voucher.serialBook = parser.nextText();
							break;
						case "chapter":
							voucher.chapter = parser.nextText();
							break;
						case "source":
							voucher.source = parseSource(parser);
							break;
						case "urlParam":
							// A nested urlParam is parsed by parseUrlParam, which stops at
							// </urlParam>. This keeps parsing within the voucher.
							voucher.urlParam = parseUrlParam(parser);
							break;
						case "eventCoupon":
							eventCoupons.add(parseEventCoupon(parser));
							break;
						case "purchase":
							voucher.purchase = parsePurchase(parser);
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								break;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "voucher".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// All five lists are attached together here. Hitting END_DOCUMENT first leaves them
			// all empty on the bean.
			if (type == XmlPullParser.END_TAG && "voucher".equals(tagName)) { // if EndTag is <voucher>
				voucher.products.addAll(products);
				voucher.descriptions.addAll(descriptions);
				voucher.productDescriptions.addAll(productDescriptions);
				voucher.coupons.addAll(coupons);
				voucher.eventCoupons.addAll(eventCoupons);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return voucher;
	}

	/**
	 * Reads a <voucherBunch> element. Each voucher child is parsed in full, and the results are
	 * attached only at </voucherBunch>.
	 */
	public static VoucherBunch parseVoucherBunch(XmlPullParser parser) throws XmlPullParserException, IOException {
		VoucherBunch voucherBunch = new VoucherBunch();

		voucherBunch.identifier = parser.getAttributeValue("", "identifier");
		voucherBunch.salesStatus = parser.getAttributeValue("", "salesStatus");
		voucherBunch.support = parser.getAttributeValue("", "support");
		voucherBunch.type = parser.getAttributeValue("", "type");
		voucherBunch.name = parser.getAttributeValue("", "name");
		voucherBunch.listId = parser.getAttributeValue("", "listId");
		voucherBunch.extraAttribute = parser.getAttributeValue("", "extraAttribute");

		int type = parser.next();
		String tagName = parser.getName();

		ArrayList<Voucher> vouchers = new ArrayList<Voucher>();

		while (type != XmlPullParser.END_DOCUMENT) {

			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					if (tagName.equals("voucher")) {
						vouchers.add(parseVoucher(parser));
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "voucherBunch".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "voucherBunch".equals(tagName)) { // if EndTag is <voucherBunch>
				voucherBunch.vouchers.addAll(vouchers);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return voucherBunch;
	}

	/**
	 * Reads a <mappingGroup> element. A missing or invalid totalCount gives -1. Products are
	 * attached only at </mappingGroup>.
	 */
	public static VoucherMappingGroup parseVoucherMappingGroup(XmlPullParser parser) throws XmlPullParserException, IOException {
		VoucherMappingGroup voucherMappingGroup = new VoucherMappingGroup();

		voucherMappingGroup.group = parser.getAttributeValue("", "group");
		voucherMappingGroup.totalCount = StringUtil.str2int(parser.getAttributeValue("", "totalCount"), -1);

		int type = parser.next();
		String tagName = parser.getName();

		ArrayList<Product> products = new ArrayList<Product>();

		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					if (tagName.equals("product")) {
						products.add(parseProduct(parser));
					} else { // ignore the tag
						int innerType = parser.next();
						String innerTagName = parser.getName();
						if (innerType == XmlPullParser.TEXT) {
							type = innerType;
							tagName = innerTagName;
							continue;
						}
						while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
							if (innerType == XmlPullParser.END_TAG && "mappingGroup".equals(innerTagName)) {
								type = XmlPullParser.END_TAG;
								break;
							}
							innerType = parser.next();
							innerTagName = parser.getName();
						}
					}
				}
			}

			if (type == XmlPullParser.END_TAG && "mappingGroup".equals(tagName)) { // if EndTag is <mappingGroup>
				voucherMappingGroup.products.addAll(products);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return voucherMappingGroup;
	}

	/**
	 * Reads an <announcement> element. Only the url of the source child is kept, as the event
	 * image.
	 */
	public static Announcement parseAnnouncement(XmlPullParser parser) throws XmlPullParserException, IOException {
		Announcement announcement = new Announcement();

		announcement.identifier = parser.getAttributeValue("", "identifier");
		announcement.type = parser.getAttributeValue("", "type");

		int type = parser.next();
		String tagName = parser.getName();
		ArrayList<Description> descriptions = new ArrayList<Description>();
		ArrayList<Relation> relations = new ArrayList<Relation>();
		ArrayList<GenericDate> genericDates = new ArrayList<GenericDate>();

		while (type != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG) {
				if (tagName != null) {
					switch (tagName) {
						case "book":
							announcement.book = parseBook(parser);
							break;
						case "category":
							announcement.category = parseCategory(parser);
							break;
						case "title":
							announcement.title = parser.nextText();
							break;
						case "description":
							descriptions.add(parseDescription(parser));
							break;
						case "date":
							genericDates.add(parseDate(parser));
							break;
						case "relation":
							relations.add(parseRelation(parser));
							break;
						case "source":
							announcement.eventImageUrl = parseSource(parser).url;
							break;
						default: // skip the unknown tag
							int innerType = parser.next();
							String innerTagName = parser.getName();
							if (innerType == XmlPullParser.TEXT) {
								type = innerType;
								tagName = innerTagName;
								// continue here leaves the switch and also skips the end-tag check
								// and the advance. The next turn handles the TEXT event.
								continue;
							}
							while (!(innerType == XmlPullParser.END_TAG && innerTagName.equals(tagName))) {
								if (innerType == XmlPullParser.END_TAG && "announcement".equals(innerTagName)) {
									type = XmlPullParser.END_TAG;
									break;
								}
								innerType = parser.next();
								innerTagName = parser.getName();
							}
							break;
					}
				}
			}

			// Descriptions, relations and dates are attached only when </announcement> is reached.
			if (type == XmlPullParser.END_TAG && "announcement".equals(tagName)) { // if EndTag is <announcement>
				announcement.description.addAll(descriptions);
				announcement.relation.addAll(relations);
				announcement.genericDates.addAll(genericDates);
				break;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			type = parser.next();
			tagName = parser.getName();
		}

		return announcement;
	}
}

/*
 * Holds the exact XML element and attribute names that code in this package compares with, as
 * compile-time String constants grouped into one static nested class per element. Each group keeps
 * the element's tag name as a direct constant, its attribute names in an Attribute class and
 * further names in a Component class, so a lookup reads like Element.Book.Attribute.TOTALCOUNT.
 * There are no methods and no mutable state. Every field is a constant variable, so javac copies
 * its value into each class that reads it, and an edited literal reaches those classes only once
 * they are recompiled.
 */
package com.valralio.api.model.parser.xml;

/**
 * The class is package-private, so although every nested class and field is public, they can be
 * reached only from classes in com.valralio.api.model.parser.xml. Every member is static, so
 * nothing needs an instance. Reading one of these constants does not trigger class initialization,
 * because Java resolves constant variables at compile time.
 */
class Element {

    /**
     * Product is the only group with two tag-name constants at its top level. Its names overlap
     * with other groups: SCID recurs in Book, App and VideoInfo, and SALESSTATUS recurs in Coupon,
     * Voucher and VoucherBunch. The enclosing class therefore records which element a name belongs
     * to, but the string itself is not unique.
     */
    public static class Product {
        public static final String PRODUCT = "product";
        /**
         * COMPONENT is a tag name declared beside PRODUCT, not a member of the nested Component
         * class. Element.Product.COMPONENT and Element.Product.Component.PACKETFEE therefore refer
         * to different kinds of names despite the similar spelling.
         */
        public static final String COMPONENT = "component";

        public static class Attribute {
            /**
             * The literal includes the reserved xml prefix, so it equals only the prefixed,
             * qualified attribute name; a bare local name "lang" compared with String.equals does
             * not match it. The same string is declared again in ActionProfile and Profiles.
             */
            public static final String LANGUAGE = "xml:lang";
            public static final String TYPE = "type";
            /**
             * GROUPNUM holds the same string as Reward.Attribute.GROUPNUM, and BUNCHSUPPORTYN the
             * same as Purchase.Attribute.BUNCHSUPPORTYN. In any by-value comparison, either
             * constant of such a pair gives the same result.
             */
            public static final String GROUPNUM = "groupNum";
            public static final String BUNCHSUPPORTYN = "bunchSupportYn";
            public static final String CATALOGCODE = "catalogCode";
            public static final String MINVERSION = "minVersion";
            public static final String SUBMINVERSION = "subMinVersion";
            public static final String SMALLESTVERSION = "smallestVersion";
            public static final String BASE = "base";
            public static final String CID = "cid";
            public static final String ID = "id";
            public static final String IDENTIFIER = "identifier";
            public static final String CASE = "case";
            public static final String COUPONCODE = "couponCode";
            public static final String ITEMCODE = "itemCode";
            public static final String SCID = "scid";
            public static final String SUPPORT = "support";
            public static final String SALESSTATUS = "salesStatus";
            public static final String ISDEVICESUPPORTED = "isDeviceSupported";
            public static final String STATUS = "status";
            public static final String USAGEPERIOD = "usagePeriod";
        }

        /**
         * These names are kept apart from the attributes above. LIKEYN also appears in
         * Contributor, AppDebug, CardLanding and Card, and SMARTOFFERINGID also appears in List
         * and CardLanding, always with the same literal.
         */
        public static class Component {
            public static final String PACKETFEE = "packetFee";
            public static final String SMARTOFFERINGID = "smartOfferingId";
            public static final String BOOKVERTICALYN = "bookVerticalYn";
            public static final String LIKEYN = "likeYn";
            public static final String MULTIUI = "multiUi";
            public static final String SAMPLETYPE = "sampleType";
            public static final String PARENTTITLE = "parentTitle";
        }
    }

    /**
     * Java identifiers cannot contain a hyphen, so the constant name omits the one in "prod-desc".
     * The same applies to the product-sales-status, quality-rights and tenant-sales-status
     * constants further down, whose literals keep their hyphens.
     */
    public static class ProductDescription {
        public static final String PRODDESC = "prod-desc";

        public static class Attribute {
            public static final String TYPE = "type";
        }
    }

    /**
     * TITLE here is one of many constants whose value is "title". All of them compare equal, so
     * choosing this group records the enclosing element but does not change what a comparison
     * matches.
     */
    public static class ProductSalesStatus {
        public static final String PRODUCTSALESSTATUS = "product-sales-status";

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    /**
     * Only the names of payment attributes are held here, never their values. TYPE and IDENTIFIER
     * share their strings with same-named attributes in many other groups. Code that checks one of
     * these names must therefore already know it is inside a payment element to tell a payment
     * type from any other type.
     */
    public static class Payment {
        public static final String PAYMENT = "payment";

        public static class Attribute {
            public static final String AMOUNT = "amount";
            public static final String COUPONID = "couponId";
            public static final String SOCIALNO = "socialNo";
            public static final String PASSWORD = "password";
            public static final String NAME = "name";
            public static final String TYPE = "type";
            public static final String CARDNO = "cardNo";
            public static final String SMSAUTHNO = "smsAuthNo";
            public static final String TRADEKEY = "tradeKey";
            public static final String IDENTIFIER = "identifier";
            public static final String METHODTYPE = "methodType";
        }
    }

    /**
     * "layout" is declared twice in this group, as the tag and as Component.LAYOUT, and again in
     * BrandLayout, ActionProfile, CardLanding, Card and DisplayOption. Equal constant values count
     * as duplicate labels in a String switch, so one switch cannot list two of these constants as
     * cases without a compile error.
     */
    public static class Layout {

        public static final String LAYOUT = "layout";

        public static class Component {
            public static final String AUDIOBOOKCHAPTERTOTALCOUNT = "audioBookChapterTotalCount";
            public static final String SUBPRODUCTTOTALCOUNT = "subProductTotalCount";
            public static final String HASNEXT = "hasNext";
            /**
             * This nested name equals the enclosing tag value, so a comparison cannot tell a
             * nested layout name from the outer tag; only where the name is read can.
             */
            public static final String LAYOUT = "layout";
            public static final String TITLE = "title";
        }

        /**
         * The four values here, count, type, name and code, are exactly those of
         * BrandLayout.Attribute, declared in a different order. Declaration order has no effect on
         * any constant's value.
         */
        public static class Attribute {
            public static final String COUNT = "count";
            public static final String TYPE = "type";
            public static final String NAME = "name";
            public static final String CODE = "code";
        }
    }

    /**
     * USEGRDCD and PINAUTHYN also appear in Banner.Component, and USEGRDCD appears once more in
     * Category.Component, each time with the identical literal.
     */
    public static class UrlList {
        public static final String URLLIST = "urlList";

        public static class Component {
            public static final String USEGRDCD = "useGrdCd";
            public static final String TITLE = "title";
            public static final String PINAUTHYN = "pinAuthYn";
        }
    }

    public static class SmsAuth {
        public static final String SMSAUTH = "smsAuth";

        public static class Attribute {
            public static final String PURPOSE = "purpose";
        }
    }

    /**
     * The tag value "description" is also held by Event.Attribute.DESCRIPTION,
     * SupportedHardware.Component.DESCRIPTION, Services.Component.DESCRIPTION and
     * DisplayOption.Attribute.DESCRIPTION. The string alone therefore does not show whether an
     * element or an attribute is meant.
     */
    public static class Description {
        public static final String DESCRIPTION = "description";

        public static class Component {
            public static final String A = "a";
        }

        /**
         * CODE and ERRORCODE are distinct strings, and exact comparison never lets "code" match
         * "errorCode" or the reverse. SLOTNO shares its value with Source.Attribute.SLOTNO, and
         * MODEL with Device.Component.MODEL.
         */
        public static class Attribute {
            public static final String CODE = "code";
            public static final String ERRORCODE = "errorCode";
            public static final String NAME = "name";
            public static final String INDEX = "index";
            public static final String TITLE = "title";
            public static final String SLOTNO = "slotNo";
            public static final String CDID = "cdId";
            public static final String TYPE = "type";
            public static final String MODEL = "model";
            public static final String IDENTIFIER = "identifier";
        }

    }

    /**
     * The tag value equals ArkInfo.Attribute.KEYWORD. One is used as an element name and the other
     * as an attribute name, and only the enclosing group tells them apart.
     */
    public static class Keyword {
        public static final String KEYWORD = "keyword";

        public static class Component {
            public static final String TITLE = "title";
        }

        public static class Attribute {
            /**
             * "rankVariation" is a prefix of "rankVariationCd". A startsWith test would accept
             * both, so only whole-string equality keeps RANKVARIATION and RANKVARIATIONCD apart.
             */
            public static final String RANKVARIATIONCD = "rankVariationCd";
            public static final String RANK = "rank";
            public static final String RANKVARIATION = "rankVariation";
            public static final String KIND = "kind";
            public static final String CONTENT = "content";
            public static final String TYPE = "type";
        }
    }

    /**
     * The tag value is the same "layout" as Layout.LAYOUT, and the attribute set matches Layout's.
     * Nothing in the constants distinguishes this element from a Layout element; only the
     * surrounding context of the XML can.
     */
    public static class BrandLayout {
        public static final String LAYOUT = "layout";

        public static class Component {
            public static final String HASNEXT = "hasNext";
            public static final String TITLE = "title";
        }

        public static class Attribute {
            public static final String NAME = "name";
            public static final String CODE = "code";
            public static final String TYPE = "type";
            public static final String COUNT = "count";
        }
    }

    /**
     * IDENTIFIER is "identifier", the attribute name repeated across many groups. TYPE is likewise
     * shared widely, while PROVIDERYN appears only in this group.
     */
    public static class Distributor {
        public static final String DISTRIBUTOR = "distributor";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
            public static final String PROVIDERYN = "providerYn";
            public static final String TYPE = "type";
        }
    }

    public static class Contributor {
        public static final String CONTRIBUTOR = "contributor";

        /**
         * LIKEYN matches the Component constants of Product, AppDebug, CardLanding and Card.
         * ARTISTDETAILYN and ALBUMTYPE appear nowhere else.
         */
        public static class Component {
            public static final String LIKEYN = "likeYn";
            public static final String ARTISTDETAILYN = "artistDetailYn";
            public static final String ALBUMTYPE = "albumType";
        }

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }
    }

    public static class Book {
        public static final String BOOK = "book";

        /**
         * "chapter" is declared as a Component name in Book, Vod, Coupon and Voucher, and as an
         * attribute name in UserBook. The same string therefore serves four groups as a component
         * and one as an attribute.
         */
        public static class Component {
            public static final String CHAPTER = "chapter";
        }

        /**
         * The counts come in four pairs of a count and its free count: TOTALCOUNT with FREECOUNT,
         * BOOKCOUNT with BOOKFREECOUNT, MAGAZINECOUNT with MAGAZINEFREECOUNT, and SERIALCOUNT with
         * SERIALFREECOUNT. That is 4 × 2 = 8 distinct attribute names, each matched by its whole
         * string.
         */
        public static class Attribute {
            public static final String TYPE = "type";
            public static final String TOTALCOUNT = "totalCount";
            public static final String BOOKCOUNT = "bookCount";
            public static final String FREECOUNT = "freeCount";
            public static final String BOOKFREECOUNT = "bookFreeCount";
            public static final String MAGAZINECOUNT = "magazineCount";
            public static final String MAGAZINEFREECOUNT = "magazineFreeCount";
            public static final String SERIALCOUNT = "serialCount";
            public static final String SERIALFREECOUNT = "serialFreeCount";
            public static final String PAGEDIRECTION = "pageDirection";
            public static final String SCID = "scid";
            public static final String FILETYPE = "fileType";
            public static final String BOOKVERSION = "bookVersion";
            public static final String UPDATECYCLE = "updateCycle";
            /**
             * BOOKSIZE and SIZE are separate names. "size" alone is also declared in Source, App
             * and VideoInfo, and TOTALPAGES stays distinct from the TOTALCOUNT names.
             */
            public static final String BOOKSIZE = "bookSize";
            public static final String SIZE = "size";
            public static final String TOTALPAGES = "totalPages";
            public static final String DELIGHTPRODUCTYN = "delightProductYn";
            public static final String BOOKTYPE = "bookType";
            public static final String STATUS = "status";
            public static final String SETPRODUCTYN = "setProductYn";
            public static final String SUPPORT = "support";
        }
    }

    public static class Feedback {
        public static final String FEEDBACK = "feedback";

        public static class Component {
            /**
             * BADGE equals the Badge group's tag value. WHOSE and RECOMMEND below recur with the
             * same literals in Comment and ReplyComment, and SCORE recurs in Accrual.
             */
            public static final String BADGE = "badge";
            public static final String TITLE = "title";
        }

        public static class Attribute {
            public static final String SCORE = "score";
            public static final String IDENTIFIER = "identifier";
            public static final String WHOSE = "whose";
            public static final String RECOMMENDCOUNT = "recommendCount";
            public static final String RECOMMEND = "recommend";
            public static final String FACEBOOK = "facebook";
        }
    }

    public static class Author {
        public static final String AUTHOR = "author";

        public static class Attribute {
            public static final String TYPE = "type";
            public static final String NAME = "name";
            public static final String ID = "id";
        }
    }


    /**
     * "price" is both this group's tag and its Component.PRICE. SubscriptionFee.Component,
     * Bell.Attribute and CouponCash.Attribute declare it again, so "price" is sometimes an element
     * name and sometimes an attribute name.
     */
    public static class Price {
        public static final String PRICE = "price";

        public static class Attribute {
            /**
             * The fixed prices form a family: FIXEDPRICE, PLAYFIXEDPRICE and STOREFIXEDPRICE, with
             * PRICE-style twins such as PLAYPRICE and STOREPRICE. Each is matched by its full
             * string, so "fixedPrice" never stands in for the other two. FIXEDPRICE and
             * DISCOUNTRATE recur in DisplayOption, and DISCOUNTRATE also in Point.
             */
            public static final String PLAYFIXEDPRICE = "playFixedPrice";
            public static final String ORGDISCOUNTPRICE = "orgDiscountPrice";
            public static final String STOREFIXEDPRICE = "storeFixedPrice";
            public static final String FIXEDPRICE = "fixedPrice";
            public static final String PLAYPRICE = "playPrice";
            public static final String DISCOUNTPRICE = "discountPrice";
            public static final String STOREPRICE = "storePrice";
            public static final String UNIT = "unit";
            public static final String DISCOUNT = "discount";
            public static final String DISCOUNTRATE = "discountRate";
            public static final String DISCOUNTTYPE = "discountType";
            public static final String NAME = "name";
        }

        public static class Component {
            public static final String PRICE = "price";
        }
    }

    public static class Event {
        public static final String EVENT = "event";

        public static class Attribute {
            public static final String DESCRIPTION = "description";
            public static final String SEQUENCENO = "sequenceNo";
        }
    }

    /**
     * The tag value is "wrapper"; the constant follows the literal rather than the class name. URL
     * under Component shares its value with StoreUrl's tag.
     */
    public static class ExtraWrapper {
        public static final String WRAPPER = "wrapper";

        public static class Attribute {
            public static final String TYPE = "type";
        }

        public static class Component {
            public static final String URL = "url";
        }
    }

    /**
     * OrderedOpt and FilterOpt have the same shape, a tag plus a TYPE attribute. FilterOpt adds
     * MENUID, whose literal also appears in Group, KeyType, UrlParam and Card.
     */
    public static class OrderedOpt {
        public static final String ORDEREDOPT = "orderedOpt";

        public static class Attribute {
            public static final String TYPE = "type";
        }
    }


    public static class FilterOpt {
        public static final String FILTEROPT = "filterOpt";

        public static class Attribute {
            public static final String TYPE = "type";
        }

        public static class Component {
            public static final String MENUID = "menuId";
        }
    }

    public static class UserViolationInfo {
        public static final String USERVIOLATIONINFO = "userViolationInfo";

        public static class Attribute {
            public static final String IDTYPE = "idType";
            public static final String ID = "id";
            public static final String USERTYPE = "userType";
        }
    }

    /**
     * The tag "isLimitCount" equals Coupon.Component.ISLIMITCOUNT, so the two constants are
     * interchangeable in any by-value comparison. POSSIBLECOUNT and RESTCOUNT are held only here.
     */
    public static class IsLimitCount {
        public static final String ISLIMITCOUNT = "isLimitCount";

        public static class Attribute {
            public static final String POSSIBLECOUNT = "possibleCount";
            public static final String RESTCOUNT = "restCount";
        }
    }

    public static class PartFreeProduct {
        public static final String PARTFREEPRODUCT = "partFreeProduct";

        public static class Component {
            public static final String SALEFREEPASS = "saleFreepass";
        }
    }

    /**
     * STARTCHAPTER and ENDCHAPTER are two separate attribute names. BOOKTYPE shares its literal
     * with Book.Attribute.BOOKTYPE.
     */
    public static class EpisodeFreepass {
        public static final String EPISODEFREEPASS = "episodeFreepass";

        public static class Attribute {
            public static final String STARTCHAPTER = "startChapter";
            public static final String ENDCHAPTER = "endChapter";
            public static final String BOOKTYPE = "bookType";
            public static final String ALLFREEYN = "allFreeYn";
        }
    }



    /**
     * "source" is this group's tag and also a Component name in Preview, IntimateMessage and
     * Music. URL, SIZE, TYPE and SLOTNO below each repeat literals declared in other groups.
     */
    public static class Source {
        public static final String SOURCE = "source";

        public static class Attribute {
            public static final String TYPE = "type";
            public static final String MEDIATYPE = "mediaType";
            public static final String URL = "url";
            public static final String SIZE = "size";
            public static final String SLOTNO = "slotNo";
            public static final String RATIO = "ratio";
        }
    }

    public static class Sample {
        public static final String SAMPLE = "sample";

        public static class Component {
            public static final String COMMONURL = "commonUrl";
            public static final String HIGHURL = "highUrl";
        }
    }

    public static class Vod {
        public static final String VOD = "vod";

        public static class Component {
            public static final String CHAPTER = "chapter";
        }

        /**
         * RUNNINGTIME has the same value as AudioBook.Attribute.RUNNINGTIME. SUPPORT and STATUS
         * match the same-named attributes of Product and Book.
         */
        public static class Attribute {
            public static final String RUNNINGTIME = "runningTime";
            public static final String SUPPORT = "support";
            public static final String STATUS = "status";

        }
    }


    public static class Research {
        public static final String RESEARCH = "research";
        public static class Attribute {
            public static final String NAME = "name";
        }
    }

    /**
     * The tag value "category" is also an attribute name in UpdateCategory, Search, Promotion and
     * PromotionV2, so the one string names both an element and several attributes.
     */
    public static class Category {
        public static final String CATEGORY = "category";

        public static class Component {
            public static final String PLUS19YN = "plus19Yn";
            public static final String USEGRDCD = "useGrdCd";
        }

        public static class Attribute {
            public static final String NAME = "name";
            public static final String COUNT = "count";
            public static final String TYPE = "type";
            public static final String ADDDESC = "addDesc";
            public static final String SECTION = "section";
            public static final String CODE = "code";
        }
    }

    /**
     * Inside Element the simple name Date refers to this nested class, not java.util.Date, so code
     * added within Element that needs the library type must use its qualified name. The value
     * "date" also appears in EventCoupon.Component and Point.Attribute.
     */
    public static class Date {
        public static final String DATE = "date";

        public static class Attribute {
            public static final String TYPE = "type";
        }
    }

    /**
     * MODEL, CARRIER and VERSIONCODE repeat literals from Description, PushMessage, App and
     * AppDebug. ISLOGIN and MARK appear only in this group.
     */
    public static class Device {
        public static final String DEVICE = "device";

        public static class Component {
            public static final String MARK = "mark";
            public static final String PLATFORM = "platform";
            public static final String MANUFACTURER = "manufacturer";
            public static final String CARRIER = "carrier";
            public static final String ISLOGIN = "isLogin";
            public static final String MODEL = "model";
            public static final String VERSIONCODE = "versionCode";
        }

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
            public static final String TYPE = "type";
        }
    }

    /**
     * "count" is this group's tag and also a COUNT attribute in Layout, BrandLayout, Category,
     * TagGroupList, SearchGroup, ReadyMadeContents, ArkInfo and Profiles, and a Component name in
     * Billing and Purchase.
     */
    public static class Count {
        public static final String COUNT = "count";

        public static class Attribute {
            public static final String NAME = "name";
        }
    }


    /**
     * "plus19Yn" is declared under both Component and Attribute here. The two constants hold one
     * string, so either matches the same name, whichever kind of name it is read as.
     */
    public static class Rights {
        public static final String RIGHTS = "rights";

        public static class Component {
            public static final String PLUS19YN = "plus19Yn";
        }

        /**
         * QualityRights repeats GRADE, PLUS19YN and ALLOW from this list but has no DENY. GRADE is
         * also an attribute name in User and Point.
         */
        public static class Attribute {
            public static final String GRADE = "grade";
            public static final String PLUS19YN = "plus19Yn";
            public static final String DENY = "deny";
            public static final String ALLOW = "allow";
        }
    }


    /**
     * REF "ref" also appears in Promotion, PromotionV2 and PromotionV3. The tag "quality" equals
     * Bell.Attribute.QUALITY.
     */
    public static class Quality {
        public static final String QUALITY = "quality";

        public static class Attribute {
            public static final String REF = "ref";
        }
    }


    public static class QualityRights {
        /**
         * Because of the hyphen in "quality-rights", the constant name drops it. Its three
         * attributes share their values with Rights.Attribute.
         */
        public static final String QUALITYRIGHTS = "quality-rights";

        public static class Attribute {
            public static final String GRADE = "grade";
            public static final String PLUS19YN = "plus19Yn";
            public static final String ALLOW = "allow";
        }
    }

    /**
     * Store.Attribute and Play.Attribute declare the same five names, support, usagePeriod,
     * identifier, type and availablePlayer, in different orders. Product.Attribute also carries
     * SUPPORT and USAGEPERIOD.
     */
    public static class Store {
        public static final String STORE = "store";

        public static class Attribute {
            public static final String SUPPORT = "support";
            public static final String USAGEPERIOD = "usagePeriod";
            public static final String IDENTIFIER = "identifier";
            public static final String TYPE = "type";
            public static final String AVAILABLEPLAYER = "availablePlayer";

        }
    }

    /**
     * The tag here is "url", the same string as the URL constants in ExtraWrapper, Source,
     * Dataset, UrlParam, CardLanding and Card. The class name is not part of the value.
     */
    public static class StoreUrl {
        public static final String URL = "url";

        public static class Attribute {
            public static final String NAME = "name";
        }
    }

    public static class SubCategory {
        public static final String SUBCATEGORY = "subCategory";

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    /**
     * Subscription and SubscriptionFee are separate tags. DURATIONTYPE is held only here, and
     * SubscriptionFee's PRICE is again "price".
     */
    public static class Subscription {
        public static final String SUBSCRIPTION = "subscription";

        public static class Attribute {
            public static final String DURATIONTYPE = "durationType";
        }
    }

    public static class SubscriptionFee {
        public static final String SUBSCRIPTIONFEE = "subscriptionFee";

        public static class Component {
            public static final String PRICE = "price";
            public static final String TIME = "time";
        }
    }

    public static class SupportedHardware {
        public static final String SUPPORTEDHARDWARE = "supportedHardware";

        public static class Component {
            public static final String DESCRIPTION = "description";
        }
    }

    public static class Tag {
        public static final String TAG = "tag";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }
    }

    /**
     * STARTKEY, TOTALCOUNT, COUNT and HASNEXT are a paging set. Profiles repeats STARTKEY,
     * TOTALCOUNT and COUNT, and SearchGroup and ReadyMadeContents repeat COUNT, HASNEXT and
     * TOTALCOUNT with identical literals.
     */
    public static class TagGroupList {
        public static final String TAGGROUPLIST = "tagGroupList";

        public static class Attribute {
            public static final String STARTKEY = "startKey";
            public static final String TOTALCOUNT = "totalCount";
            public static final String COUNT = "count";
            public static final String HASNEXT = "hasNext";
            public static final String GROUP = "group";
            public static final String NAME = "name";
        }
    }

    public static class AutoPaymentInfo {
        /**
         * The literal starts with a capital A. XML names are case-sensitive and String.equals is
         * exact, so "autoPaymentInfo" would not match it.
         */
        public static final String AUTOPAYMENTINFO = "AutoPaymentInfo";

        public static class Attribute {
            public static final String PRODAMT = "prodAmt";
            public static final String MONTHLYORDER = "monthlyOrder";
        }

        public static class Component {
            public static final String MONTHLYPRICE = "monthlyPrice";
        }
    }

    /**
     * The hyphenated tag keeps its hyphens in the literal. ID and STATUS are the short names also
     * used by Product and other groups.
     */
    public static class TenantSalesStatus {
        public static final String TENANTSALESSTATUS = "tenant-sales-status";

        public static class Attribute {
            public static final String ID = "id";
            public static final String STATUS = "status";
        }
    }

    /**
     * Only the tag name is declared here. Groups such as History, Permission, Router, Outlink,
     * Bookshelf and Information likewise have no Attribute or Component class, so no attribute
     * names of theirs are defined.
     */
    public static class TitleParam {
        public static final String TITLEPARAM = "titleParam";
    }

    public static class Preview {
        public static final String PREVIEW = "preview";

        public static class Component {
            public static final String SOURCE = "source";
        }
    }

    /**
     * TYPE and IDENTIFIER repeat the widely shared literals. Component.TITLE is yet another
     * "title".
     */
    public static class Announcement {
        public static final String ANNOUNCEMENT = "announcement";

        public static class Attribute {
            public static final String TYPE = "type";
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }


    /**
     * The tag value is "action", not the class name. LANGUAGE and BASE repeat "xml:lang" and
     * "base" exactly as in Product and Profiles.
     */
    public static class ActionProfile {
        public static final String ACTION = "action";

        public static class Attribute {
            public static final String LANGUAGE = "xml:lang";
            public static final String IDENTIFIER = "identifier";
            public static final String BASE = "base";
        }

        public static class Component {
            public static final String TITLE = "title";
            public static final String LAYOUT = "layout";

        }
    }


    public static class App {
        public static final String APP = "app";

        /**
         * MINSDKVER, MAXSDKVER and TARGETSDKVER are three separate names, as are VERSION and
         * VERSIONCODE. Exact comparison keeps "version" from matching "versionCode".
         */
        public static class Attribute {
            public static final String APKSIGNEDKEYHASH = "apkSignedKeyHash";
            public static final String TARGETSDKVER = "targetSdkVer";
            public static final String EXTERNALPAY = "externalPay";
            public static final String WINBACK = "winBack";
            public static final String VERSIONCODE = "versionCode";
            public static final String PACKAGENAME = "packageName";
            public static final String SCID = "scid";
            public static final String AID = "aid";
            public static final String ISDEVICESUPPORTED = "isDeviceSupported";
            public static final String MAXSDKVER = "maxSdkVer";
            public static final String MINSDKVER = "minSdkVer";
            public static final String SUPPORTEDOS = "supportedOs";
            public static final String VERSION = "version";
            public static final String SIZE = "size";
        }

        public static class Component {
            public static final String INSTALL = "install";
        }
    }

    /**
     * BADGECODE and BADGETEXT equal the constants of the same names in SkpTitle, which holds each
     * under both its Attribute and its Component class.
     */
    public static class Badge {
        public static final String BADGE = "badge";

        public static class Attribute {
            public static final String BADGECODE = "badgeCode";
            public static final String BADGETEXT = "badgeText";
        }
    }

    /**
     * PACKAGENAME and VERSIONCODE carry the same literals as App.Attribute, but they are declared
     * here separately under the "appDebug" tag.
     */
    public static class AppDebug {
        public static final String APPDEBUG = "appDebug";

        public static class Attribute {
            public static final String PACKAGENAME = "packageName";
            public static final String VERSIONCODE = "versionCode";
        }

        public static class Component {
            public static final String TITLE = "title";
            public static final String LIKEYN = "likeYn";
        }
    }


    public static class Banner {
        public static final String BANNER = "banner";

        /**
         * ID "id" and IDENTIFIER "identifier" are distinct names, and neither matches the other
         * under exact comparison. BASE repeats the literal used by Product.
         */
        public static class Attribute {
            public static final String SIZETYPE = "sizeType";
            public static final String ID = "id";
            public static final String BASE = "base";
            public static final String TYPE = "type";
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String TITLE = "title";
            public static final String USEGRDCD = "useGrdCd";
            public static final String PINAUTHYN = "pinAuthYn";
        }
    }

    /**
     * The tag here is "update", which is different from UpdateCategory's "updateCategory". Exact
     * equality keeps the two apart, while a prefix test would not.
     */
    public static class UpdateLog {
        public static final String UPDATE = "update";

        public static class Attribute {
            public static final String VERSION = "version";
        }
    }


    public static class VideoInfo {
        public static final String VIDEOINFO = "videoInfo";

        /**
         * BTVCID and SCID are separate names. PICTURESIZE, PIXEL and SIZE are three distinct
         * attributes, and SIZE shares its value with Book, Source and App.
         */
        public static class Attribute {
            public static final String BTVCID = "btvcid";
            public static final String SCID = "scid";
            public static final String TYPE = "type";
            public static final String VERSION = "version";
            public static final String SIZE = "size";
            public static final String PICTURESIZE = "pictureSize";
            public static final String PIXEL = "pixel";
        }
    }


    /**
     * ISLOGINLOCK, ISLOGINLOCKEBOOK and ISLOGINLOCKVOD share a prefix, as do ISAUTOUPDATE and
     * ISAUTOUPDATEWIFI, and ISADULT and ISADULTLOCK. Only whole-string equality tells each pair or
     * triple apart.
     */
    public static class DeviceSettings {
        public static final String DEVICESETTINGS = "deviceSettings";

        public static class Attribute {
            public static final String SOCIALACCTID = "socialAcctId";
            public static final String SOCIALLINKYN = "socialLinkYn";
            public static final String SOCIALEXPIREDTIME = "socialExpiredTime";
            public static final String SOCIALACCTINTID = "socialAcctIntId";
            public static final String SOCIALEMAIL = "socialEmail";
            public static final String SOCIALREFTOKEN = "socialRefToken";
            public static final String TEMPSTORAGECD = "tempStorageCd";
            public static final String ISSHOWUPDATE = "isShowUpdate";
            public static final String ISPIN = "isPin";
            public static final String CONTENTSSTORAGECD = "contentsStorageCd";
            public static final String ISLOGINLOCK = "isLoginLock";
            public static final String ISAUTOUPDATE = "isAutoUpdate";
            public static final String ISAUTOUPDATEWIFI = "isAutoUpdateWifi";
            public static final String SOCIALACCTTOKEN = "socialAcctToken";
            public static final String SOCIALACCTTYPE = "socialAcctType";
            public static final String AUTOUPDATESET = "autoUpdateSet";
            public static final String ISDOWNLOADWIFIONLY = "isDownloadWifiOnly";
            public static final String FAILCNT = "failCnt";
            public static final String ISADULT = "isAdult";
            public static final String ISLOGINLOCKEBOOK = "isLoginLockEbook";
            public static final String ISMAKESHORTCUT = "isMakeShortcut";
            public static final String ISADULTLOCK = "isAdultLock";
            public static final String ISLOGINLOCKVOD = "isLoginLockVod";
        }
    }

    public static class ColorRingSettings {
        public static final String COLORRINGSETTINGS = "colorRingSettings";
    }

    /**
     * ColorRingPrice and RingtonePrice share COMMONPRICE, RNISUAMTADD and RNPID. The first adds
     * long-prefixed variants and LONGYN, the second high-prefixed variants, each its own string.
     * Bell.Attribute also repeats RNISUAMTADD and RNPID.
     */
    public static class ColorRingPrice {
        public static final String COLORRINGPRICE = "colorRingPrice";

        public static class Component {
            public static final String RNISUAMTADD = "rnIsuAmtAdd";
            public static final String RNPID = "rnPid";
            public static final String COMMONPRICE = "commonPrice";
            public static final String LONGRNISUAMTADD = "longRnIsuAmtAdd";
            public static final String LONGPRICE = "longPrice";
            public static final String LONGRNPID = "longRnPid";
            public static final String LONGYN = "longYn";
        }
    }

    public static class RingtonePrice {
        public static final String RINGTONEPRICE = "ringtonePrice";

        public static class Component {
            public static final String HIGHRNISUAMTADD = "highRnIsuAmtAdd";
            public static final String HIGHRNPID = "highRnPid";
            public static final String COMMONPRICE = "commonPrice";
            public static final String HIGHPRICE = "highPrice";
            public static final String RNISUAMTADD = "rnIsuAmtAdd";
            public static final String RNPID = "rnPid";
        }
    }

    /**
     * The tag "group" equals the GROUP attributes of TagGroupList, VoucherMappingGroup and
     * SearchGroup, so the same string names an element here and an attribute there.
     */
    public static class Group {
        public static final String GROUP = "group";

        public static class Attribute {
            public static final String TYPE = "type";
        }

        /**
         * All five of these names, title, listId, extraFilter, menuId and includeAdult, also
         * appear in UrlParam.Component. LISTID and MENUID recur in KeyType.Component as well.
         */
        public static class Component {
            public static final String TITLE = "title";
            public static final String LISTID = "listId";
            public static final String EXTRAFILTER = "extraFilter";
            public static final String MENUID = "menuId";
            public static final String INCLUDEADULT = "includeAdult";
        }
    }

    public static class Dataset {
        public static final String DATASET = "dataset";

        public static class Component {
            public static final String URL = "url";
            /**
             * The literal "samrtOfferingId" differs from "smartOfferingId" in Product, List and
             * CardLanding, so the two match different names. Each literal has to stay equal to the
             * exact name it is compared with.
             */
            public static final String SAMRTOFFERINGID = "samrtOfferingId";
            public static final String TITLE = "title";
        }

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }
    }

    public static class Permission {
        public static final String PERMISSION = "permission";
    }

    public static class Bell {
        public static final String BELL = "bell";

        /**
         * TYPE, NAME and IDENTIFIER are the common shared names. PRICE, QUALITY, RNPID and
         * RNISUAMTADD repeat literals from Price, Quality and the two price groups above.
         */
        public static class Attribute {
            public static final String RNISUAMTADD = "rnIsuAmtAdd";
            public static final String PRICE = "price";
            public static final String RNPID = "rnPid";
            public static final String IDENTIFIER = "identifier";
            public static final String NAME = "name";
            public static final String TYPE = "type";
            public static final String QUALITY = "quality";
        }
    }

    public static class AppPlayer {
        public static final String APPPLAYER = "appPlayer";

        public static class Attribute {
            public static final String PLATFORMKEY = "platformKey";
        }
    }

    public static class Menu {
        public static final String MENU = "menu";

        public static class Attribute {
            public static final String TYPE = "type";
        }
    }

    public static class History {
        public static final String HISTORY = "history";
    }

    /**
     * The single attribute is "category", the same value as the Category group's tag, so it equals
     * Element.Category.CATEGORY in any comparison.
     */
    public static class UpdateCategory {
        public static final String UPDATECATEGORY = "updateCategory";

        public static class Attribute {
            public static final String CATEGORY = "category";
        }
    }

    /**
     * Three kinds, book, magazine and serial, each get a play count and a store count, giving 3 ×
     * 2 = 6 attribute names. Each name is separate, and no total is declared.
     */
    public static class BooksCount {
        public static final String BOOKSCOUNT = "booksCount";

        public static class Attribute {
            public static final String BOOKPLAYCOUNT = "bookPlayCount";
            public static final String SERIALSTORECOUNT = "serialStoreCount";
            public static final String MAGAZINEPLAYCOUNT = "magazinePlayCount";
            public static final String SERIALPLAYCOUNT = "serialPlayCount";
            public static final String BOOKSTORECOUNT = "bookStoreCount";
            public static final String MAGAZINESTORECOUNT = "magazineStoreCount";
        }
    }

    public static class UserBook {
        public static final String USERBOOK = "userBook";

        /**
         * CHAPTER is declared here as an attribute, while Book, Vod, Coupon and Voucher hold
         * "chapter" as a Component name. REVISIONNO and PUBLISHTYPE appear only here.
         */
        public static class Attribute {
            public static final String REVISIONNO = "revisionNo";
            public static final String CHANNELID = "channelId";
            public static final String CHAPTER = "chapter";
            public static final String CONTENTTYPE = "contentType";
            public static final String PUBLISHTYPE = "publishType";
        }
    }

    public static class BookPrice {
        public static final String BOOKPRICE = "bookPrice";

        public static class Attribute {
            public static final String TYPE = "type";

        }
    }

    public static class Bookshelf {
        public static final String BOOKSHELF = "bookshelf";
    }

    public static class Information {
        public static final String INFORMATION = "information";
    }

    /**
     * The tag is the two-letter "dl". TENANTID equals User.Attribute.TENANTID, and IDX and SIGN
     * appear only in this group.
     */
    public static class DlInfo {
        public static final String DL = "dl";

        public static class Attribute {
            public static final String IDX = "idx";
            public static final String SIGN = "sign";
            public static final String TENANTID = "tenantId";
        }
    }

    /**
     * SOURCE under Component equals the Source group's tag, and TITLE is another "title". TYPE and
     * IDENTIFIER follow the shared pattern.
     */
    public static class IntimateMessage {
        public static final String INTIMATEMESSAGE = "intimateMessage";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
            public static final String TYPE = "type";
        }

        public static class Component {
            public static final String TITLE = "title";
            public static final String SOURCE = "source";
        }
    }

    public static class CouponGroup {
        /**
         * The literal "couponGoup" is not equal to "couponGroup", the value of
         * Coupon.Component.COUPONGROUP and Voucher.Component.COUPONGROUP. The two match different
         * names.
         */
        public static final String COUPONGOUP = "couponGoup";
    }

    /**
     * The tag "cash" differs from CashHistory's "cashHistory". CASHRATE is held only here, and
     * PRICE and NAME repeat shared literals.
     */
    public static class CouponCash {
        public static final String CASH = "cash";

        public static class Attribute {
            public static final String CASHRATE = "cashRate";
            public static final String NAME = "name";
            public static final String PRICE = "price";
        }
    }

    /**
     * Both lists below are in alphabetical order, which has no effect on any value. All seven of
     * Voucher.Component's names and all of Voucher.Attribute's except DEPLOY are declared here
     * with identical literals.
     */
    public static class Coupon {
        public static final String COUPON = "coupon";

        public static class Component {
            public static final String ADULTCERTIFY = "adultCertify";
            public static final String ALLOWAPPPLAYER = "allowAppPlayer";
            public static final String ALLOWTELECOM = "allowTelecom";
            /**
             * "autoPay" equals AutoPay.AUTOPAYSUB, not AutoPay.AUTOPAY, whose value is the
             * all-lowercase "autopay".
             */
            public static final String AUTOPAY = "autoPay";
            public static final String CHAPTER = "chapter";
            public static final String COUPONGROUP = "couponGroup";
            public static final String COVERAGE = "coverage";
            public static final String DELIVERYSTATUSCD = "deliveryStatusCd";
            public static final String ISLIMITCOUNT = "isLimitCount";
            public static final String KIND = "kind";
            public static final String PRODUCTID = "productId";
            public static final String SERIALBOOK = "serialBook";
            public static final String TITLE = "title";
        }

        public static class Attribute {
            public static final String BOOKSCOUPON = "booksCoupon";
            public static final String EXCLUDEYN = "excludeYn";
            public static final String EXTRAATTRIBUTE = "extraAttribute";
            public static final String IDENTIFIER = "identifier";
            public static final String ISDEVICESUPPORTED = "isDeviceSupported";
            public static final String ISSUHOST = "issuHost";
            public static final String SALESSTATUS = "salesStatus";
            public static final String SEQUENCE = "sequence";
            public static final String SHOW = "show";
            public static final String STATUS = "status";
            public static final String SUPPORT = "support";
            public static final String TARGETCOUNT = "targetCount";
            public static final String TYPE = "type";
        }
    }

    /**
     * The tag value is "mappingGroup", not the class name. GROUP and TOTALCOUNT repeat literals
     * used by SearchGroup and TagGroupList.
     */
    public static class VoucherMappingGroup {
        public static final String MAPPINGGROUP = "mappingGroup";

        public static class Attribute {
            public static final String TOTALCOUNT = "totalCount";
            public static final String GROUP = "group";
        }
    }

    /**
     * SearchGroup and Search are separate tags. GROUPNAME differs from GROUP and NAME, and COUNT,
     * HASNEXT and TOTALCOUNT repeat the paging names.
     */
    public static class SearchGroup {
        public static final String SEARCHGROUP = "searchGroup";

        public static class Attribute {
            public static final String COUNT = "count";
            public static final String GROUPNAME = "groupName";
            public static final String HASNEXT = "hasNext";
            public static final String TOTALCOUNT = "totalCount";
            public static final String GROUP = "group";
        }
    }

    public static class Search {
        public static final String SEARCH = "search";

        public static class Attribute {
            public static final String NAME = "name";
            public static final String CATEGORY = "category";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    /**
     * REFERENCEID and IDENTIFIER are different names. CONTENT shares its literal with
     * Keyword.Attribute and ArkInfo.Attribute.
     */
    public static class Relation {
        public static final String RELATION = "relation";

        public static class Attribute {
            public static final String REFERENCEID = "referenceId";
            public static final String IDENTIFIER = "identifier";
            public static final String CONTENT = "content";
            public static final String TYPE = "type";
        }
    }

    public static class VoucherBunch {
        public static final String VOUCHERBUNCH = "voucherBunch";

        /**
         * LISTID equals the Component constants in Group, KeyType and UrlParam, though it is
         * declared here as an attribute. SALESSTATUS and EXTRAATTRIBUTE repeat the Coupon and
         * Voucher literals.
         */
        public static class Attribute {
            public static final String SALESSTATUS = "salesStatus";
            public static final String EXTRAATTRIBUTE = "extraAttribute";
            public static final String IDENTIFIER = "identifier";
            public static final String SUPPORT = "support";
            public static final String LISTID = "listId";
            public static final String TYPE = "type";
            public static final String NAME = "name";
        }
    }

    public static class SpecialSalesPromotion {
        /**
         * The tag "promotion" is the same string as Promotion.PROMOTION. A String switch cannot
         * list both as cases, and the constants alone cannot tell which group an element belongs
         * to.
         */
        public static final String PROMOTION = "promotion";

        public static class Component {
            public static final String TITLE = "title";
        }

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }
    }

    /**
     * COUNT, HASNEXT and TOTALCOUNT form the same paging set as SearchGroup's. TYPE is the shared
     * literal.
     */
    public static class ReadyMadeContents {
        public static final String READYMADECONTENTS = "readyMadeContents";

        public static class Attribute {
            public static final String COUNT = "count";
            public static final String TYPE = "type";
            public static final String HASNEXT = "hasNext";
            public static final String TOTALCOUNT = "totalCount";
        }
    }

    /**
     * Voucher's names are a subset of Coupon's apart from DEPLOY. A change to a literal shared by
     * both groups must be made in each, because the constants are declared separately.
     */
    public static class Voucher {
        public static final String VOUCHER = "voucher";

        public static class Component {
            public static final String PRODUCTID = "productId";
            public static final String KIND = "kind";
            public static final String CHAPTER = "chapter";
            public static final String AUTOPAY = "autoPay";
            public static final String SERIALBOOK = "serialBook";
            public static final String TITLE = "title";
            public static final String COUPONGROUP = "couponGroup";
        }

        public static class Attribute {
            public static final String SALESSTATUS = "salesStatus";
            public static final String SHOW = "show";
            public static final String EXTRAATTRIBUTE = "extraAttribute";
            public static final String IDENTIFIER = "identifier";
            public static final String SUPPORT = "support";
            public static final String ISDEVICESUPPORTED = "isDeviceSupported";
            public static final String TYPE = "type";
            public static final String DEPLOY = "deploy";
        }

    }

    /**
     * DATE equals the Date group's tag. COUPONREGYN appears only here.
     */
    public static class EventCoupon {
        public static final String EVENTCOUPON = "eventCoupon";

        public static class Component {
            public static final String DATE = "date";
            public static final String TITLE = "title";
        }

        public static class Attribute {
            public static final String COUPONREGYN = "couponRegYn";
        }
    }

    public static class Cert {
        public static final String CERT = "cert";

        public static class Attribute {
            public static final String NAME = "name";
        }
    }


    /**
     * The tag value is "ocb". TRADEKEY shares its literal with Payment.Attribute.TRADEKEY.
     */
    public static class IntegrationOcbPoint {
        public static final String OCB = "ocb";

        public static class Attribute {
            public static final String TRADEKEY = "tradeKey";
            public static final String TYPE = "type";
        }
    }

    public static class Cipher {
        public static final String CIPHER = "cipher";

        /**
         * Only the attribute names algorithm, nonce and iv are held here; no algorithm choice or
         * key material is present.
         */
        public static class Attribute {
            public static final String ALGORITHM = "algorithm";
            public static final String NONCE = "nonce";
            public static final String IV = "iv";
        }
    }

    /**
     * The tag "ARK" is all capitals, "HKeyword" starts with two capitals, and linkname, linkurl
     * and docid are all lowercase. Each literal must be compared exactly as written, because XML
     * names are case-sensitive.
     */
    public static class ArkInfo {
        public static final String ARK = "ARK";

        public static class Attribute {
            public static final String HKEYWORD = "HKeyword";
            public static final String LINKNAME = "linkname";
            public static final String CONTENT = "content";
            public static final String DOCID = "docid";
            public static final String PRODCATEGORY = "prodCategory";
            public static final String TYPE = "type";
            public static final String LINKURL = "linkurl";
            public static final String ADC = "adc";
            public static final String COUNT = "count";
            public static final String KEYWORD = "keyword";
            public static final String THUMBNAIL = "thumbnail";
            public static final String CATEGORYCODE = "categoryCode";
        }
    }

    public static class ArkList {
        public static final String ARKLIST = "ARKList";

        public static class Component {
            /**
             * "TotalCount".equals("totalCount") is false, so this constant and the TOTALCOUNT
             * constants of other groups match different names.
             */
            public static final String TOTALCOUNT = "TotalCount";
        }
    }

    public static class Promotion {
        public static final String PROMOTION = "promotion";

        /**
         * Of these ten names, PromotionV2 keeps eight, drops HIDDEN and IAB, and adds APPLY.
         * PromotionV3 shares only IDENTIFIER, REF and NAME with this list.
         */
        public static class Attribute {
            public static final String RECEIVER = "receiver";
            public static final String HIDDEN = "hidden";
            public static final String OFFERING = "offering";
            public static final String CATEGORY = "category";
            public static final String IAB = "iab";
            public static final String IDENTIFIER = "identifier";
            public static final String REF = "ref";
            public static final String TYPE = "type";
            public static final String STATUS = "status";
            public static final String NAME = "name";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    public static class PromotionV2 {
        public static final String PROMOTIONV2 = "promotionV2";

        public static class Attribute {
            public static final String TYPE = "type";
            public static final String APPLY = "apply";
            public static final String RECEIVER = "receiver";
            public static final String OFFERING = "offering";
            public static final String CATEGORY = "category";
            public static final String IDENTIFIER = "identifier";
            public static final String REF = "ref";
            public static final String STATUS = "status";
            public static final String NAME = "name";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    public static class PromotionV3 {
        public static final String PROMOTIONV3 = "promotionV3";

        /**
         * PROMOTIONYN and COUPONYN are separate flags. EVENTSTATUS differs from the STATUS names
         * of the earlier promotion groups, and TARGET differs from TARGETEVENTIDLIST under
         * Component.
         */
        public static class Attribute {
            public static final String PROMOTIONYN = "promotionYn";
            public static final String IDENTIFIER = "identifier";
            public static final String REF = "ref";
            public static final String PRIORITY = "priority";
            public static final String NAME = "name";
            public static final String TARGET = "target";
            public static final String COUPONYN = "couponYn";
            public static final String EVENTSTATUS = "eventStatus";
            public static final String PARTICIPATE = "participate";
        }

        public static class Component {
            public static final String PURCHASEYN = "purchaseYn";
            public static final String TITLE = "title";
            public static final String TARGETEVENTIDLIST = "targetEventIdList";
        }
    }

    public static class CardList {
        public static final String CARDLIST = "cardList";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    /**
     * STARTKEY, TOTALCOUNT and COUNT repeat TagGroupList's paging names. LANGUAGE and BASE repeat
     * "xml:lang" and "base", and RANGE and REQUESTEDURL appear only here.
     */
    public static class Profiles {
        public static final String PROFILES = "profiles";

        public static class Attribute {
            public static final String LANGUAGE = "xml:lang";
            public static final String BASE = "base";
            public static final String RANGE = "range";
            public static final String REQUESTEDURL = "requestedUrl";
            public static final String TOTALCOUNT = "totalCount";
            public static final String STARTKEY = "startKey";
            public static final String COUNT = "count";
        }
    }

    /**
     * "music" is both the tag and Component.MUSIC, so a comparison cannot tell the outer element
     * from the nested name. TRACKNUMBER and DISCNUMBER are separate names.
     */
    public static class Music {
        public static final String MUSIC = "music";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
            public static final String DOWNLOADID = "downloadId";
        }

        public static class Component {
            public static final String MUSIC = "music";
            public static final String TITLE = "title";
            public static final String TRACKNUMBER = "trackNumber";
            public static final String SOURCE = "source";
            public static final String DISCNUMBER = "discNumber";
        }
    }

    public static class Album {
        public static final String ALBUM = "album";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }
    }

    public static class AudioBook {
        public static final String AUDIOBOOK = "audioBook";

        /**
         * SAMPLEYN, SAMPLEPROVIDEYN and SAMPLERUNNINGTIME are three distinct names. The literal
         * "timeStamp" has a capital S, so "timestamp" would not match it.
         */
        public static class Attribute {
            public static final String FILESIZE = "fileSize";
            public static final String RUNNINGTIME = "runningTime";
            public static final String SAMPLEPROVIDEYN = "sampleProvideYn";
            public static final String SAMPLERUNNINGTIME = "sampleRunningTime";
            public static final String SAMPLEYN = "sampleYn";
            public static final String TIMESTAMP = "timeStamp";
            public static final String TYPE = "type";
        }
    }

    public static class Reply {
        public static final String REPLY = "reply";

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    /**
     * The tag is "comment", while Component.COMMENTS is the plural "comments". Likewise
     * ReplyComment's tag is "replyComment" and its Component.REPLYCOMMENTS is "replyComments", so
     * singular and plural never match each other.
     */
    public static class Comment {
        public static final String COMMENT = "comment";

        public static class Attribute {
            public static final String CHANNELID = "channelId";
            public static final String RECOMMEND = "recommend";
            public static final String REPLYCOUNT = "replyCount";
            public static final String EVENTID = "eventId";
            public static final String WHOSE = "whose";
            public static final String EPISODENAME = "episodeName";
            public static final String IDENTIFIER = "identifier";
            public static final String MYREPLYCOUNT = "myReplyCount";
            public static final String TYPE = "type";
            /**
             * The literal "episodeId" is not equal to UrlParam.Component.EPISODID, whose value is
             * "episodId".
             */
            public static final String EPISODEID = "episodeId";
        }

        public static class Component {
            public static final String AUTHORYN = "authorYn";
            public static final String WITHDRAW = "withdraw";
            public static final String RECOMMENDCOUNT = "recommendCount";
            public static final String PURCHASEYN = "purchaseYn";
            public static final String COMMENTS = "comments";
        }
    }

    public static class ReplyComment {
        public static final String REPLYCOMMENT = "replyComment";

        public static class Attribute {
            /**
             * IDENTIFIERREPLY is a distinct name from the IDENTIFIER constants elsewhere.
             * RECOMMEND and WHOSE match Comment and Feedback.
             */
            public static final String IDENTIFIERREPLY = "identifierReply";
            public static final String RECOMMEND = "recommend";
            public static final String WHOSE = "whose";
        }

        public static class Component {
            public static final String ADMINISTRATORYN = "administratorYn";
            public static final String AUTHORYN = "authorYn";
            public static final String PURCHASEYN = "purchaseYn";
            public static final String RECOMMENDCOUNT = "recommendCount";
            public static final String REPLYCOMMENTS = "replyComments";
            public static final String WITHDRAW = "withdraw";
        }
    }

    /**
     * ReplyComment.Component.ADMINISTRATORYN is a different name from this tag. RECOMMEND repeats
     * the shared literal.
     */
    public static class Administrator {
        public static final String ADMINISTRATOR = "administrator";

        public static class Attribute {
            public static final String RECOMMEND = "recommend";
            public static final String NOTICE = "notice";
        }
    }

    /**
     * The tag "hidden" equals Promotion.Attribute.HIDDEN, so the same string names an element here
     * and an attribute in Promotion.
     */
    public static class Hidden {
        public static final String HIDDEN = "hidden";

        public static class Attribute {
            public static final String BLIND = "blind";
            public static final String DELETE = "delete";
        }
    }

    public static class Delight {
        public static final String DELIGHT = "delight";

        public static class Attribute {
            public static final String LENDSTATUS = "lendStatus";
        }
    }


    public static class Outlink {
        public static final String OUTLINK = "outlink";
    }

    /**
     * Inside Element the simple name List refers to this nested class rather than java.util.List,
     * so code added within Element that needs the collection type must qualify it.
     */
    public static class List {
        public static final String LIST = "list";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String TITLE = "title";
            public static final String SMARTOFFERINGID = "smartOfferingId";
        }
    }

    public static class KeyType {
        /**
         * The tag "keyType" equals UrlParam.Attribute.KEYTYPE. LISTID and MENUID under Component
         * repeat Group's literals.
         */
        public static final String KEYTYPE = "keyType";

        public static class Attribute {
            public static final String NAME = "name";
        }

        public static class Component {
            public static final String LISTID = "listId";
            public static final String MENUID = "menuId";
        }
    }

    public static class UrlParam {
        public static final String URLPARAM = "urlParam";

        public static class Attribute {
            public static final String KEYTYPE = "keyType";
        }

        /**
         * This is the largest Component list in the file. It includes all five names of
         * Group.Component, along with CATALOGID, PRODID, TOPMENUID and LISTGRPCD, which appear
         * only here.
         */
        public static class Component {
            public static final String URL = "url";
            public static final String NOTICENUMBER = "noticeNumber";
            public static final String TITLE = "title";
            public static final String LISTID = "listId";
            public static final String MENUID = "menuId";
            public static final String CATALOGID = "catalogId";
            public static final String PRODID = "prodId";
            public static final String INCLUDEADULT = "includeAdult";
            public static final String TOPMENUID = "topMenuId";
            public static final String LISTGRPCD = "listGrpCd";
            /**
             * The literal "episodId" differs from Comment.Attribute.EPISODEID's "episodeId", so
             * the two constants match different names.
             */
            public static final String EPISODID = "episodId";
            public static final String EXTRAFILTER = "extraFilter";
        }
    }

    public static class ServiceAvailable {
        public static final String SERVICEAVAILABLE = "serviceAvailable";

        public static class Component {
            public static final String SVCYN = "svcYn";
            public static final String NETWORKOPERATION = "networkOperation";
        }
    }

    /**
     * SelectOption and SalesOption share six limit names: maxDailyBuy, maxDailySale,
     * maxMonthlyBuy, maxMonthlySale, maxOnceBuy and maxCount. Each is declared in both groups with
     * the same literal.
     */
    public static class SelectOption {
        public static final String SELECTOPTION = "selectOption";

        public static class Attribute {
            public static final String MAXDAILYBUY = "maxDailyBuy";
            public static final String MAXDAILYSALE = "maxDailySale";
            public static final String MAXMONTHLYBUY = "maxMonthlyBuy";
            public static final String ITEMCODE = "itemCode";
            public static final String STATUS = "status";
            public static final String MAXONCEBUY = "maxOnceBuy";
            public static final String MAXMONTHLYSALE = "maxMonthlySale";
            public static final String INDEX = "index";
            public static final String ID = "id";
            public static final String MAXCOUNT = "maxCount";
        }

        public static class Component {

            public static final String SPECIALCOUPONID = "specialCouponId";
            public static final String TITLE = "title";
        }
    }

    /**
     * Only attribute names are declared, account, osType, secret and type. No account data or
     * secret values are held.
     */
    public static class SocialService {
        public static final String SOCIALSERVICE = "socialService";

        public static class Attribute {
            public static final String ACCOUNT = "account";
            public static final String OSTYPE = "osType";
            public static final String SECRET = "secret";
            public static final String TYPE = "type";
        }
    }

    /**
     * Four of the shared limit names have an Off-suffixed twin here, such as maxDailyBuy and
     * maxDailyBuyOff. maxSaleOff has no plain twin, so the two groups together declare 6 + 4 + 1 =
     * 11 limit names.
     */
    public static class SalesOption {
        public static final String SALESOPTION = "salesOption";

        public static class Attribute {
            public static final String BTOB = "btob";
            public static final String STATUS = "status";
            public static final String MAXSALEOFF = "maxSaleOff";
            public static final String MAXMONTHLYBUYOFF = "maxMonthlyBuyOff";
            public static final String MAXMONTHLYBUY = "maxMonthlyBuy";
            public static final String MAXDAILYSALEOFF = "maxDailySaleOff";
            public static final String MAXMONTHLYSALEOFF = "maxMonthlySaleOff";
            public static final String MAXONCEBUY = "maxOnceBuy";
            public static final String MAXDAILYBUY = "maxDailyBuy";
            public static final String MAXDAILYBUYOFF = "maxDailyBuyOff";
            public static final String TYPE = "type";
            public static final String MAXCOUNT = "maxCount";
            public static final String MAXDAILYSALE = "maxDailySale";
            public static final String MAXMONTHLYSALE = "maxMonthlySale";
        }
    }

    public static class SongInfo {
        /**
         * The tag is "song", not the class name. TITLE and INDEX are declared here as attributes,
         * while most groups hold "title" as a Component name.
         */
        public static final String SONG = "song";

        public static class Attribute {
            public static final String TITLE = "title";
            public static final String ARTIST = "artist";
            public static final String INDEX = "index";
        }
    }

    public static class SkpTitle {
        /**
         * The tag value "title" equals the many TITLE constants across the file. BADGETEXT and
         * BADGECODE are declared under both Attribute and Component here, with the same literals
         * as Badge.Attribute.
         */
        public static final String TITLE = "title";

        public static class Attribute {
            public static final String BADGETEXT = "badgeText";
            public static final String POSTFIX = "postfix";
            public static final String PREFIX = "prefix";
            public static final String HTMLTITLE = "htmlTitle";
            public static final String COLOR = "color";
            public static final String BADGECODE = "badgeCode";
        }

        public static class Component {
            public static final String BADGETEXT = "badgeText";
            public static final String BADGECODE = "badgeCode";
        }
    }

    /**
     * SupportedHardware.Component also holds DESCRIPTION with this literal. Router below is a
     * tag-only group.
     */
    public static class Services {
        public static final String SERVICES = "services";

        public static class Component {
            public static final String DESCRIPTION = "description";
        }
    }

    public static class Router {
        public static final String ROUTER = "router";
    }

    public static class CardLanding {
        /**
         * The tag is "landing", while DisplayOption.Attribute.CARDLANDING is "cardLanding", so the
         * two never compare equal. CARDUSEGRDCD and the USEGRDCD of other groups are likewise
         * distinct names.
         */
        public static final String LANDING = "landing";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String LIKEYN = "likeYn";
            public static final String PLUS19YN = "plus19Yn";
            public static final String LAYOUT = "layout";
            public static final String TITLE = "title";
            public static final String URL = "url";
            public static final String SMARTOFFERINGID = "smartOfferingId";
            public static final String CARDUSEGRDCD = "cardUseGrdCd";
        }
    }

    public static class Card {
        /**
         * IMAGETYPE and TYPECLASS appear only in this group. LAYOUT, URL, MENUID, LIKEYN and TITLE
         * repeat shared literals.
         */
        public static final String CARD = "card";

        public static class Attribute {
            public static final String BGCOLOR = "bgColor";
            public static final String IDENTIFIER = "identifier";
            public static final String TYPECLASS = "typeClass";
        }

        public static class Component {
            public static final String URL = "url";
            public static final String MENUID = "menuId";
            public static final String LIKEYN = "likeYn";
            public static final String TITLE = "title";
            public static final String LAYOUT = "layout";
            public static final String IMAGETYPE = "imageType";
        }
    }

    public static class CardPanel {
        /**
         * The tag is "panel". MAXDPCARDCNT and MOREYN appear only in this group.
         */
        public static final String PANEL = "panel";

        public static class Attribute {
            public static final String MAXDPCARDCNT = "maxDpCardCnt";
            public static final String MOREYN = "moreYn";
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    public static class BetaZone {
        public static final String BETAZONE = "betaZone";

        /**
         * PRCHSLIMITCD, PRCHSCNT and PRCHSLIMITCNT are three distinct names despite their shared
         * prefixes. EXPIREDYN appears only here.
         */
        public static class Attribute {
            public static final String PRCHSLIMITCD = "prchsLimitCd";
            public static final String PRCHSCNT = "prchsCnt";
            public static final String PRCHSLIMITCNT = "prchsLimitCnt";
            public static final String EXPIREDYN = "expiredYn";
        }

        public static class Component {
            public static final String TITLE = "title";
        }
    }

    public static class BookClip {
        public static final String BOOKCLIP = "bookClip";

        /**
         * The positions come in two from/to pairs, FROMPARA with TOPARA and FROMCOL with TOCOL,
         * which together give four attribute names besides PAGE, FRAMEINDEX and TYPE.
         */
        public static class Attribute {
            public static final String FRAMEINDEX = "frameIndex";
            public static final String PAGE = "page";
            public static final String FROMPARA = "fromPara";
            public static final String TYPE = "type";
            public static final String TOCOL = "toCol";
            public static final String TOPARA = "toPara";
            public static final String FROMCOL = "fromCol";
        }

        public static class Component {
            /**
             * REALPAGE is a Component name distinct from the PAGE attribute, and COLOR equals
             * SkpTitle.Attribute.COLOR.
             */
            public static final String CONTENTXPATH = "contentXpath";
            public static final String ISDELETED = "isDeleted";
            public static final String COLOR = "color";
            public static final String BOOKCONTENT = "bookContent";
            public static final String REALPAGE = "realPage";
            public static final String MODIFYDATE = "modifyDate";
            public static final String MEMO = "memo";
            public static final String READSTATUS = "readStatus";
        }
    }

    /**
     * "giftCard" and Gift's "gift" are different tags, and Purchase.Component.GIFTSTATUS is a
     * third, separate name.
     */
    public static class GiftCard {
        public static final String GIFTCARD = "giftCard";
    }

    public static class Gift {
        public static final String GIFT = "gift";

        public static class Attribute {
            public static final String STATUS = "status";
        }
    }


    public static class Billing {
        public static final String BILLING = "billing";

        /**
         * Several names differ only by a suffix: RECEIVER and RECEIVERNM, VISITPATHCD and
         * VISITPATHNM, CHARGEMEMBERID and CHARGEMEMBERNM, PARTCHRGVER and PARTCHRGAPIVER. Exact
         * comparison keeps each pair apart.
         */
        public static class Attribute {
            public static final String PROMOTIONAPPLICABLE = "promotionApplicable";
            public static final String SKUTYPE = "skuType";
            public static final String CHARGEMEMBERNM = "chargeMemberNm";
            public static final String SERIESPASSACCESSKEY = "seriesPassAccessKey";
            public static final String PURCHASEPATH = "purchasePath";
            public static final String RECEIVER = "receiver";
            /**
             * The literal ends in uppercase "PID", so "customPid" or "custompid" would not match
             * it.
             */
            public static final String CUSTOMPID = "customPID";
            public static final String PACKAGENAME = "packageName";
            public static final String VISITPATHNM = "visitPathNm";
            public static final String PARTCHRGBPINFO = "partChrgBpInfo";
            public static final String FLAG = "flag";
            public static final String VISITPATHCD = "visitPathCd";
            public static final String PARTCHRGVER = "partChrgVer";
            public static final String RECEIVERNM = "receiverNm";
            public static final String PARTCHRGAPPID = "partChrgAppId";
            public static final String PARTCHRGAPIVER = "partChrgApiVer";
            public static final String PARTCHRGPRODNM = "partChrgProdNm";
            public static final String LOGINTOKEN = "loginToken";
            public static final String CHARGEMEMBERID = "chargeMemberId";
            public static final String AMOUNT = "amount";
            public static final String SID = "sid";
            public static final String PARTCHRGIDENTIFIER = "partChrgIdentifier";
            public static final String PERIOD = "period";
            public static final String GAMEUSERID = "gameUserId";
            public static final String PARTNERORDERID = "partnerOrderId";
        }

        public static class Component {
            public static final String COUNT = "count";
        }
    }

    public static class OtherCoupons {
        public static final String OTHERCOUPONS = "otherCoupons";
    }


    /**
     * Several of these attribute literals, such as layout, title, description, fixedPrice and
     * discountRate, equal element or attribute names in other groups. Under this tag they are
     * compared with attributes only where the code reads them.
     */
    public static class DisplayOption {
        public static final String DISPLAYOPTION = "displayOption";

        public static class Attribute {
            public static final String ABSTRTIME = "abstrTime";
            public static final String ITEMNUMBER = "itemNumber";
            public static final String MASKIMAGE = "maskImage";
            public static final String SHARE = "share";
            public static final String RECOMREASON = "recomReason";
            public static final String TITLE = "title";
            public static final String THUMBNAILONLY = "thumbnailOnly";
            public static final String FIXEDPRICE = "fixedPrice";
            public static final String BACKGROUNDIMAGE = "backgroundImage";
            public static final String LIKE = "like";
            public static final String BACKGROUNDIMAGEOVERLAY = "backgroundImageOverlay";
            public static final String DISCOUNTRATE = "discountRate";
            public static final String CARDLANDING = "cardLanding";
            public static final String LAYOUT = "layout";
            public static final String DESCRIPTION = "description";
        }
    }

    public static class DetectingRule {
        /**
         * This constant name keeps an underscore, while most constants here upper-case the literal
         * with nothing in between. A name formed by that pattern, DETECTINGRULE, does not exist.
         */
        public static final String DETECTING_RULE = "detectingRule";
    }

    public static class PreFerred {
        /**
         * The literal is all lowercase, "preferred", so a capitalized form would not match it
         * under exact comparison.
         */
        public static final String PREFERRED = "preferred";
    }

    public static class PushMessage {
        public static final String PUSHMESSAGE = "pushMessage";

        public static class Component {
            public static final String TITLE = "title";
        }

        /**
         * PACKETFEE and CARRIER carry the same literals as Product.Component.PACKETFEE and
         * Device.Component.CARRIER. MSGSEQ and EXPOSURE appear only here.
         */
        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
            public static final String PRODUCTID = "productId";
            public static final String MSGSEQ = "msgSeq";
            public static final String EXPOSURE = "exposure";
            public static final String PACKETFEE = "packetFee";
            public static final String CARRIER = "carrier";
            public static final String TYPE = "type";
        }
    }

    /**
     * CHECK and IDENTIFIER are attributes, and SITE is its only Component name. SITE appears in no
     * other group.
     */
    public static class OneId {
        public static final String ONEID = "oneId";

        public static class Attribute {
            public static final String CHECK = "check";
            public static final String IDENTIFIER = "identifier";
        }

        public static class Component {
            public static final String SITE = "site";
        }
    }

    public static class User {
        public static final String USER = "user";

        public static class Component {
            public static final String CONTENTSDRM = "contentsDrm";
        }

        /**
         * AUTHKEY, TOKEN and SIGNATURE are only attribute names, not their values. TENANTID
         * matches DlInfo, GRADE matches Rights, and TOKEN matches Purchase.Attribute.TOKEN.
         */
        public static class Attribute {
            public static final String AUTHKEY = "authKey";
            public static final String DEVICETYPE = "deviceType";
            public static final String GRADE = "grade";
            public static final String IDENTIFIER = "identifier";
            public static final String MDNUSERYN = "mdnUserYn";
            public static final String ONEPAYOFF = "onePayOff";
            public static final String SIGNATURE = "signature";
            public static final String STATUS = "status";
            public static final String TELCOCD = "telcoCd";
            public static final String TENANTID = "tenantId";
            public static final String TOKEN = "token";
            public static final String TYPE = "type";
            public static final String VERIFY = "verify";
        }
    }

    public static class Purchase {
        public static final String PURCHASE = "purchase";

        public static class Component {
            public static final String COUNT = "count";
            public static final String GIFTSTATUS = "giftStatus";
        }

        /**
         * INDEX shares its literal with Description, SelectOption and SongInfo. REDATE and TXID
         * appear only here, and STATE differs from the STATUS names elsewhere.
         */
        public static class Attribute {
            public static final String BUNCHSUPPORTYN = "bunchSupportYn";
            public static final String REDATE = "redate";
            public static final String TXID = "txid";
            public static final String IDENTIFIER = "identifier";
            public static final String SHOW = "show";
            public static final String TOKEN = "token";
            public static final String INDEX = "index";
            public static final String PURCHASER = "purchaser";
            public static final String STATE = "state";
        }
    }

    public static class AutoPay {
        /**
         * The two literals differ only in case: "autopay".equals("autoPay") is false, while
         * equalsIgnoreCase returns true. Which constant matches therefore depends on using the
         * exact-case comparison.
         */
        public static final String AUTOPAY = "autopay";
        public static final String AUTOPAYSUB = "autoPay";

        public static class Attribute {
            public static final String STATUS = "status";
            public static final String TYPE = "type";
        }
    }

    public static class Point {
        public static final String POINT = "point";

        /**
         * The names group into use flags USEPOINT, USECASH and USEALL, the extension amounts
         * EXTNPOINT and EXTNCASH, and the limits MAXAMOUNT and MAXPERCENT, each its own string.
         * DATE and GRADE repeat literals from other groups.
         */
        public static class Attribute {
            public static final String AMOUNT = "amount";
            public static final String DISCOUNTRATE = "discountRate";
            public static final String USEPOINT = "usePoint";
            public static final String NAME = "name";
            public static final String USECASH = "useCash";
            public static final String EXTNCASH = "extnCash";
            public static final String IDENTIFIER = "identifier";
            public static final String EXTRA = "extra";
            public static final String USEALL = "useAll";
            public static final String EXTNPOINT = "extnPoint";
            public static final String UNIT = "unit";
            public static final String DATE = "date";
            public static final String MAXAMOUNT = "maxAmount";
            public static final String MAXPERCENT = "maxPercent";
            public static final String GRADE = "grade";
        }

        public static class Component {
            public static final String VALUE = "value";
        }
    }

    public static class Reward {
        public static final String REWARD = "reward";

        /**
         * GROUPNUM equals Product.Attribute.GROUPNUM. PAYMENTTYPE differs from the TYPE and
         * METHODTYPE names of Payment.
         */
        public static class Attribute {
            public static final String ACCUMULATE = "accumulate";
            public static final String BASEPAYRATE = "basePayRate";
            public static final String GROUPNUM = "groupNum";
            public static final String NAME = "name";
            public static final String PAYMENTTYPE = "paymentType";
        }
    }

    public static class RewardOffering {
        public static final String REWARDOFFERING = "rewardOffering";

        public static class Attribute {
            public static final String IDENTIFIER = "identifier";
            public static final String PERSONALIZEDBENEFIT = "personalizedBenefit";
            public static final String PRIVACYPOLICY = "privacyPolicy";
            /**
             * The literal "providePI" ends in two capitals, so "providePi" would not match it.
             */
            public static final String PROVIDEPI = "providePI";
            public static final String PUSHRECEPTION = "pushReception";
        }
    }

    public static class CashHistory {
        public static final String CASHHISTORY = "cashHistory";
    }
    /**
     * Play.Attribute holds the same five literals as Store.Attribute, so a value matching one
     * group's name also matches the other's.
     */
    public static class Play {
        public static final String PLAY = "play";

        public static class Attribute {
            public static final String AVAILABLEPLAYER = "availablePlayer";
            public static final String SUPPORT = "support";
            public static final String TYPE = "type";
            public static final String IDENTIFIER = "identifier";
            public static final String USAGEPERIOD = "usagePeriod";
        }
    }

    public static class Accrual {
        public static final String ACCRUAL = "accrual";

        /**
         * The eleven counters are in alphabetical order, which does not affect their values. SCORE
         * equals Feedback.Attribute.SCORE, and the TOTAL-suffixed and COUNT-suffixed names are
         * each matched by their whole strings.
         */
        public static class Attribute {
            public static final String CHANGERANK = "changeRank";
            public static final String COMMENTTOTAL = "commentTotal";
            public static final String DOWNLOADCOUNT = "downloadCount";
            public static final String FEEDBACKTOTAL = "feedbackTotal";
            public static final String INTERESTCOUNT = "interestCount";
            public static final String LASTRANK = "lastRank";
            public static final String LIKECOUNT = "likeCount";
            public static final String PAGEVIEWTOTAL = "pageViewTotal";
            public static final String SCORE = "score";
            public static final String SHARECOUNT = "shareCount";
            public static final String VOTERCOUNT = "voterCount";
        }
    }

}

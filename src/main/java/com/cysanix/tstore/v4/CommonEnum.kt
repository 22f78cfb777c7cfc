/*
 * Defines one holder class whose nested enums name the fixed choices used across the client:
 * search and sort options, purchase and payment kinds, terms items, protocol kinds, panel codes
 * and other request values. Most are plain constant sets, so converting one to text yields the
 * constant name; many instead carry a string field (value, filter, type, description) because the
 * needed text differs from the name. Some enums point at others: PurchaseFilter at
 * PurchaseCategory, DisagreeTerms at TermsItem, ProtocolType at ProtocolSubType, and PanelCode at
 * PanelId and at its own earlier entries. Only DayOfWeek and TenantId carry lookup code. Enum
 * constants are single process-wide instances, so the few var fields here are shared state:
 * writing one changes it for every user of that constant.
 */
package com.cysanix.tstore.v4

/**
 * Being abstract with a private constructor, it can never be instantiated, so it acts only as a
 * namespace and every enum is reached as CommonEnum.Name.
 */
abstract class CommonEnum private constructor() {

	/**
	 * Enums with no text field, like this one, give their constant name from name() and
	 * toString(), so renaming a lowercase constant changes any text built from it.
	 */
	enum class UseCommantAction {

		register,
		modify,
		delete,
		recommend,
		recommendCancel,
	}

	enum class FeedbackSNSKind {
		facebook,
	}

	/**
	 * The value text differs from the constant name, for example FEEDBACKSCORE yields
	 * "feedback+score", so text must come from value and not from name.
	 */
	enum class FeedbackDelAction(val value: String) {

		FEEDBACK("feedback"),
		SCORE("score"),
		FEEDBACKSCORE("feedback+score"),
	}

	/**
	 * The description holds a Korean label, while the constant name stays the short lowercase key.
	 */
	enum class MusicOrderedBy(val description: String) {

		issueDate("최신순(발매일)"),
		popular("인기순(다운로드)")
	}

	enum class SearchCategory(val description: String) {

		game("게임"),
		app("앱"),
		broadcast("방송"),
		movie("영화"),
		cartoon("만화"),
		ebook("이북"),
		music("음악"),
		shoppingStore("쇼핑"),
		webtoon("웹툰"),
		webnovel("웹소설"),
		books("북스"),
		theme("테마"),
	}

	enum class SearchType(val description: String) {

		all("전체"),
		app("앱"),
		contents("컨텐츠"),
		vod("영화+TV방송"),
		ebookComic("ebook+만화"),
		webtoon("웹툰"),
		webnovel("웹소설"),
	}

	enum class SearchOption(val description: String) {

		accuracy("정확도순"),
		recent("최신순"),
		popular("인기순"),
		score("평점순"),
		price("가격순")
	}

	/**
	 * This repeats OneStoreSearchCategory with ALL added first, so ordinals are shifted by one
	 * between the two; map between them by name, never by ordinal.
	 */
	enum class OneStoreSearchGroup {

		ALL,
		game,
		app,
		movie,
		broadcast,
		books,
		webtoon,
		music,
		shoppingStore,
	}

	/**
	 * Same relation as above: OneBooksSearchCategory without the leading ALL, so ordinals differ
	 * by one.
	 */
	enum class OneBooksSearchGroup {

		ALL,
		general, // 일반 도서
		romance,
		fantasy,
		cartoon,
		webtoon,
		webnovel,
	}

	enum class OneStoreSearchCategory {

		game,
		app,
		movie,
		broadcast,
		books,
		webtoon,
		music,
		shoppingStore,
	}

	enum class OneBooksSearchCategory {

		general, // 일반 도서
		romance,
		fantasy,
		cartoon,
		webtoon,
		webnovel,
	}

	enum class SearchOrderedBy {
		recent,
		regDate,
		nonPayment
	}

	enum class AutoCompleteSearchType {
		tstore,
		tstore_vod,
		tstore_book,
	}

	enum class AutoCompleteClientCode {
		WEB,
		ShopClient,
		MobileWeb,
		Books,
		VOD,
		BooksMobileWeb,
		BooksStudio,
	}

	enum class EpisodeCouponType {
		AppV2,
		MusicV2,
		VodV2,
		EbookV2,
		ShoppingV2,
		FreePassV2,
	}

	/**
	 * The description is a free-form Korean note, and for obBooks, obBooks2 and oscEbookComic it
	 * records which content kinds the category covers, including pass products.
	 */
	enum class PurchaseCategory(val description: String, ) {
		app("application"),
		game("게임"),
		/**
		 * Backticks are needed because fun is a Kotlin keyword; the constant name is still the
		 * plain text fun.
		 */
		`fun`("fun"),
		living("생활/위치"),
		languageEducation("어학/교육"),
		vod("vod"),
		movie("영화"),
		broadcast("TV방송"),
		music("음악(MP3+컬러링/벨소리)"),
		ringbell("컬러링벨소리"),
		ebookComic("이북/만화(이북보관함 ONE books용 v3.x.x)"),
		cartoon("만화"),
		ebook("이북"),
		shoppingStore("(신) T store shopping (기존 shoppingCoupon과 구분을 위해 새로 정의된 category)"),
		coupon("이용권"),
		inApp("iap"),
		webtoon("웹툰"),
		webnovel("웹소설"),
		oscEbookComic("이북/만화(ONE store 2.0 S/C용 , 웹툰/웹소설 제외) - 권한상품(이용권) 포함"),
		obBooks("이북/만화/웹툰/웹소설(Next books용 v.4.0.0) - 권한상품(이용권) 포함"),
		obBooks2("이북/코믹/웹툰/웹소설/오디오북, 권한상품(이용권) 포함"),
		audioBook("오디오북"),
	}

	enum class PurchaseGroupCategory(val description: String, ) {
		vod("영화/TV방송"),
		movie("영화"),
		broadcast("TV방송"),
		cartoon("만화"),
		ebook("이북"),
		webtoon("웹툰"),
		webnovel("웹소설"),
		obBooks("이북/만화/웹툰/웹소설"),
	}

	enum class RegistClass {
		like,
		share,
	}

	enum class PurchaseState {

		payment,
		gift,
	}

	enum class GiftPurchaseState {

		sent,
		received,
	}

	/**
	 * Each filter is tied to the PurchaseCategory it belongs to: game maps to inApp and the other
	 * seven map to coupon, so a category derived from a filter is coupon in all cases but one.
	 */
	enum class PurchaseFilter(val category: PurchaseCategory, val description: String, ) {

		game(PurchaseCategory.inApp, "게임"),
		freepasss(PurchaseCategory.coupon, "이용권"),
		broadcateFreepass(PurchaseCategory.coupon, "방송 이용권"),
		movieFreepass(PurchaseCategory.coupon, "영화 이용권"),
		gamecashFreepass(PurchaseCategory.coupon, "게임캐쉬 이용권"),
		ebookComicFreepass(PurchaseCategory.coupon, "이북코믹 이용권"),
		ebookFreepass(PurchaseCategory.coupon, "이북 이용권"),
		comicFreepass(PurchaseCategory.coupon, "코믹 이용권"),
	}

	enum class FeedbackFilter {

		mine,
		recommend,
		recent,
	}

	enum class CommentListFilter {

		recommend,
		recent,
	}

	enum class FreePassListCategory {

		movie,
		broadcast,
		all,
	}

	enum class StateClass {

		card,
		product,
		album,
		artist,
	}

	enum class SalesStatus {

		on,
		off,
		restrict,
	}

	enum class HttpMethod {
		GET,
		POST,
	}

	/**
	 * The subType marks whether a protocol goes without a cookie; NormalNoCookie, LoginMac,
	 * LoginV5 and LoginV5Mac use NoCookie, while their WithCookie counterparts use None. Because
	 * subType is a var on a shared enum constant, assigning it changes the behaviour for every
	 * caller of that protocol for the rest of the process.
	 */
	enum class ProtocolType(var subType: ProtocolSubType, ) {
		Payment(ProtocolSubType.None),
		Normal(ProtocolSubType.None),
		NormalNoCookie(ProtocolSubType.NoCookie),
		LoginIdPw(ProtocolSubType.None),
		EBookBookclipSync(ProtocolSubType.None),
		LoginMac(ProtocolSubType.NoCookie),
		UserCheckMdn(ProtocolSubType.None),
		UserCheckId(ProtocolSubType.None),
		ExpireToken(ProtocolSubType.None),
		CertifyUUID(ProtocolSubType.None),
		LoginV5(ProtocolSubType.NoCookie),
		LoginV5WithCookie(ProtocolSubType.None),
		LoginV5Mac(ProtocolSubType.NoCookie),
		LoginV5MacWithCookie(ProtocolSubType.None),
		ExpireV5Token(ProtocolSubType.None),
		OptionARM(ProtocolSubType.None),
		DeviceCheckMdn(ProtocolSubType.None),
		HappyTalk(ProtocolSubType.None),
		ApkSignedHash(ProtocolSubType.None),
		AppPlayerCheck(ProtocolSubType.None),
	}

	enum class ProtocolSubType {

		None,
		NoCookie,
	}

	/**
	 * The codes are kept as constant names and the Korean description only labels them, so text
	 * sent as a code must come from name.
	 */
	enum class DwldTypeCd(val description: String, ) {
		DP012701("다운로드"),
		DP012702("자동 업데이트"),
		DP012703("수동 업데이트"),
		DP012704("이어받기"),
	}

	enum class PurchaseKind {
		billing,
		gift,
	}

	enum class SocialAcctType(val value: String) {

		GOOGLE("google"),
		KAKAO("kakao"),
		FACEBOOK("facebook"),
	}

	enum class ProvisioningType {

		normal,
		shopping,
	}

	/**
	 * The value is the text used for each entry and does not follow the constant name, for example
	 * ONESOTRE yields "SHOPCL"; constant names are kept as spelled.
	 */
	enum class IDLPOCPackageName(val value: String) {
		ONESOTRE("SHOPCL"),
		USTORE("UPLUSSHOPCL"),
		KSTORE("KTSHOPCL"),
		OUTLINKONESTORE("SHOPCLVOD"),
		VOD("VODAPP"),
		TSTORE_BOOKS("BOOKS-AN"),
		AUDIOBOOK("AUDIOBOOK"),
	}

	enum class MenuId {
		home,
		game,
		app,
		broadcast,
		movie,
		ebook,
		cartoon,
		shopptionStore,
	}

	/**
	 * The code parameter is not a property; the init block copies it into code, whose setter is
	 * private, so code is only assigned during construction.
	 */
	enum class NameIdentifier(code: String, val description: String, ) {

		normal("DP012301", "category"),
		recommend("DP012302", "운영자 추천");

		/**
		 * Declared nullable although both constants set it from a non-null argument, so callers
		 * still see String? and must handle it, for example normal.code is "DP012301".
		 */
		var code: String? = null
			private set

		init {
			this.code = code
		}
	}

	enum class AutoUpdateType {

		autoUpdate,
		autoUpdateV2,
	}

	enum class StatisticsAction {
		add,
		delete,
	}

	enum class BillingPurchasePath {
		mobile,
		shoppingCoupon,
		ebookComic,
		inapp,
	}

	/**
	 * The type text is path-like and can hold a slash, for example FREEPASSEBOOK yields
	 * "freepass/ebook".
	 */
	enum class BillingGiftType(val type: String) {
		APPMULTIMEDIA("app-multimedia"),
		RINGBELL("ring-bell"),
		SHOPPINGCOUPON("shopping-coupon"),
		SUBSCRIPTION("subscription"),
		FREEPASS("freepass"),
		FREEPASSEBOOK("freepass/ebook"),
		GAMECASH("freepass/game-cash"),
		BOOKSCASH("books-cash"),
	}

	enum class PaymentType(val type: String) {
		MOBILE("mobile"),
		OKCASHBAG("okcashbag"),
		DOTORI("dotori"),
		DEFEREDPAYMENT("deferedPayment"),
		COUPON("coupon"),
		CASH("cash"),
		CULTUREGIFTCARD("cultureGiftCard"),
		FREEPASSCARD("freePassCard"),
		SERIES("series"),
		ONEPLUSONE("onePlusOne"),
		FREE("free"),
		TMEMEBERSHIP("tmembership"),
		CREDITCARD("creditCard"),
		PAYPIN("paypin"),
	}

	enum class CouponOrder {
		regDate,
		usagePeriod,
	}

	enum class CouponUsable {
		all,
		usable,
		unusable,
	}

	enum class AutoUpdatedPolicy(val description: String, ) {
		allowAll("모두 허용"),
		denyAll("모두 해제"),
		userSelect("사용자 선택")
	}

	enum class TstoreInquiryType {
		inquiry,
		error,
	}

	enum class TstoreRegistType {
		regHistory,
		usageHistory,
	}

	enum class PurchaseListHiddenFilter {
		sent,
		received,
	}

	enum class FreepassAction {
		closeAutopay,
		cancelClose,
	}

	enum class FreepassCategory {
		freepass,
		inApp,
	}

	enum class NoticeService {
		ebook,
	}

	/**
	 * Single-letter constant names map to the full operation text, so S yields "SKT" from
	 * operation.
	 */
	enum class NetworkOperation(val operation: String) {
		S("SKT"),
		K("KT"),
		L("LG"),
	}

	enum class AppCodeFilter(val text: String) {
		SHORT("short"),
		LONG("long"),
	}

	enum class MemberJoinCommand {
		mdn,
		policy,
	}

	enum class LegalAgentType {
		father,
		mother,
	}

	enum class LegalAgentAuthType {
		phone,
		ipin,
	}

	enum class LegalAgentMdnCorp {
		skt,
		kt,
		lgt,
	}

	enum class MemberChangeCheckType {
		New,
		Change,
	}

	enum class SmsAuthWho {
		legalAgent,
		self
	}

	enum class InterestBookAction {
		add,
		delete,
	}

	/**
	 * Declaration order differs from code order, since PD013312 comes last, so ordinal does not
	 * sort these by code.
	 */
	enum class FreepassGrpCd(val description: String, ) {
		PD013330("북 패스"),
		PD013331("오디오북 패스"),
		PD013332("웹툰 레드 패스"),
		PD013312("코믹 패스"),
	}

	/**
	 * The description joins a period and a price kind with a plus, for example DailyFree yields
	 * "daily+free".
	 */
	enum class BestProductFilter(val description: String, ) {
		WeeklyPaid("weekly+paid"),
		WeeklyFree("weekly+free"),
		DailyPaid("daily+paid"),
		DailyFree("daily+free"),
	}

	enum class EbookCartoonFilter {
		recommend,
		recent,
		free,
	}

	/**
	 * Because toString returns description, string templates and concatenation produce
	 * "recommend+genre" for recommendGenre, while name still returns the constant name.
	 * description is a var, so assigning it changes that text for every user.
	 */
	enum class EbookFilter(var description: String, ) {
		recommendGenre("recommend+genre"),
		recommendNormal("recommend+normal"),
		recentGenre("recent+genre"),
		recentNormal("recent+normal"),
		freeGenre("free+genre"),
		freeNormal("free+normal"),
		;

		override fun toString(): String = description
	}

	enum class MemberType {
		mobile,
		oneId,
		tstoreId,
	}

	/**
	 * Most filter texts are the constant name with a lowercase first letter, but SKTPprovidePI
	 * yields "SKTP-providePI", so always read filter rather than deriving it.
	 */
	enum class TermsItem(val filter: String) {
		AppStatistics("appStatistics"),
		AppStatisticsV2("appStatisticsV2"),
		PersonalInfo("personalInfo"),
		SmsReception("smsReception"),
		MarketingInfo("marketingInfo"),
		NetworkBilling("networkBilling"),
		NetworkBillingSKT("networkBillingSKT"),
		SKTPprovidePI("SKTP-providePI"),
		PrivacyPolicy("privacyPolicy"),
		GameCash("gameCash"),
		PushReception("pushReception"),
		AppExecuteAccess("appExecuteAccess"),
		AdultInfo("adultInfo"),
		SnsIdInfo("snsIdInfo"),
	}

	/**
	 * Covers seven of the fourteen TermsItem entries, each wrapping the entry of the same name.
	 */
	enum class DisagreeTerms(val terms: TermsItem) {
		AppStatistics(TermsItem.AppStatistics),
		AppStatisticsV2(TermsItem.AppStatisticsV2),
		SmsReception(TermsItem.SmsReception),
		MarketingInfo(TermsItem.MarketingInfo),
		GameCash(TermsItem.GameCash),
		AdultInfo(TermsItem.AdultInfo),
		SnsIdInfo(TermsItem.SnsIdInfo),
	}

	/**
	 * Several filter texts do not follow the constant name, so the filter field is the only source
	 * for the text.
	 */
	enum class TermsItemV5(val filter: String) {

		OneStoreEBank("onestore-ebank"),        // 원스토어 전자금융거래 이용약관
		SKTPprovidePI("SKTP-providePI"),       	// 제3자 개인정보 제공
		KTLGTProvidePI("providePI-O2KL"), 		// 제3자 개인정보 제공
		LGTONEProvidePI("providePI-K2LO"),		// 제3자 개인정보 제공
		KTONEProvidePI("providePI-L2KO"),		// 제3자 개인정보 제공
		PushReception("pushReception"),       	// 푸시메시지,알림 수신 동의
		AdultInfo("adultInfo"), 				  // 성인인증 이용동의
		PrivacyPolicy("privacyPolicy"),         // 개인정보 수집/이용 동의
		OneStore("onestore"),         		    // 이용약관 (본동의)
		SmsReception("smsReception"),       	// 마켓팅 수신 동의
		AppVer("appVer"),         		     	// 앱설치 및 업데이트 수집 동의
		PersonalizedBenefit("personalizedBenefit"),// 개인화된 혜택 제공에 대한 동의
		LikeNewBook("likeNewBook"),       	    // 혹하는 새 책 푸시 동의
		PurchaseNewBook("purchaseNewBook"),     // 내 구매작가 새 책 푸시 동의
		CommentNoti("commentNoti"),       	    // 댓글 및 답글 푸시 알림 동의
		AppExecuteAccess("appExecuteAccess"),
	}

	/**
	 * Wraps fourteen of the sixteen TermsItemV5 entries, every one except CommentNoti and
	 * AppExecuteAccess; the field is spelled ternms.
	 */
	enum class DisagreeTermsV5(val ternms: TermsItemV5) {
		OneStore(TermsItemV5.OneStore),
		OneStoreEBank(TermsItemV5.OneStoreEBank),
		SmsReception(TermsItemV5.SmsReception),
		PrivacyPolicy(TermsItemV5.PrivacyPolicy),
		SKTPprovidePI(TermsItemV5.SKTPprovidePI),
		PushReception(TermsItemV5.PushReception),
		KTLGTProvidePI(TermsItemV5.KTLGTProvidePI),
		LGTONEProvidePI(TermsItemV5.LGTONEProvidePI),
		KTONEProvidePI(TermsItemV5.KTONEProvidePI),
		AppVer(TermsItemV5.AppVer),
		AdultInfo(TermsItemV5.AdultInfo),
		PersonalizedBenefit(TermsItemV5.PersonalizedBenefit),
		LikeNewBook(TermsItemV5.LikeNewBook),
		PurchaseNewBook(TermsItemV5.PurchaseNewBook),
	}

	enum class ServiceType {

		tStore,
		ebook,
	}

	/**
	 * The payPoliicy field holds a display label per payment method; the field name is kept as
	 * spelled.
	 */
	enum class PaymentPolicyInfo(val payPoliicy: String, ) {

		creditcard("신용카드"),
		danal("다날"),
		obc("OCB"),
		dotori("도토리"),
		skt("SKT 후불"),
		coupon("Coupon"),
		tstorecash("T store Cash"),
		cultureland("문화상품권"),
		tmoney("T money"),
		tmembership("T membership"),
		paypin("페이핀"),
		gamecash("게임캐쉬"),
		testphone("SKT 시험폰"),
	}

	enum class ProductType {

		app,
		ebook,
		vod,
		music,
		cartoon,
		audioBook,
	}

	enum class ProductCategoryType {

		channel,
		episode,
	}

	enum class ArtistRole {
		writer,
		painter,
		translator,
	}

	enum class BookType {
		serial, // 연재(웹툰/웹소설)
		book,   // 북스
		magazine, // 북스
	}
	enum class ProductSeriesBookType {
		DP004301,
		DP004302,
		DP004303,
	}

	/**
	 * Declaration order is not numeric, since RNK000000002 is listed last, so ordinal does not
	 * follow the code.
	 */
	enum class ProductListId(val description: String) {
		RNK000000003("BEST 다운로드 – 무료/일간"),
		RNK000000004("BEST 다운로드 – 무료/월간"),
		RNK000000005("BEST 다운로드 – 무료/주간"),
		RNK000000006("BEST 다운로드 – 유료/일간"),
		RNK000000007("BEST 다운로드 – 유료/월간"),
		RNK000000008("BEST 다운로드 – 유료/주간"),
		RNK050110001("연재 – 인기순"),
		RNK050110002("연재 – 출시일순"),
		ADM000000017("오늘의 무료 도서"),
		ADM000000013("추천(코믹)"),
		RNK000000002("신간(장르))"),
	}

	enum class ProductListV2Id(val description: String) {
		RNK050040001("장르별 – 최신"),
		RNK050700001("장르별 – 인기"),
		RNK050060001("장르별 – 평점"),
		RNK050800003("딜라이트 – 최신"),
		RNK050800002("딜라이트 – 평점"),
		RNK050800004("딜라이트 랭킹 – 일간"),
		RNK050800001("딜라이트 랭킹 – 주간"),
		RNK050800005("딜라이트 랭킹 – 월간"),
	}

	enum class PanelCode(var nameId: PanelId, @JvmField var description: String, @JvmField var oldPanelId: PanelCode?, @JvmField var level: Int, @JvmField var index: Int, ) {
		PN00001(PanelId.PN00, "랭킹", null, -1, -1),
		PN00002(PanelId.PN00, "새소식/추천", null, -1, -1),
		PN00003(PanelId.PN00, "이벤트 테마", null, -1, -1),
		PN01001(PanelId.PN01, "랭킹", null, -1, -1),
		PN01002(PanelId.PN01, "새소식/추천", null, -1, -1),
		PN01003(PanelId.PN01, "이벤트 테마", null, -1, -1),
		PN30001(PanelId.PN30, "랭킹", null, -1, -1),
		PN30002(PanelId.PN30, "새소식/추천", null, -1, -1),
		PN30003(PanelId.PN30, "이벤트 테마", null, -1, -1),
		PN17001(PanelId.PN17, "랭킹", null, -1, -1),
		PN17002(PanelId.PN17, "새소식/추천", null, -1, -1),
		PN17003(PanelId.PN17, "이벤트/테마", null, -1, -1),
		PN14001(PanelId.PN14, "랭킹", null, -1, -1),
		PN14002(PanelId.PN14, "새소식/추천", null, -1, -1),
		PN14003(PanelId.PN14, "이벤트/테마", null, -1, -1),
		PN13001(PanelId.PN13, "랭킹", null, -1, -1),
		PN13002(PanelId.PN13, "새소식/추천", null, -1, -1),
		PN13003(PanelId.PN13, "이벤트/테마", null, -1, -1),
		PN18001(PanelId.PN18, "랭킹", null, -1, -1),
		PN18002(PanelId.PN18, "새소식/추천", null, -1, -1),
		PN18003(PanelId.PN18, "이벤트/테마", null, -1, -1),
		PN18004(PanelId.PN18, "해외애니", null, -1, -1),
		PN28001(PanelId.PN28, "랭킹", null, -1, -1),
		PN28002(PanelId.PN28, "새소식/추천", null, -1, -1),
		PN28003(PanelId.PN28, "이벤트/테마", null, -1, -1),
		PN28004(PanelId.PN28, "브랜드관", null, -1, -1),
		PN16001(PanelId.PN16, "최신", null, -1, -1),
		PN16002(PanelId.PN16, "인기", null, -1, -1),
		PN16003(PanelId.PN16, "테마", null, -1, -1),
		PNXX001(PanelId.PNXX, "영화", null, -1, -1),
		PNXX002(PanelId.PNXX, "코믹", null, -1, -1),
		PNXX0003(PanelId.PNXX, "이북", null, -1, -1),
		PN26001(PanelId.PN26, "메인", null, -1, -1),
		PN13004(PanelId.PN13, "연재", null, -1, -1),
		PN13005(PanelId.PN13, "일반", null, -1, -1),
		PN18005(PanelId.PN18, "국내방송", null, -1, -1),
		/**
		 * A level-3 entry stores no parent; its parent is implied only by its position after a
		 * level-2 entry, so new sub-tabs must be inserted under their tab. Keep every oldPanelId
		 * pointing at a constant declared above it, since enum entries are built in declaration
		 * order.
		 */
		PN84000(PanelId.PN84 , "통합메인", null, 2, 1), // ONE store2.0
		PN84000001(PanelId.PN84 , "통합메인", PN00002, 3, 1), // ONE store2.0
		PN84001(PanelId.PN84 , "게임", null, 2, 2), // ONE store2.0
		PN84001001(PanelId.PN84 , "추천", PN01002, 3, 1), // ONE store2.0
		PN84001002(PanelId.PN84 , "게임혜택", PN01002, 3, 2), // ONE store2.0
		PN84001003(PanelId.PN84 , "얼리버드", PN01002, 3, 3), // ONE store2.0
		PN84002(PanelId.PN84 , "앱", null, 2, 3), // ONE store2.0
		PN84002001(PanelId.PN84 , "메인", PN30002, 3, 1), // ONE store2.0
		PN84003(PanelId.PN84 , " TV방송", null, 2, 4), // ONE store2.0
		PN84003001(PanelId.PN84 , "추천", PN18002, 3, 1), // ONE store2.0
		PN84003002(PanelId.PN84 , "지상파", PN18005, 3, 2), // ONE store2.0
		PN84003003(PanelId.PN84 , "케이블", null, 3, 3), // ONE store2.0
		PN84003004(PanelId.PN84 , "해외/애니", PN18004, 3, 4), // ONE store2.0
		PN84004(PanelId.PN84 , "영화", null, 2, 5), // ONE store2.0
		PN84004001(PanelId.PN84 , "추천", PN17002, 3, 1), // ONE store2.0
		PN84004002(PanelId.PN84 , "테마", PN17003, 3, 2), // ONE store2.0
		PN84004003(PanelId.PN84 , "특선영화", null, 3, 3), // ONE store2.0
		PN84005(PanelId.PN84 , "북스", null, 2, 6), // ONE store2.0
		PN84005001(PanelId.PN84 , "일반도서", null, 3, 1), // ONE store2.0
		PN84005002(PanelId.PN84 , "로맨스", null, 3, 2), // ONE store2.0
		PN84005003(PanelId.PN84 , "판타지", null, 3, 3), // ONE store2.0
		PN84005004(PanelId.PN84 , "만화", null, 3, 4), // ONE store2.0
		PN84006(PanelId.PN84 , "웹툰", null, 2, 7), // ONE store2.0
		PN84006001(PanelId.PN84 , "메인", PN26001, 3, 1), // ONE store2.0
		PN84007(PanelId.PN84 , "음악", null, 2, 8), // ONE store2.0
		PN84007001(PanelId.PN84 , "메인", PN16002, 3, 1), // ONE store2.0
		PN84008(PanelId.PN84 , "쇼핑", null, 2, 9), // ONE store2.0
		PN84008001(PanelId.PN84 , "MD추천", PN28002, 3, 1), // ONE store2.0
		PN84008002(PanelId.PN84 , "핫딜", null, 3, 2), // ONE store2.0
		PN84008003(PanelId.PN84 , "IT모바일", PN28003, 3, 3), // ONE store2.0
		PN84008004(PanelId.PN84 , "상품권/교환권", null, 3, 4), // ONE store2.0
		PN84009(PanelId.PN84 , "혜택", null, 2, 10), // ONE store2.0
		PN84009001(PanelId.PN84 , "메인", PN18002, 3, 1), // ONE store2.0
		PN84010(PanelId.PN84 , "랭킹", null, 2, 11), // ONE store2.0
		PN84010001(PanelId.PN84 , "게임", PN01001, 3, 1), // ONE store2.0
		PN84010002(PanelId.PN84 , "앱", PN30001, 3, 2), // ONE store2.0
		PN84010003(PanelId.PN84 , "TV방송", PN18001, 3, 3), // ONE store2.0
		PN84010004(PanelId.PN84 , "영화", PN17001, 3, 4), // ONE store2.0
		PN84010005(PanelId.PN84 , "북스", null, 3, 5), // ONE store2.0
		PN84010006(PanelId.PN84 , "음악", PN16001, 3, 6), // ONE store2.0
		PN84010007(PanelId.PN84 , "쇼핑", PN28001, 3, 7), // ONE store2.0
	}

	enum class PanelId(val description: String) {
		PN00("메인"),
		PN01("게임"),
		PN30("앱"),
		PN17("영화"),
		PN14("코믹"),
		PN13("이북"),
		PN18("TV 방송"),
		PN26("웹툰"),
		PN28("쇼핑"),
		PN16("음악"),
		PNXX("성인관"),
		PN84("ONEStore 2.0"),
	}

	enum class MenuIdKind(val description: String) {
		DEFAULT("전체"),
		DP01("게임"),
		DP03("FUN"),
		DP04("생활/위치"),
		DP08("어학/교육"),
		DP13("eBook"),
		DP14("만화"),
		DP16("음악"),
		DP17("영화"),
		DP18("TV 방송"),
		DP26("웹툰"),
		DP28("쇼핑"),
		DP29("웹소설"),
		DP30("앱"),
		DP31("오디오북"),
	}

	/**
	 * The operation holds the single operator character for each entry: "+", "|" or "^".
	 */
	enum class MenuIdOperation(val operation: String) {
		And("+"),
		Or("|"),
		Not("^"),
	}

	/**
	 * Values 1 to 7 run Sunday first, matching the numbering of java.util.Calendar DAY_OF_WEEK;
	 * COMPLETE takes 8, just past the week.
	 */
	enum class DayOfWeek(private val value: Int) {
		SUN(1),
		MON(2),
		TUE(3),
		WED(4),
		THUR(5),
		FRI(6),
		SAT(7),
		COMPLETE(8),
		;

		/**
		 * Returns the number as text, for example "1" for SUN; nothing exposes the Int itself, so
		 * comparisons convert it back with toInt.
		 */
		fun getValue(): String = this.value.toString()

		companion object {

			// Compares the input with each day's number, converted back from getValue, and falls
			// through to COMPLETE for anything else. For example, 4 returns WED, while 0, 8, 9 or
			// a negative number all return COMPLETE.
			fun getDayOfWeek(dateOfCalendar: Int) = when (dateOfCalendar) {
					DayOfWeek.SUN.getValue().toInt() -> DayOfWeek.SUN
					DayOfWeek.MON.getValue().toInt() -> DayOfWeek.MON
					DayOfWeek.TUE.getValue().toInt() -> DayOfWeek.TUE
					DayOfWeek.WED.getValue().toInt() -> DayOfWeek.WED
					DayOfWeek.THUR.getValue().toInt() -> DayOfWeek.THUR
					DayOfWeek.FRI.getValue().toInt() -> DayOfWeek.FRI
					DayOfWeek.SAT.getValue().toInt() -> DayOfWeek.SAT
					else -> DayOfWeek.COMPLETE
				}
		}
	}

	enum class EbookComicCatogory {
		ebook,
		cartoon,
	}

	enum class VodRecentType {
		chapter,
		regDate,
	}

	enum class UserType {
		mobile,
		tstoreId,
		oneId,
		naver,
		google,
		facebook,
		idp,
		device,
		kakao,
		samsung,
		nate,
		apple,
	}

	enum class OfferingReceiveType {
		tcash,
		gcash,
		bcash,
		coupon,
	}

	enum class RelationProductType {
		anotherProduct,
		boughtTogether,
		similarProduct,
		popularProductSameGenre,
	}

	enum class BestGenreTabType {
		etc,
		fantasy,
		romance,
		action,
		drama,
		martialArts,
	}

	enum class LendReturn {
		lend,
		lendReturn,
	}

	/**
	 * Each tenant owns several codes, and the vararg is copied into a mutable list. codes is a
	 * var, so replacing or editing it affects later lookups everywhere.
	 */
	enum class TenantId (vararg code: String) {
		S01("US001201", "US001205", "US001206", "US001207", "US001208"),
		S02("US001202", "US001209"),
		S03("US001203", "US001210")
		;

		var codes: ArrayList<String> = arrayListOf(*code)

		/**
		 * This is a member, not a companion function, so it must be called on some constant, such
		 * as S01.getTenantId(code), whichever one is used. It scans the tenants in declaration
		 * order and returns the first whose codes contain the argument, so "US001209" gives S02.
		 * An unknown or null code returns null, and a code listed under two tenants resolves to
		 * the one declared first.
		 */
		fun getTenantId(code: String?): TenantId? {
			for (id in TenantId.values()) {
				if (id.codes.contains(code)) return id
			}
			return null
		}
	}

	enum class TmembershipProductType {
		normal,
		freepass,
	}

	enum class TstoreCashKind {
		cash,
		gamecash,
		gamepass,
	}

	enum class ShoppingListFilter(val filter: String, ) {
		specialPrice("defined+discount"),
		recommend("defined"),
		recent("defined+recent"),
		popular("defined+popular"),
		lowprice("defined+lowprice"),
		;
	}

	enum class ShoppingOrderedBy {
		realTime,
		popular,
		recent,
		closingTime,
	}

	enum class TagProductOrderedBy {
		popular,
		recent,
		starscore,
	}

	enum class BadgeCode(value: String, ) {
		DP013201("독점"),
		DP013202("EVENT"),
		DP013203("1+1"),
		DP013204("할인(%)"),
		DP013205("케쉬(%)"),
		DP013206("무료(권)"),
		DP013207("무료(회)"),
		DP013208("극장동시"),
		DP013209("가격인하"),
		DP013210("할인"),
		DP013211("ITEM"),
		DP013212("COUPON"),
		DP013213("캐쉬"),
		DP013214("NEW"),
		DP013215("UP"),
		DP013216("자유입력"),
	}

	/**
	 * The value is the numeric text from the constant name, for example TYPE_320_KBPS yields
	 * "320", or "pre" for TYPE_PRE.
	 */
	enum class MelonContentType(var value: String) {
		TYPE_128_KBPS("128"),
		TYPE_192_KBPS("192"),
		TYPE_320_KBPS("320"),
		TYPE_PRE("pre"),
	}

	enum class UserPasswordAuthType {
		msisdn,
		email,
	}

	enum class CommentType(var type: String) {
		PRODUCT("product"),
		EVENT("event"),
	}

	/**
	 * The value holds a Korean display label, while the constant name remains the key.
	 */
	enum class CommentOrderedBy (var value: String) {
		recent("최신순"),
		recommend("추천순"),
	}
}

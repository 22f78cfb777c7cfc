/*
 * A single shared instance initializes the device, network and app helpers once, then holds the
 * state that every store API client needs. That state is the default request header, the host
 * manager, a roaming flag and a transaction-id map. createStoreApiManager must run before
 * getInstance returns anything but null. The default header is swapped out whole by
 * updateDefaultHeader, resetDefaultRequestInfo and clearUpdateToken, and each getX factory builds
 * a new client from the state current at that moment. setDeviceSettingInfo copies the server's
 * device description into RuntimeConfig.
 */
package com.valralio.api.manager;

import android.content.Context;
import android.text.TextUtils;

import com.valralio.api.ccs.CategoryV5Api;
import com.valralio.api.ccs.DeviceInfoV5Api;
import com.valralio.api.ccs.DownloadSubsetV5Api;
import com.valralio.api.ccs.EbookV5Api;
import com.valralio.api.ccs.IdlDownloadApi;
import com.valralio.api.ccs.LoginV5Api;
import com.valralio.api.ccs.MemberV5Api;
import com.valralio.api.ccs.MusicV5Api;
import com.valralio.api.ccs.NoticeV5Api;
import com.valralio.api.ccs.OneStoreDeveloperOpenApi;
import com.valralio.api.ccs.OneStoreWebUrlGenerator;
import com.valralio.api.ccs.OssPaymentV5Api;
import com.valralio.api.ccs.OtherClassificationV5Api;
import com.valralio.api.ccs.PaymentV5Api;
import com.valralio.api.ccs.ProductDetailV5Api;
import com.valralio.api.ccs.ProductListCardV5Api;
import com.valralio.api.ccs.ProductSearchV5Api;
import com.valralio.api.ccs.PurchaseV5Api;
import com.valralio.api.ccs.PushMessageApi;
import com.valralio.api.ccs.SeedApplicationV5Api;
import com.valralio.api.ccs.StatisticApi;
import com.valralio.api.ccs.UpdateV5Api;
import com.valralio.api.ccs.UserJsonApi;
import com.valralio.api.ccs.WinBackApi;
import com.valralio.api.common.AppPlayerWrapper;
import com.valralio.api.common.CipherInfo;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.cysanix.tstore.assist.AppAssist;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.NetStateManager;
import com.cysanix.tstore.commonsys.RuntimeConfig;
import com.skplanet.model.bean.store.Device;

import java.util.concurrent.ConcurrentHashMap;

public final class StoreApiManager {
	/**
	 * Stays null until createStoreApiManager succeeds; once set it is never replaced.
	 */
	private static StoreApiManager instance = null;
	
	/**
	 * Only getServiceName is called here; the whole object is otherwise passed unchanged to every
	 * client.
	 */
	private ApiContext mApiContext;
	/**
	 * Header used whenever a client is built without its own RequestInfo; it is replaced, not
	 * modified, so clients built earlier keep the header they were given.
	 */
	private RequestInfo mDefaultRequestInfo;
	/**
	 * Replaced by initializeHostManager; clients already built keep the reference they received.
	 */
	private StoreHostManager mStoreHostManager;

	/**
	 * Copied by value into each new client, so changing it affects only clients built afterwards.
	 */
	private boolean mGrantRoaming;

	/**
	 * One map shared by every IdlDownloadApi created here, so entries outlive any single client;
	 * ConcurrentHashMap allows access from several threads without outside locking.
	 */
	private ConcurrentHashMap<String, String> mTransactionIdMap = new ConcurrentHashMap<String, String>();


	public interface ApiContext {
		String getServiceName();

		String getIDLPOCPackageName();

		String getMbrNo();

		String getSessionId();
	}

	/**
	 * The helpers are initialized first because the default header reads the package name from
	 * AppAssist; that header fills only caller package and service name, leaving the other eight
	 * fields null.
	 */
	private StoreApiManager(Context context, ApiContext apiContext, String basePamramUrl) throws InvalidParameterValueException {
		AppAssist.initialize(context);
		NetStateManager.initialize(context);
		DeviceWrapper.initialize(context);
		AppPlayerWrapper.initialize(context);
		this.mApiContext = apiContext;
		mStoreHostManager = new StoreHostManager(basePamramUrl);
		mDefaultRequestInfo = new RequestInfo(null, null, null, null, null, null, AppAssist.getInstance().getPackageName(), apiContext.getServiceName(), null, null);
		
		setDefaultRoamingGrant();
	}
	
	/**
	 * Check-then-create: once an instance exists, later calls are ignored whatever arguments they
	 * carry; if the constructor throws, instance stays null.
	 */
	public static void createStoreApiManager(Context context, ApiContext apiContext, String basePamramUrl) throws InvalidParameterValueException {
		if (instance == null)
			instance = new StoreApiManager(context, apiContext, basePamramUrl);
	}

	public static StoreApiManager getInstance() {
		return instance;
	}

	public synchronized void initializeCCSHost(String realTimeApiDomain, String fileDownloadApiDomain) {
		mStoreHostManager.loadCCSHost(realTimeApiDomain, fileDownloadApiDomain);
	}

	public synchronized void updateAutoCompleteUrl(String autoCompleteUrl) {
		mStoreHostManager.loadSearchAutoCompleteUrls(autoCompleteUrl);
	}

	/**
	 * A null builder leaves the header unchanged; if getRequestInfo throws, the old header also
	 * stays.
	 */
	public synchronized void updateDefaultHeader(RequestInfoHeaderBuilder requestInfoBuilder) throws InvalidParameterValueException {
		if (requestInfoBuilder == null)
			return;

		mDefaultRequestInfo = requestInfoBuilder.getRequestInfo(); 
	}

	/**
	 * true gives a blank builder; false seeds it from the current default so a caller can change a
	 * few fields and hand it back through updateDefaultHeader.
	 */
	public synchronized RequestInfoHeaderBuilder getRequestInfoHeaderBuilder(boolean emptyHeader) {
		if (emptyHeader == true) {
			return new RequestInfoHeaderBuilder();
		} else {
			return new RequestInfoHeaderBuilder(mDefaultRequestInfo);
		}
	}
	public synchronized void setRoamingGrant(boolean grant) {
		mGrantRoaming = grant;
	}
	
	/**
	 * Called from the constructor, so a new manager allows roaming.
	 */
	private void setDefaultRoamingGrant() {
		setRoamingGrant(true);
	}

	/**
	 * The new instance is built from the base URL alone; hosts loaded into the previous one
	 * through initializeCCSHost or updateAutoCompleteUrl are not copied over.
	 */
	public synchronized void initializeHostManager(String baseParameterUrl) {
		mStoreHostManager = new StoreHostManager(baseParameterUrl);
	}

	/**
	 * A null or empty nonce both count as absent.
	 */
	public boolean isExistNonce() {
		if (TextUtils.isEmpty(mDefaultRequestInfo.getNonce())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null unless nonce, IV and algorithm are all non-null; an empty nonce still passes
	 * here, unlike in isExistNonce. The other nine CipherInfo fields are passed null.
	 */
	public CipherInfo getCipherInfo() {
		if (mDefaultRequestInfo == null)
			return null;

		if (mDefaultRequestInfo.getNonce() == null || mDefaultRequestInfo.getInitialVector() == null ||
			mDefaultRequestInfo.getAlgorithm() == null) {
			return null;
		}

		return new CipherInfo(mDefaultRequestInfo.getNonce(), mDefaultRequestInfo.getInitialVector(), mDefaultRequestInfo.getAlgorithm(), null, null, null, null, null, null, null, null, null);
	}

	/**
	 * Reads the field straight from the host manager rather than through getHost.
	 */
	public String getBaseUrl() {
		return mStoreHostManager.mBase;
	}

	public String getPurchaseUrl() {
		return mStoreHostManager.mPurchase;
	}

	public String getEtoken() {
		if (mDefaultRequestInfo == null)
			return null;

		return mDefaultRequestInfo.getEToken();
	}

	/**
	 * Keeps only caller package and service name, dropping nonce, IV, algorithm, uuid, imsi,
	 * e-token, update e-token and in-app version. With no header it rebuilds one from the context.
	 * Returns false when both are null or construction throws, leaving the header as it was.
	 */
	public synchronized boolean resetDefaultRequestInfo() {
		try {
			if (mDefaultRequestInfo != null) {
				mDefaultRequestInfo = new RequestInfo(null, null, null, null, null, null, mDefaultRequestInfo.getCallerPackageName(), mDefaultRequestInfo.getCallerServiceName(), null, null);
				return true;
			} else if (mApiContext != null) {
				mDefaultRequestInfo = new RequestInfo(null, null, null, null, null, null, AppAssist.getInstance().getPackageName(), mApiContext.getServiceName(), null, null);
				return true;
			}
		} catch (InvalidParameterValueException e) {
		}
		return false;
	}

	/**
	 * Each section is applied only when present, so a missing section leaves its RuntimeConfig
	 * values as they were; the device type is the exception and is set on every non-null call.
	 */
	public synchronized void setDeviceSettingInfo(Device deviceInfo) {
		if (deviceInfo == null) {
			return;
		}
		
		if (deviceInfo.identifier != null) {
			// Only this exact identifier is recorded; any other identifier leaves the setting
			// untouched.
			if ("android_standard".equals(deviceInfo.identifier)) {
				RuntimeConfig.getInstance().setUnsupportedDeviceId("android_standard");
			}
		}

		if (deviceInfo.supportInfo != null) {
			// Records that support info has arrived before the individual feature flags are
			// written.
			RuntimeConfig.getInstance().setDeviceInfo(true);
			RuntimeConfig.getInstance().setSupportEbook(deviceInfo.supportInfo.isSupport("ebook"));
			RuntimeConfig.getInstance().setSupportComic(deviceInfo.supportInfo.isSupport("comic"));
			RuntimeConfig.getInstance().setSupportHD(deviceInfo.supportInfo.isSupport("hdVod"));
			RuntimeConfig.getInstance().setSupportShopping(deviceInfo.supportInfo.isSupport("shoppingCoupon"));
			RuntimeConfig.getInstance().setSupportMagazine(deviceInfo.supportInfo.isSupport("magazine"));
			RuntimeConfig.getInstance().setSupportMusic(deviceInfo.supportInfo.isSupport("music"));
			RuntimeConfig.getInstance().setSupportAOM(deviceInfo.supportInfo.isSupport("aom"));
			RuntimeConfig.getInstance().setSupportDRM(deviceInfo.supportInfo.isSupport("drm"));
			RuntimeConfig.getInstance().setSupportStremaing(deviceInfo.supportInfo.isSupport("view"));
			RuntimeConfig.getInstance().setSupportVideoDRM(deviceInfo.supportInfo.isSupport("drmVideo"));
		}
		
		if (deviceInfo.supportHardware != null) {
			// Only the literal "support" yields true; any other value yields false, and a missing
			// key leaves the setting unchanged. hdcp and dolby below follow the same rule.
			String result = deviceInfo.supportHardware.description.get("hdmi");
			if (result != null) {
				RuntimeConfig.getInstance().setSupportHDMI("support".equals(result) ? true : false);
			}
			
			result = deviceInfo.supportHardware.description.get("lte");
			// Unlike the other hardware keys, lte is written on every pass: "restrict" gives true,
			// and any other value or a missing key gives false.
			if (result != null && "restrict".equals(result)) {
				RuntimeConfig.getInstance().setRestrictLTE(true);
			} else {
				RuntimeConfig.getInstance().setRestrictLTE(false);
			}
			
			result = deviceInfo.supportHardware.description.get("hdcp");
			if (result != null) {
				RuntimeConfig.getInstance().setSupportHDCP("support".equals(result) ? true : false);
			}
			
			result = deviceInfo.supportHardware.description.get("dolby");
			if (result != null) {
				RuntimeConfig.getInstance().setSupportDolby("support".equals(result) ? true : false);
			}
		}
		
		// Checked in order, so "omd_restrict" maps to 1, "restrict_only" to 0, and "phone" or a
		// null type to 2.
		if (deviceInfo.type != null) {
			if (deviceInfo.type.contains("omd")) {
				RuntimeConfig.getInstance().setDeviceType(1);
			} else if (deviceInfo.type.contains("restrict")) {
				RuntimeConfig.getInstance().setDeviceType(0);
			} else {
				RuntimeConfig.getInstance().setDeviceType(2);
			}
		} else {
			RuntimeConfig.getInstance().setDeviceType(2);
		}
	}

	/**
	 * Returns false without changes when the update e-token is null or empty.
	 */
	public synchronized boolean clearUpdateToken() {
		if (TextUtils.isEmpty(mDefaultRequestInfo.getUpdateEToken())) {
			return false;
		}
		// Success is judged by comparing hash codes, so the result depends on how RequestInfo
		// computes hashCode.
		int beforeHash = mDefaultRequestInfo.hashCode();

		try {
			// Copies every field except the update e-token, which is passed null.
			mDefaultRequestInfo = new RequestInfo(mDefaultRequestInfo.getNonce(), mDefaultRequestInfo.getInitialVector(),
													mDefaultRequestInfo.getAlgorithm(), mDefaultRequestInfo.getUuid(), mDefaultRequestInfo.getImsi(), mDefaultRequestInfo.getEToken(),
													mDefaultRequestInfo.getCallerPackageName(), mDefaultRequestInfo.getCallerServiceName(), null, mDefaultRequestInfo.getInAppVersion());
			
			int afterHash = mDefaultRequestInfo.hashCode();

			return (beforeHash != afterHash);
		} catch (InvalidParameterValueException e) {
			// On failure the old header, including its update e-token, stays in place.
			return false;
		}

	}
	
	public String getMobileSecureUrl()  {
		return mStoreHostManager.getHost(StoreHostManager.ApiName.MobileSecureUrl);
	}
	public String getMobileShortUrl() {
		return mStoreHostManager.getHost(StoreHostManager.ApiName.MobileShortUrl);
	}
	
	/**
	 * Major, Minor Version만 비교하여 inputVersion이 더 높으면 true를 반환한다.
	 */
	public boolean isUpperVersion(String currentServerVersion, String inputVersion) {
		// Splitting on "[.]" matches a literal dot; a bare "." would be a regex for any character.
		// Example: "5.3" against "5.4" gives true, "6.0" against "5.9" gives false, and "5.3.9"
		// against "5.3.1" gives false because only two parts are read. A version without a dot
		// throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException.
		String[] currentVersionArr = null;
		String[] inputVersionArr = null;
		
		currentVersionArr = currentServerVersion.split("[.]");
		inputVersionArr = inputVersion.split("[.]");
		
		int currentMajorVersion = Integer.parseInt(currentVersionArr[0]);
		int currentMinorVersion = Integer.parseInt(currentVersionArr[1]);
		
		int inputMajorVersion = Integer.parseInt(inputVersionArr[0]);
		int inputMinorVersion = Integer.parseInt(inputVersionArr[1]);
		
		if (inputMajorVersion > currentMajorVersion) {
			return true;
		} else if (inputMajorVersion == currentMajorVersion) {
			if (inputMinorVersion > currentMinorVersion) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Delegates to the current host manager, so the answer changes after initializeHostManager.
	 */
	public String getUrl(StoreHostManager.ApiName apiName) {
		return mStoreHostManager.getHost(apiName);
	}
	
	/**
	 * A new generator per call, bound to whichever host manager is current.
	 */
	public OneStoreWebUrlGenerator getOneStoreWebUrlGenerator() {
		return new OneStoreWebUrlGenerator(mStoreHostManager);
	}
	
	/**
	 * 개발자 API (기존 requestInfo 사용)
	 * @return {@link OneStoreDeveloperOpenApi}
	 */
	public OneStoreDeveloperOpenApi getOneStoreDeveloperOpenApi() throws InvalidParameterValueException, CommonBusinessLogicError {
		// Always uses the default header and passes false as the fourth argument, unlike the
		// getters that take a RequestInfo.
		return new OneStoreDeveloperOpenApi(mApiContext, mDefaultRequestInfo, mStoreHostManager, false, mGrantRoaming);
	}
	
	public WinBackApi getWinBackApi() throws InvalidParameterValueException, CommonBusinessLogicError {
		// Same construction as the developer API: default header, flag false.
		return new WinBackApi(mApiContext, mDefaultRequestInfo, mStoreHostManager, false, mGrantRoaming);
	}
	
	/**
	 * IDL 다운로드용 API
	 * @param requestInfo : NULL인 경우 기존 requestInfo 사용
	 * @return {@link IdlDownloadApi}
	 */
	public IdlDownloadApi getIdlDownloadApi(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		// The only client given the shared transaction map; the fourth argument is true exactly
		// when the default header was substituted for a null requestInfo.
		return new IdlDownloadApi(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mTransactionIdMap, mGrantRoaming);
	}
	
	/**
	 * Push용 API
	 * @param requestInfo : NULL인 경우 기존 requestInfo 사용
	 * @return {@link PushMessageApi}
	 */
	public PushMessageApi getPushMessageApi(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		// Same pattern as the getters below: a null requestInfo selects the default header and
		// sets the flag to true.
		return new PushMessageApi(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	
	/**
	 * Statics 보고용 API
	 * @param requestInfo : NULL인 경우 기존 requestInfo 사용
	 * @return {@link StatisticApi}
	 */
	public StatisticApi getStatisticApi(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new StatisticApi(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	/**
	 * @param requestInfo : NULL인 경우 기존 requestInfo 사용
	 * @return {@link ProductListCardV5Api}
	 */
	public ProductListCardV5Api getProductListCardV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		// A non-null requestInfo is used as given and is not merged with the default header.
		return new ProductListCardV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public MusicV5Api getMusicV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new MusicV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public EbookV5Api getEbookV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new EbookV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}	

	public ProductSearchV5Api getProductSearchV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new ProductSearchV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public DeviceInfoV5Api getDeviceInfoV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new DeviceInfoV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public ProductDetailV5Api getProductDetailV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new ProductDetailV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public CategoryV5Api getCategoryV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new CategoryV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public SeedApplicationV5Api getSeedApplicationV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new SeedApplicationV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public MemberV5Api getMemberV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new MemberV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public LoginV5Api getLoginV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		// Receives the current default header, so call updateDefaultHeader first if login needs
		// new values.
		return new LoginV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public PurchaseV5Api getPurchaseV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		// Purchase and payment clients take the same roaming flag as the rest, fixed when each is
		// built.
		return new PurchaseV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public PaymentV5Api getPaymentV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new PaymentV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public OssPaymentV5Api getOssPaymentV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new OssPaymentV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public NoticeV5Api getNoticeV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new NoticeV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
	
	public UpdateV5Api getUpdateV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new UpdateV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public DownloadSubsetV5Api getDownloadSubsetV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new DownloadSubsetV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public OtherClassificationV5Api getOtherClassificationV5Api(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		return new OtherClassificationV5Api(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}

	public UserJsonApi getUserJsonApi(RequestInfo requestInfo) throws InvalidParameterValueException, CommonBusinessLogicError {
		// Follows the same null-to-default substitution as every getter above.
		return new UserJsonApi(mApiContext, (requestInfo == null) ? mDefaultRequestInfo : requestInfo, mStoreHostManager, (requestInfo == null), mGrantRoaming);
	}
}

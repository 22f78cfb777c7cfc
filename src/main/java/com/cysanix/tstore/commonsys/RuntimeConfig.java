/*
 * Holds app-wide runtime settings behind one lazily created shared instance, and each typed setter
 * and getter pair reads and writes one fixed key in a Configuration object. Keys live in two
 * sections. The version-consent and update-alarm keys use the "runtime_config" section, and every
 * other key, including the device-info flag, uses the "RUNTIME" section. Only the RUNTIME section
 * is reached by removeKey(String) and clear(). setConfiguration swaps in a new Configuration
 * object, and the current object is handed to that object's mergy call before the swap.
 */
package com.cysanix.tstore.commonsys;

public class RuntimeConfig {
	/**
	 * Section name for the consent and update-alarm keys; because they are kept out of RUNTIME,
	 * clear() and removeKey(String) never target them.
	 */
	private final static String TSTORE_PREFERENCE = "runtime_config";
	// 최신 앱 버전 우선 사용 동의 여부
	private final static String KEY_AGREE_USE_APP_VERSION = "AGREE_USE_APP_VERSION";
	private final static String KEY_UPDATE_ALARM_STATE = "KEY_UPDATE_ALARM_STATE";
	/**
	 * Declared beside the preference keys, but it is always read and written in the RUNTIME
	 * section, so clear() covers it.
	 */
	private final static String KEY_HAS_DEVICE_INFO = "KEY_HAS_DEVICE_INFO";

	/**
	 * Section for the capability flags, storage areas, device type, ids, external-intent flag and
	 * time gap; it is the only section passed to clear() and removeKey(String).
	 */
	private final static String RUNTIME = "RUNTIME";

	private static RuntimeConfig instance;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller works on one shared mConfiguration.
	 */
	public static RuntimeConfig getInstance() {
		if (instance == null)
			instance = new RuntimeConfig();
		return instance;
	}

	/**
	 * Backing store for every accessor below; setConfiguration replaces it, after which the
	 * previous object is no longer read or written here.
	 */
	private Configuration mConfiguration = new Configuration();

	// 최신 앱 버전 우선 사용 동의 상태 체크 및 설정 getter
	public void setAgreeUseAppVersion(boolean state) {
		this.mConfiguration.put(TSTORE_PREFERENCE, RuntimeConfig.KEY_AGREE_USE_APP_VERSION, state);
	}

	public boolean isAgreeUseAppVersion() {
		return this.mConfiguration.getBoolean(TSTORE_PREFERENCE, RuntimeConfig.KEY_AGREE_USE_APP_VERSION);
	}

	/**
	 * Tests only whether a consent answer has been recorded, which lets a caller tell an
	 * unrecorded answer from a recorded one whatever getBoolean returns for a missing key.
	 */
	public boolean hasAgreeUseAppVersion() {
		return this.mConfiguration.hasKey(TSTORE_PREFERENCE, RuntimeConfig.KEY_AGREE_USE_APP_VERSION);
	}

	public void removeAgreeUseAppVersion() {
		this.mConfiguration.removeKey(TSTORE_PREFERENCE, RuntimeConfig.KEY_AGREE_USE_APP_VERSION);
	}

	/**
	 * Stored in the runtime_config section, so it is removed only through removeKeyUpdateAlarm and
	 * not by clear().
	 */
	public void setUpdateAlarm(int state) {
		this.mConfiguration.put(TSTORE_PREFERENCE, RuntimeConfig.KEY_UPDATE_ALARM_STATE, state);
	}

	public int getUpdateAlarm() {
		return this.mConfiguration.getInt(TSTORE_PREFERENCE, RuntimeConfig.KEY_UPDATE_ALARM_STATE);
	}

	public void removeKeyUpdateAlarm() {
		this.mConfiguration.removeKey(TSTORE_PREFERENCE, RuntimeConfig.KEY_UPDATE_ALARM_STATE);
	}

	private final static String KEY_SUPPORT_COMIC = "SUPPORT_COMIC";
	private final static String KEY_SUPPORT_SHOPPING = "SUPPORT_SHOPPING";
	private final static String KEY_SUPPORT_MUSIC = "SUPPORT_MUSIC";
	private final static String KEY_SUPPORT_EBOOK = "KEY_SUPPORT_EBOOK";
	private final static String KEY_SUPPORT_HD = "KEY_SUPPORT_HD";
	private final static String KEY_SUPPORT_AOM = "KEY_SUPPORT_AOM";
	private final static String KEY_SUPPORT_DRM = "KEY_SUPPORT_DRM";
	private final static String KEY_SUPPORT_VIDEO_DRM = "KEY_SUPPORT_VIDEO_DRM";
	private final static String KEY_SUPPORT_HDMI = "KEY_SUPPORT_HDMI";
	private final static String KEY_SUPPORT_HDCP = "KEY_SUPPORT_HDCP";
	private final static String KEY_SUPPORT_MAGAZINE = "SUPPORT_MAGAZINE";
	private final static String KEY_SUPPORT_STREAMIING = "SUPPORT_STREAMIING";

	/**
	 * Each capability flag from here on follows one pattern: the setter writes a boolean under its
	 * own RUNTIME key and the matching is method reads that same key back.
	 */
	public void setSupportComic(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_COMIC, state);
	}

	public boolean isSupportComic() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_COMIC);
	}

	public void setSupportShopping(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_SHOPPING, state);
	}

	public boolean isSupportShopping() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_SHOPPING);
	}

	public void setSupportMusic(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_MUSIC, state);
	}

	public boolean isSupportMusic() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_MUSIC);
	}

	/**
	 * A false value removes the key instead of storing false, because hasDeviceInfo tests only
	 * whether the key is present; a stored false would still read as true there.
	 */
	public void setDeviceInfo(boolean state) {
		if (state)
			this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_HAS_DEVICE_INFO, true);
		else
			this.mConfiguration.removeKey(RUNTIME, RuntimeConfig.KEY_HAS_DEVICE_INFO);
	}

	public boolean hasDeviceInfo() {
		return this.mConfiguration.hasKey(RUNTIME, RuntimeConfig.KEY_HAS_DEVICE_INFO);
	}

	public void setSupportEbook(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_EBOOK, state);
	}

	public boolean isSupportEbook() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_EBOOK);
	}

	public void setSupportHD(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_HD, state);
	}

	public boolean isSupportHD() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_HD);
	}

	public void setSupportAOM(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_AOM, state);
	}

	public boolean isSupportAOM() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_AOM);
	}

	public void setSupportDRM(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_DRM, state);
	}

	public boolean isSupportDRM() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_DRM);
	}

	public void setSupportVideoDRM(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_VIDEO_DRM, state);
	}

	public boolean isSupportVideoDRM() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_VIDEO_DRM);
	}

	public void setSupportHDMI(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_HDMI, state);
	}

	public boolean isSupportHDMI() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_HDMI);
	}

	public void setSupportHDCP(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_HDCP, state);
	}

	public boolean isSupportHDCP() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_HDCP);
	}

	public void setSupportMagazine(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_MAGAZINE, state);
	}

	public boolean isSupportMagazine() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_MAGAZINE);
	}

	public void setSupportStremaing(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_STREAMIING, state);
	}

	public boolean isSupportStreaming() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_STREAMIING);
	}

	private final static String KEY_COLLABORATION_TYPE = "KEY_COLLABORATION_TYPE";

	public void setCollaborationType(String state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_COLLABORATION_TYPE, state);
	}

	public String getCollaborationType() {
		return this.mConfiguration.getString(RUNTIME, RuntimeConfig.KEY_COLLABORATION_TYPE);
	}

	private final static String KEY_APP_STORAGE_AREA = "KEY_APP_STORAGE_AREA";

	public void setAppStorageArea(int area) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_APP_STORAGE_AREA, area);
	}

	public int getAppStorageArea() {
		return this.mConfiguration.getInt(RUNTIME, RuntimeConfig.KEY_APP_STORAGE_AREA);
	}

	private final static String KEY_MEDIA_STORAGE_AREA = "KEY_MEDIA_STORAGE_AREA";

	public void setMediaStorageArea(int area) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_MEDIA_STORAGE_AREA, area);
	}

	public int getMediaStorageArea() {
		return this.mConfiguration.getInt(RUNTIME, RuntimeConfig.KEY_MEDIA_STORAGE_AREA);
	}

	private final static String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";

	public void setDeviceType(int type) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_DEVICE_TYPE, type);
	}

	public int getDeviceType() {
		return this.mConfiguration.getInt(RUNTIME, RuntimeConfig.KEY_DEVICE_TYPE);
	}

	private final static String KEY_RESTRICT_LTE = "RESTRICT_LTE";

	public void setRestrictLTE(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_RESTRICT_LTE, state);
	}

	public boolean isRestrictLTE() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_RESTRICT_LTE);
	}

	private final static String KEY_SUPPORT_DOLBY = "SUPPORT_DOLBY";

	public void setSupportDolby(boolean state) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_SUPPORT_DOLBY, state);
	}

	public boolean isSupportDolby() {
		return this.mConfiguration.getBoolean(RUNTIME, RuntimeConfig.KEY_SUPPORT_DOLBY);
	}

	private final static String KEY_UNSUPPORTED_ID = "KEY_UNSUPPORTED_ID";

	public void setUnsupportedDeviceId(String deviceId) {
		this.mConfiguration.put(RUNTIME, RuntimeConfig.KEY_UNSUPPORTED_ID, deviceId);
	}

	public String getUnsupportedDeviceId() {
		return this.mConfiguration.getString(RUNTIME, RuntimeConfig.KEY_UNSUPPORTED_ID);
	}

	private final static String KEY_FROM_EXTERNAL_INTENT = "KEY_FROM_EXTERNAL_INTENT";
	public void setFromExtenal(boolean state){
		this.mConfiguration.put(RUNTIME, KEY_FROM_EXTERNAL_INTENT, state);
	}
	
	public boolean isFromExternal() {
		return this.mConfiguration.getBoolean(RUNTIME, KEY_FROM_EXTERNAL_INTENT);
	}
	
	/**
	 * Acts on the RUNTIME section only; the consent and update-alarm values in runtime_config are
	 * removed through their own methods instead.
	 */
	public void removeKey(String key) {
		this.mConfiguration.removeKey(RUNTIME, key);
	}
	
	/**
	 * Passes only RUNTIME to the clear call, so the consent and update-alarm settings in
	 * runtime_config are not part of it.
	 */
	public void clear() {
		this.mConfiguration.clear(RUNTIME);
	}
	
	/**
	 * The incoming object's mergy receives the current configuration before the field is
	 * reassigned. If these two lines were swapped, the new object would be handed to itself
	 * instead of the object holding the values set so far.
	 */
	public void setConfiguration(Configuration configuration) {
		configuration.mergy(this.mConfiguration);
		this.mConfiguration = configuration;
	}

	// 시간차이
	private static final String KEY_TIME_GAP = "KEY_TIME_GAP";
	/**
	 * The put overloads used in this class take boolean, int or String, so the long is kept as its
	 * decimal string; for example, -1500 is stored as "-1500".
	 */
	public void setTimeGap(long gap){
		this.mConfiguration.put(RUNTIME, KEY_TIME_GAP, String.valueOf(gap));
	}
	
	/**
	 * Returns 0 when the lookup yields null and otherwise parses the string back, so "-1500" gives
	 * -1500. A stored string that is not a number makes Long.valueOf throw NumberFormatException.
	 */
	public long getTimeGap(){
		if(this.mConfiguration.getString(RUNTIME, KEY_TIME_GAP)==null){		
			return 0;
		}else{
			return Long.valueOf(this.mConfiguration.getString(RUNTIME, KEY_TIME_GAP));
		}
	}
}

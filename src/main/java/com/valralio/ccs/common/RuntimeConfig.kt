/*
 * Keeps a single module-level Configuration and exposes typed get and set helpers over it, each
 * tied to one key string and one section. Most values live in the MEMORY_RUNTIME section, while
 * the update alarm and the app-version agreement use the TSTORE_PREFERENCE section, which clear
 * does not name. setConfiguration swaps in a new Configuration that every helper uses from then
 * on. Some values are read by content and others only by presence through hasKey, so storing false
 * and removing a key have different effects.
 */
package com.valralio.ccs.common

/**
 * setConfiguration replaces this object. Every helper reads the variable at call time, so none of
 * them keeps using an earlier Configuration.
 */
private var mConfiguration: com.valralio.ccs.emul.Configuration =  com.valralio.ccs.emul.Configuration()
/**
 * This section name is passed in place of MEMORY_RUNTIME for the entries that clear does not name.
 */
private const val TSTORE_PREFERENCE = "runtime_config"
/**
 * The string values, not the constant names, are the lookup keys. Changing a value detaches it
 * from entries already stored under the old text. Some values carry a KEY_ prefix and others do
 * not, so a key must be copied exactly.
 */
private const val KEY_SUPPORT_COMIC = "SUPPORT_COMIC"
private const val KEY_SUPPORT_MAGAZINE = "SUPPORT_MAGAZINE"
private const val KEY_SUPPORT_MUSIC = "SUPPORT_MUSIC"
private const val KEY_SUPPORT_STREAMIING = "SUPPORT_STREAMIING"
private const val KEY_SUPPORT_DOLBY = "SUPPORT_DOLBY"
private const val KEY_SUPPORT_VIDEO_DRM = "KEY_SUPPORT_VIDEO_DRM"
private const val KEY_SUPPORT_DRM = "KEY_SUPPORT_DRM"
private const val KEY_SUPPORT_HDMI = "KEY_SUPPORT_HDMI"
private const val KEY_SUPPORT_HDCP = "KEY_SUPPORT_HDCP"
private const val KEY_RESTRICT_LTE = "RESTRICT_LTE"
private const val KEY_SUPPORT_SHOPPING = "SUPPORT_SHOPPING"
private const val KEY_MEDIA_STORAGE_AREA = "KEY_MEDIA_STORAGE_AREA"
private const val KEY_APP_STORAGE_AREA = "KEY_APP_STORAGE_AREA"

private const val KEY_SUPPORT_AOM = "KEY_SUPPORT_AOM"
private const val KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE"
private const val KEY_UNSUPPORTED_ID = "KEY_UNSUPPORTED_ID"
private const val KEY_SUPPORT_HD = "KEY_SUPPORT_HD"
private const val KEY_COLLABORATION_TYPE = "KEY_COLLABORATION_TYPE"

private const val KEY_SUPPORT_EBOOK = "KEY_SUPPORT_EBOOK"
private const val KEY_UPDATE_ALARM_STATE = "KEY_UPDATE_ALARM_STATE"
private const val KEY_FROM_EXTERNAL_INTENT = "KEY_FROM_EXTERNAL_INTENT"
private const val KEY_TIME_GAP = "KEY_TIME_GAP"
private const val KEY_AGREE_USE_APP_VERSION = "AGREE_USE_APP_VERSION"
private const val KEY_HAS_DEVICE_INFO = "KEY_HAS_DEVICE_INFO"

fun clear() {
    // Only MEMORY_RUNTIME is passed, so the update-alarm and app-version entries stored under
    // TSTORE_PREFERENCE are not named by this call.
    mConfiguration.clear(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME)
}

fun setConfiguration(configuration: com.valralio.ccs.emul.Configuration) {
    // mergy is called on the incoming configuration with the current one as argument before the
    // swap. After the next line, the old object is no longer reachable through this file.
    configuration.mergy(mConfiguration)
    mConfiguration = configuration
}

/**
 * Each is/set pair below reads and writes one key in MEMORY_RUNTIME. What getBoolean or getInt
 * returns for a key never set is decided by Configuration, not here.
 */
fun isSupportComic(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_COMIC)
}

fun setSupportComic(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_COMIC, bSet)
}

fun isSupportMagazine(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MAGAZINE)
}

fun setSupportMagazine(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MAGAZINE, bSet)
}

fun isSupportMusic(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MUSIC)
}

fun setSupportMusic(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MUSIC, bSet)
}

/**
 * The setter's spelling differs from isSupportStreaming, but both use the same key constant.
 */
fun setSupportStremaing(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_STREAMIING, bSet)
}

fun isSupportStreaming(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_STREAMIING)
}

fun setSupportDolby(value: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DOLBY, value)
}

fun isSupportDolby(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DOLBY)
}

fun setSupportVideoDRM(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_VIDEO_DRM, bSet)
}

fun isSupportVideoDRM(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_VIDEO_DRM)
}

fun isSupportDRM(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DRM)
}

fun setSupportDRM(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DRM, bSet)
}

fun isSupportHDMI(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDMI)
}

fun setSupportHDMI(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDMI, bSet)
}

fun isSupportHDCP(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDCP)
}

fun setSupportHDCP(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDCP, bSet)
}

fun isRestrictLTE(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_RESTRICT_LTE)
}

fun setRestrictLTE(value: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_RESTRICT_LTE, value)
}

fun isSupportShopping(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_SHOPPING)
}

fun setSupportShopping(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_SHOPPING, bSet)
}

fun setMediaStorageArea(value: Int) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_MEDIA_STORAGE_AREA, value)
}

fun getMediaStorageArea(): Int {
    return mConfiguration.getInt(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_MEDIA_STORAGE_AREA)
}

fun setAppStorageArea(value: Int) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_APP_STORAGE_AREA, value)
}

fun getAppStorageArea(): Int {
    return mConfiguration.getInt(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_APP_STORAGE_AREA)
}

fun isSupportAOM(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_AOM)
}

fun setSupportAOM(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_AOM, bSet)
}

fun setDeviceType(type: Int) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_DEVICE_TYPE, type)
}

fun getDeviceType(): Int {
    return mConfiguration.getInt(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_DEVICE_TYPE)
}


/**
 * No function here writes KEY_UNSUPPORTED_ID or KEY_COLLABORATION_TYPE. These getters return
 * whatever the current Configuration holds, for example one installed via setConfiguration, and
 * may return null.
 */
fun getUnsupportedDeviceId(): String? {
    return mConfiguration.getString(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_UNSUPPORTED_ID)
}

fun setSupportHD(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HD, bSet)
}

fun isSupportHD(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HD)
}

fun getCollaborationType(): String? {
    return mConfiguration.getString(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_COLLABORATION_TYPE)
}

fun setSupportEbook(bSet: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_EBOOK, bSet)
}

fun isSupportEbook(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_SUPPORT_EBOOK)
}

fun setUpdateAlarm(value: Int) {
    // The alarm state is stored in TSTORE_PREFERENCE rather than MEMORY_RUNTIME, so clear does not
    // name it; removeKeyUpdateAlarm drops it.
    mConfiguration.put(TSTORE_PREFERENCE, KEY_UPDATE_ALARM_STATE, value)
}

fun getUpdateAlarm(): Int {
    return mConfiguration.getInt(TSTORE_PREFERENCE, KEY_UPDATE_ALARM_STATE)
}

fun removeKeyUpdateAlarm() {
    mConfiguration.removeKey(TSTORE_PREFERENCE, KEY_UPDATE_ALARM_STATE)
}

fun setFromExtenal(value: Boolean) {
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_FROM_EXTERNAL_INTENT, value)
}

fun isFromExternal(): Boolean {
    return mConfiguration.getBoolean(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_FROM_EXTERNAL_INTENT)
}

fun setTimeGap(cap: Long) {
    // The Long is stored as its decimal text, so 1500L becomes "1500", and getTimeGap parses it
    // back.
    mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_TIME_GAP, cap.toString())
}

fun getTimeGap(): Long {
    // Returns 0 when no value is stored, and 1500 when "1500" is stored. toLong throws
    // NumberFormatException if the stored text is not a valid Long.
    mConfiguration.getString(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_TIME_GAP)?.let {
        return mConfiguration.getString(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_TIME_GAP)?.toLong() ?: 0
    }
    return 0
}

fun setAgreeUseAppVersion(bSet: Boolean) {
    // The value goes into TSTORE_PREFERENCE, so hasAgreeUseAppVersion becomes true even when bSet
    // is false.
    mConfiguration.put(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION, bSet)
}

fun removeAgreeUseAppVersion() {
    mConfiguration.removeKey(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION)
}

/**
 * Only presence is checked. After setAgreeUseAppVersion(false) this returns true while
 * isAgreeUseAppVersion returns false, and only removeAgreeUseAppVersion makes it false again.
 */
fun hasAgreeUseAppVersion(): Boolean {
    return mConfiguration.hasKey(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION)
}

fun isAgreeUseAppVersion(): Boolean {
    return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION)
}

fun setDeviceInfo(value: Boolean) {
    // False removes the key instead of storing false, because hasDeviceInfo checks presence; a
    // stored false would still make it report true.
    if (value) {
        mConfiguration.put(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_HAS_DEVICE_INFO, true)
    } else {
        mConfiguration.removeKey(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_HAS_DEVICE_INFO)
    }
}

fun hasDeviceInfo(): Boolean {
    // The result reflects only whether the key exists, never a stored value.
    return mConfiguration.hasKey(com.valralio.ccs.emul.Configuration.MEMORY_RUNTIME, KEY_HAS_DEVICE_INFO)
}

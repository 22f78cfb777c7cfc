/*
 * Exposes typed get, set, has and remove functions over one file-private Configuration instance,
 * so callers never handle it or its key strings directly. Each function pairs a fixed key with one
 * of two namespaces: Configuration.MEMORY_RUNTIME for device and feature flags, and
 * TSTORE_PREFERENCE for the update-alarm state and the app-version agreement. setConfiguration
 * swaps in a new instance. clear asks it to clear only the MEMORY_RUNTIME namespace.
 */
package com.valralio.android.emulate.tracer

/**
 * Starts as a default instance, so every accessor below has an object to call before
 * setConfiguration is first used.
 */
private var mConfiguration: Configuration = Configuration()

fun setConfiguration(configuration: Configuration) {
    // The incoming instance is given the current one through mergy before it replaces it.
    // Reversing these two steps would pass the new instance to itself, so nothing from the old one
    // could be carried over.
    configuration.mergy(mConfiguration);
    mConfiguration = configuration
}
/**
 * Namespace name for the entries kept outside MEMORY_RUNTIME. clear() never passes it, and only
 * the update-alarm and agreement functions use it.
 */
private const val TSTORE_PREFERENCE = "runtime_config"

/**
 * false removes the key rather than storing false, because hasDeviceInfo reports only whether the
 * key is present.
 */
fun setDeviceInfo(value : Boolean) {
    if (value) {
        mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_HAS_DEVICE_INFO, true);
    } else {
        mConfiguration.removeKey(Configuration.MEMORY_RUNTIME, KEY_HAS_DEVICE_INFO);
    }
}

fun clear() {
    mConfiguration.clear(Configuration.MEMORY_RUNTIME)
}

private const val KEY_APP_STORAGE_AREA = "KEY_APP_STORAGE_AREA"

private const val KEY_MEDIA_STORAGE_AREA = "KEY_MEDIA_STORAGE_AREA"
private const val KEY_COLLABORATION_TYPE = "KEY_COLLABORATION_TYPE"
private const val KEY_UNSUPPORTED_ID = "KEY_UNSUPPORTED_ID"

private const val KEY_SUPPORT_AOM = "KEY_SUPPORT_AOM"
private const val KEY_SUPPORT_HD = "KEY_SUPPORT_HD"
private const val KEY_SUPPORT_EBOOK = "KEY_SUPPORT_EBOOK"
/**
 * Several key strings lack the KEY_ prefix. The entry is matched by the string value, not the
 * constant name, and each getter and setter pair shares one constant, so both sides always use the
 * same string.
 */
private const val KEY_SUPPORT_COMIC = "SUPPORT_COMIC"
private const val KEY_SUPPORT_HDCP = "KEY_SUPPORT_HDCP"
private const val KEY_SUPPORT_HDMI = "KEY_SUPPORT_HDMI"

private const val KEY_SUPPORT_DOLBY = "SUPPORT_DOLBY"
private const val KEY_SUPPORT_MUSIC = "SUPPORT_MUSIC"
private const val KEY_SUPPORT_MAGAZINE = "SUPPORT_MAGAZINE"
private const val KEY_SUPPORT_SHOPPING = "SUPPORT_SHOPPING"
private const val KEY_SUPPORT_STREAMIING = "SUPPORT_STREAMIING"

private const val KEY_SUPPORT_VIDEO_DRM = "KEY_SUPPORT_VIDEO_DRM"
private const val KEY_SUPPORT_DRM = "KEY_SUPPORT_DRM"

private const val KEY_UPDATE_ALARM_STATE = "KEY_UPDATE_ALARM_STATE"

private const val KEY_AGREE_USE_APP_VERSION = "AGREE_USE_APP_VERSION"

private const val KEY_TIME_GAP = "KEY_TIME_GAP"
private const val KEY_RESTRICT_LTE = "RESTRICT_LTE"


fun getAppStorageArea(): Int {
    return mConfiguration.getInt(Configuration.MEMORY_RUNTIME, KEY_APP_STORAGE_AREA) 
}

fun getCollaborationType(): String {
    return mConfiguration.getString(Configuration.MEMORY_RUNTIME, KEY_COLLABORATION_TYPE) 
}

fun getDeviceType(): Int {
    return mConfiguration.getInt(Configuration.MEMORY_RUNTIME, KEY_DEVICE_TYPE)
}

fun getMediaStorageArea(): Int {
    return mConfiguration.getInt(Configuration.MEMORY_RUNTIME, KEY_MEDIA_STORAGE_AREA) 
}

fun getUnsupportedDeviceId(): String {
    return mConfiguration.getString(Configuration.MEMORY_RUNTIME, KEY_UNSUPPORTED_ID) 
}

fun getUpdateAlarm(): Int {
    return mConfiguration.getInt(TSTORE_PREFERENCE, KEY_UPDATE_ALARM_STATE)
}

/**
 * This is a presence check, separate from isAgreeUseAppVersion. After setAgreeUseAppVersion(false)
 * it still returns true, and removeAgreeUseAppVersion is what makes it false again.
 */
fun hasAgreeUseAppVersion(): Boolean {
    return mConfiguration.hasKey(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION)
}

/**
 * True only after setDeviceInfo(true), and false again after setDeviceInfo(false) or clear(),
 * since both act on the MEMORY_RUNTIME namespace.
 */
fun hasDeviceInfo(): Boolean {
    return mConfiguration.hasKey(Configuration.MEMORY_RUNTIME, KEY_HAS_DEVICE_INFO);
}

fun isAgreeUseAppVersion(): Boolean{
    return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION)
}

fun isFromExternal(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_FROM_EXTERNAL_INTENT)
}

fun isRestrictLTE(): Boolean {
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_RESTRICT_LTE)
}

fun isSupportAOM(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_AOM)
}

fun isSupportComic(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_COMIC) 
}

fun isSupportDRM(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DRM) 
}

fun isSupportDolby(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DOLBY) 
}

fun isSupportEbook(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_EBOOK) 
}

fun isSupportHD(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HD)
}

fun isSupportHDCP(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDCP) 
}

fun isSupportHDMI(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDMI) 
}

fun isSupportMagazine(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MAGAZINE) 
}

fun isSupportMusic(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MUSIC) 
}

fun isSupportShopping(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_SHOPPING) 
}

fun isSupportStreaming(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_STREAMIING) 
}

fun isSupportVideoDRM(): Boolean{
    return mConfiguration.getBoolean(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_VIDEO_DRM) 
}

fun removeAgreeUseAppVersion() {
    mConfiguration.removeKey(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION);
}

fun removeKeyUpdateAlarm() {
    mConfiguration.removeKey(TSTORE_PREFERENCE, KEY_UPDATE_ALARM_STATE);
}

fun setAgreeUseAppVersion(bSet: Boolean) {
    mConfiguration.put(TSTORE_PREFERENCE, KEY_AGREE_USE_APP_VERSION, bSet)
}

fun setAppStorageArea(value: Int) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_APP_STORAGE_AREA, value)
}

/**
 * Top-level private constants are visible throughout the file, so declaring these after the
 * functions that use them is fine.
 */
private const val KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE"
private const val KEY_FROM_EXTERNAL_INTENT = "KEY_FROM_EXTERNAL_INTENT"
private const val KEY_HAS_DEVICE_INFO = "KEY_HAS_DEVICE_INFO"
fun setDeviceType(type: Int) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_DEVICE_TYPE, type)
}

fun setFromExtenal(value : Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_FROM_EXTERNAL_INTENT, value)
}

fun setMediaStorageArea(value: Int) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_MEDIA_STORAGE_AREA, value)
}

fun setRestrictLTE(value : Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_RESTRICT_LTE, value);
}

fun setSupportAOM(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_AOM, bSet)
}

fun setSupportComic(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_COMIC, bSet)
}

fun setSupportDRM(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DRM, bSet)
}

fun setSupportDolby(value: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_DOLBY, value)
}

fun setSupportEbook(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_EBOOK, bSet)
}

fun setSupportHD(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HD, bSet)
}

fun setSupportHDCP(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDCP, bSet)
}

fun setSupportHDMI(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_HDMI, bSet)
}


fun setSupportMagazine(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MAGAZINE, bSet)
}

fun setSupportMusic(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_MUSIC, bSet)
}

fun setSupportShopping(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_SHOPPING, bSet)
}

fun setSupportStremaing(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_STREAMIING, bSet)
}

fun setSupportVideoDRM(bSet: Boolean) {
    mConfiguration.put(Configuration.MEMORY_RUNTIME, KEY_SUPPORT_VIDEO_DRM, bSet)
}

/**
 * Stored in TSTORE_PREFERENCE like the agreement flag, so clear() does not target it.
 * removeKeyUpdateAlarm is the function that drops it.
 */
fun setUpdateAlarm(value: Int) {
    mConfiguration.put(TSTORE_PREFERENCE, KEY_UPDATE_ALARM_STATE, value)
}

/*
 * Holds debug and test switches as string values inside a Configuration, under two categories:
 * TSTORE_PREFERENCE for server, cache, emulation and similar flags, and Configuration.MEMORY_DEBUG
 * for seed, upgrader, TAD, batch update and downloader seed flags. Each setter writes one key and
 * each boolean getter reads it back through the two-argument Configuration.getBoolean, so an unset
 * flag reads as false and logs an error. setConfigration swaps in another Configuration after
 * copying the current values into it.
 */
package com.cysanix.tstore.commonsys;

public class DebugConfig {

    public static final boolean SUPPORT_OFFLINE_MODE = false;

    private static final String KEY_LIVE_UPDATE = "KEY_LIVE_UPDATE";// 자동 업데이트 off
    private static final String KEY_EMUL = "KEY_EMUL";
    private static final String KEY_ENABLE_EMUL = "KEY_ENABLE_EMUL";
    private static final String KEY_TOAST_STATS = "KEY_TOAST_STATS";
    private static final String KEY_ROOTED_DEVICE = "KEY_ROOTED_DEVICE";

    private static final String KEY_STATISTIC = "KEY_STATISTIC"; // Statistic
    private static final String KEY_USE_STAGING_SERVER = "KEY_USE_STAGING_SERVER"; // 스테이징
                                                                                   // 서버
    private static final String KEY_USE_UPGRADE_STAGING_SERVER = "KEY_USE_UPGRADE_STAGING_SERVER";
    private static final String KEY_USE_CACHE = "KEY_USE_CACHE";
    private static final String KEY_TSTORE_ALIVE = "KEY_TSTORE_ALIVE";

    private static final String KEY_SUPPORT_SEED = "KEY_SUPPORT_SEED";
    private static final String KEY_SUPPORT_AGENT_UPGRADER = "KEY_SUPPORT_AGENT_UPGRADER";
    private static final String KEY_SUPPORT_TAD = "KEY_SUPPORT_TAD";
    private static final String KEY_SUPPORT_BATCH_UPDATE_DEBUG_SIGNED_TEST = "KEY_SUPPORT_BATCH_UPDATE_DEBUG_SIGNED_TEST";

    private static final String KEY_SUPPORT_ARM_DOWNLOADER_SEED = "KEY_SUPPORT_ARM_DOWNLOADER_SEED";

    public static final String KEY_AUTO_COMPLETE_SERVER = "KEY_AUTOCOMPLETE_SERVER";

    /**
     * Starts empty and private to this object until setConfigration replaces it with the
     * Configuration passed in, after which every write here lands in that shared object.
     */
    private Configuration mConfiguration = new Configuration();

    /**
     * Used in this class only as the category name passed to Configuration.
     */
    private static final String TSTORE_PREFERENCE = "debug_config";

    public DebugConfig() {
    }

    public void setStagingServer(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_USE_STAGING_SERVER, bOn);
    }

    public boolean isStagingServer() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_USE_STAGING_SERVER);
    }

    public void setUpgradeStagingServer(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_USE_UPGRADE_STAGING_SERVER, bOn);
    }

    public boolean isUpgradeStagingServer() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_USE_UPGRADE_STAGING_SERVER);
    }

    public void setUseCache(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_USE_CACHE, bOn);
    }

    public boolean isAbleToUseCache() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_USE_CACHE);
    }

    public void setTstoreAlive(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_TSTORE_ALIVE, bOn);
    }

    public boolean isTstoreAlive() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_TSTORE_ALIVE);
    }

    /**
     * Stores the inverse of the argument, so a stored true means live upgrade is off. Example:
     * setSupportLiveUpgrade(false) stores "true" and isSupportLiveUpgrade then returns false.
     */
    public void setSupportLiveUpgrade(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_LIVE_UPDATE, !bOn);
    }

    /**
     * An unset key counts as supported: hasKey is checked first, so getBoolean, which would log an
     * error for a missing key, is reached only when a value exists.
     */
    public boolean isSupportLiveUpgrade() {
	return !mConfiguration.hasKey(TSTORE_PREFERENCE, KEY_LIVE_UPDATE)
		|| !mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_LIVE_UPDATE);
    }

    public void setEmul(String strEmul) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_EMUL, strEmul);
    }

    /**
     * Returns null when no emulator string has been set, unlike the boolean getters, which fall
     * back to false.
     */
    public String getEmul() {
	return mConfiguration.getString(TSTORE_PREFERENCE, KEY_EMUL);
    }

    public void setEnableEmul(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_ENABLE_EMUL, bOn);
    }

    public boolean isEnableEmul() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_ENABLE_EMUL);
    }

    public void setShowToastStats(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_TOAST_STATS, bOn);
    }

    public boolean isShowToastStats() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_TOAST_STATS);
    }

    public void setRootedDevice(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_ROOTED_DEVICE, bOn);
    }

    public boolean isRootedDevice() {
	return mConfiguration.getBoolean(TSTORE_PREFERENCE, KEY_ROOTED_DEVICE);
    }

    public void setStatistic(boolean bOn) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_STATISTIC, bOn);
    }

    /**
     * From here on the flags use the MEMORY_DEBUG category, which clear() empties.
     */
    public void setSupportSeed(boolean bOn) {
	mConfiguration.put(Configuration.MEMORY_DEBUG, KEY_SUPPORT_SEED, bOn);
    }

    public boolean isSupportSeed() {
	return mConfiguration.getBoolean(Configuration.MEMORY_DEBUG, KEY_SUPPORT_SEED);
    }

    public void setSupportAgentUpgrade(boolean bOn) {
	mConfiguration.put(Configuration.MEMORY_DEBUG, KEY_SUPPORT_AGENT_UPGRADER, bOn);
    }

    public boolean isSupportAgentUpgrade() {
	return mConfiguration.getBoolean(Configuration.MEMORY_DEBUG, KEY_SUPPORT_AGENT_UPGRADER);
    }

    public void setSupportTAD(boolean bOn) {
	mConfiguration.put(Configuration.MEMORY_DEBUG, KEY_SUPPORT_TAD, bOn);
    }

    public boolean isSupportTAD() {
	return mConfiguration.getBoolean(Configuration.MEMORY_DEBUG, KEY_SUPPORT_TAD);
    }

    public void setSupportBatchUpdateSingedTest(boolean bOn) {
	mConfiguration.put(Configuration.MEMORY_DEBUG, KEY_SUPPORT_BATCH_UPDATE_DEBUG_SIGNED_TEST, bOn);
    }

    public boolean isSupportBatchUpdateSingedTest() {
	return mConfiguration.getBoolean(Configuration.MEMORY_DEBUG, KEY_SUPPORT_BATCH_UPDATE_DEBUG_SIGNED_TEST);
    }

    public void setSupportDownloaderSeed(boolean bOn) {
	mConfiguration.put(Configuration.MEMORY_DEBUG, KEY_SUPPORT_ARM_DOWNLOADER_SEED, bOn);
    }

    public boolean isSupportDownloaderSeed() {
	return mConfiguration.getBoolean(Configuration.MEMORY_DEBUG, KEY_SUPPORT_ARM_DOWNLOADER_SEED);
    }

    public void setAutoCompleteMode(String mode) {
	mConfiguration.put(TSTORE_PREFERENCE, KEY_AUTO_COMPLETE_SERVER, mode);
    }
    
		public String getAutoCompleteMode() 
		{
  		// Returns null if no mode has been set.
  		return mConfiguration.getString(TSTORE_PREFERENCE, KEY_AUTO_COMPLETE_SERVER);
		}

    /**
     * Only MEMORY_DEBUG keys are removed; values under TSTORE_PREFERENCE, such as the staging
     * server and emulation flags, stay.
     */
    public void clear() {
	mConfiguration.clear(Configuration.MEMORY_DEBUG);
    }

    /**
     * Copies every key of the current store into the given configuration, overwriting same keys
     * there, then empties the current store and keeps the given one. Example: with KEY_USE_CACHE
     * "true" here and "false" in the argument, the argument ends with "true". A null argument
     * throws NullPointerException before anything changes.
     */
    public void setConfigration(Configuration configuration) {
	configuration.mergy(mConfiguration);
	mConfiguration = configuration;
    }
}

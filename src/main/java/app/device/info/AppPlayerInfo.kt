package app.device.info

/**
 * Plain value holder; equality compares all three strings.
 */
data class AppPlayerInfo(
    val platformKey: String, // 平台 key
    val affiliateInfo: String,
    val detactingRule: String, // 规则
)

package appinfo

/** What the open API is asked about: the package, and for the global server its brand and country. */
data class AppInfoRequest(
    val packageNm: String,
    val brandId: String,
    val cntryCd: String
)

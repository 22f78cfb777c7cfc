/*
 * Holds one app version record as mutable data with nested status, image and update-note types,
 * and no logic. Every property has a default, so an instance can be built without arguments.
 */
package com.calbenor.core.service.openapi.data.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class KoreaAppVersionEntity(
    var result: Result = Result(),
    var prodId: String = "",
    var verNm: String = "",
    var verCd: String = "",
    var longVerCd: String = "",
    var title: String = "",
    var topMenuId: String = "",
    var topMenuNm: String = "",
    var sellerNm: String = "",
    var isGame: Boolean = true,
    var score: String = "",
    var voterCount: String = "",
    var downloadCount: String = "",
    var size: String = "",
    var thumbnail: ArrayList<Thumbnail> = ArrayList(),
    var screenshot: ArrayList<Screenshot> = ArrayList(),
    var regDate: String = "",
    var productDetailExplain: String = "",
    var updateInfo: ArrayList<UpdateInfo> = ArrayList(),
    var salesStatus: String = ""
) {
    @Keep
    data class Result(
        var code: String = "",
        var desc: String = ""
    )

    @Keep
    data class Thumbnail(
        var url: String = "",
        var orientation: String = ""
    )

    @Keep
    data class Screenshot(
        var url: String = "",
        var orientation: String = ""
    )

    /**
     * One dated change note, listed in updateInfo.
     */
    @Keep
    data class UpdateInfo(
        var date: String = "",
        var explain: String = ""
    )
}

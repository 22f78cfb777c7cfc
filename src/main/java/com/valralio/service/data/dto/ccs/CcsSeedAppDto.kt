/*
 * Pairs a request carrying package names with a response listing components, each nesting one
 * BinaryInfo.
 */
package com.valralio.service.data.dto.ccs

class CcsSeedAppDto {
    class Request(
        val packageList: ArrayList<String>
    ): CcsBaseDto.Request()

    class Response: CcsBaseDto.Response() {
        var componentList: ArrayList<Component> = arrayListOf()

    }

    /**
     * Each property has a default, so a Component or its BinaryInfo can be built with no
     * arguments.
     */
    data class Component(
        var gcId: String = "",
        var minVersion: String = "",
        var binaryInfo: BinaryInfo = BinaryInfo(),
        var title: String = "",
        var detailExplain: String = ""
    )

    data class BinaryInfo(
        var aid: String = "",
        var packageName: String = "",
        var versionCode: String = "",
        var version: String = "",
        var scid: String = "",
        var size: Int = 0
    )
}

/*
 * Shapes a call that sends installed package names in Request and receives a list of Component
 * entries in Response.
 */
package calbenor.service.data.ccs.dto

class CcsSeedAppDto {

    class Request(val packageList: ArrayList<String>) : CcsBaseDto.Request()


    class Response: CcsBaseDto.Response() {
        /**
         * Starts as an empty list, so Kotlin code can iterate it without a null check.
         */
        var componentList: ArrayList<Component> = ArrayList()
    }

    data class Component(var gcId: String = "",
                         var minVersion: String = "",
                         var binaryInfo: BinaryInfo = BinaryInfo(),
                         var title: String = "",
                         var detailExplain: String = "")

    /**
     * Every field has a default, which lets Component build an empty BinaryInfo() as its own
     * default value.
     */
    data class BinaryInfo(var aid: String = "",
                          var packageName: String = "",
                          var versionCode: String = "",
                          var version: String = "",
                          var scid: String = "",
                          var size: Int = 0)
}

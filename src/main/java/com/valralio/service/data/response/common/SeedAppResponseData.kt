/*
 * Holds a list of app component records; every field has a default, so each record and the list
 * can be built without arguments.
 */
package com.valralio.service.data.response.common

data class SeedAppResponseData(val componentList : List<Component> = emptyList()){
    data class Component(
        var gcId:String = "",
        var minVersion:String = "",
        var title:String = "",
        var detailExplain:String = "",
        var aid:String = "",
        var packageName:String = "",
        var versionCode:String = "",
        var version:String = "",
        var scid:String = "",
        var size:Int  = 0
    )
}

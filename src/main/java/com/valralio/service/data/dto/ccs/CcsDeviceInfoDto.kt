/*
 * Models a device list response in which each device carries identifying strings plus nested
 * hardware support and service flags. Every field is a string defaulting to empty, and the list
 * starts empty. Because Gson builds these classes through their no-argument constructors, JSON
 * keys that are absent leave empty values rather than nulls.
 */
package com.valralio.service.data.dto.ccs

import com.google.gson.Gson

class CcsDeviceInfoDto {
    class Response : CcsBaseDto.Response() {
        var deviceList: ArrayList<Device> = ArrayList()

        /**
         * One device entry; flag-like fields such as isLogin and represent are kept as raw
         * strings, not booleans.
         */
        class Device {
            var uuid: String = ""
            var represent: String = ""
            var supportedHardware: SupportedHardware = SupportedHardware()
            var services: Services = Services()
            var deviceDesc: String = ""
            var deviceModelCd: String = ""
            var isLogin: String = ""
            var deviceKey: String = ""
            var manufacturer: String = ""
            var regDate: String = ""
            var platform: String = ""
            var versionCode: String = ""
            var mobileNumber: String = ""
            var carrier: String = ""
        }

        class SupportedHardware {
            var resolution: String = ""
            var dpi: String = ""
            var hdmi: String = ""
            var hdcp: String = ""
            var lte: String = ""
            var dolby: String = ""
        }

        class Services {
            var tmembership: String = ""
            var ebook: String = ""
            var comic: String = ""
            var drm: String = ""
            var music: String = ""
            var magazine: String = ""
            var aom: String = ""
            var view: String = ""
            var hdVod: String = ""
            var shoppingStore: String = ""
            var shoppingCoupon: String = ""
        }

        /**
         * Serializes this response back to JSON with Gson, including the inherited base fields.
         */
        fun toJsonString(): String {
            return Gson().toJson(this)
        }
    }
}

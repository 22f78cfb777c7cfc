/*
 * Describes a reply that lists devices, each with identity fields, a Services block and a
 * SupportedHardware block. Every value, including flags such as isLogin, is kept as a String.
 * Every field starts as an empty string or an empty object, so a field absent from the JSON reads
 * as "" instead of null. toJsonString serializes the whole reply back with Gson.
 */
package calbenor.service.data.ccs.dto

import com.google.gson.Gson

class CcsDeviceInfoDto {
    class Response : CcsBaseDto.Response() {
        var deviceList: ArrayList<Device> = arrayListOf()

        fun toJsonString(): String {
            return Gson().toJson(this)
        }

        class Device {
            var manufacturer: String = ""
            var deviceModelCd: String = ""
            var platform: String = ""
            var deviceDesc: String = ""
            var mobileNumber: String = ""
            var deviceKey: String = ""
            var uuid: String = ""
            var versionCode: String = ""
            var carrier: String = ""
            var represent: String = ""
            var regDate: String = ""
            var isLogin: String = ""
            /**
             * Starts as an empty Services, so nested flags can be read without a null check.
             */
            var services: Services = Services()
            var supportedHardware: SupportedHardware = SupportedHardware()
        }

        class Services {
            var ebook: String = ""
            var comic: String = ""
            var hdVod: String = ""
            var shoppingCoupon: String = ""
            var shoppingStore: String = ""
            var magazine: String = ""
            var music: String = ""
            var aom: String = ""
            var drm: String = ""
            var view: String = ""
            var tmembership: String = ""
        }

        class SupportedHardware {
            var resolution: String = ""
            var dpi: String = ""
            var hdmi: String = ""
            var hdcp: String = ""
            var lte: String = ""
            var dolby: String = ""
        }
    }
}

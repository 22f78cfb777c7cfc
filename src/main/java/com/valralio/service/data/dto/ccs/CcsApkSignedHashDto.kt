/*
 * Pairs a request carrying required package names with a response listing per-package hash
 * records.
 */
package com.valralio.service.data.dto.ccs

import java.util.ArrayList

class CcsApkSignedHashDto {
    class Response: CcsBaseDto.Response() {
        /**
         * Stays null unless the response sets it, so callers must check before iterating.
         */
        var binaryInfoList : ArrayList<apkInfo>? = null

        class apkInfo {
            var packageName: String = ""
            var apkSignedKeyHash: String = ""
            var uploadKeyHash: String = ""
            /**
             * Prints all three fields for logging.
             */
            override fun toString(): String {
                return "apkInfo(packageName=$packageName, apkSignedKeyHash=$apkSignedKeyHash, uploadKeyHash=$uploadKeyHash)"
            }

        }
    }

    class Request(
        val packageList: ArrayList<String>
    ): CcsBaseDto.Request()
}

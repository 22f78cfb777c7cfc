/*
 * Request sends a list of package names; Response, extending CcsBaseDto.Response, holds a nullable
 * list of apkInfo entries, each pairing a package name with two key hashes.
 */
package com.valralio.storeapi.datamanager.model.ccs

import java.util.ArrayList

class CcsApkSignedHashDto {
    class Request(
            val packageList: ArrayList<String>,
    ) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {
        class apkInfo() {
            var packageName:String = ""
            var apkSignedKeyHash:String = ""
            var uploadKeyHash:String = ""
            /**
             * Prints all three fields by name and value.
             */
            override fun toString(): String {
                return "apkInfo(" +
                        "packageName=$packageName, " +
                        "apkSignedKeyHash=$apkSignedKeyHash, " +
                        "uploadKeyHash=$uploadKeyHash)"
            }
        }

        var binaryInfoList: ArrayList<apkInfo>? = null
    }
}

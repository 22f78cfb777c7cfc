/*
 * The request sends a list of package names to CCS. The response returns a nullable list with one
 * entry per package, each holding that package's APK signing key hash and upload key hash.
 */
package calbenor.service.data.ccs.dto

class CcsApkSignedHashDto {
    class Request(
        val packageList:List<String>
    ) : CcsBaseDto.Request()

    class Response : CcsBaseDto.Response() {
        /**
         * 바이너리 정보 목록
         */
        var binaryInfoList: ArrayList<apkInfo>? = null

        class apkInfo {
            /**
             * 패키지명
             */
            var packageName: String = ""

            /**
             * APK 서명 값
             */
            var apkSignedKeyHash: String = ""

            /**
             * 업로드 키 해시
             */
            var uploadKeyHash: String = ""

            /**
             * Prints all three fields because apkInfo is a plain class, which has no generated
             * toString.
             */
            override fun toString(): String {
                return "apkInfo(packageName=$packageName, apkSignedKeyHash=$apkSignedKeyHash, uploadKeyHash=$uploadKeyHash)"
            }
        }
    }
}

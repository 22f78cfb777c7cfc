package calbenor.service.data.ccs.dto

class CcsAppPlayerPlatformDto {
    /**
     * Every field defaults to "", so a missing value reads as empty.
     */
    data class Response(
        val platformKey: String = "",  // 플랫폼 키
        val affiliateInfo: String = "",  // 파트너 앱 정보(파트너 앱 패키지명, ex) com.test.app)
        val detectingRule: String = ""  // 보상형 광고 분석 룰
    ) : CcsBaseDto.Response()
}

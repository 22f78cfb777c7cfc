/*
 * Mutable holder for an app version response; each field defaults to an empty string, false, or a
 * fresh Result, so none starts as null.
 */
package com.valralio.service.data.dto.openapi

class AppVersionDto {
    class Response {
        var game = false
        var prodId = ""
        var verNm = ""
        var verCd = ""
        var result: Result = Result()
        var title = ""
        var topMenuId = ""
        var topMenuNm = ""
        var menuId = ""
        var menuNm = ""
        var sellerNm = ""

        class Result {
            var code = ""
            var desc = ""
        }
    }
}

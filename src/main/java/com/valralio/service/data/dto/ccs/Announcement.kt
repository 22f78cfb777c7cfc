/*
 * Announcement text record whose string fields all default to empty, never null.
 */
package com.valralio.service.data.dto.ccs

class Announcement {
    var type: String = ""
    var title: String = ""
    var workStartDate: String = ""
    var workEndtDate: String = ""
    var regDate: String = ""
    var description: String = ""
}

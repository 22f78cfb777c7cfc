/*
 * Six mutable string fields, each starting empty rather than null.
 */
package com.valralio.storeapi.datamanager.model.ccs

class Announcement {

    var type = ""

    var title = ""

    var workStartDate = ""

    var workEndtDate = ""

    var regDate = ""

    var description = ""

}

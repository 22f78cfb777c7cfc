/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.navercorp.nid.profile.data

data class NidProfileResponse(val resultCode: String? = null, val message: String? = null, val profile: NidProfile? = null)

package app.request.header

/** The header helper AppComponent hands RequestHeaderProvider; RequestHeaderProvider calls nothing on it. */
class HeaderUtil

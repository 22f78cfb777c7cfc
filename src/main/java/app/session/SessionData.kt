package app.session

/** The user's login token and session id, held together by session.state.SessionHolder. */
data class SessionData(val userToken: String, val sessionId: String)

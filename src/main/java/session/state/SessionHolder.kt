/*
 * Keeps the current user token and session id as one SessionData in an AtomicReference, empty at
 * first. setSession swaps in a whole new pair.
 */
package session.state

import app.session.SessionData
import java.util.concurrent.atomic.AtomicReference

class SessionHolder {

    private val session = AtomicReference(SessionData("", ""))

    fun setSession(usetToken: String, sessionId: String) {
        session.set(SessionData(usetToken, sessionId))
    }

    val token: String
        get() = session.get().userToken
    val sessionId: String
        get() = session.get().sessionId
}

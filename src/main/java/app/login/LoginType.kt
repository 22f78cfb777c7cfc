package app.login

/** How a member sign-in was started: by ID or phone number (MDN), in the foreground or background, by token, or right after joining. */
enum class LoginType {
    ID_FG,
    ID_BG,
    MDN_FG,
    MDN_BG,
    TOKEN,
    JOIN_ID,
    JOIN_MDN,
    ID_AFTER_JOIN,
    MDN_AFTER_JOIN
}

package app.config

/** The API settings a CCS request may carry to app.ccs.CcsHeaders; no caller passes or reads any yet (always null). */
class ApiConfig

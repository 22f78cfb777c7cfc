package app.crypto

/** Cipher parameters a CCS request may carry to app.ccs.CcsHeaders; no caller passes or reads any yet (always null). */
class CryptoParams

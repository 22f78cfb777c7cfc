package auth

/**
 * The signing hashes allowed for a calling uid (app.signature.HashListProvider fills it).
 * Point hashlist./app.hashlist./mb.HashListProvider imports here.
 */
interface HashListProvider {
    /** online: always from the server; offline: the cache first. */
    fun getAllowedHashes(mode: Int): List<String>

    /** the cache first; an empty cache is filled from the server. */
    fun getCachedHashes(mode: Int): List<String>

    // the names callers use for the members above

    fun getHashList(mode: Int): List<String> = getAllowedHashes(mode)
}

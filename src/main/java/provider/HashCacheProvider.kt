package provider

/**
 * Signed APK hashes by package name, kept in memory (app.identity.SignedHashCacheProvider fills it).
 * get answers an empty list for a package it does not hold.
 */
interface HashCacheProvider {
    fun putSignedHash(key: String, values: List<String>)

    fun get(key: String): List<String>

    // the name ApkSignedHashRepositoryImpl uses for putSignedHash
    fun put(key: String, values: List<String>) = putSignedHash(key, values)
}

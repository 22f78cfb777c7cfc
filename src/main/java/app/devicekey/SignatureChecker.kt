/*
 * Reads the signing certificates of installed packages through PackageManager, turns each into a
 * SHA-1 hex string and compares those strings with fixed values. The hashes of the "android"
 * package are computed once at construction and shared by every public check, while the launcher
 * package is queried afresh on each isTrustedDevice call. Lookup failures are logged or swallowed
 * and give an empty list or false instead of an exception.
 */
package app.devicekey

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import log.Logger
import app.crypto3.HexEncoder
import java.security.MessageDigest

class SignatureChecker(private val context: Context) {
    private val packageManager: PackageManager = context.packageManager
    /**
     * Computed once; if the platform package cannot be read this stays empty, so hasKeyOne,
     * hasKeyTwo and hasKnownSigner all return false.
     */
    private val signatureHashes = runCatching {
        getSignatureHashes(packageManager, "android")
    }.getOrDefault(listOf())

    private fun isLauncherTrusted(): Boolean {
        return runCatching {
            getSignatureHashes(
                packageManager, "com.android.launcher3"
            ).contains("99d0973cf5757184d992f166bf86ce9afa4c9115")
        }.getOrDefault(false)
    }

    /**
     * An exception from the package lookup is logged and the list gathered so far is returned,
     * usually empty; null or empty hashes are dropped.
     */
    private fun getSignatureHashes(pm: PackageManager, pkg: String): List<String> {
        val hashes = mutableListOf<String>()
        try {
            getSigners(pm, pkg).forEach { sig ->
                hashSignature(sig)?.let { sigHash ->
                    if (sigHash.isNotEmpty()) hashes.add(sigHash)
                }
            }
        } catch (e: Exception) {
            Logger.warn("DeviceKey", "getSignatures(): ${e.message}")
        }
        Logger.debug("DeviceKey", "getSignatures(): $hashes")
        return hashes
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun getSigners(manager: PackageManager, pkg: String): Array<out Signature> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 33 and later take the flags wrapped in PackageInfoFlags; API 28 to 32 pass the
            // int flag directly.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                manager.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
            } else {
                @Suppress("DEPRECATION")
                manager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES)
            }
            packageInfo.signingInfo?.run {
                // With one signer the whole rotation history is returned, so hashes of older
                // certificates in that history also appear in the list.
                if (hasMultipleSigners()) apkContentsSigners else signingCertificateHistory
            } ?: emptyArray()
        } else {
            @Suppress("DEPRECATION")
            manager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures ?: arrayOf()
        }
    }

    /**
     * Returns null if the digest cannot be created or the certificate bytes cannot be read, which
     * getSignatureHashes then skips.
     */
    private fun hashSignature(signature: Signature): String? = try {
        MessageDigest.getInstance("SHA1")
            .apply { update(signature.toByteArray()) }.digest()
            .let { HexEncoder.bytesToHex(it) }
    } catch (e: Exception) {
        null
    }

    fun hasKeyOne(): Boolean {
        return signatureHashes.contains("5494e14e47d71e030580e2f7b8945df7799597c7")
    }

    fun hasKeyTwo(): Boolean {
        return signatureHashes.contains("27196e386b875e76adf700e7ea84e4c6eee33dfa")
    }

    /**
     * True as soon as any platform hash is in trustedHashes; an empty list gives false.
     */
    fun hasKnownSigner(): Boolean {
        for (signature in signatureHashes) {
            if (trustedHashes.contains(signature)) {
                return true
            }
        }
        return false
    }

    fun isTrustedDevice(): Boolean {
        // The launcher package is queried only when this platform check fails.
        if (signatureHashes.contains("99d0973cf5757184d992f166bf86ce9afa4c9115")) return true
        if (isLauncherTrusted()) return true
        return false
    }

    companion object {
        private val trustedHashes = listOf(
            "9ca5170f381919dfe0446fcdab18b19a143b3163",
            "29c647cbcc9a5fbd6c0c961e05712bd15352a1f5",
            "01d845b26b688d8ef647205a5944e9407e52e06e",
            "d4d3d7ef20b8598a4371499cad130137aa30ff3b",
            "b841566dc2b469f31114bb271714b5dca644fd80"
        )
    }
}

/*
 * Reports whether any ABI in Build.SUPPORTED_ABIS contains "x86", ignoring case, so x86_64 counts
 * too.
 */
package device3

import android.os.Build

class X86AbiChecker {

    internal fun supportsX86Abi(): Boolean {
        return Build.SUPPORTED_ABIS.filter { it.contains("x86", true) }.toList().isNotEmpty()
    }

    companion object
}

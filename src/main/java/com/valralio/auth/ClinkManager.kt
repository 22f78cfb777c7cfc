/*
 * Reads, deletes or checks for one fixed file under the external storage root. Each no-argument
 * method builds the same path from the storage root plus CLINK_FILE_PATH and hands it to an
 * overload that takes a File, so any file can be passed in directly. Reading and deleting both
 * test for the file through isExist first.
 */
package com.valralio.auth

import android.os.Environment
import com.valralio.utils.OssLog
import java.io.File
import kotlin.jvm.JvmStatic

class ClinkManager {
    companion object {
        private val TAG = "ClinkManager"

        /**
         * Appended directly to the storage root's absolute path, so it must begin with a
         * separator.
         */
        private var CLINK_FILE_PATH = "/Clink/Clink_ma.ini"

        @JvmStatic
        fun getMemberInfo(): String {
            val file = File(Environment.getExternalStorageDirectory().absolutePath + CLINK_FILE_PATH)
            return getMemberInfo(file)
        }

        fun getMemberInfo(file: File): String {
            var info: String = ""

            // An empty string is returned when the file is absent or when reading throws; the
            // Throwable is only logged.
            if (isExist(file)) {
                try {
                    file.inputStream().use { input ->
                        val bytes = input.readBytes()
                        // Kotlin's String(ByteArray) decodes the whole file as UTF-8.
                        info = String(bytes)
                    }
                } catch (e: Throwable) {
                    OssLog.e(TAG, e.message)
                }
            }

            return info
        }

        @JvmStatic
        fun clearInfo(): Boolean {
            val file = File(Environment.getExternalStorageDirectory().absolutePath + CLINK_FILE_PATH)
            return clearInfo(file)
        }

        fun clearInfo(file: File): Boolean {
            var success = true

            // A missing file counts as already cleared, so true is returned.
            if (!isExist(file)) {
                return success
            }

            // Stays false if delete throws a SecurityException.
            success = false
            try {
                success = file.delete()
            } catch (se: SecurityException) {
            }

            return success
        }

        @JvmStatic
        fun isExist(): Boolean {
            val file = File(Environment.getExternalStorageDirectory().absolutePath + CLINK_FILE_PATH)
            return isExist(file)
        }

        fun isExist(file: File): Boolean {
            var exist = false

            try {
                // A SecurityException is treated as absent, which makes getMemberInfo return an
                // empty string and clearInfo return true.
                exist = file.exists()
            } catch (se: SecurityException) {
            }

            return exist
        }
    }
}

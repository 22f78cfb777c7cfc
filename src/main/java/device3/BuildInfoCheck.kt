/*
 * Pairs a build property with candidate values. matches() returns true when any candidate equals
 * the property, occurs in it, or starts it, ignoring case, and returns false for an empty list.
 */
package device3

sealed class BuildInfoCheck {
    data class Equal(val buildInfo: String, val metaData: List<String>): BuildInfoCheck() {
        fun matches(): Boolean = metaData.count { buildInfo.equals(it, true) } > 0
    }

    data class Contains(val buildInfo: String, val metaData: List<String>): BuildInfoCheck() {
        fun matches(): Boolean = metaData.count { buildInfo.contains(it, true) } > 0
    }

    data class StartWith(val buildInfo: String, val metaData: List<String>): BuildInfoCheck() {
        fun matches(): Boolean = metaData.count { buildInfo.startsWith(it, true) } > 0
    }
}

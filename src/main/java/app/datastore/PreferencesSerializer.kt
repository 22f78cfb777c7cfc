/*
 * Parses a preferences protobuf map from a stream and rethrows the protobuf parse error as k0.a_2
 * with a fixed message, passing the original exception along.
 */
package app.datastore

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

/**
 * Preferences의 Serializer 개체
 */
abstract class PreferencesSerializer protected constructor() {
    companion object {
        @Throws(k0.a_2::class)
        fun readPreferences(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (exceptionMessage: InvalidProtocolBufferException) {
                throw k0.a_2("Unable to parse preferences proto.", exceptionMessage)
            }
        }
    }

}

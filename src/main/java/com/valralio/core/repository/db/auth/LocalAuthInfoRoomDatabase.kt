/*
 * Provides one shared Room database for locally stored auth data, cached by getDatabase in a
 * volatile companion field, with AuthInfoDao as its access point.
 */
package com.valralio.core.repository.db.auth

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AuthInfoDao
import log.Logger

abstract class LocalAuthInfoRoomDatabase : RoomDatabase() {

    abstract fun getAuthInfoDao(): AuthInfoDao

    companion object {

        @Volatile
        private var instance: LocalAuthInfoRoomDatabase? = null

        /**
         * Returns the cached instance when set; otherwise, under a lock on the companion, builds
         * local_auth_info_table on the application context, then stores and returns it.
         */
        fun getDatabase(context: Context): LocalAuthInfoRoomDatabase? {
            Logger.log("LocalAuthInfoRoomDatabase", "getDataBase 1111 : $instance")
            return instance ?: synchronized(this) {
                val database = Room.databaseBuilder(
                    context.applicationContext,
                    LocalAuthInfoRoomDatabase::class.java, "local_auth_info_table"
                )
                    .b()
                    .build()
                instance = database
                Logger.log("LocalAuthInfoRoomDatabase", "getDataBase 2222 : $instance")
                database
            }
        }
    }


}

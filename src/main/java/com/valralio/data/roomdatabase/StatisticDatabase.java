package com.valralio.data.roomdatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valralio.data.roomdatabase.dao.StatisticParamsDao;
import com.valralio.data.roomdatabase.entity.StatisticParam;

/**
 * Room database holding the stored statistics parameters (openintent_statistic_table).
 */
@Database(entities = {StatisticParam.class}, version = 1, exportSchema = false)
public abstract class StatisticDatabase extends RoomDatabase {

    private static volatile StatisticDatabase sInstance;

    public abstract StatisticParamsDao statisticParamsDao();

    /**
     * Returns the one instance, built on the first call with the application context.
     */
    public static StatisticDatabase getDatabase(Context context) {
        if (sInstance == null) {
            synchronized (StatisticDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            StatisticDatabase.class, "openintent_statistic_database").build();
                }
            }
        }
        return sInstance;
    }
}

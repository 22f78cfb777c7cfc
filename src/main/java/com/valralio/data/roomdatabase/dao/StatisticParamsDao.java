package com.valralio.data.roomdatabase.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valralio.data.roomdatabase.entity.StatisticParam;

import java.util.List;

/**
 * DAO of openintent_statistic_table, written from the calls of StatisticsRepository.
 */
@Dao
public interface StatisticParamsDao {

    /**
     * A row with the same key is replaced, so a saved parameter updates its earlier value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StatisticParam... params);

    @Delete
    void delete(StatisticParam param);

    @Query("DELETE FROM openintent_statistic_table")
    void deleteAll();

    /**
     * Deletes the rows of the "google" group (the utm_ parameters).
     */
    void deleteGroupGoogle();

    @Query("SELECT * FROM openintent_statistic_table")
    List<StatisticParam> getAllStatisticParams();
}

/*
 * Room entity that stores one keyed statistic value per table row, together with the time it was
 * first recorded and a group tag. Rows are built through newInstance, which fills every column in
 * one step. The group is meant to be one of the two Group constants.
 */
package com.valralio.data.roomdatabase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity(tableName = "openintent_statistic_table")
public class StatisticParam {
    /**
     * With SOURCE retention this StringDef is checked only by lint at build time, so any String
     * can still reach the group column at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Group.GOOGLE, Group.ONESTORE})
    public @interface Group {
        String GOOGLE = "google";
        String ONESTORE = "onestore";
    }

    /**
     * Non-null primary key: two params with the same key cannot exist as separate rows.
     */
    @PrimaryKey
    @ColumnInfo(name = "param_key")
    @NonNull
    public String key;

    @ColumnInfo(name = "param_value")
    public String value;

    @ColumnInfo(name = "init_time_millis")
    public long initTimeMillis;

    @ColumnInfo(name = "group")
    public String group;

    /**
     * Fills all four columns in one call, while the implicit no-arg constructor remains available
     * for Room.
     */
    public static StatisticParam newInstance(@NonNull String key, String value, long initTimeMillis, @Group String group) {
        StatisticParam statisticParam = new StatisticParam();
        statisticParam.key = key;
        statisticParam.value = value;
        statisticParam.initTimeMillis = initTimeMillis;
        statisticParam.group = group;
        return statisticParam;
    }
}

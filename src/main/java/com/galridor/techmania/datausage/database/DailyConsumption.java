/*
 * Describes one row of daily_consumption: a required dayID key plus a timestamp and mobile, wifi
 * and total counters, all of them nullable Longs. ConsumptionDAO_Impl builds it through the
 * five-argument constructor when reading, and reads it through the getters when inserting. Callers
 * can also change it through the public fields or the setters.
 */
package com.galridor.techmania.datausage.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Entity for storing daily data consumption
 */
@Entity(tableName = "daily_consumption")
public class DailyConsumption {

    public DailyConsumption(String dayID, Long timestamp, Long mobile, Long wifi, Long total) {
        this.dayID = dayID;
        this.timestamp = timestamp;
        this.mobile = mobile;
        this.wifi = wifi;
        this.total = total;
    }

    /**
     * Rows are found by this key: a second insert with the same dayID is skipped, and updates
     * match on it.
     */
    @PrimaryKey
    @NonNull
    public String dayID;

    @ColumnInfo(name = "timestamp")
    public Long timestamp;

    @ColumnInfo(name = "mobile")
    public Long mobile;

    @ColumnInfo(name = "wifi")
    public Long wifi;

    /**
     * Nothing here keeps total in step with mobile and wifi; only the DAO update methods add the
     * same amount to both.
     */
    @ColumnInfo(name = "total")
    public Long total;

    public String getDayID() {
        return dayID;
    }

    public Long getMobile() {
        return mobile;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getTotal() {
        return total;
    }

    public Long getWifi() {
        return wifi;
    }

    public void setDayID(String dayID) {
        this.dayID = dayID;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setWifi(Long wifi) {
        this.wifi = wifi;
    }
}

/*
 * Room access to daily_consumption. The service first inserts an empty row for a day, then adds
 * byte deltas to it. The summary screen observes the rows through LiveData.
 */
package com.galridor.techmania.datausage.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Daily Wi-Fi and mobile byte counts, one row per day. The writes and
 * getDayUsageInBackgroundThread block, so they must not run on the main thread.
 */
@Dao
public interface ConsumptionDAO {

    /**
     * A day that already has a row keeps it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(DailyConsumption dailyConsumption);

    /**
     * Adds the delta to wifi and total in one statement, so total stays wifi plus mobile as long
     * as rows start at zero; if no row matches todayID nothing changes, which is why the service
     * inserts first.
     */
    @Query("UPDATE daily_consumption SET wifi = wifi + :wifiUpdate, total = total + :wifiUpdate WHERE dayID = :todayID")
    void updateWifiUsage(String todayID, Long wifiUpdate);

    @Query("UPDATE daily_consumption SET mobile = mobile + :mobileUpdate, total = total + :mobileUpdate WHERE dayID = :todayID")
    void updateMobileUsage(String todayID, Long mobileUpdate);

    /**
     * Returns the newest 30 rows by timestamp, not by dayID.
     */
    @Query("SELECT * FROM daily_consumption ORDER BY timestamp DESC limit 30")
    LiveData<List<DailyConsumption>> getAll();

    @Query("SELECT * from daily_consumption where dayID = :todayID")
    LiveData<DailyConsumption> getDayUsage(String todayID);

    @Query("SELECT * from daily_consumption where dayID = :todayID")
    DailyConsumption getDayUsageInBackgroundThread(String todayID);
}

/*
 * Declares the Room database that holds the DailyConsumption table at schema version 1, and hands
 * out one lazily built instance named consumption_database.
 */
package com.galridor.techmania.datausage.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * DailyConsumption database
 */
@Database(entities = {DailyConsumption.class} ,version = 1)
public abstract class ConsumptionDatabase extends RoomDatabase {

    public abstract ConsumptionDAO consumptionDAO();
    private static ConsumptionDatabase INSTANCE;

    //initializing the database
    public static ConsumptionDatabase getDatabase(final Context context) {
        if (INSTANCE == null){
            // The application context is used, so the cached instance outlives any Activity passed
            // in.
            INSTANCE= Room.databaseBuilder(context.getApplicationContext(), ConsumptionDatabase.class, "consumption_database").build();
        }
        return INSTANCE;
    }
    //drops the cached database instance
    public static void destroyInstance() {
        // The next getDatabase call then builds a new instance.
        INSTANCE = null;
    }

}

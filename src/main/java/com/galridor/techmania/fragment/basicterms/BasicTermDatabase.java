/*
 * Provides one process-wide Room database holding basic_terms, built on the first request.
 */
package com.galridor.techmania.fragment.basicterms;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {ModelBasicTerms.class}, version = 1, exportSchema = false)
public abstract class BasicTermDatabase extends RoomDatabase {
    // Cached database; destroyInstance clears it so that the next getAppDatabase call builds it
    // again.
    private static BasicTermDatabase INSTANCE;

    public abstract BasicTermDao basicTermDao();


    public static void destroyInstance(){
        INSTANCE = null;
    }



    // Uses the application context so the database holds no activity. A new file is first copied
    // from the packaged asset HackBook.db. If a version change has no migration path,
    // fallbackToDestructiveMigration drops and recreates the tables, losing their rows.
    public static BasicTermDatabase getAppDatabase(Context context){
        if (INSTANCE == null){
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    BasicTermDatabase.class, "basic_terms")
                    .createFromAsset("HackBook.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

}

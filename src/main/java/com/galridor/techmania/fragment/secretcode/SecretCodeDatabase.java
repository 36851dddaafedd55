/*
 * Holds one lazily built Room database named secret-codes, first filled by copying the bundled
 * HackBook.db asset, and hands out its DAO; a version change with no migration discards the stored
 * data instead of failing.
 */
package com.galridor.techmania.fragment.secretcode;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = ModelSecretCode.class, version = 1, exportSchema = false)
public abstract class SecretCodeDatabase extends RoomDatabase {

    private static SecretCodeDatabase INSTANCE;

    public static SecretCodeDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(), SecretCodeDatabase.class, "secret-codes")
                            .createFromAsset("HackBook.db")
                            .fallbackToDestructiveMigration()
                            .build();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        // Only clears the reference; the next getAppDatabase call builds a new instance.
        INSTANCE = null;
    }

    public abstract SecretCodeDao secretCodeDao();

}

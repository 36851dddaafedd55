/*
 * Declares the operations on the basic_terms table: a bulk insert that replaces rows with the same
 * key, a delete by entity, a delete of every row, and an observable read of all rows.
 */
package com.galridor.techmania.fragment.basicterms;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BasicTermDao {

    /**
     * A row whose id matches an existing one replaces it instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTerms(ModelBasicTerms... modelBasicTerms);

    @Delete
    void deleteTerm(ModelBasicTerms modelBasicTerms);

    /**
     * The result is queried again and delivered again whenever the table changes.
     */
    @Query("select * from basic_terms")
    LiveData<List<ModelBasicTerms>> getAllTerms();


    @Query("DELETE FROM basic_terms")
    void deleteAll();

}

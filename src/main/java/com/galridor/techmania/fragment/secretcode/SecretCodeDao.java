/*
 * Declares the tbl_code operations: a varargs upsert, whole-table and by-id deletes, and three
 * LiveData reads that emit again when the table changes; Mtype is the filter and grouping key the
 * list screens read.
 */
package com.galridor.techmania.fragment.secretcode;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SecretCodeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTerms(ModelSecretCode... codes);

    @Query("DELETE FROM tbl_code")
    void deleteAll();

    @Delete
    void deleteCode(ModelSecretCode code);

    @Query("SELECT * from tbl_code WHERE Mtype = :mtype")
    LiveData<List<ModelSecretCode>> getCodesByBrand(String mtype);

    @Query("SELECT * from tbl_code group by Mtype")
    LiveData<List<ModelSecretCode>> getBrands();

    @Query("select * from tbl_code")
    LiveData<List<ModelSecretCode>> getAllCodes();

}

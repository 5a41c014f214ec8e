package com.garvalix.jdihmobile

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface JdihDao {
    // Return Flow agar UI otomatis update jika datanya berubah
    @Query("SELECT * FROM tabel_dokumen ORDER BY tahun_pengundangan DESC")
    fun getAllDokumen(): Flow<List<DokumenJdih>>

    @Query("SELECT DISTINCT jenis FROM tabel_dokumen WHERE jenis IS NOT NULL AND jenis != '' ORDER BY jenis ASC")
    fun getDistinctKategori(): Flow<List<String>>

    /**
     * Blank or null jenis are dropped; column names jenis and jumlah must match KategoriSatu.
     */
    @Query("SELECT jenis, COUNT(*) as jumlah FROM tabel_dokumen WHERE jenis IS NOT NULL AND jenis != '' GROUP BY jenis ORDER BY jenis ASC")
    fun getKategoriWithCount(): Flow<List<KategoriSatu>>

    @Query("DELETE FROM tabel_dokumen")
    suspend fun hapusSemua()

    /**
     * A row with an existing idData replaces the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSemua(dokumenList: List<DokumenJdih>)

    /**
     * Delete and insert share one transaction, so a failed or cancelled insert keeps the old rows.
     */
    @Transaction
    suspend fun gantiSemua(dokumenList: List<DokumenJdih>) {
        hapusSemua()
        insertSemua(dokumenList)
    }
}

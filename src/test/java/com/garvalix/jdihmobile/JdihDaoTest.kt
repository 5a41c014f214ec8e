/*
 * Exercises the DAO directly on the app's database: a full replace, an insert that reuses an id,
 * reads of the document list and the category counts, and a final delete of everything.
 */
package com.garvalix.jdihmobile

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JdihDaoTest {
    @Test
    fun storesReadsAndEmptiesDocumentsAsTheRepositoryDoes() = runBlocking {
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).jdihDao()
        // Rows 4 and 5 have a blank and a null jenis, and row 5 has no tanggal, so the test shows
        // how those rows are ordered and counted.
        dao.gantiSemua(
            listOf(
                DokumenJdih("1", "Perda Pajak", tahun_pengundangan = "2023", tanggal_pengundangan = "2023-01-10", jenis = "Peraturan Daerah"),
                DokumenJdih("2", "Perbup Retribusi", tahun_pengundangan = "2024", tanggal_pengundangan = "2024-05-02", jenis = "Peraturan Bupati"),
                DokumenJdih("3", "Perda Tata Ruang", tahun_pengundangan = "2022", tanggal_pengundangan = "2022-07-01", jenis = "Peraturan Daerah"),
                DokumenJdih("4", "Tanpa Jenis", tahun_pengundangan = "2021", tanggal_pengundangan = "2021-01-01", jenis = ""),
                DokumenJdih("5", "Jenis Kosong", tahun_pengundangan = "2025", jenis = null),
            ),
        )
        // Inserting id "2" again replaces the row instead of adding one, so five rows remain and
        // row 2 carries the new title.
        dao.insertSemua(listOf(DokumenJdih("2", "Perbup Retribusi Baru", tahun_pengundangan = "2024", tanggal_pengundangan = "2024-05-02", jenis = "Peraturan Bupati")))

        val semua = dao.getAllDokumen().first()
        // The expected order follows tahun_pengundangan, newest first: 2025, 2024, 2023, 2022,
        // 2021.
        assertEquals(listOf("5", "2", "1", "3", "4"), semua.map { it.idData })
        assertEquals("Perbup Retribusi Baru", semua[1].judul)
        // Blank and null jenis are left out of both category queries, which come sorted by name.
        // Peraturan Daerah counts rows 1 and 3.
        assertEquals(
            listOf(KategoriSatu("Peraturan Bupati", 1), KategoriSatu("Peraturan Daerah", 2)),
            dao.getKategoriWithCount().first(),
        )
        assertEquals(listOf("Peraturan Bupati", "Peraturan Daerah"), dao.getDistinctKategori().first())

        dao.hapusSemua()
        assertEquals(emptyList<DokumenJdih>(), dao.getAllDokumen().first())
    }
}

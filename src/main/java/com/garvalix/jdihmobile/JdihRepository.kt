package com.garvalix.jdihmobile

import android.util.Log
import kotlinx.coroutines.flow.Flow

class JdihRepository(
    private val api: ApiService,
    private val dao: JdihDao,
) {
    // Ambil semua dokumen yang sudah disimpan di HP
    val semuaDokumenLokal: Flow<List<DokumenJdih>> = dao.getAllDokumen()
    val semuaKategoriLokal: Flow<List<KategoriSatu>> = dao.getKategoriWithCount()

    /**
     * The fetch runs first, so a failed download never reaches the delete and stored rows stay.
     * Any exception is logged and not rethrown.
     */
    suspend fun sinkronisasiData() {
        try {
            // 1. Ambil data terbaru dari internet
            val dataBaru = api.getSemuaDokumen()

            // 2. Bersihkan data lama di HP dan 3. masukkan data baru, dalam satu transaksi
            dao.gantiSemua(dataBaru)

            Log.d("JdihRepository", "Berhasil menyimpan ${dataBaru.size} dokumen ke lokal.")
        } catch (e: Exception) {
            Log.e("JdihRepository", "Gagal sinkronisasi: ${e.message}")
        }
    }
}

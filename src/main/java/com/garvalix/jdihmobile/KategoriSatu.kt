/*
 * Holds one category name and the number of stored documents in it, as produced by
 * getKategoriWithCount.
 */
package com.garvalix.jdihmobile

data class KategoriSatu(
    val namaJenis: String,
    val jumlahDokumen: Int
)

package com.garvalix.jdihmobile

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

// Model data dokumen JDIH
@Serializable
@Entity(tableName = "tabel_dokumen")
data class DokumenJdih(
    @PrimaryKey val idData: String,
    val judul: String,
    val tahun_pengundangan: String? = null,
    val tanggal_pengundangan: String? = null,
    val jenis: String? = null,
    val bahasa: String? = null,
    val noPeraturan: String? = null,
    val singkatanJenis: String? = null,
    val status: String? = null,
    val urlDownload: String? = null,
    val urlDetailPeraturan: String? = null
)

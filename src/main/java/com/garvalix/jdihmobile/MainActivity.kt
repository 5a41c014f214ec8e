package com.garvalix.jdihmobile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun JdihScreenKategoriCardContent(kategori: KategoriSatu) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(kategori.namaJenis, fontWeight = FontWeight.Bold, maxLines = 2)
        Text("${kategori.jumlahDokumen} dokumen", style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun DokumenCard(dokumen: DokumenJdih, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(dokumen.judul, fontWeight = FontWeight.SemiBold)
            listOfNotNull(dokumen.jenis, dokumen.noPeraturan, dokumen.tahun_pengundangan)
                .filter { it.isNotBlank() }
                .forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

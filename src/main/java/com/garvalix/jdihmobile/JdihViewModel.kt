/*
 * Turns the repository's document and category Flows into StateFlows held in viewModelScope, and
 * starts one sync when the ViewModel is constructed. Each StateFlow starts as an empty list and
 * keeps its database query running for 5 seconds after the last collector leaves. isRefreshing is
 * true while a sync is running.
 */
package com.garvalix.jdihmobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class JdihViewModel(private val repository: JdihRepository) : ViewModel() {

    // StateFlow untuk menyimpan daftar dokumen yang langsung dibaca dari Room
    // Data ini akan otomatis terupdate setiap kali data di database Room berubah
    val dataDokumen: StateFlow<List<DokumenJdih>> = repository.semuaDokumenLokal
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    val dataKategori: StateFlow<List<KategoriSatu>> = repository.semuaKategoriLokal
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        mulaiSinkronisasi()
    }

    fun mulaiSinkronisasi() {
        viewModelScope.launch {
            _isRefreshing.value = true

            repository.sinkronisasiData()

            // sinkronisasiData catches Exception itself, so this reset is still reached after a
            // failed sync.
            _isRefreshing.value = false
        }
    }
}

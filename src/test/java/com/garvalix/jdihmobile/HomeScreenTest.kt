/*
 * Robolectric UI tests for the home screen over the served sample. They cover the first sync's
 * ordering and category counts, search from both the list field and the bar field, pull to refresh
 * bringing new server data, and a failed refresh leaving the stored documents in place.
 */
package com.garvalix.jdihmobile

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule(order = 0)
    val api = ServedDocuments()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val judulBaru = "Peraturan Daerah tentang Pajak Daerah dan Retribusi Daerah"

    /**
     * Drags down from the top of the documents heading far enough to trigger pull to refresh. It
     * then waits until the view model reports that the sync has ended, whatever its outcome.
     */
    private fun tarikUntukSegarkan() {
        compose.onNodeWithText("Dokumen Terbaru").performTouchInput { swipeDown(startY = top, endY = top + 1500f) }
        val viewModel = ViewModelProvider(compose.activity)[JdihViewModel::class.java]
        compose.waitUntil(10_000) { !viewModel.isRefreshing.value }
    }

    @Test
    fun startSyncsAndListsServedDocumentsNewestFirstWithCategoryCounts() {
        compose.waitForText(judulBaru)
        compose.onNodeWithText("TRASI MAMAH").assertExists()
        // Newest first, matching the DAO's getAllDokumen order. The sample gives two categories
        // with two documents each and one category with a single document.
        assertEquals(
            listOf(
                judulBaru,
                "Peraturan Bupati tentang Tunjangan Kinerja Pegawai",
                "Peraturan Daerah tentang Rencana Tata Ruang Wilayah",
                "Keputusan Bupati tentang Tim Penanggulangan Bencana",
                "Peraturan Bupati tentang Sistem Pemerintahan Berbasis Elektronik",
            ),
            compose.judulTampil(),
        )
        compose.onAllNodesWithText("2 dokumen").assertCountEquals(2)
        compose.onAllNodesWithText("1 dokumen").assertCountEquals(1)
    }

    @Test
    fun searchNarrowsByTitleOrNumberFromEitherField() {
        compose.waitForText(judulBaru)
        compose.onNodeWithText("Cari Produk Hukum...").performTextInput("tata ruang")
        compose.waitForText(judulBaru, present = false)
        compose.onNodeWithText("Peraturan Daerah tentang Rencana Tata Ruang Wilayah").assertExists()

        // Opening bar search keeps the query already typed in the list field, so the bar field's
        // placeholder stays hidden.
        compose.onNodeWithContentDescription("Cari").performClick()
        compose.onNodeWithText("Ketik kata kunci...").assertDoesNotExist()
        // Clearing from the bar empties the shared query and brings the placeholder back. "188.45"
        // then matches one document by its number alone.
        compose.onNodeWithContentDescription("Hapus").performClick()
        compose.onNodeWithText("Ketik kata kunci...").performTextInput("188.45")
        compose.waitForText("Keputusan Bupati tentang Tim Penanggulangan Bencana")
        compose.onNodeWithText(judulBaru).assertDoesNotExist()

        // performTextInput appends, so the list field now holds the number plus "x", which matches
        // nothing.
        compose.onNodeWithText("Cari Produk Hukum...").performTextInput("x")
        compose.onNodeWithText("Dokumen tidak ditemukan.").assertExists()

        // The bar's leading icon leaves search mode and clears the query, so the full list
        // returns.
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.waitForText(judulBaru)
        compose.onNodeWithText("Dokumen tidak ditemukan.").assertDoesNotExist()
    }

    @Test
    fun pullToRefreshShowsTheServersNewData() {
        compose.waitForText(judulBaru)
        // The server now answers with a single document, and the test expects the sync to replace
        // the stored list rather than merge into it.
        api.serve(listOf(DokumenJdih("900", "Peraturan Daerah tentang Bangunan Gedung", jenis = "Peraturan Daerah")))
        tarikUntukSegarkan()
        compose.waitForText("Peraturan Daerah tentang Bangunan Gedung")
        compose.onNodeWithText(judulBaru).assertDoesNotExist()
        compose.onNodeWithText("1 dokumen").assertExists()
    }

    @Test
    fun failedDownloadKeepsTheStoredDocuments() {
        compose.waitForText(judulBaru)
        // Deleting the served file makes the stub answer 500. The refresh must then end without
        // emptying the database.
        api.fail()
        tarikUntukSegarkan()
        compose.onNodeWithText(judulBaru).assertExists()
        compose.onAllNodesWithText("2 dokumen").assertCountEquals(2)
    }
}

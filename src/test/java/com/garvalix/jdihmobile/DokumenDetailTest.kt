/*
 * Robolectric UI tests for the document detail screen, running the real MainActivity against the
 * local documents server that ServedDocuments starts. The first test opens a document from the
 * home list, checks its fields and that both buttons hand off to the system, then opens another
 * document from a category and goes back. The second test changes the served data under an open
 * document to check the not-found view and its retry.
 */
package com.garvalix.jdihmobile

import android.app.DownloadManager
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DokumenDetailTest {
    /**
     * Order 0 makes the server, base URL and database reset ready before the order-1 rule launches
     * MainActivity, whose first sync depends on them.
     */
    @get:Rule(order = 0)
    val api = ServedDocuments()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val pajak = "Peraturan Daerah tentang Pajak Daerah dan Retribusi Daerah"
    private val spbe = "Peraturan Bupati tentang Sistem Pemerintahan Berbasis Elektronik"

    @Test
    fun documentShowsItsFieldsDownloadsAndOpensFromHomeAndCategory() {
        compose.waitForText(pajak)
        compose.onNodeWithText(pajak).performClick()
        compose.onNodeWithText("Nomor: 1").assertExists()
        compose.onNodeWithText("Tanggal: 2024-01-15").assertExists()
        compose.onNodeWithText("Singkatan: PERDA").assertExists()

        compose.onNodeWithText("Unduh").performClick()
        // Robolectric's shadow records enqueued requests instead of downloading, so the test can
        // count them and read the requested URI.
        val unduhan = shadowOf(compose.activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, unduhan.requestCount)
        assertEquals("https://docs-portal.example/files/perda-1-2024.pdf", shadowOf(unduhan.getRequest(0)).uri.toString())
        compose.onNodeWithText("Baca").performClick()
        // Under Robolectric, startActivity only records the intent, and nextStartedActivity
        // returns it for inspection.
        val dibuka = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dibuka.action)
        assertEquals("https://docs-portal.example/dokumen/101", dibuka.dataString)

        // Back from a document opened on the home screen returns home. The steps that follow check
        // that back from a document opened in a category lands on that category's screen.
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.onNodeWithText("TRASI MAMAH").assertExists()
        compose.onNodeWithText("Peraturan Bupati").performClick()
        compose.onNodeWithText(spbe).performClick()
        compose.onNodeWithText("Status: Dicabut").assertExists()
        // The served sample gives this document no usable urlDownload, which disables the button.
        compose.onNodeWithText("Unduh").assertIsNotEnabled()
        Espresso.pressBack()
        compose.onNodeWithText("Cari di kategori ini...").assertExists()
    }

    @Test
    fun removedDocumentShowsNotFoundAndRetrySyncsAgain() {
        compose.waitForText(spbe)
        compose.onNodeWithText(spbe).performClick()
        api.serve(listOf(DokumenJdih("101", pajak)))
        // Syncing by hand makes the served list, which now lacks this document, replace the stored
        // one while the detail screen stays open.
        ViewModelProvider(compose.activity)[JdihViewModel::class.java].mulaiSinkronisasi()
        compose.waitForText("Coba Lagi")
        compose.onNodeWithText("Status: Dicabut").assertDoesNotExist()

        // The sample is restored before the retry press so that the retry's sync brings the
        // document back.
        api.serveSample()
        compose.onNodeWithText("Coba Lagi").performClick()
        compose.waitForText("Status: Dicabut")
    }
}

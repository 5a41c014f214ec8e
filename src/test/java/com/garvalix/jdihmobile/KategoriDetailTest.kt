/*
 * Robolectric UI tests for the category screen. They cover its filtered list, search and clear,
 * both ways back to home, and the bar's search action, which must scroll a long list back to the
 * field and focus it.
 */
package com.garvalix.jdihmobile

import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KategoriDetailTest {
    @get:Rule(order = 0)
    val api = ServedDocuments()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val perda = listOf(
        "Peraturan Daerah tentang Pajak Daerah dan Retribusi Daerah",
        "Peraturan Daerah tentang Rencana Tata Ruang Wilayah",
    )

    @Test
    fun categoryListsItsDocumentsAndSearchesThem() {
        compose.waitForText(perda[0])
        // Clicking the category card opens its screen, which lists only the documents whose jenis
        // matches.
        compose.onNodeWithText("Peraturan Daerah").performClick()
        compose.onNodeWithText("Cari di kategori ini...").assertExists()
        assertEquals(perda, compose.judulTampil())

        // The category screen has a single text field, so matching on the set-text action finds
        // it. "TATA" matches regardless of case.
        compose.onNode(hasSetTextAction()).performTextInput("TATA")
        assertEquals(perda.drop(1), compose.judulTampil())
        // Appended to the existing input, giving "TATAx", which matches nothing.
        compose.onNode(hasSetTextAction()).performTextInput("x")
        compose.onNodeWithText("Dokumen tidak ditemukan.").assertExists()
        compose.onNodeWithContentDescription("Hapus").performClick()
        assertEquals(perda, compose.judulTampil())

        // Both the bar's back icon and the system back return to the home screen.
        compose.onNodeWithContentDescription("Kembali").performClick()
        compose.onNodeWithText("TRASI MAMAH").assertExists()
        compose.onNodeWithText("Peraturan Daerah").performClick()
        compose.onNodeWithText("Cari di kategori ini...").assertExists()
        Espresso.pressBack()
        compose.onNodeWithText("TRASI MAMAH").assertExists()
    }

    @Test
    fun searchActionScrollsBackToTheFieldAndFocusesIt() {
        compose.waitForText(perda[0])
        // Forty documents in one category make the list long enough for the search field to scroll
        // out of composition.
        api.serve((1..40).map { DokumenJdih("$it", "Peraturan Daerah tentang Urusan $it", jenis = "Peraturan Daerah") })
        ViewModelProvider(compose.activity)[JdihViewModel::class.java].mulaiSinkronisasi()
        compose.waitForText("40 dokumen")
        compose.onNodeWithText("40 dokumen").performClick()
        val field = compose.onNodeWithText("Cari di kategori ini...")
        // The field's top while the list is at rest is the position the search action must
        // restore.
        val atas = field.getUnclippedBoundsInRoot().top

        repeat(3) { compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() } }
        // Once scrolled away the field is disposed, which is why the action has to scroll before
        // it can focus the field.
        compose.onNodeWithText("Cari di kategori ini...").assertDoesNotExist()
        compose.onNodeWithContentDescription("Cari").performClick()
        compose.waitForIdle()
        field.assertIsFocused()
        // The same top means that both the list and the collapsed bar were brought back.
        assertEquals(atas, field.getUnclippedBoundsInRoot().top)
    }
}

/*
 * Asserts nothing; it is a runner. One Robolectric test starts the app on a fixed 411 by 891 dp
 * screen, with native graphics so that the view can really be drawn. It waits for the first sync
 * through the view model, renders the window to a PNG, then prints every text on screen.
 */
package com.garvalix.jdihmobile

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The app's start under Robolectric (README): serves stubs/dokumen.json through the documents API
 * stand-in, starts MainActivity pointed at it, waits for the sync, saves the home screen to
 * target/home.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule(order = 0)
    val api = ServedDocuments()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val viewModel = ViewModelProvider(compose.activity)[JdihViewModel::class.java]
        // isRefreshing alone could already read false before any data has arrived, so non-empty
        // categories are required as well. The wait fails after 10 seconds.
        compose.waitUntil(10_000) { !viewModel.isRefreshing.value && viewModel.dataKategori.value.isNotEmpty() }
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        // Sized from the decor view, whose size the qualifiers above fix, so every run gives an
        // image of the same size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        FileOutputStream("target/home.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // useUnmergedTree lists the texts inside merged nodes, such as card and button labels, one
        // by one instead of as merged groups.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
    }
}

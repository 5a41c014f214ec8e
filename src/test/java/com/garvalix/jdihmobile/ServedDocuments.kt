/*
 * A JUnit rule that runs the local documents server for one test, plus two ComposeTestRule helpers
 * that the UI tests share. The served data lives in a temp file that the server rereads on each
 * request. serve, serveSample and fail therefore change what the app's next sync receives while a
 * test is running.
 */
package com.garvalix.jdihmobile

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.encodeToString
import org.junit.rules.ExternalResource
import stubs.DocumentsApiStub
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * Serves stubs/dokumen.json through the documents API stand-in on this machine, points the app at
 * it and gives each test a new, empty database.
 */
class ServedDocuments : ExternalResource() {
    /**
     * Created when the rule is built, so each test gets its own file, since JUnit makes a new test
     * instance for every test.
     */
    val file: Path = Files.createTempFile("dokumen", ".json")
    private lateinit var server: HttpServer

    override fun before() {
        serveSample()
        // Port 0 lets the OS pick a free port, which is read back on the next line to build the
        // base URL.
        server = DocumentsApiStub.start(0, file)
        System.setProperty("jdih.baseUrl", "http://127.0.0.1:${server.address.port}/")
        // This runs before the compose rule launches the activity, so the activity's getDatabase
        // call cannot reuse the previous test's instance.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    override fun after() {
        server.stop(0)
        Files.deleteIfExists(file)
    }

    fun serveSample() {
        // The path is resolved against the working directory the tests run in.
        Files.copy(Path.of("stubs/dokumen.json"), file, StandardCopyOption.REPLACE_EXISTING)
    }

    fun serve(dokumen: List<DokumenJdih>) {
        // Encoded with the app's own formatJson, so the written JSON has the shape the app
        // decodes.
        Files.writeString(file, ApiConfig.formatJson.encodeToString(dokumen))
    }

    /** The stand-in answers 500 while its file is missing. */
    fun fail() {
        Files.delete(file)
    }
}

/**
 * present = false waits for the text to disappear. waitUntil fails the test if the condition is
 * not met within 10 seconds.
 */
fun ComposeTestRule.waitForText(text: String, present: Boolean = true) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present }

/** The titles of the document cards on the screen, top to bottom. */
fun ComposeTestRule.judulTampil() = onAllNodesWithText(" tentang ", substring = true)
    .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].first().text }

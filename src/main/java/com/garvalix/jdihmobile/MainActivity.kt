/*
 * Builds the database, repository and view model when the activity is created, then hands the view
 * model to a Compose UI with three screens: a home list with search and category cards, a list for
 * one category, and one document's details. Two remembered values in JdihApp decide which screen
 * shows, a chosen category and a chosen document id, and the document takes precedence. Every
 * screen reads the same dataDokumen flow and narrows it in memory with cari. The home refresh and
 * the detail retry both call mulaiSinkronisasi. The detail screen hands downloads to the system
 * DownloadManager and opens the document's page through an ACTION_VIEW intent.
 */
package com.garvalix.jdihmobile

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import com.garvalix.jdihmobile.`ComposableSingletons$MainActivityKt` as Ui

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ServedDocuments clears AppDatabase's INSTANCE field before each test, so under test this
        // call builds a fresh database rather than reusing one.
        val database = AppDatabase.getDatabase(this)
        val repository = JdihRepository(ApiConfig.getApiService(), database.jdihDao())
        // ViewModelProvider keeps one JdihViewModel per activity across configuration changes, so
        // the factory and the repository built above are used only when none exists yet. The tests
        // fetch the same instance with ViewModelProvider(compose.activity) and no factory, which
        // works only because this line has already created it.
        val viewModel = ViewModelProvider(this, JdihViewModelFactory(repository))[JdihViewModel::class.java]
        setContent {
            MaterialTheme {
                JdihApp(viewModel)
            }
        }
    }
}

/**
 * Navigates without a back stack: kategori and dokumenId are the whole navigation state, and
 * setting one back to null is the only way back. The branch that leaves composition drops its
 * remembered state, so a category screen's query and scroll position are lost when a document is
 * opened from it or when it is left.
 */
@Composable
fun JdihApp(viewModel: JdihViewModel) {
    var kategori by remember { mutableStateOf<KategoriSatu?>(null) }
    var dokumenId by remember { mutableStateOf<String?>(null) }
    // Copied into plain vals because delegated locals cannot be smart-cast, and the screens below
    // need the non-null types.
    val kategoriTerpilih = kategori
    val dokumenTerpilih = dokumenId
    // The document is checked first so it overlays a chosen category. kategori stays set while a
    // document is open, so back from a document opened in a category returns to that category, as
    // DokumenDetailTest expects.
    if (dokumenTerpilih != null) {
        // Each BackHandler is composed only on its own screen. The home branch has none, so back
        // there falls through to the activity's default handling.
        BackHandler { dokumenId = null }
        DokumenDetailScreen(viewModel, dokumenTerpilih, onBack = { dokumenId = null })
    } else if (kategoriTerpilih == null) {
        JdihScreen(viewModel, onKategoriClick = { kategori = it }, onDokumenClick = { dokumenId = it })
    } else {
        BackHandler { kategori = null }
        KategoriDetailScreen(viewModel, kategoriTerpilih, onBack = { kategori = null }, onDokumenClick = { dokumenId = it })
    }
}

/** Documents whose judul or noPeraturan contains the query, ignoring case; all when it is blank. */
fun List<DokumenJdih>.cari(query: String): List<DokumenJdih> =
    if (query.isBlank()) this else filter {
        // The safe call plus == true counts a null noPeraturan as no match instead of failing.
        // Example: the query "188.45" keeps a document whose number contains it even though its
        // title does not. A query of only spaces returns the receiver itself, unfiltered.
        it.judul.contains(query, ignoreCase = true) || it.noPeraturan?.contains(query, ignoreCase = true) == true
    }

/** A coloured bar, collapsed or not, so the white icons and titles show. */
@Composable
fun barColors(): TopAppBarColors {
    // The same colour is given for the normal and scrolled states, so the bar keeps its colour
    // when content scrolls under it or a MediumTopAppBar collapses; the white title depends on
    // this fill.
    val warna = colorResource(R.color.purple_500)
    return TopAppBarDefaults.topAppBarColors(containerColor = warna, scrolledContainerColor = warna, titleContentColor = Color.White)
}

/**
 * The home screen. The bar's search field and the field at the top of the list share query, so
 * typing in either filters the same result. searchMode only decides whether the bar shows that
 * field or the header. hasil is recomputed from the full dataDokumen on every recomposition, so a
 * sync that changes the data reruns the current search.
 */
@Composable
fun JdihScreen(
    viewModel: JdihViewModel,
    onKategoriClick: (KategoriSatu) -> Unit,
    onDokumenClick: (id: String) -> Unit,
) {
    val dokumen by viewModel.dataDokumen.collectAsState()
    val kategori by viewModel.dataKategori.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    var query by remember { mutableStateOf("") }
    var searchMode by remember { mutableStateOf(false) }
    val hasil = dokumen.cari(query)
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (searchMode) {
                        // Shown only in search mode. The leading icon both leaves search mode and
                        // clears the query, while the trailing icon only clears it. Transparent
                        // containers and white text keep the field readable on the coloured bar.
                        TextField(
                            value = query,
                            onValueChange = { query = it },
                            placeholder = Ui.jdihScreenBarSearchPlaceholder,
                            leadingIcon = {
                                IconButton(onClick = { searchMode = false; query = "" }, content = Ui.jdihScreenCloseSearchIcon)
                            },
                            trailingIcon = { IconButton(onClick = { query = "" }, content = Ui.jdihScreenClearIcon) },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedTextColor = Color.White,
                                unfocusedTextColor = Color.White,
                            ),
                        )
                    } else {
                        Ui.jdihScreenHeader()
                    }
                },
                actions = {
                    if (!searchMode) IconButton(onClick = { searchMode = true }, content = Ui.jdihScreenOpenSearchIcon)
                },
                colors = barColors(),
            )
        },
    ) { padding ->
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { viewModel.mulaiSinkronisasi() },
            modifier = Modifier.padding(padding),
        ) {
            // The pull gesture on this list calls mulaiSinkronisasi, and the spinner follows the
            // view model's isRefreshing, so it stays up until the sync itself reports it has
            // ended. Sections come in this order: search field, category heading, one-row category
            // strip, document heading, the documents, then the empty-result item.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    OutlinedTextField(
                        value = query,
                        onValueChange = { query = it },
                        label = Ui.jdihScreenSearchLabel,
                        placeholder = Ui.jdihScreenSearchPlaceholder,
                        leadingIcon = Ui.jdihScreenSearchFieldIcon,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                    )
                }
                item(content = Ui.jdihScreenKategoriTitle)
                item {
                    // A LazyColumn item gets unbounded height, and a horizontal lazy grid cannot
                    // lay out rows in unbounded height, so the fixed 96.dp is required. With one
                    // fixed row the grid becomes a horizontally scrolling strip of cards.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(1),
                        modifier = Modifier.fillMaxWidth().height(96.dp),
                        contentPadding = PaddingValues(16.dp, 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keys are built from namaJenis, and lazy layouts require unique keys. In
                        // JdihDaoTest, getKategoriWithCount gives one entry per jenis, which keeps
                        // them distinct.
                        items(
                            kategori.size,
                            key = JdihScreenKeyLookup({ it.namaJenis }, kategori),
                            span = JdihScreenSpanLookup({ GridItemSpan(1) }, kategori),
                            contentType = JdihScreenContentTypeLookup(JdihScreenNoKey, kategori),
                            itemContent = jdihScreenKategoriItemContent(kategori, onKategoriClick),
                        )
                    }
                }
                item(content = Ui.jdihScreenDokumenTitle)
                // Keyed on idData so item state follows a document when search or a sync reorders
                // the list, which requires ids to be unique in dataDokumen.
                items(
                    hasil.size,
                    key = JdihScreenKeyLookup({ it.idData }, hasil),
                    contentType = JdihScreenContentTypeLookup(JdihScreenNoKey, hasil),
                    itemContent = jdihScreenDokumenItemContent(hasil, onDokumenClick),
                )
                // Also shown before the first sync has filled the list, since an empty dataDokumen
                // gives an empty hasil as well.
                if (hasil.isEmpty()) item(content = Ui.jdihScreenEmptyResult)
            }
        }
    }
}

/**
 * Lists one category's documents and gives them their own search. The field is the first list
 * item, and the bar's search action brings it back. kategoriDetailScrollToTop receives the list
 * state, the bar's scroll behaviour and the field's focus requester. After the list has been
 * scrolled, KategoriDetailTest expects the field back at its first position and focused.
 */
@Composable
fun KategoriDetailScreen(
    viewModel: JdihViewModel,
    kategori: KategoriSatu,
    onBack: () -> Unit,
    onDokumenClick: (id: String) -> Unit,
) {
    val dokumen by viewModel.dataDokumen.collectAsState()
    var query by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // Wired to the Scaffold through nestedScroll, so scrolling the list up collapses the medium
    // bar, and the bar expands again only once the list is back at its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Remembered so that the requester attached to the field below is the same one the bar's
    // action uses.
    val focusRequester = remember { FocusRequester() }
    // Work launched here runs in this composition's scope and is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Keeps documents whose jenis equals namaJenis exactly, then applies the same search as the
    // home screen.
    val hasil = dokumen.filter { it.jenis == kategori.namaJenis }.cari(query)
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                title = { Text(kategori.namaJenis) },
                navigationIcon = { IconButton(onClick = onBack, content = Ui.kategoriDetailBackIcon) },
                actions = {
                    IconButton(
                        onClick = { scope.launch { kategoriDetailScrollToTop(listState, scrollBehavior, focusRequester) } },
                        content = Ui.kategoriDetailSearchActionIcon,
                    )
                },
                colors = barColors(),
                scrollBehavior = scrollBehavior,
            )
        },
    ) { padding ->
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = Ui.kategoriDetailSearchPlaceholder,
                    leadingIcon = Ui.kategoriDetailSearchFieldIcon,
                    trailingIcon = { IconButton(onClick = { query = "" }, content = Ui.kategoriDetailClearIcon) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(16.dp).focusRequester(focusRequester),
                )
            }
            items(
                hasil.size,
                key = KategoriDetailKeyLookup({ it.idData }, hasil),
                contentType = KategoriDetailContentTypeLookup(KategoriDetailNoKey, hasil),
                itemContent = kategoriDetailDokumenItemContent(hasil, onDokumenClick),
            )
            // Also covers a category whose documents all disappeared in a later sync.
            if (hasil.isEmpty()) item(content = Ui.kategoriDetailEmptyResult)
        }
    }
}

/**
 * Looks the document up by id in the live list instead of holding a copy. A sync that drops it
 * switches to the not-found view, and a later sync that brings it back shows it again, as
 * DokumenDetailTest checks.
 */
@Composable
fun DokumenDetailScreen(viewModel: JdihViewModel, idData: String, onBack: () -> Unit) {
    val semua by viewModel.dataDokumen.collectAsState()
    val dokumen = semua.find { it.idData == idData }
    if (dokumen == null) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.Start), content = Ui.dokumenDetailNotFoundBackIcon)
            Text("Dokumen tidak tersedia.", modifier = Modifier.padding(vertical = 16.dp))
            // Retry only starts a sync. The screen changes by itself when dataDokumen next emits a
            // list that contains idData.
            Button(onClick = { viewModel.mulaiSinkronisasi() }, content = Ui.dokumenDetailCobaLagiContent)
        }
        // The early return keeps the code below from reading a null document. The not-found view
        // has its own back button because the Scaffold and its bar are skipped.
        return
    }
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(dokumen.judul, maxLines = 2, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { IconButton(onClick = onBack, content = Ui.dokumenDetailBackIcon) },
                colors = barColors(),
            )
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            // Fields appear in this fixed order, and a null value prints as "-", giving "Nomor: 1"
            // or "Nomor: -".
            listOf(
                "Nomor" to dokumen.noPeraturan,
                "Jenis" to dokumen.jenis,
                "Singkatan" to dokumen.singkatanJenis,
                "Tahun" to dokumen.tahun_pengundangan,
                "Tanggal" to dokumen.tanggal_pengundangan,
                "Bahasa" to dokumen.bahasa,
                "Status" to dokumen.status,
            ).forEach { (label, nilai) -> Text("$label: ${nilai ?: "-"}") }
            // Enabled only for a non-blank urlDownload, so Uri.parse never gets null here. The
            // request is titled with the document's title, and its notification stays visible
            // after the download completes. The safe call skips the enqueue when the service is
            // unavailable.
            Button(
                onClick = {
                    val request = DownloadManager.Request(Uri.parse(dokumen.urlDownload)).setTitle(dokumen.judul)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    context.getSystemService(DownloadManager::class.java)?.enqueue(request)
                },
                enabled = !dokumen.urlDownload.isNullOrBlank(),
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                content = Ui.dokumenDetailUnduhContent,
            )
            // Hands the document's page to whatever activity handles ACTION_VIEW for that URI.
            // Like the download button, it is disabled when urlDetailPeraturan is null or blank.
            OutlinedButton(
                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(dokumen.urlDetailPeraturan))) },
                enabled = !dokumen.urlDetailPeraturan.isNullOrBlank(),
                modifier = Modifier.fillMaxWidth(),
                content = Ui.dokumenDetailBacaContent,
            )
        }
    }
}

@Composable
fun JdihScreenKategoriCardContent(kategori: KategoriSatu) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(kategori.namaJenis, fontWeight = FontWeight.Bold, maxLines = 2)
        // The count prints as "N dokumen", and the tests find categories by this text, such as "40
        // dokumen".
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
            // listOfNotNull drops missing fields and the filter drops blank ones, so no empty
            // segment or doubled separator appears. Example: jenis "Peraturan Daerah", a null
            // noPeraturan and tahun "2024" give "Peraturan Daerah · 2024".
            val keterangan = listOfNotNull(dokumen.jenis, dokumen.noPeraturan, dokumen.tahun_pengundangan)
            Text(keterangan.filter { it.isNotBlank() }.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
        }
    }
}

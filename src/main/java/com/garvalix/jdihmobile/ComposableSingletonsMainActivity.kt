/*
 * Holds reusable composable lambdas (icons, text labels, a header and empty-result messages) as
 * mutable internal properties of one singleton object, so screens can pass them as slot content
 * such as placeholders, leading icons, lazy list items or button rows. None of the lambdas takes
 * parameters or reads state, so each renders fixed content. The receiver type (none, LazyItemScope
 * or RowScope) decides which kind of slot accepts each one. jdihScreenHeader reads jdihScreenLogo
 * only when it composes, so reassigning the logo property changes what later header compositions
 * show.
 */
package com.garvalix.jdihmobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the screens in MainActivity.
@Suppress("ClassName")
object `ComposableSingletons$MainActivityKt` {
  // Search field placeholder
  internal var jdihScreenBarSearchPlaceholder: @Composable () -> Unit = {
    Text("Ketik kata kunci...", color = Color.White.copy(alpha = 0.7f))
  }

  /**
   * White back arrow for use over a colored bar; the auto-mirrored icon flips direction in
   * right-to-left layouts.
   */
  internal var jdihScreenCloseSearchIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
  }

  /**
   * White-tinted clear icon; kategoriDetailClearIcon draws the same icon untinted, in the
   * surrounding content color.
   */
  internal var jdihScreenClearIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Clear, contentDescription = "Hapus", tint = Color.White)
  }

  // App logo inside the header's round surface
  internal var jdihScreenLogo: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.icon_app), contentDescription = "Logo Instansi")
  }

  // Header with logo, app name and tagline
  internal var jdihScreenHeader: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The surface clips its content to the 56 dp circle on a white fill, and its content is
      // whatever jdihScreenLogo holds when the header composes.
      Surface(
        modifier = Modifier.size(56.dp),
        shape = CircleShape,
        color = Color.White,
        content = jdihScreenLogo,
      )
      // Leaves a 16 dp gap between the round logo and the text column.
      Spacer(Modifier.width(16.dp))
      // spacedBy(0.dp) adds no gap, so the title and tagline stack directly.
      Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
        // With maxLines 1 and an ellipsis, a narrow screen truncates the title instead of wrapping
        // it.
        Text(
          "TRASI MAMAH",
          color = Color.White,
          fontSize = 22.sp,
          fontWeight = FontWeight.ExtraBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
        // The embedded newline forces a break after the first phrase. If that phrase also wraps on
        // a narrow width, three lines would be needed, so maxLines 2 cuts the rest with an
        // ellipsis. At an 18 sp line height, two lines take 36 sp.
        Text(
          "Transformasi Informasi Mudah Akses melalui \nMobile Aplikasi Hukum",
          color = Color.White.copy(alpha = 0.85f),
          fontSize = 13.sp,
          lineHeight = 18.sp,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
        )
      }
    }
  }

  /**
   * White search icon, the counterpart of jdihScreenCloseSearchIcon.
   */
  internal var jdihScreenOpenSearchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = "Cari", tint = Color.White)
  }

  /**
   * Text with default styling, so it takes the color of whatever field hosts it.
   */
  internal var jdihScreenSearchLabel: @Composable () -> Unit = {
    Text("Cari Produk Hukum...")
  }

  internal var jdihScreenSearchPlaceholder: @Composable () -> Unit = {
    Text("Ketik judul atau nomor peraturan")
  }

  /**
   * Untinted, so it uses the surrounding content color.
   */
  internal var jdihScreenSearchFieldIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = "Ikon Cari")
  }

  /**
   * The LazyItemScope receiver lets this be passed straight as list item content; the padding
   * offsets it 16 dp from the start and top.
   */
  internal var jdihScreenKategoriTitle: @Composable LazyItemScope.() -> Unit = {
    Text("Kategori", modifier = Modifier.padding(start = 16.dp, top = 16.dp))
  }

  /**
   * Has no padding, unlike jdihScreenKategoriTitle.
   */
  internal var jdihScreenDokumenTitle: @Composable LazyItemScope.() -> Unit = {
    Text("Dokumen Terbaru", modifier = Modifier.fillMaxSize())
  }

  // Empty result message
  internal var jdihScreenEmptyResult: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
      contentAlignment = Alignment.Center,
    ) {
      // The Box centers the gray message horizontally, and the 32 dp top padding separates it from
      // the rows above.
      Text("Dokumen tidak ditemukan.", color = Color.Gray)
    }
  }

  internal var kategoriDetailBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
  }

  internal var kategoriDetailSearchActionIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = "Cari", tint = Color.White)
  }

  internal var kategoriDetailSearchPlaceholder: @Composable () -> Unit = {
    Text("Cari di kategori ini...")
  }

  /**
   * A null contentDescription marks the icon as decorative, so accessibility services skip it.
   */
  internal var kategoriDetailSearchFieldIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = null)
  }

  /**
   * Untinted, unlike jdihScreenClearIcon.
   */
  internal var kategoriDetailClearIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Clear, contentDescription = "Hapus")
  }

  // Empty result message
  internal var kategoriDetailEmptyResult: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
      contentAlignment = Alignment.Center,
    ) {
      // Same content as jdihScreenEmptyResult, but kept as its own property, so each screen's
      // message can be reassigned independently.
      Text("Dokumen tidak ditemukan.", color = Color.Gray)
    }
  }

  internal var dokumenDetailBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
  }

  // Download button content
  internal var dokumenDetailUnduhContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Download, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Unduh")
  }

  // Read button content
  internal var dokumenDetailBacaContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Visibility, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Baca")
  }

  /**
   * Back arrow without a tint, unlike dokumenDetailBackIcon, so it follows the content color of
   * its container.
   */
  internal var dokumenDetailNotFoundBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
  }

  // Retry button content
  internal var dokumenDetailCobaLagiContent: @Composable RowScope.() -> Unit = {
    Text("Coba Lagi", color = Color.White)
  }
}

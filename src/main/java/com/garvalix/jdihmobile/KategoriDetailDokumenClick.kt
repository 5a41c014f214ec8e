/*
 * Click handler that passes the given document's idData to the supplied callback.
 */
package com.garvalix.jdihmobile

private class KategoriDetailDokumenClick(
    private val onDokumenClick: (id: String) -> Unit,
    private val dokumen: DokumenJdih,
) : Function0<Unit> {
    override fun invoke() {
        onDokumenClick(dokumen.idData)
    }
}

/*
 * Retrofit interface with one suspending GET that decodes the document list.
 */
package com.garvalix.jdihmobile

import retrofit2.http.GET

interface ApiService {
    // Menembak endpoint /api/data
    @GET("api/data")
    suspend fun getSemuaDokumen(): List<DokumenJdih>
}

package com.garvalix.jdihmobile

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

object ApiConfig {
    /**
     * Retrofit rejects a base URL that does not end in '/'. Relative paths such as api/data
     * resolve beneath it. The system property jdih.baseUrl, where set, takes its place.
     */
    private const val BASE_URL = "https://docs-portal.example/"

    val formatJson = Json {
        ignoreUnknownKeys = true // Sangat penting agar tidak crash jika server mengirim data lain yang tidak diminta
    }

    val contentType = "application/json".toMediaType()

    /**
     * Each call builds a new Retrofit instance and service, so callers should keep the result.
     */
    fun getApiService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("jdih.baseUrl") ?: BASE_URL)
            .addConverterFactory(formatJson.asConverterFactory(contentType))
            .build()
            .create(ApiService::class.java)
    }
}

/*
 * Creates JdihViewModel instances that share the given repository, and throws
 * IllegalArgumentException for any requested class that is neither JdihViewModel nor one of its
 * supertypes.
 */
package com.garvalix.jdihmobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class JdihViewModelFactory(private val repository: JdihRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(JdihViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return JdihViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

/*
 * A text-field change callback that passes only the text to updateSearchQuery. The
 * TextFieldValue's selection and composition are dropped here.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel

internal class SearchScreenQueryChange(
    private val viewModel: SearchViewModel
) : (TextFieldValue) -> Unit {
    override fun invoke(fieldValue: TextFieldValue) {
        viewModel.updateSearchQuery(fieldValue.text)
    }
}

/*
 * Builds a horizontal search bar from a search icon, a single-line text field and a clear icon,
 * and reports edits to an OnSearchQueryListener. Every text change passes through the TextWatcher,
 * which stores queryText and forwards it, so the programmatic changes made by setQueryText and
 * clearQueryText notify the listener too. The keyboard's search action hides the keyboard and then
 * resends the current text. The clear icon empties the field, or only hides the keyboard if the
 * field is already empty, and in both cases ends with onQueryTextCleared. Changes made while no
 * listener is set are not replayed later.
 */
package com.velnedex.core.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.velnedex.core.R
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.ViewUtils

class UISearchView : LinearLayout {
    var searchInput: EditText? = null

    var searchQueryListener: OnSearchQueryListener? = null
    /**
     * Mirror of the field's text. Only the TextWatcher updates it, and both getQuery and query
     * read it.
     */
    private var queryText = ""

    interface OnSearchQueryListener {
        fun onQueryTextCleared()
        fun onQueryTextChange(searchQuery: String)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.doInit(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.doInit(context, attrs)
    }


    @SuppressLint("ClickableViewAccessibility")
    fun doInit(context: Context, attrs: AttributeSet) {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        val padding = ViewUtils.dpToPx(12f)
        val imageSize = ViewUtils.dpToPx(48f)

        val imgSearch = ImageView(context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            setImageResource(R.drawable.ic_search)
        }

        searchInput = EditText(context).apply {
            isFocusableInTouchMode = true
            isFocusable = true
            isClickable = true
            layoutParams = LinearLayout.LayoutParams(0, imageSize, 1f)
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                    EditorInfo.IME_FLAG_NO_FULLSCREEN or
                    // IME_ACTION_SEARCH gives the keyboard a search key, which the action listener
                    // below handles. The two flags stop the field from opening the full-screen
                    // editor.
                    EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_TEXT_VARIATION_FILTER
            setSingleLine(true)
            maxLines = 1
            setLines(1)
            // The hint joins two string resources with a single space.
            hint = "${resources.getString(R.string.text_search_bar_hint)} ${resources.getString(R.string.app_name)}"
        }

        searchInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInput?.let { DeviceUtils.hideKeyboard(it) }
                // Sends the text again even though the watcher already reported it, so the
                // listener sees the query once more on submit.
                searchQueryListener?.onQueryTextChange(searchInput?.text.toString())
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }

        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including the setText calls made by this class, so
                // queryText and the listener always get the field's final content.
                queryText = s.toString()
                searchQueryListener?.let { it.onQueryTextChange(queryText) }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        val imgClear = ImageView(context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            setImageResource(R.drawable.ic_clear_white)
        }

        imgClear.setOnClickListener {
            if (TextUtils.isEmpty(searchInput?.text)) {
                searchInput?.let { DeviceUtils.hideKeyboard(it) }
            } else {
                searchInput?.let { v ->
                    v.setText("")
                    v.requestFocus()
                    v.requestFocusFromTouch()
                }
                DeviceUtils.showKeyboard(context)
            }
            // Reached in both branches, even when the field was already empty.
            searchQueryListener?.onQueryTextCleared()
        }

        imgSearch.setOnClickListener { updateFocus(true) }

        addView(imgSearch)
        addView(searchInput)
        addView(imgClear)

    }

    fun setQueryText(searchQuery: String) {
        searchInput?.let {
            it.setText(searchQuery)
            // Moves the cursor to the end of the text. The setText above has already notified the
            // listener through the watcher.
            it.setSelection(searchQuery.length)
        }

    }

    fun clearQueryText() {
        searchInput?.apply {
            setText("")
            // The listener receives onQueryTextChange("") rather than onQueryTextCleared, and the
            // keyboard is not hidden here.
            clearFocus()
        }
    }

    /**
     * A plain query property would generate a JVM getQuery() that clashes with the function below,
     * so its getter is renamed.
     */
    @get:JvmName("queryProperty")
    val query: String get() = getQuery()

    fun getQuery() = queryText

    fun updateFocus(hasFocus: Boolean) {

        if (hasFocus) {
            searchInput?.apply {
                requestFocus()
                requestFocusFromTouch()
                // Focus is requested first so that the keyboard's input goes to this field.
                DeviceUtils.showKeyboard(context)
            }
        } else {
            searchInput?.clearFocus()
        }
    }

    fun setOnSearchQueryListener(listener: OnSearchQueryListener) {
        searchQueryListener = listener
    }
}

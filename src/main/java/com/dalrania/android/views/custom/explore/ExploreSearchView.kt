/*
 * Wraps a SearchView with back and clear-text buttons and fans its events out to caller-registered
 * listener lists. Focus drives button visibility: gaining focus shows the back button, and the
 * clear button too when text exists, while losing focus hides both. Text changes are handed to
 * suspend listeners on the main thread. Default back and clear handlers are registered in init
 * before any caller's, so they always run first.
 */
package com.dalrania.android.views.custom.explore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ViewExploreSearchBinding
import unnamed.gone
import unnamed.visible

class ExploreSearchView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, set, defStyleAttr) {
    private var binding = ViewExploreSearchBinding.inflate(LayoutInflater.from(context))
    val search: SearchView get() = binding.searchView
    private val backButton: View get() = binding.backButton
    val clearTextButton: View get() = binding.clearTextButton
    /**
     * Listener lists only grow, because nothing removes entries. A listener added twice runs
     * twice, and lists run in the order they were registered.
     */
    private val clearTextListeners = mutableListOf<() -> Unit>()
    private val backListeners = mutableListOf<() -> Unit>()
    private val focusListeners = mutableListOf<() -> Unit>()
    private val queryListeners: MutableList<suspend (String) -> Unit> = mutableListOf()

    init {
        addView(binding.root)

        // Back resets the field: it drops focus, empties the query and hides the back button.
        addBackListener {
            search.clearFocus()
            search.setQuery("", false)
            backButton.gone()
        }

        backButton.setOnClickListener {
            // The query is emptied before any back listener runs, so every listener sees an empty
            // field.
            search.setQuery("", false)
            backListeners.forEach {
                it.invoke()
            }
        }

        // Focus is requested again after clearing so the field stays active. The clear button's
        // visibility is left to the caller, through updateClearTextButton.
        addClearTextListener {
            search.setQuery("", false)
            search.requestFocus()
        }

        clearTextButton.setOnClickListener {
            clearTextListeners.forEach { it.invoke() }
        }

        search.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                showBackButton()
                // On focus, the clear button is only ever shown, never hidden. Example: empty text
                // shows just the back button.
                val searchText = (view as SearchView).query
                if (searchText.isNotEmpty()) clearTextButton.visible()
                focusListeners.forEach { it.invoke() }
            } else {
                hideButtons()
            }
        }

        // Each change of the query text goes to the query listeners.
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the submit action to the SearchView's default handling.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Every change starts its own coroutine on a new MainScope. Listeners run one
                // after another inside it, so a suspending listener delays the ones after it, and
                // nothing here cancels earlier launches.
                MainScope().launch { queryListeners.forEach { it.invoke(newText) } }
                return false
            }
        })

        setSearchTypeface(context)
    }

    private fun hideButtons() {
        backButton.gone()
        clearTextButton.gone()
    }

    private fun showBackButton() {
        backButton.visible()
    }

    private fun setSearchTypeface(context: Context) {
        // search_src_text is the SearchView's internal text field, the only place the font can be
        // set.
        val editText = search.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        // Skips font loading in the layout editor preview.
        if (!editText.isInEditMode) {
            // Font resource for the search text
            editText.typeface = ResourcesCompat.getFont(context, 2131296270)
        }
    }

    fun addBackListener(onClick: () -> Unit) {
        backListeners.add(onClick)
    }

    fun addClearTextListener(onClick: () -> Unit) {
        clearTextListeners.add(onClick)
    }

    fun addFocusListener(onClick: () -> Unit) {
        focusListeners.add(onClick)
    }

    fun addQueryListener(onClick: suspend (String) -> Unit) {
        queryListeners.add(onClick)
    }

    /**
     * Hides the clear button again when the query is empty, which the focus handler never does.
     */
    fun updateClearTextButton() {
        val searchText = search.query
        if (searchText.isNotEmpty()) clearTextButton.visible()
        else clearTextButton.gone()
    }
}

package com.dalrania.android.screen.main

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.dalrania.android.R
import com.dalrania.android.views.custom.FullscreenLoadingView

/** The main screen pages' shared view: a status line, and the page's content as headed lines of text. */
class TextPage(view: View) {

    /** A heading with the lines under it; a null heading adds none. With [onClick], tapping the section calls it. */
    class Section(val heading: String?, val lines: List<String>, val onClick: (() -> Unit)? = null)

    private val status: TextView = view.findViewById(R.id.page_status)
    private val content: LinearLayout = view.findViewById(R.id.page_content)
    private val loading: FullscreenLoadingView? = view.findViewById(R.id.page_loading_view)
    private var loadingShown = false

    /** [text] in the status line, under the blocking loader until the page shows something else. */
    fun showLoading(text: CharSequence) {
        showStatus(text)
        loading?.show()
        loadingShown = true
    }

    fun showStatus(text: CharSequence) {
        hideLoading()
        content.removeAllViews()
        status.text = text
        status.visibility = View.VISIBLE
    }

    /** Shows [sections], or [emptyText] when they hold no line. */
    fun showSections(sections: List<Section>, emptyText: CharSequence) {
        if (sections.all { it.lines.isEmpty() && it.heading == null }) {
            showStatus(emptyText)
            return
        }
        hideLoading()
        status.visibility = View.GONE
        content.removeAllViews()
        sections.forEach { section ->
            val views = listOfNotNull(section.heading?.let { line(it, R.style.TextAppearance_AppCompat_Title) }) +
                section.lines.map { line(it, R.style.TextAppearance_AppCompat_Body1) }
            views.forEach { view ->
                section.onClick?.let { onClick -> view.setOnClickListener { onClick() } }
                content.addView(view)
            }
        }
    }

    private fun hideLoading() {
        if (loadingShown) loading?.hide()
        loadingShown = false
    }

    private fun line(text: String, appearance: Int) = TextView(content.context).apply {
        TextViewCompat.setTextAppearance(this, appearance)
        this.text = text
    }
}

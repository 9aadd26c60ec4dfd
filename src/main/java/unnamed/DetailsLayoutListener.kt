package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Keeps a details card's parts in line with its content group: the side group as tall as the content, the header
 * and footer as wide as it, each time the content is laid out.
 */
class DetailsLayoutListener(
    private val content: ViewGroup,
    private val header: ViewGroup,
    private val side: ViewGroup,
    private val footer: ViewGroup
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        match(side, height = content.height)
        match(header, width = content.width)
        match(footer, width = content.width)
    }

    private fun match(view: View, width: Int? = null, height: Int? = null) {
        val params = view.layoutParams ?: return
        if ((width == null || width <= 0 || params.width == width) && (height == null || height <= 0 || params.height == height)) return
        if (width != null && width > 0) params.width = width
        if (height != null && height > 0) params.height = height
        view.layoutParams = params
    }
}

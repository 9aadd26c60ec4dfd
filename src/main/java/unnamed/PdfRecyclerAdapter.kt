/*
 * Shows a PDF file as a list of pages. The caller sets the file's Uri and the page count
 * separately. Each bound item renders its page on first use with PdfRenderer, at the width of the
 * display, and keeps the bitmap in an LruCache. A page that is cached is reused without reopening
 * the file. A page that fails to render leaves its label visible.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrania.android.R
import com.dalrania.android.utils.VSLogger
import java.io.File

/**
 * The pages of one PDF, one item each, drawn with Android's PdfRenderer at the item's width; drawn pages are kept in
 * a small cache. A page that can't be drawn shows its number instead.
 */
class PdfRecyclerAdapter(private val logger: VSLogger) : RecyclerView.Adapter<PdfRecyclerAdapter.PageHolder>() {

    /**
     * The image shows the rendered page. The label shows the page number and total, and is visible
     * only when there is no image.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.pdf_page_image)
        val label: TextView = view.findViewById(R.id.pdf_page_label)
    }

    /**
     * Set by the caller and not read from the PDF. Item positions beyond the file's real page
     * count fail to render and show their label.
     */
    private var pageCount = 0
    private var pdfUri: Uri? = null
    /**
     * LruCache counts entries here, so at most four pages are kept and the least recently used one
     * is dropped first.
     */
    private val pages = LruCache<Int, Bitmap>(PAGES_KEPT)

    /**
     * Leaves the cache alone, because the pages already drawn still belong to the same file.
     */
    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        notifyDataSetChanged()
    }

    /**
     * A new file clears every cached page, so no page of the previous file is shown again.
     */
    fun setPdfUri(pdfUri: Uri) {
        this.pdfUri = pdfUri
        pages.evictAll()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Positions are 0-based while the label is 1-based. Position 0 of 12 pages shows as page 1
        // of 12.
        holder.label.text = holder.itemView.resources.getString(R.string.pdf_page, position + 1, pageCount)
        // Pages are rendered at the display's width, not the item view's measured width, so they
        // are drawn before layout is known.
        val width = holder.itemView.resources.displayMetrics.widthPixels
        // A cache hit skips rendering. Only a successful render is cached, so a failed page is
        // tried again on its next bind.
        val page = pages.get(position) ?: render(position, width)?.also { pages.put(position, it) }
        // A null page clears any bitmap left from the holder's previous position.
        holder.image.setImageBitmap(page)
        holder.label.visibility = if (page == null) View.VISIBLE else View.GONE
    }

    /**
     * Opens the file, the renderer and the page for each call. All three are closed by use, even
     * when rendering throws.
     */
    private fun render(index: Int, width: Int): Bitmap? {
        // Without a Uri, or with a Uri that has no path, there is nothing to render.
        val path = pdfUri?.path ?: return null
        return try {
            // The Uri's path is opened as a local file, read only.
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    renderer.openPage(index).use { page ->
                        val height = width * page.height / page.width
                        // The height keeps the page's aspect ratio using integer division. For
                        // example, a 612 by 792 page at a width of 1080 gives 1080 * 792 / 612 =
                        // 1397.
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                            bitmap.eraseColor(Color.WHITE)
                            // The bitmap is erased to white first, so areas the page leaves
                            // transparent show as white.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure to open or draw the page is logged with its 1-based number, and the item
            // falls back to its label.
            logger.e(e, "Page ${index + 1} of $path could not be drawn")
            null
        } catch (e: LinkageError) {
            // A LinkageError is caught as well, so the item shows its label instead of crashing.
            logger.e(e, "No PDF renderer to draw page ${index + 1} of $path")
            null
        }
    }

    companion object {
        /**
         * Four pages are kept in the cache.
         */
        private const val PAGES_KEPT = 4
    }
}

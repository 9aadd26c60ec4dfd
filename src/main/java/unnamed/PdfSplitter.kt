package unnamed

import org.apache.pdfbox.multipdf.Splitter
import org.apache.pdfbox.pdmodel.PDDocument

/**
 * PDFBox [Splitter] with its page range as properties: pages [startPage] to [endPage] (1-based,
 * inclusive), one document per page.
 */
class PdfSplitter {

    var startPage: Int = 1

    var endPage: Int = Int.MAX_VALUE

    fun split(document: PDDocument): List<PDDocument> = Splitter().apply {
        setStartPage(startPage)
        setEndPage(endPage)
    }.split(document)
}

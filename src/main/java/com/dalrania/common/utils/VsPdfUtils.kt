/*
 * Turns Base64-encoded e-ticket PDFs into files, merges several into one, and splits out single
 * pages. Each document is keyed by a numeric id, with a permanent file under filesDir/etickets and
 * a cache path under cacheDir/pdf. Both folders are made at construction and again before writes.
 * decodeAndSavePDF and combinePdf log the errors they catch and return false, while savePdf,
 * generateDocument and getPdfPageCount let exceptions through.
 */
package com.dalrania.common.utils

import android.content.Context
import android.util.Base64
import com.dalrania.android.utils.VSLogger
import com.dalrania.model.entities.TicketFile
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.multipdf.PDFMergerUtility as PdfMerger
import unnamed.PdfSplitter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min

class VsPdfUtils constructor(
    private val logger: VSLogger,
    private val context: Context
) {

    var pdfRootDirectory: String = "${context.filesDir}/etickets"
        private set

    var pdfCacheDirectory: String = "${context.cacheDir}/pdf"
        private set

    /**
     * Must stay below both path properties, because initialisers and init blocks run in
     * declaration order.
     */
    init {
        makePdfDirectories()
    }

    /**
     * The result of mkdirs is ignored; if a folder can't be made, later writes fail with
     * IOException.
     */
    private fun makePdfDirectories() {
        pdfRootDirectory.apply {
            val etickets = File(this)
            if (!etickets.exists()) {
                etickets.mkdirs()
            }
        }

        pdfCacheDirectory.apply {
            val cacheDir = File(this)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
        }
    }

    /**
     * Truncates and overwrites the target. An empty filePath selects the id's permanent location,
     * while combinePdf passes a temp path. Malformed Base64 throws IllegalArgumentException to the
     * caller.
     */
    private fun savePdf(base64: String, docId: Long, filePath: String = ""): File {
        val pdfFile: File
        pdfFile = if (filePath.isEmpty()) {
            File(getPdfLocation(docId))
        } else {
            File(filePath)
        }

        val data = Base64.decode(base64, Base64.DEFAULT)
        FileOutputStream(pdfFile, false).use {
            it.write(data)
        }
        return pdfFile
    }

    fun clearPageCache(docId: Long) {
        val file = File(pdfCacheDir(docId))
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Returns true even when no part has a file, and in that case nothing is written. For example,
     * three parts with one null file give 0.pdf and 1.pdf in cacheDir/pdf/<id>tmp, which are
     * merged into etickets/<id>.pdf.
     */
    fun combinePdf(id: Long, ticketFiles: List<TicketFile>): Boolean {
        logger.d("Combining ticket files [${ticketFiles.size}] to $id.pdf")
        try {
            val pdfPages = ArrayList<TicketFile>().apply {
                for (pdf in ticketFiles) {
                    if (pdf.file != null) {
                        this.add(pdf)
                    }
                }
            }

            if (pdfPages.isNotEmpty()) {
                makePdfDirectories()
            }

            if (pdfPages.size == 1) {
                val encodedPdf = pdfPages[0].file!!
                return decodeAndSavePDF(id, encodedPdf)
            }

            val tmpDirPath = "$pdfCacheDirectory/${id}tmp/"
            File(tmpDirPath).apply {
                if (!exists()) {
                    mkdirs()
                }
            }

            // Combine PDF's
            val combinedPdf = PdfMerger()
            combinedPdf.destinationFileName = getPdfLocation(id)
            for (i in 0 until pdfPages.size) {
                val filePath = "$tmpDirPath$i.pdf"
                val base64 = pdfPages[i].file!!
                savePdf(base64, id, filePath)
                combinedPdf.addSource(File(filePath))
            }
            combinedPdf.mergeDocuments()
            // The filter deletes each part as it lists, so the folder is empty before it is
            // removed; this runs only after a successful merge.
            File(tmpDirPath).listFiles { it.delete() }.apply {
                File(tmpDirPath).delete()
            }
        } catch (e: IOException) {
            logger.e(e, "Couldn't decode encoded .pdf string")
            return false
        } catch (e: IllegalArgumentException) {
            logger.e(e, "Couldn't decode encoded .pdf string")
            return false
        }
        return true
    }

    fun decodeAndSavePDF(eTicketDocId: Long, encodePdf: String): Boolean {
        val pdfFilePath: String = getPdfLocation(eTicketDocId)
        var result = false

        try {
            makePdfDirectories()
            val pdfAsBytes = Base64.decode(encodePdf, 0)
            val pdfFile = File(pdfFilePath)

            if (pdfFile.exists()) {
                pdfFile.delete()
            }

            pdfFile.createNewFile()

            FileOutputStream(pdfFile).use {
                it.write(pdfAsBytes)
                result = true
            }
        } catch (e: IOException) {
            logger.e(e, "Could not save pdf")
        } catch (e: Exception) {
            logger.e(e, "Couldn't decode encoded pdf string")
        }
        return result
    }

    fun doesPdfExist(eTicketDocId: Long): Boolean {
        val pdfFile = File(getPdfLocation(eTicketDocId))
        return pdfFile.exists()
    }

    /**
     * Overwrites the stored file for fileId, merged or not, before loading it; the caller owns the
     * returned PDDocument and must close it.
     */
    fun generateDocument(fileId: Long, pdfBytes: String): PDDocument {
        savePdf(pdfBytes, fileId)
        return PDDocument.load(File(getPdfLocation(fileId)))
    }

    fun getPdfLocation(eTicketDocId: Long) = "$pdfRootDirectory/$eTicketDocId.pdf"

    /**
     * A missing file counts as 0 pages; use closes the document even though return leaves the
     * block.
     */
    fun getPdfPageCount(pdfFile: File): Int {
        if (!pdfFile.exists()) {
            return 0
        }
        PDDocument.load(pdfFile).use {
            return it.numberOfPages
        }
    }

    fun pdfCacheDir(docId: Long): String = "$pdfCacheDirectory/$docId.pdf"

    fun savePdfDocumentPage(document: PDDocument, pageNumber: Int, path: String) {
        val imageFile = File(path)
        try {
            // mkdir creates only the last level, so a missing grandparent makes createNewFile
            // throw an IOException, which is logged.
            imageFile.parentFile?.let {
                if (!it.exists()) {
                    it.mkdir()
                }
            }

            if (imageFile.exists()) {
                imageFile.delete()
            }

            imageFile.createNewFile()
            // Split the requested page out into its own document and save that document
            val totalPageCount = document.numberOfPages
            val splitter = PdfSplitter().apply {
                startPage = pageNumber
                // The end is capped at the page count: page 3 of 5 gives 3 to 4, and page 5 of 5
                // gives 5 to 5.
                endPage = min(pageNumber + 1, totalPageCount)
            }

            // Only the first split result is saved and closed; if there is none, the empty file
            // made above stays.
            splitter.split(document).getOrNull(0)?.use { document ->
                document.save(imageFile)
            }
        } catch (e: IOException) {
            logger.e(e, e.message)
        }
    }
}

/*
 * Holds a file id with its loaded PDF and turns it into that id paired with every page number,
 * from 1 through the document's page count.
 */
package com.dalrania.model.entities

import java.io.Serializable

import org.apache.pdfbox.pdmodel.PDDocument

data class PdfCache(
    val fileId: Long,
    val document: PDDocument
) : Serializable {

    fun toPairPageList(): Pair<Long, Set<Int>> {
        return fileId to (IntRange(1, document.numberOfPages ).toSet())
    }

}

/*
 * Comparators that sort ticket bundles by price, row or section, each in an ascending and a
 * descending class. The row and section comparators share compareLabels, so blank labels sink to
 * the end in both directions.
 */
package unnamed

import com.dalrania.model.entities.TicketBundle
import java.util.Comparator

class PriceLowHighComparator : Comparator<TicketBundle> {
    override fun compare(first: TicketBundle, second: TicketBundle): Int = first.price.compareTo(second.price)
}

class PriceHighLowComparator : Comparator<TicketBundle> {
    /**
     * The operands are swapped, so a price of 50 sorts before a price of 20.
     */
    override fun compare(first: TicketBundle, second: TicketBundle): Int = second.price.compareTo(first.price)
}

class RowAscendingComparator : Comparator<TicketBundle> {
    override fun compare(first: TicketBundle, second: TicketBundle): Int = compareLabels(first.row, second.row, true)
}

class RowDescendingComparator : Comparator<TicketBundle> {
    override fun compare(first: TicketBundle, second: TicketBundle): Int = compareLabels(first.row, second.row, false)
}

class SectionAscendingComparator : Comparator<TicketBundle> {
    override fun compare(first: TicketBundle, second: TicketBundle): Int =
        compareLabels(first.sectionName, second.sectionName, true)
}

class SectionDescendingComparator : Comparator<TicketBundle> {
    override fun compare(first: TicketBundle, second: TicketBundle): Int =
        compareLabels(first.sectionName, second.sectionName, false)
}

/**
 * Row and section labels: numbers in numeric order ("2" before "10"), other text case-insensitively,
 * numbers before text. Blank or missing labels go last in either direction.
 */
private fun compareLabels(first: String?, second: String?, ascending: Boolean): Int {
    val a = first?.trim().orEmpty()
    val b = second?.trim().orEmpty()
    // This returns before the direction flip, so a blank side always sorts after a non-blank one:
    // true sorts after false. Two blanks compare as equal.
    if (a.isEmpty() || b.isEmpty()) return a.isEmpty().compareTo(b.isEmpty())
    // toLongOrNull reads "07" and "7" as the same number, and "-1" sorts before "0".
    val aNumber = a.toLongOrNull()
    val bNumber = b.toLongOrNull()
    val order = when {
        aNumber != null && bNumber != null -> aNumber.compareTo(bNumber)
        aNumber != null -> -1
        bNumber != null -> 1
        else -> a.compareTo(b, ignoreCase = true)
    }
    // Negating also reverses the number-before-text rule, so descending gives "B", "A", "10", "2",
    // then the blanks.
    return if (ascending) order else -order
}

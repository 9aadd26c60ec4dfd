package unnamed

import com.dalrania.model.entities.TicketAttribute

/** The extra features a seller may tick (aisle seat, parking…); collapsed it shows the first few. */
class AttributesAdapter(private val listener: TicketSelectionListener) :
    ToggleChipAdapter<TicketAttribute>(TicketAttribute.values().toList(), TicketAttribute::display) {

    private var expanded = false

    override val shownOptions: List<TicketAttribute>
        get() = TicketAttribute.values().toList().let { if (expanded) it else it.take(COLLAPSED_COUNT) }

    fun isExpanded(): Boolean = expanded

    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    /** Restoring a selection expands the list, so a ticked attribute past the first few is seen. */
    fun setSelectedAttributes(attributes: List<String>) {
        expanded = true
        select(attributes)
    }

    override fun onToggled(option: TicketAttribute, isSelected: Boolean) = listener.onAttributeSelected(option, isSelected)

    private companion object {
        const val COLLAPSED_COUNT = 4
    }
}

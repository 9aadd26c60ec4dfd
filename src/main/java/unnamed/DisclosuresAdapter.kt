package unnamed

import com.dalrania.model.entities.TicketDisclosure

/** The disclosures a seller may tick for the tickets (obstructed view, 21+ section…). */
class DisclosuresAdapter(private val listener: TicketSelectionListener) :
    ToggleChipAdapter<TicketDisclosure>(TicketDisclosure.values().toList(), TicketDisclosure::display) {

    fun setSelectedDisclosures(disclosures: List<String>) = select(disclosures)

    override fun onToggled(option: TicketDisclosure, isSelected: Boolean) = listener.onDisclosureSelected(option, isSelected)
}

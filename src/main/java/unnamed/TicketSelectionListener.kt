package unnamed

import com.dalrania.model.entities.TicketAttribute
import com.dalrania.model.entities.TicketDisclosure

/** The add-tickets form: told when the seller ticks a disclosure or an attribute of the tickets. */
interface TicketSelectionListener : ContextProvider {

    fun onDisclosureSelected(disclosure: TicketDisclosure, isSelected: Boolean)

    fun onAttributeSelected(attribute: TicketAttribute, isSelected: Boolean)

    fun onDetach()

    fun onEmptyState()

    fun onRefresh()

    fun onDestroyView()
}

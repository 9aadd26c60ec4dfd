package unnamed

/** A ticket of the AXS ticket API; AxsTicketSerializer writes it with the fields of its subclass. */
abstract class BaseTicket

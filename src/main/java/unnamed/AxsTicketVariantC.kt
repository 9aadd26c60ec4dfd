package unnamed

/** One kind of AXS ticket, posted through TicketsApi.changeTicketStatus. */
class AxsTicketVariantC : BaseTicket()

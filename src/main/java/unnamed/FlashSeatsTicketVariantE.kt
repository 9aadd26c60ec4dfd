package unnamed

/** One kind of Flash Seats ticket, posted through TicketsApi.changeFsTicketStatus. */
class FlashSeatsTicketVariantE : FlashSeatsBaseTicket()

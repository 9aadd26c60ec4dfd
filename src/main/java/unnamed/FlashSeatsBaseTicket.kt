package unnamed

/** A Flash Seats ticket; FsTicketSerializer writes it with the fields of its subclass. */
abstract class FlashSeatsBaseTicket

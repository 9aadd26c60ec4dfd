// Stands in for the marketplace's web services: an order's electronic tickets
// (/rest/v3/app/orders/{orderId}/electronic-ticket).
package com.dalrania.server.resources

import com.dalrania.server.Reply
import com.dalrania.server.Resource
import com.dalrania.server.Routes
import com.dalrania.server.ServerCall
import com.dalrania.server.ServerState
import com.dalrania.server.toJsonArray
import com.google.gson.JsonObject
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale

/**
 * Only for the caller's own orders whose tickets are ready (completed, email or mobile delivery). One ticket per seat,
 * seats numbered from the order's first seat; each barcode is made from the order id and seat with a check digit.
 * Mobile tickets are QR codes; email tickets are printed, so each comes with a one-page PDF (base64) of its own.
 */
class ETicketsResource(private val state: ServerState) : Resource {

    override fun register(routes: Routes) {
        routes.get("/rest/v3/app/orders/{orderId}/electronic-ticket") { call -> tickets(call) }
    }

    private fun tickets(call: ServerCall): Reply {
        val session = call.session ?: return Reply.notSignedIn()
        val id = call.pathLong("orderId")
        val order = state.ordersOf(session.accountId).firstOrNull { it.id == id } ?: return Reply.notFound("Order $id")
        if (!state.isDownloadReady(order)) return Reply.error(404, 404, "E-tickets of order $id are not ready")
        val production = state.production(order.productionId)
        val printed = order.deliveryType == "EMAIL" && !order.mobileScanEnabled
        val seats = (0 until order.quantity).map { order.firstSeat + it }
        return Reply.ok(JsonObject().apply {
            addProperty("orderId", order.id)
            addProperty("productionDate", production?.start?.format(ServerState.EVENT_DATE_TIME))
            add("ticketList", seats.map { seat ->
                JsonObject().apply {
                    addProperty("barCode", barcode(order.id, seat))
                    addProperty("barCodeType", if (printed) "PDF417" else "QR")
                    addProperty("row", order.row)
                    addProperty("seatNumber", seat)
                    addProperty("section", order.section)
                    if (printed) {
                        addProperty("fileId", fileId(order.id, seat))
                        addProperty("pageNumber", 1)
                    }
                }
            }.toJsonArray())
            add("files", (if (printed) seats else emptyList()).map { seat ->
                JsonObject().apply {
                    addProperty("fileId", fileId(order.id, seat))
                    val lines = listOf(production?.name ?: "Order ${order.id}",
                        production?.start?.format(TICKET_DATE) ?: "",
                        "Section ${order.section}  Row ${order.row}  Seat $seat",
                        barcode(order.id, seat))
                    addProperty("file", Base64.getEncoder().encodeToString(onePagePdf(lines)))
                }
            }.toJsonArray())
        })
    }

    private fun fileId(orderId: Long, seat: Int) = orderId * 1000 + seat

    companion object {

        /** How a printed ticket shows the event's start, its venue's wall clock. */
        private val TICKET_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy h:mma", Locale.US)

        /** "DLR" + order id + 3-digit seat + a mod-10 check digit over those digits. */
        fun barcode(orderId: Long, seat: Int): String {
            val digits = "$orderId${seat.toString().padStart(3, '0')}"
            val check = digits.reversed().mapIndexed { i, c -> (c - '0') * (if (i % 2 == 0) 3 else 1) }.sum() % 10
            return "DLR$digits${(10 - check) % 10}"
        }

        /** A minimal one-page PDF (Helvetica, one text line per entry), with a correct cross-reference table. */
        fun onePagePdf(lines: List<String>): ByteArray {
            val text = buildString {
                append("BT /F1 14 Tf 40 760 Td 18 TL\n")
                lines.forEach { append("(").append(it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n") }
                append("ET")
            }
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream"
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, body ->
                val offset = out.toString().toByteArray(Charsets.ISO_8859_1).size
                out.append("${i + 1} 0 obj\n$body\nendobj\n")
                offset
            }
            val xref = out.toString().toByteArray(Charsets.ISO_8859_1).size
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}

/*
 * Writes a Flash Seats ticket to JSON by checking its runtime class and handing it back to the
 * context as that concrete class, so the subclass's fields are written. Variant E is checked
 * before variant A, so an object that is both is written as E. Null, or any other subtype, yields
 * null, which Gson writes as a JSON null.
 */
package com.belrelia.sdk.core.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import unnamed.FlashSeatsBaseTicket;
import unnamed.FlashSeatsTicketVariantA;
import unnamed.FlashSeatsTicketVariantE;

public class FsTicketSerializer implements JsonSerializer<FlashSeatsBaseTicket> {
    @Override
    public JsonElement serialize(FlashSeatsBaseTicket src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return null;
        } else if (src instanceof FlashSeatsTicketVariantE) {
            return context.serialize(src, FlashSeatsTicketVariantE.class);
        } else if (src instanceof FlashSeatsTicketVariantA) {
            return context.serialize(src, FlashSeatsTicketVariantA.class);
        } else {
            return null;
        }
    }
}

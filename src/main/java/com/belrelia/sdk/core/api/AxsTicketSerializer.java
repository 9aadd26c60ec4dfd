/*
 * Writes a ticket to JSON by testing its runtime class and serializing it as that concrete class,
 * so the subclass's own fields are included. Variant C is tested before variant B, so an object
 * that is both is written as C. Null, or any other subtype, yields a null element.
 */
package com.belrelia.sdk.core.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import unnamed.AxsTicketVariantB;
import unnamed.AxsTicketVariantC;
import unnamed.BaseTicket;

public class AxsTicketSerializer implements JsonSerializer<BaseTicket> {
    @Override
    public JsonElement serialize(BaseTicket src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return null;
        } else if (src instanceof AxsTicketVariantC) {
            return context.serialize(src, AxsTicketVariantC.class);
        } else if (src instanceof AxsTicketVariantB) {
            return context.serialize(src, AxsTicketVariantB.class);
        } else {
            return null;
        }
    }
}

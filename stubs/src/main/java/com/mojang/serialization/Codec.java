// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Supplier;

/** Turns JSON into values and back. */
public interface Codec<A> {
    A parse(JsonElement json);

    JsonElement encode(A value);

    /** a codec for a value with no fields: any input decodes to the same value, which encodes as {} */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            @Override public A parse(JsonElement json) { return value.get(); }

            @Override public JsonElement encode(A v) { return new JsonObject(); }
        };
    }
}

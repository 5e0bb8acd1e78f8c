// Stand-in for Mojang's DataFixerUpper Codec: turns a value into JSON (Gson) and back.
package com.mojang.serialization;

import com.google.gson.*;

import java.util.*;
import java.util.function.Function;

/**
 * Decoding bad or missing JSON throws here, from Gson's getAs methods; DataFixerUpper's codecs
 * report such input as an error DataResult instead.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = of(JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Float> FLOAT = of(JsonElement::getAsFloat, JsonPrimitive::new);
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }
            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> json.getAsJsonArray().asList().stream().map(this::decode).toList(), list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode(value)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(this, name);
    }

    /** Keys are saved as the JSON object's names, so their codec must give strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(json -> {
            Map<K, V> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue())));
            return map;
        }, map -> {
            JsonObject object = new JsonObject();
            map.forEach((key, value) -> object.add(keys.encode(key).getAsString(), values.encode(value)));
            return object;
        });
    }
}

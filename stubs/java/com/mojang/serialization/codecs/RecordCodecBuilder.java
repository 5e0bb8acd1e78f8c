// Stand-in for DataFixerUpper's RecordCodecBuilder: a JSON object of required fields, in the group sizes used here.
package com.mojang.serialization.codecs;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private JsonElement encodeFrom(O value) {
        return field.codec().encode(getter.apply(value));
    }

    @SafeVarargs
    private static <O> Codec<O> build(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return Codec.of(json -> {
            JsonObject object = json.getAsJsonObject();
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                MapCodec<?> field = fields[i].field;
                // A missing key throws here; DataFixerUpper's record codecs return an error result
                // instead.
                if (!object.has(field.name())) throw new IllegalArgumentException("No key " + field.name() + " in " + json);
                values[i] = field.codec().decode(object.get(field.name()));
            }
            return constructor.apply(values);
        }, value -> {
            JsonObject object = new JsonObject();
            for (RecordCodecBuilder<O, ?> field : fields) object.add(field.field.name(), field.encodeFrom(value));
            return object;
        });
    }

    /**
     * Only groups of one, three and seven fields exist here; DataFixerUpper has group for every
     * count from one to sixteen.
     */
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return (instance, constructor) -> build(v -> constructor.apply((A) v[0]), a);
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (instance, constructor) -> build(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c);
        }

        public <A, B, C, D, E, F, G> P7<O, A, B, C, D, E, F, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
            return (instance, constructor) -> build(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]), a, b, c, d, e, f, g);
        }
    }

    public interface P1<O, A> {
        Codec<O> apply(Instance<O> instance, Function<A, O> constructor);
    }

    public interface P3<O, A, B, C> {
        Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor);
    }

    public interface P7<O, A, B, C, D, E, F, G> {
        Codec<O> apply(Instance<O> instance, Function7<A, B, C, D, E, F, G, O> constructor);
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }
}

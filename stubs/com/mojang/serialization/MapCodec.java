// Stand-in for DataFixerUpper MapCodec: decodes and encodes the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    // Stand-in primitives: read the value from an object's fields; add its fields to the object and return it.
    public abstract DataResult<A> decodeMap(JsonObject obj);
    public abstract DataResult<JsonObject> encodeMap(A value, JsonObject obj);

    /**
     * Takes the decoder first, the reverse of DFU's MapCodec.of(encoder, decoder), and takes plain
     * functions.
     */
    public static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> decoder, BiFunction<A, JsonObject, DataResult<JsonObject>> encoder) {
        return new MapCodec<>() {
            @Override public DataResult<A> decodeMap(JsonObject obj) { return decoder.apply(obj); }
            @Override public DataResult<JsonObject> encodeMap(A value, JsonObject obj) { return encoder.apply(value, obj); }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) { return of(obj -> DataResult.success(value.get()), (a, obj) -> DataResult.success(obj)); }

    public Codec<A> codec() {
        return Codec.of(json -> json.isJsonObject() ? decodeMap(json.getAsJsonObject()) : DataResult.error(() -> "Not a map: " + json),
                value -> encodeMap(value, new JsonObject()).map(o -> (JsonElement) o));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(obj -> decodeMap(obj).map(to), (s, obj) -> encodeMap(from.apply(s), obj));
    }
}

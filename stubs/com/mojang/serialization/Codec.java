// Stand-in for DataFixerUpper Codec: decodes and encodes values as Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    // Stand-in primitives: read and write a value as JSON.
    DataResult<A> decodeJson(JsonElement json);
    DataResult<JsonElement> encodeJson(A value);

    /**
     * Takes the decoder first, the reverse of DFU's Codec.of(encoder, decoder), and takes plain
     * functions rather than Encoder and Decoder objects.
     */
    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            @Override public DataResult<A> decodeJson(JsonElement json) { return decoder.apply(json); }
            @Override public DataResult<JsonElement> encodeJson(A value) { return encoder.apply(value); }
        };
    }

    /**
     * This stub turns the input into JSON with ops.toJson and decodes that, so it sees only what
     * toJson keeps, where DFU reads the input through the ops directly.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decodeJson(ops.toJson(input)); }
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encodeJson(value).map(ops::fromJson); }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(obj -> obj.has(name) ? decodeJson(obj.get(name)).mapError(e -> name + ": " + e)
                        : DataResult.error(() -> "No key " + name + " in " + obj),
                (value, obj) -> encodeJson(value).map(j -> { obj.add(name, j); return obj; }));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return MapCodec.of(obj -> obj.has(name) ? field.decodeMap(obj).map(Optional::of) : DataResult.success(Optional.empty()),
                (value, obj) -> value.isEmpty() ? DataResult.success(obj) : field.encodeMap(value.get(), obj));
    }

    /** A present but invalid value is an error; the default is left out when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), v -> v.equals(defaultValue) ? Optional.empty() : Optional.of(v));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            if (!json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                DataResult<A> r = decodeJson(e);
                // Stops at the first element that fails and drops the list, where DFU keeps the
                // elements that decoded as a partial result alongside the error.
                if (r.isError()) return DataResult.error(() -> r.error().get().message());
                list.add(r.getOrThrow());
            }
            return DataResult.success(List.copyOf(list));
        }, list -> {
            JsonArray array = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = encodeJson(a);
                if (r.isError()) return r;
                array.add(r.getOrThrow());
            }
            return DataResult.success(array);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> decodeJson(json).map(to), s -> encodeJson(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(json -> decodeJson(json).flatMap(a -> (DataResult<S>) to.apply(a)), s -> ((DataResult<A>) from.apply(s)).flatMap(this::encodeJson));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    private static <T> Codec<T> primitive(String what, Function<JsonPrimitive, Boolean> is, Function<JsonPrimitive, T> read, Function<T, JsonPrimitive> write) {
        return of(json -> json.isJsonPrimitive() && is.apply(json.getAsJsonPrimitive()) ? DataResult.success(read.apply(json.getAsJsonPrimitive()))
                : DataResult.error(() -> "Not " + what + ": " + json), v -> DataResult.success(write.apply(v)));
    }

    Codec<Integer> INT = primitive("a number", JsonPrimitive::isNumber, JsonPrimitive::getAsInt, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("a number", JsonPrimitive::isNumber, JsonPrimitive::getAsFloat, JsonPrimitive::new);
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);
    // Numbers count too: booleans read back from NBT are bytes.
    Codec<Boolean> BOOL = primitive("a boolean", p -> !p.isString(), p -> p.isBoolean() ? p.getAsBoolean() : p.getAsInt() != 0, JsonPrimitive::new);

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(n -> n >= min && n <= max ? DataResult.success(n) : DataResult.error(() -> "Value " + n + " outside of range [" + min + ":" + max + "]"));
    }
}

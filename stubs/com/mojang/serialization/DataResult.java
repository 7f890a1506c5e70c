// Stand-in for DataFixerUpper DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) { this.value = value; this.message = message; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * Calls the supplier at once, where DFU's error result keeps the supplier and builds the
     * message only when asked.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public boolean isError() { return message != null; }
    public Optional<R> result() { return isError() ? Optional.empty() : Optional.ofNullable(value); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message)) : Optional.empty(); }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isError() ? new DataResult<>(null, message) : success(f.apply(value)); }
    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return isError() ? new DataResult<>(null, message) : f.apply(value); }
    public DataResult<R> mapError(Function<String, String> f) { return isError() ? new DataResult<>(null, f.apply(message)) : this; }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(message);
        return value;
    }

    @Override public String toString() { return isError() ? "DataResult.Error['" + message + "']" : "DataResult.Success[" + value + "]"; }

    public record Error<R>(String message) {}
}

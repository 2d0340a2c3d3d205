// Stand-in for Mojang serialization's MapCodec: fields read from and written to a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {

    public abstract DataResult<A> decode(JsonObject map);

    public abstract void encode(A value, JsonObject map);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject map) {
                return DataResult.success(value);
            }

            @Override
            public void encode(A ignored, JsonObject map) {
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}

// Stand-in for DataFixerUpper's RecordCodecBuilder: a record written as a compound tag, one key a field.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(CompoundTag tag, O value) {
        tag.put(field.name(), field.codec().encode(getter.apply(value)));
    }

    private F read(CompoundTag tag) {
        // A missing key throws here, where DataFixerUpper reports an error result.
        if (!tag.contains(field.name())) {
            throw new IllegalArgumentException("No key " + field.name());
        }
        return field.codec().decode(tag.get(field.name()));
    }

    public static final class Instance<O> {
        /**
         * Only a four-field group exists here; DataFixerUpper's Instance has group overloads for
         * one to sixteen fields.
         */
        public <F1, F2, F3, F4> Group4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new Group4<>(f1, f2, f3, f4);
        }
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public record Group4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return Codec.of(value -> {
                CompoundTag tag = new CompoundTag();
                f1.write(tag, value);
                f2.write(tag, value);
                f3.write(tag, value);
                f4.write(tag, value);
                return tag;
            }, tag -> {
                CompoundTag compound = (CompoundTag) tag;
                return constructor.apply(f1.read(compound), f2.read(compound), f3.read(compound), f4.read(compound));
            });
        }
    }
}

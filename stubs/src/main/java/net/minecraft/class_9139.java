package net.minecraft;

import java.util.function.Function;

/** Stand-in for Minecraft's PacketCodec: encodes a value into a buffer and decodes it back. */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec of one fixed value, written as no bytes. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            public V decode(B buf) {
                return value;
            }

            public void encode(B buf, V ignored) {
            }
        };
    }

    /** This codec mapped to another type through the two functions. */
    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        class_9139<B, V> codec = this;
        return new class_9139<>() {
            public O decode(B buf) {
                return to.apply(codec.decode(buf));
            }

            public void encode(B buf, O value) {
                codec.encode(buf, from.apply(value));
            }
        };
    }
}

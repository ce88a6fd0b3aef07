// Stand-in of the game (stubs/): only what the mod calls, doing its plain work.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);

    @FunctionalInterface interface StreamMemberEncoder<B, V> { void encode(V value, B buf); }
    @FunctionalInterface interface StreamDecoder<B, V> { V decode(B buf); }

    static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return decoder.decode(buf); }
            @Override public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }
}

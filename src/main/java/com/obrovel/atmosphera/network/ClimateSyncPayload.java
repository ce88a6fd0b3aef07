/*
 * Carries one player's climate, body and season readouts from the server to the client as a single
 * custom packet. The record components are the data. write and read serialize them in one fixed
 * order: floats as four bytes, bytes as one, and ints as variable-length varints. CODEC is built
 * from that pair, and TYPE identifies the packet.
 */
package com.obrovel.atmosphera.network;

import com.obrovel.atmosphera.Atmosphera;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server → client climate and season state. */
public record ClimateSyncPayload(float air, float feels, float body, float wetness,
        float wind, float windBearing, float humidity, float pressure,
        byte trend, byte forecastKind, int forecastTicks,
        byte season, byte seasonDay, int flags,
        float rain, float thunder, float fog, float hail,
        byte weatherType,
        float yearFraction, byte subSeason, int seasonLength) implements CustomPacketPayload {

    /**
     * Flag bits start at 12 so the low bits of the flags int stay free; each constant is a single
     * distinct bit, set with | and tested with &.
     */
    public static final int FLAG_CUSTOM_WEATHER = 1 << 12;
    /** Server enables seasonal climate shifts. */
    public static final int FLAG_SEASONS = 1 << 13;
    /** Player is underground. */
    public static final int FLAG_UNDERGROUND = 1 << 14;

    /**
     * The id passed here is what pairs this payload type on both sides of the connection.
     */
    public static final CustomPacketPayload.Type<ClimateSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(Atmosphera.id("climate_sync"));

    /**
     * ofMember pairs the instance writer with the static reader, so any component that is added
     * must go into both at the same position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClimateSyncPayload> CODEC =
            StreamCodec.ofMember(ClimateSyncPayload::write, ClimateSyncPayload::read);

    /**
     * Write order is the wire format; read must consume the same sequence and widths, or every
     * later field is misread.
     */
    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeFloat(air);
        buf.writeFloat(feels);
        buf.writeFloat(body);
        buf.writeFloat(wetness);
        buf.writeFloat(wind);
        buf.writeFloat(windBearing);
        buf.writeFloat(humidity);
        buf.writeFloat(pressure);
        buf.writeByte(trend);
        buf.writeByte(forecastKind);
        buf.writeVarInt(forecastTicks);
        buf.writeByte(season);
        buf.writeByte(seasonDay);
        buf.writeVarInt(flags);
        buf.writeFloat(rain);
        buf.writeFloat(thunder);
        buf.writeFloat(fog);
        buf.writeFloat(hail);
        buf.writeByte(weatherType);
        buf.writeFloat(yearFraction);
        buf.writeByte(subSeason);
        buf.writeVarInt(seasonLength);
    }

    /**
     * Java evaluates constructor arguments left to right, so the reads happen in exactly the order
     * write emitted them and line up with the record's component order.
     */
    private static ClimateSyncPayload read(RegistryFriendlyByteBuf buf) {
        return new ClimateSyncPayload(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readByte(), buf.readByte(), buf.readVarInt(),
                buf.readByte(), buf.readByte(), buf.readVarInt(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readByte(),
                buf.readFloat(), buf.readByte(), buf.readVarInt());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

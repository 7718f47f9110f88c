package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ClientPlayNetworking: sends a payload to the integrated server's receiver through its codec. */
public final class ClientPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        // Fabric API sends the payload over the connection; this stub encodes it, prints the bytes
        // and at once runs the server receiver on the decoded payload.
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<ByteBuf, class_8710> codec = (class_9139<ByteBuf, class_8710>) PayloadTypeRegistry.playC2S().codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        System.out.println("packet " + id.id() + " bytes [" + ByteBufUtil.hexDump(buf) + "]");
        MinecraftServer server = class_310.method_1551().server;
        ((ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.RECEIVERS.get(id))
                .receive(codec.decode(buf), new ServerPlayNetworking.Context(server, server.player));
    }
}

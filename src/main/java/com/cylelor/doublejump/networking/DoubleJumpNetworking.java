/*
 * Carries a double-jump request holding one float, airtime, from client to server. The receiver
 * set up in register passes that float to DoubleJumpHandler.performDoubleJump for the sending
 * player. register must run before sendDoubleJumpPacket so that Fabric knows the payload type.
 */
package com.cylelor.doublejump.networking;

import com.cylelor.doublejump.util.DoubleJumpHandler;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8710.class_9154;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class DoubleJumpNetworking {

    public static void register() {
        // Register Payload Type (Client -> Server)
        PayloadTypeRegistry.playC2S().register(DoubleJumpPayload.ID, DoubleJumpPayload.CODEC);

        // Register Server Handler
        ServerPlayNetworking.registerGlobalReceiver(DoubleJumpPayload.ID, (payload, context) -> {
            // The float is read in the receiver, so the task scheduled on the server thread
            // captures only a plain value.
            float airtime = payload.airtime();
            // Execute on main server thread
            context.server().execute(() -> DoubleJumpHandler.performDoubleJump(context.player(), airtime));
        });
    }

    public record DoubleJumpPayload(float airtime) implements class_8710 {
        public static final class_9154<DoubleJumpPayload> ID =
                new class_9154<>(class_2960.method_60655("doublejump", "double_jump"));

        /**
         * Encodes and decodes the single airtime float through class_9135.field_48552, mapping it
         * to and from the record.
         */
        public static final class_9139<ByteBuf, DoubleJumpPayload> CODEC =
                class_9135.field_48552.method_56432(DoubleJumpPayload::new, DoubleJumpPayload::airtime);

        @Override
        public class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * The client caller shown always passes 1.0F.
     */
    public static void sendDoubleJumpPacket(float airtime) {
        ClientPlayNetworking.send(new DoubleJumpPayload(airtime));
    }
}

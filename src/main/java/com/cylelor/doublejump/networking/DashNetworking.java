/*
 * Carries a dash request with no fields from client to server. sendDashPacket sends it after the
 * client's own dash succeeds, and the receiver set up in register runs DashHandler.performDash
 * again for the sending player on the server.
 */
package com.cylelor.doublejump.networking;

import com.cylelor.doublejump.util.DashHandler;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_8710.class_9154;
import net.minecraft.class_9139;

public class DashNetworking {

    public static void register() {
        PayloadTypeRegistry.playC2S().register(DashPayload.ID, DashPayload.CODEC);
        
        ServerPlayNetworking.registerGlobalReceiver(DashPayload.ID, (payload, context) -> {
            // The work is handed to the server thread before the player is touched; the dash
            // result is ignored here.
            context.server().execute(() -> DashHandler.performDash(context.player()));
        });
    }

    public record DashPayload() implements class_8710 {
        public static final class_9154<DashPayload> ID =
                new class_9154<>(class_2960.method_60655("doublejump", "dash"));

        /**
         * The codec is built from one shared instance because the record carries no data.
         */
        public static final class_9139<ByteBuf, DashPayload> CODEC =
                class_9139.method_56431(new DashPayload());

        @Override
        public class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public static void sendDashPacket() {
        ClientPlayNetworking.send(new DashPayload());
    }
}

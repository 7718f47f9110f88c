package net.minecraft;

/** Stand-in for Minecraft's EntityRenderDispatcher: the render state of an entity, a player's with its pose. */
public class class_898 {
    public class_10017 method_72977(class_1309 entity, float tickProgress) {
        if (!(entity instanceof class_746 player)) return new class_10017();
        class_10055 state = new class_10055();
        state.field_53446 = player.method_36454();
        state.field_53448 = player.method_36455();
        state.field_53410 = player.method_5715();
        state.field_53520 = player.method_52814();
        return state;
    }
}

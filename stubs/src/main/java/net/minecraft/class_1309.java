package net.minecraft;

/**
 * Stand-in for Minecraft's LivingEntity, holding the Entity state the mod reads: position,
 * velocity, yaw and pitch, flags, and a plain movement tick with gravity, the ground at y = 0, a
 * vanilla jump while jumping on the ground, and forward input along the yaw. Only the client
 * moves its player: the server's copy gets its movement from the client.
 */
public class class_1309 {
    public boolean field_6037;
    public double field_6017;
    public float field_6251;
    public final class_8080 field_42108 = new class_8080();
    private final class_1937 world;
    public class_243 pos = class_243.field_1353, prevPos = pos, velocity = class_243.field_1353;
    public float yaw, pitch;
    public boolean onGround = true, sprinting, sneaking, jumping, forward;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        this.world = world;
    }

    public void method_5773() {
        prevPos = pos;
        method_6007();
    }

    public void method_6007() {
        if (!world.isClient) return;
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350;
        if (jumping && onGround) vy = 0.42;
        if (forward) {
            double accel = (onGround ? 0.1 : 0.02) * (sprinting ? 1.3 : 1.0);
            vx -= Math.sin(Math.toRadians(yaw)) * accel;
            vz += Math.cos(Math.toRadians(yaw)) * accel;
        }
        pos = pos.method_1031(vx, vy, vz);
        onGround = pos.field_1351 <= 0;
        if (onGround) {
            pos = new class_243(pos.field_1352, 0, pos.field_1350);
            vy = 0;
        } else {
            vy = (vy - 0.08) * 0.98;
        }
        double friction = onGround ? 0.546 : 0.91;
        velocity = new class_243(vx * friction, vy, vz * friction);
    }

    /** The host's movement sync: this entity takes the other's movement state. */
    public void copyMovementFrom(class_1309 other) {
        pos = other.pos;
        velocity = other.velocity;
        onGround = other.onGround;
        yaw = other.yaw;
        pitch = other.pitch;
        sprinting = other.sprinting;
        sneaking = other.sneaking;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return pos;
    }

    public class_243 method_30950(float delta) {
        return prevPos.method_35590(pos, delta);
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** The unit vector the entity looks along, from its pitch and yaw. */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public float method_5751() {
        return 1.62f;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5715() {
        return sneaking;
    }

    /** No gliding, water, vehicles or items in the stand-in world. */
    public boolean method_6128() {
        return false;
    }

    public boolean method_5681() {
        return false;
    }

    public boolean method_5765() {
        return false;
    }

    public boolean method_6115() {
        return false;
    }
}

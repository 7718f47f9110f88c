package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft's PlayerEntityModel: one vertex at the model's origin, drawn through the matrix. */
public class class_591 {
    public class_591(class_630 root, boolean thinArms) {
    }

    /** A single vertex at the origin has no parts to pose. */
    public void method_62110(class_10055 state) {
    }

    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        Vector3f origin = matrices.peek().transformPosition(new Vector3f());
        vertices.vertex(origin.x, origin.y, origin.z, color);
    }
}

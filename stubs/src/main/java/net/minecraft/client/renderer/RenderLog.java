// Stand-in for Minecraft 1.20.1's renderer: records what would be drawn, so the mod can build and run here.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class RenderLog {
    /** A rectangle (text null) or a text, with its corners after the pose's transform. */
    public record Drawn(String text, float x1, float y1, float x2, float y2, int color) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s (%.2f, %.2f)-(%.2f, %.2f) color %08X",
                    text == null ? "fill" : "text \"" + text + "\"", x1, y1, x2, y2, color);
        }
    }

    public static final List<Drawn> DRAWN = new ArrayList<>();

    public static void record(String text, Matrix4f pose, float x1, float y1, float x2, float y2, int color) {
        Vector3f from = pose.transformPosition(new Vector3f(x1, y1, 0));
        Vector3f to = pose.transformPosition(new Vector3f(x2, y2, 0));
        DRAWN.add(new Drawn(text, from.x, from.y, to.x, to.y, color));
    }
}

// Stand-in for Minecraft 1.20.1's client, so the mod can build and run here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderLog;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public Screen screen;
    /**
     * Fixed at 960 by 540 in this stub, while Minecraft's window follows the real game window's
     * size.
     */
    private final Window window = new Window(960, 540);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /**
     * This stub only sets the screen and runs its init; Minecraft's setScreen also calls removed
     * on the old screen, and may open the title or death screen instead of leaving it null.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this);
    }

    /** The client joins the integrated server as this player. */
    public ServerPlayer join(MinecraftServer server, String name, int permissionLevel) {
        f_91074_ = new LocalPlayer(MinecraftServer.profile(name));
        return server.join(name, permissionLevel);
    }

    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91074_ = null;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: every HUD overlay, then the given entities; returns what was drawn. */
    public List<RenderLog.Drawn> renderFrame(float partialTick, LivingEntity... entities) {
        RenderLog.DRAWN.clear();
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, overlay.type()));
        }
        MultiBufferSource buffers = new MultiBufferSource() {};
        for (LivingEntity entity : entities) {
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, partialTick, new PoseStack(), buffers));
        }
        return new ArrayList<>(RenderLog.DRAWN);
    }
}

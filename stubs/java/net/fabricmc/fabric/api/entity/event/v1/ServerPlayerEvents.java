// Stand-in for Fabric API's ServerPlayerEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayerEvents {
    /**
     * Plain Consumer listeners here, unlike Fabric's own callback interfaces.
     */
    public static final Event<ServerPlayer> JOIN = new Event<>();
    public static final Event<ServerPlayer> LEAVE = new Event<>();
}

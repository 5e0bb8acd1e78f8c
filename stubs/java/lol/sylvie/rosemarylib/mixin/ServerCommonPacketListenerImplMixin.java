// Stand-in for rosemarylib's click dispatch: a pressed dialog button reaches the callback DialogBuilder keeps for it.
package lol.sylvie.rosemarylib.mixin;

import lol.sylvie.rosemarylib.gui.DialogBuilder;

import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.server.network.*;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerCommonPacketListenerImpl.class)
public class ServerCommonPacketListenerImplMixin {
    @Inject(method = "handleCustomClickAction", at = @At("HEAD"))
    private void rosemarylib$dispatchClick(ServerboundCustomClickActionPacket packet, CallbackInfo ci) {
        if ((Object) this instanceof ServerGamePacketListenerImpl handler) DialogBuilder.handleClick(handler.player, packet);
    }
}

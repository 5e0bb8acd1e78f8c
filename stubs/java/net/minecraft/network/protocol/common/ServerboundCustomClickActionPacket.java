// Stand-in for Minecraft's ServerboundCustomClickActionPacket: a dialog button's id and the payload the client built.
package net.minecraft.network.protocol.common;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public record ServerboundCustomClickActionPacket(Identifier id, CompoundTag payload) {}

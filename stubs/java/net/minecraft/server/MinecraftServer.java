// Stand-in for the Minecraft server: levels, players, tick, Fabric API's events, saved data in the world folder.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.Codec;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import lombok.Getter;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /** In chunks, around each player. */
    public static final int VIEW_DISTANCE = 10;
    private final Path world;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    @Getter private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Identifier, SavedData> savedData = new HashMap<>();

    private record SavedData(Path file, Object data, Supplier<JsonElement> encoder) {}

    public MinecraftServer(Path world) {
        this.world = world;
        for (String name : List.of("overworld", "the_nether", "the_end")) {
            ResourceKey<Level> key = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", name));
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /**
     * Fires only the start-of-tick event, while Minecraft's tick also ticks every level and fires
     * the end-of-tick event.
     */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoke(this);
    }

    public void join(ServerPlayer player, Consumer<Object> client) {
        player.connection = new ServerGamePacketListenerImpl(player, client);
        players.add(player);
        ServerPlayerEvents.JOIN.invoke(player);
    }

    public void leave(ServerPlayer player) {
        ServerPlayerEvents.LEAVE.invoke(player);
        players.remove(player);
    }

    /** Read from the world's data/ folder when first asked for, else made by factory. */
    @SuppressWarnings("unchecked")
    public <T> T getSavedData(Identifier id, Codec<T> codec, Supplier<T> factory) {
        return (T) savedData.computeIfAbsent(id, key -> {
            // Keeps each entry as JSON at data/<namespace>/<path>.json, unlike Minecraft, which
            // stores saved data as NBT .dat files.
            Path file = world.resolve("data").resolve(id.namespace()).resolve(id.path() + ".json");
            try {
                T data = Files.exists(file) ? codec.decode(JsonParser.parseString(Files.readString(file))) : factory.get();
                return new SavedData(file, data, () -> codec.encode(data));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).data();
    }

    public void save() throws IOException {
        for (SavedData entry : savedData.values()) {
            Files.createDirectories(entry.file().getParent());
            Files.writeString(entry.file(), entry.encoder().get().toString());
        }
    }
}

// The example client, the host's part: a server with one player driven from standard input (see the README).
package net.minecraft.client;

import static java.lang.System.out;

import com.google.gson.*;

import eu.pb4.polymer.virtualentity.api.elements.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomClickActionPacket;
import net.minecraft.network.protocol.game.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.server.dialog.input.*;
import net.minecraft.server.level.*;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ExampleClient {
    private static final ClassLoader LOADER = ExampleClient.class.getClassLoader();
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<DisplayElement> SHOWN = new LinkedHashSet<>();
    /** The values of the dialog on screen, by input key. */
    private static final Map<String, String> VALUES = new HashMap<>();
    private static Dialog dialog;

    public static void main(String[] args) throws IOException {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) namespaces.add(json(url).get("id").getAsString());
        for (String namespace : namespaces) {
            URL lang = LOADER.getResource("assets/" + namespace + "/lang/en_us.json");
            if (lang != null) json(lang).entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
        }
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        ServerPlayer player = new ServerPlayer(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)),
                level(server, "minecraft:overworld"), new Vec3(0.5, 64, 0.5));
        server.join(player, ExampleClient::receive);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "menu" -> menu();
                    case "set" -> VALUES.put(words[1], line.trim().split("\\s+", 3)[2]);
                    case "press" -> press(player, Integer.parseInt(words[1]));
                    case "move" -> player.teleportTo(words.length > 4 ? level(server, words[4]) : player.level(),
                            Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Set.of(), 0, 0, false);
                    case "tick" -> {
                        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tick();
                    }
                    case "op" -> player.permissionLevel = Permissions.COMMANDS_GAMEMASTER;
                    case "leave" -> {
                        server.leave(player);
                        SHOWN.clear();
                        out.println("left");
                    }
                    case "join" -> server.join(player, ExampleClient::receive);
                    case "look" -> {
                        out.println("player " + player.level().dimension().location() + " " + vec(player.position()));
                        SHOWN.forEach(element -> out.println(describe(element, true)));
                    }
                    case "" -> { }
                    default -> out.println("unknown command " + words[0]);
                }
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
        }
        server.save();
    }

    private static ServerLevel level(MinecraftServer server, String dimension) {
        return server.getLevel(new ResourceKey<>(Identifier.parse(dimension)));
    }

    private static JsonObject json(URL url) throws IOException {
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void receive(Object packet) {
        switch (packet) {
            case Dialog shown -> show(shown);
            case Component chat -> out.println("chat: " + text(chat));
            case ClientboundAddEntityPacket add when add.entity() instanceof DisplayElement element -> {
                SHOWN.add(element);
                out.println("shown: " + describe(element, false));
            }
            case ClientboundRemoveEntitiesPacket remove when remove.entity() instanceof DisplayElement element -> {
                SHOWN.remove(element);
                out.println("hidden: " + describe(element, false));
            }
            default -> { }
        }
    }

    /** Shows the dialog named by the data pack's minecraft:quick_actions tag, as the quick actions key does. */
    private static void menu() throws IOException {
        JsonObject tag = json(LOADER.getResource("data/minecraft/tags/dialog/quick_actions.json"));
        // Only the tag's first dialog is opened; the game opens a lone dialog directly but shows a
        // list to choose from when the tag holds several.
        Identifier id = Identifier.parse(tag.getAsJsonArray("values").get(0).getAsString());
        JsonObject data = json(LOADER.getResource("data/" + id.namespace() + "/dialog/" + id.path() + ".json"));
        List<Dialog.Button> buttons = new ArrayList<>();
        for (JsonElement action : data.getAsJsonArray("actions")) {
            JsonObject button = action.getAsJsonObject();
            buttons.add(new Dialog.Button(component(button.get("label")), Identifier.parse(button.getAsJsonObject("action").get("id").getAsString()), new CompoundTag()));
        }
        // The data-pack dialog's inputs are dropped here and columns must be present; the game
        // reads the inputs and takes 2 columns when none are given.
        show(new Dialog(component(data.get("title")), Map.of(), buttons, data.get("columns").getAsInt()));
    }

    private static Component component(JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        // Only objects with translate or text are read; the game also accepts a plain string or an
        // array as a text component.
        return object.has("translate") ? Component.translatable(object.get("translate").getAsString()) : Component.literal(object.get("text").getAsString());
    }

    private static void show(Dialog shown) {
        dialog = shown;
        VALUES.clear();
        out.println("dialog: " + text(shown.title()) + " (" + shown.columns() + " columns)");
        shown.inputs().forEach((key, control) -> {
            VALUES.put(key, initialValue(control));
            out.println("  input " + key + " \"" + text(control.label()) + "\": " + VALUES.get(key));
        });
        for (int i = 0; i < shown.buttons().size(); i++) {
            out.println("  [" + (i + 1) + "] " + text(shown.buttons().get(i).label()) + " -> " + shown.buttons().get(i).id());
        }
    }

    private static String initialValue(InputControl control) {
        return switch (control) {
            case TextInput text -> text.initial();
            case SingleOptionInput options -> options.entries().stream().filter(SingleOptionInput.Entry::initial).findFirst().orElse(options.entries().get(0)).id();
            case NumberRangeInput range -> String.valueOf(range.rangeInfo().initial().orElse(range.rangeInfo().start()));
            case BooleanInput toggle -> String.valueOf(toggle.initial());
            default -> "";
        };
    }

    /** Sends every input's value under its key, plus the button's additions. */
    private static void press(ServerPlayer player, int number) {
        Dialog.Button button = dialog.buttons().get(number - 1);
        CompoundTag payload = new CompoundTag();
        dialog.inputs().forEach((key, control) -> payload.put(key, switch (control) {
            case NumberRangeInput range -> Float.parseFloat(VALUES.get(key));
            case BooleanInput toggle -> Boolean.parseBoolean(VALUES.get(key));
            default -> VALUES.get(key);
        }));
        payload.putAll(button.additions());
        dialog = null;
        player.connection.handleCustomClickAction(new ServerboundCustomClickActionPacket(button.id(), payload));
    }

    /** Translations resolved; a colour shows as [#RRGGBB] before the text it colours. */
    private static String text(Component component) {
        StringBuilder text = new StringBuilder();
        if (component.color != null) text.append(String.format("[#%06X]", component.color));
        text.append(component.key != null ? LANG.getOrDefault(component.key, component.key) : component.text);
        component.siblings.forEach(sibling -> text.append(text(sibling)));
        return text.toString();
    }

    private static String describe(DisplayElement element, boolean full) {
        String text = element instanceof TextDisplayElement display ? "text " + text(display.getText()) : "block " + ((BlockDisplayElement) element).getBlockState().block().name();
        if (!full) return text;
        text += " at " + vec(element.getPos()) + " scale " + vec(element.getScale()) + " offset " + vec(element.getOffset())
                + " translation " + vec(element.getTranslation());
        if (element instanceof TextDisplayElement display) text += String.format(" background %08X shadow %s", display.getBackground(), display.isShadow());
        return text;
    }

    private static String vec(Vec3 vec) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", vec.x, vec.y, vec.z);
    }

    private static String vec(Vector3f vec) {
        return vec(new Vec3(vec.x, vec.y, vec.z));
    }
}

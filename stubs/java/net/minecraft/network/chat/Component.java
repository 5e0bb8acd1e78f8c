// Stand-in for Minecraft's Component and its mutable form: literal or translatable text, a colour and appended parts.
// The client resolves translation keys.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;

public class Component {
    public final String text;
    public final String key;
    public Integer color;
    public final List<Component> siblings = new ArrayList<>();

    private Component(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key) { return new Component(null, key); }
    public static Component empty() { return literal(""); }

    public Component withColor(int color) {
        this.color = color;
        return this;
    }

    public Component withStyle(ChatFormatting formatting) {
        return withColor(formatting.getColor());
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String text) {
        return append(literal(text));
    }
}

// Stand-in for Fabric API's Event: listeners that mods register and the server stand-in calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.function.Consumer;

public class Event<T> extends ArrayList<Consumer<T>> {
    public void register(Consumer<T> listener) {
        add(listener);
    }

    public void invoke(T argument) {
        forEach(listener -> listener.accept(argument));
    }
}

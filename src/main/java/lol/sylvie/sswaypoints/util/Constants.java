/*
 * Holds the mod id, a shared log4j logger and a helper that builds identifiers in the mod
 * namespace; for example, id("waypoints") gives sswaypoints:waypoints.
 */
package lol.sylvie.sswaypoints.util;

import net.minecraft.resources.Identifier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Constants {
    public static final String MOD_ID = "sswaypoints";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public static Identifier id(String id) {
        return Identifier.fromNamespaceAndPath(MOD_ID, id);
    }
}

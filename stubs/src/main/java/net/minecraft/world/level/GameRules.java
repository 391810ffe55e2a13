// Stand-in for Minecraft's GameRules: the boolean rules of a level, all off until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public static final Key RULE_KEEPINVENTORY = new Key("keepInventory");

    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean getBoolean(Key key) {
        return values.getOrDefault(key, false);
    }

    public void set(Key key, boolean value) {
        values.put(key, value);
    }

    public record Key(String id) {
    }
}

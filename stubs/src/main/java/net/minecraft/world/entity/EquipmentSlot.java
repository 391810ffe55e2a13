// Stand-in for Minecraft's EquipmentSlot: hands and armour pieces.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public enum EquipmentSlot {
    MAINHAND("mainhand", 0),
    OFFHAND("offhand", 1),
    FEET("feet", 0),
    LEGS("legs", 1),
    CHEST("chest", 2),
    HEAD("head", 3);

    private final String name;
    private final int index;

    EquipmentSlot(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    /** Within its kind: 0 and 1 for the hands, 0 (feet) to 3 (head) for armour. */
    public int getIndex() {
        return index;
    }

    @Nullable
    public static EquipmentSlot byName(String name) {
        for (EquipmentSlot slot : values()) {
            if (slot.name.equals(name)) {
                return slot;
            }
        }
        return null;
    }
}

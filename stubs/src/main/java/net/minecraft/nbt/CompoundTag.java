// Stand-in for Minecraft's CompoundTag: named tags; a missing or mistyped key reads as the type's default.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Put returns nothing in this stub, whereas Minecraft's CompoundTag.put returns the tag that the
 * key held before, or null.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void putString(String key, String value) {
        put(key, StringTag.valueOf(value));
    }

    public String getString(String key) {
        return get(key) instanceof StringTag text ? text.getAsString() : "";
    }

    public void putInt(String key, int value) {
        put(key, new NumericTag(value));
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public void putFloat(String key, float value) {
        put(key, new NumericTag(value));
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public void putBoolean(String key, boolean value) {
        put(key, new NumericTag((byte) (value ? 1 : 0)));
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public void putUUID(String key, UUID value) {
        put(key, IntArrayTag.of(value));
    }

    public boolean hasUUID(String key) {
        return get(key) instanceof IntArrayTag array && array.getAsIntArray().length == 4;
    }

    public UUID getUUID(String key) {
        return ((IntArrayTag) get(key)).toUUID();
    }

    public CompoundTag getCompound(String key) {
        return get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** An empty list when the key holds no list, or a list of another element type. */
    public ListTag getList(String key, int elementType) {
        if (get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    private Number number(String key) {
        return get(key) instanceof NumericTag number ? number.value() : 0;
    }
}

/*
 * Stores every captured soul (the owner's items, vanilla equipment, named slot maps, skin and
 * demanded tributes), plus a per-player queue of soul ids not yet handed out. getOverworld
 * resolves any level to the overworld's instance, so callers that use it share one store across
 * dimensions. createSoul copies its inputs, registers the record and queues a grant for the owner.
 * takePendingGrants drains one player's queue, and removeSoul drops a soul and purges it from
 * every queue. Every method that changes the maps calls setDirty so the store is written through
 * save. load rebuilds both maps from the same tag layout.
 */
package dev.velretix.lostsoulritual.soul;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public final class SoulLootSavedData extends SavedData {
    /**
     * File name of the store inside the world's data storage. Saved souls are read only from the
     * file with this name.
     */
    private static final String FILE_ID = "lost_soul_ritual";
    /**
     * Builds an empty store when no file exists yet, otherwise reads it with load.
     */
    private static final SavedData.Factory<SoulLootSavedData> FACTORY = new SavedData.Factory<>(
            SoulLootSavedData::new,
            SoulLootSavedData::load
    );

    /**
     * Every stored soul, keyed by its soul id.
     */
    private final Map<UUID, SoulRecord> souls = new HashMap<>();
    /**
     * Player id to the soul ids queued for that player, in the order they were queued.
     */
    private final Map<UUID, List<UUID>> pendingGrants = new HashMap<>();

    public static SoulLootSavedData get(ServerLevel level) {
        // computeIfAbsent reads the file on first access, or creates an empty store, and hands
        // back the same cached instance on later calls.
        return level.getDataStorage().computeIfAbsent(FACTORY, FILE_ID);
    }

    public static SoulLootSavedData getOverworld(ServerLevel anyLevel) {
        return get(anyLevel.getServer().overworld());
    }

    public static SoulLootSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        SoulLootSavedData data = new SoulLootSavedData();

        ListTag soulList = tag.getList("Souls", Tag.TAG_COMPOUND);
        for (int i = 0; i < soulList.size(); i++) {
            CompoundTag soulTag = soulList.getCompound(i);
            // Entries without a SoulId are skipped, because SoulRecord.load reads that id
            // unconditionally.
            if (soulTag.hasUUID("SoulId")) {
                SoulRecord record = SoulRecord.load(soulTag, registries);
                data.souls.put(record.soulId(), record);
            }
        }

        ListTag grantList = tag.getList("PendingGrants", Tag.TAG_COMPOUND);
        for (int i = 0; i < grantList.size(); i++) {
            CompoundTag grantTag = grantList.getCompound(i);
            // Each grant tag holds one player and soul pair. Here the tags are regrouped into
            // per-player lists in file order.
            if (grantTag.hasUUID("PlayerId") && grantTag.hasUUID("SoulId")) {
                data.pendingGrants.computeIfAbsent(grantTag.getUUID("PlayerId"), id -> new ArrayList<>())
                        .add(grantTag.getUUID("SoulId"));
            }
        }

        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag soulList = new ListTag();
        for (SoulRecord record : souls.values()) {
            soulList.add(record.save(registries));
        }
        tag.put("Souls", soulList);

        ListTag grantList = new ListTag();
        // Queues are flattened to one tag per soul. A player with two queued souls writes two tags
        // that repeat the same PlayerId.
        pendingGrants.forEach((playerId, soulIds) -> {
            for (UUID soulId : soulIds) {
                CompoundTag grantTag = new CompoundTag();
                grantTag.putUUID("PlayerId", playerId);
                grantTag.putUUID("SoulId", soulId);
                grantList.add(grantTag);
            }
        });
        tag.put("PendingGrants", grantList);

        return tag;
    }

    public SoulRecord createSoul(
            UUID ownerId,
            String ownerName,
            SkinProfile skin,
            List<StoredStack> items,
            EnumMap<EquipmentSlot, ItemStack> vanillaEquipment,
            Map<String, List<ItemStack>> curios,
            Map<String, List<ItemStack>> accessories,
            List<ResourceLocation> tributes
    ) {
        // The new id is random. Every collection is copied, and every stack is copied too, so
        // later changes to the caller's inventory or maps cannot alter the stored soul.
        UUID soulId = UUID.randomUUID();
        SoulRecord record = new SoulRecord(
                soulId,
                ownerId,
                ownerName,
                skin,
                copyStacks(items),
                copyVanilla(vanillaEquipment),
                copySlotMap(curios),
                copySlotMap(accessories),
                List.copyOf(tributes)
        );
        souls.put(soulId, record);
        // Queues the new soul for its owner, to be picked up by takePendingGrants.
        pendingGrants.computeIfAbsent(ownerId, id -> new ArrayList<>()).add(soulId);
        setDirty();
        return record;
    }

    /**
     * Replaces any record with the same soul id and queues no grant. The record is stored as
     * given, without copying.
     */
    public void putSoul(SoulRecord record) {
        souls.put(record.soulId(), record);
        setDirty();
    }

    public List<UUID> takePendingGrants(UUID playerId) {
        // The whole queue is removed at once, so a second call returns an empty list until new
        // grants arrive. An absent or empty queue returns List.of() without marking the store
        // dirty.
        List<UUID> ids = pendingGrants.remove(playerId);
        if (ids == null || ids.isEmpty()) {
            return List.of();
        }
        setDirty();
        return List.copyOf(ids);
    }

    @Nullable
    public SoulRecord getSoul(UUID soulId) {
        return souls.get(soulId);
    }

    public void removeSoul(UUID soulId) {
        if (souls.remove(soulId) != null) {
            // Purges the id from every player's queue, then drops queues left empty so save writes
            // no orphan grant tags. An unknown id changes nothing and does not mark the store
            // dirty.
            pendingGrants.values().forEach(list -> list.remove(soulId));
            pendingGrants.entrySet().removeIf(entry -> entry.getValue().isEmpty());
            setDirty();
        }
    }

    /**
     * A stack paired with the inventory slot index it came from, so gaps between saved stacks do
     * not shift positions.
     */
    public record StoredStack(int originalSlot, ItemStack stack) {
    }

    /**
     * One captured soul. profileId, profileName and profile read from the skin snapshot rather
     * than from the owner fields.
     */
    public record SoulRecord(
            UUID soulId,
            UUID ownerId,
            String ownerName,
            SkinProfile skin,
            List<StoredStack> items,
            EnumMap<EquipmentSlot, ItemStack> vanillaEquipment,
            Map<String, List<ItemStack>> curios,
            Map<String, List<ItemStack>> accessories,
            List<ResourceLocation> tributes
    ) {
        public UUID profileId() {
            return skin.id();
        }

        public String profileName() {
            return skin.name();
        }

        public GameProfile profile() {
            return skin.gameProfile();
        }

        public CompoundTag save(HolderLookup.Provider registries) {
            CompoundTag tag = new CompoundTag();
            tag.putUUID("SoulId", soulId);
            tag.putUUID("OwnerId", ownerId);
            tag.putString("OwnerName", ownerName);
            skin.save(tag);

            ListTag itemList = new ListTag();
            for (StoredStack stored : items) {
                // Empty stacks are skipped because ItemStack.save cannot encode an empty stack.
                // The OriginalSlot of each kept stack preserves its position.
                if (stored.stack().isEmpty()) {
                    continue;
                }
                CompoundTag itemTag = new CompoundTag();
                itemTag.putInt("OriginalSlot", stored.originalSlot());
                itemTag.put("Item", stored.stack().save(registries));
                itemList.add(itemTag);
            }
            tag.put("Items", itemList);

            // Vanilla equipment drops empty slots, while the two slot maps keep them as empty
            // compounds.
            tag.put("VanillaEquipment", saveVanilla(vanillaEquipment, registries));
            tag.put("Curios", saveSlotMap(curios, registries));
            tag.put("Accessories", saveSlotMap(accessories, registries));

            ListTag tributeList = new ListTag();
            for (ResourceLocation tribute : tributes) {
                CompoundTag tributeTag = new CompoundTag();
                // Each tribute is written as the string form of its id inside its own compound.
                tributeTag.putString("Id", tribute.toString());
                tributeList.add(tributeTag);
            }
            tag.put("Tributes", tributeList);

            return tag;
        }

        public static SoulRecord load(CompoundTag tag, HolderLookup.Provider registries) {
            UUID soulId = tag.getUUID("SoulId");
            UUID ownerId = tag.getUUID("OwnerId");
            String ownerName = tag.getString("OwnerName");
            // Skin keys live in the same compound as the soul. The owner's id and name fill in
            // when the profile keys are missing.
            SkinProfile skin = SkinProfile.load(tag, ownerId, ownerName);

            List<StoredStack> items = new ArrayList<>();
            ListTag itemList = tag.getList("Items", Tag.TAG_COMPOUND);
            for (int i = 0; i < itemList.size(); i++) {
                CompoundTag itemTag = itemList.getCompound(i);
                int slot = itemTag.getInt("OriginalSlot");
                // Stacks that fail to decode are dropped. The remaining stacks keep their
                // OriginalSlot, so other positions do not shift.
                ItemStack.parse(registries, itemTag.get("Item"))
                        .ifPresent(stack -> items.add(new StoredStack(slot, stack)));
            }

            List<ResourceLocation> tributes = new ArrayList<>();
            ListTag tributeList = tag.getList("Tributes", Tag.TAG_COMPOUND);
            for (int i = 0; i < tributeList.size(); i++) {
                // tryParse returns null for malformed ids, and those tributes are left out of the
                // list.
                ResourceLocation id = ResourceLocation.tryParse(tributeList.getCompound(i).getString("Id"));
                if (id != null) {
                    tributes.add(id);
                }
            }

            return new SoulRecord(
                    soulId,
                    ownerId,
                    ownerName,
                    skin,
                    List.copyOf(items),
                    loadVanilla(tag.getList("VanillaEquipment", Tag.TAG_COMPOUND), registries),
                    loadSlotMap(tag.getList("Curios", Tag.TAG_COMPOUND), registries),
                    loadSlotMap(tag.getList("Accessories", Tag.TAG_COMPOUND), registries),
                    List.copyOf(tributes)
            );
        }
    }

    /**
     * Copies each stack along with its slot index and returns an unmodifiable list.
     */
    private static List<StoredStack> copyStacks(List<StoredStack> items) {
        List<StoredStack> copy = new ArrayList<>();
        for (StoredStack stored : items) {
            copy.add(new StoredStack(stored.originalSlot(), stored.stack().copy()));
        }
        return List.copyOf(copy);
    }

    private static EnumMap<EquipmentSlot, ItemStack> copyVanilla(EnumMap<EquipmentSlot, ItemStack> source) {
        EnumMap<EquipmentSlot, ItemStack> copy = new EnumMap<>(EquipmentSlot.class);
        source.forEach((slot, stack) -> copy.put(slot, stack.copy()));
        return copy;
    }

    private static Map<String, List<ItemStack>> copySlotMap(Map<String, List<ItemStack>> source) {
        Map<String, List<ItemStack>> copy = new LinkedHashMap<>();
        // The LinkedHashMap keeps the caller's slot order. Each per-slot list is a copy made with
        // toList, so it is unmodifiable.
        source.forEach((slot, stacks) -> copy.put(slot, stacks.stream().map(ItemStack::copy).toList()));
        return copy;
    }

    private static ListTag saveVanilla(EnumMap<EquipmentSlot, ItemStack> vanilla, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        vanilla.forEach((slot, stack) -> {
            if (stack.isEmpty()) {
                return;
            }
            CompoundTag itemTag = new CompoundTag();
            // Keyed by the slot's name string, which loadVanilla turns back into a slot with
            // EquipmentSlot.byName.
            itemTag.putString("Slot", slot.getName());
            itemTag.put("Item", stack.save(registries));
            list.add(itemTag);
        });
        return list;
    }

    private static EnumMap<EquipmentSlot, ItemStack> loadVanilla(ListTag list, HolderLookup.Provider registries) {
        EnumMap<EquipmentSlot, ItemStack> vanilla = new EnumMap<>(EquipmentSlot.class);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.getCompound(i);
            EquipmentSlot slot = EquipmentSlot.byName(itemTag.getString("Slot"));
            if (slot == null || !itemTag.contains("Item")) {
                continue;
            }
            // A stack that fails to decode leaves its slot absent from the map rather than mapped
            // to an empty stack.
            ItemStack.parse(registries, itemTag.get("Item")).ifPresent(stack -> vanilla.put(slot, stack));
        }
        return vanilla;
    }

    // Empty stacks are written as empty compounds so slot positions survive a round trip.
    private static ListTag saveSlotMap(Map<String, List<ItemStack>> slotMap, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        slotMap.forEach((slotId, stacks) -> {
            CompoundTag slotTag = new CompoundTag();
            slotTag.putString("SlotId", slotId);
            ListTag stackList = new ListTag();
            for (ItemStack stack : stacks) {
                CompoundTag stackTag = new CompoundTag();
                if (!stack.isEmpty()) {
                    stackTag.put("Item", stack.save(registries));
                }
                stackList.add(stackTag);
            }
            slotTag.put("Stacks", stackList);
            list.add(slotTag);
        });
        return list;
    }

    private static Map<String, List<ItemStack>> loadSlotMap(ListTag list, HolderLookup.Provider registries) {
        Map<String, List<ItemStack>> slotMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag slotTag = list.getCompound(i);
            String slotId = slotTag.getString("SlotId");
            ListTag stackList = slotTag.getList("Stacks", Tag.TAG_COMPOUND);
            List<ItemStack> stacks = new ArrayList<>();
            for (int j = 0; j < stackList.size(); j++) {
                CompoundTag stackTag = stackList.getCompound(j);
                Tag itemTag = stackTag.get("Item");
                // A missing Item key or a failed decode both become ItemStack.EMPTY, so the list
                // keeps its saved length and indices still match slot positions. For example,
                // sword, empty, ring reloads as three entries with EMPTY at index 1.
                stacks.add(itemTag == null ? ItemStack.EMPTY : ItemStack.parse(registries, itemTag).orElse(ItemStack.EMPTY));
            }
            // Blank slot ids are dropped after their stacks are read. A missing SlotId key also
            // counts, since getString returns "" for it.
            if (!slotId.isBlank()) {
                slotMap.put(slotId, stacks);
            }
        }
        return slotMap;
    }
}

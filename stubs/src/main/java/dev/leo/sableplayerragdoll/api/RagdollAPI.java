// Stand-in for Sable Player Ragdoll's RagdollAPI: ragdolls in memory; what players wear.
package dev.leo.sableplayerragdoll.api;

import com.mojang.authlib.GameProfile;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class RagdollAPI {
    public static final Map<UUID, Ragdoll> RAGDOLLS = new HashMap<>();
    public static final Map<UUID, Map<String, List<ItemStack>>> CURIOS = new HashMap<>();
    public static final Map<UUID, Map<String, List<ItemStack>>> ACCESSORIES = new HashMap<>();

    public static RagdollEquipmentSnapshot captureEquipment(ServerPlayer player, RagdollEquipmentScope scope) {
        Map<EquipmentSlot, ItemStack> vanilla = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            vanilla.put(slot, player.getItemBySlot(slot).copy());
        }
        return new RagdollEquipmentSnapshot(vanilla, CURIOS.getOrDefault(player.getUUID(), Map.of()),
                ACCESSORIES.getOrDefault(player.getUUID(), Map.of()));
    }

    public static PlayerlessRagdollSession spawnPlayerless(ServerLevel level, Vec3 pos, float yaw, GameProfile profile,
            Vec3 velocity, PlayerlessDespawnRule rule) {
        UUID headId = UUID.randomUUID();
        RAGDOLLS.put(headId, new Ragdoll(headId, UUID.randomUUID(), level, pos, yaw, profile, velocity, rule, new State()));
        return new PlayerlessRagdollSession(headId);
    }

    public static void setCorpse(ServerLevel level, UUID headId, boolean corpse) {
        RAGDOLLS.get(headId).state.corpse = corpse;
    }

    public static UUID torsoSubLevelId(UUID headId) {
        return RAGDOLLS.containsKey(headId) ? RAGDOLLS.get(headId).torsoId : null;
    }

    public static void setGrabDisabled(ServerLevel level, UUID torsoId, boolean disabled) {
        RAGDOLLS.values().stream().filter(r -> r.torsoId.equals(torsoId)).forEach(r -> r.state.grabDisabled = disabled);
    }

    public static void applyEquipmentSnapshot(ServerLevel level, UUID headId, RagdollEquipmentSnapshot equipment) {
        RAGDOLLS.get(headId).state.equipment = equipment;
    }

    public record Ragdoll(UUID headId, UUID torsoId, ServerLevel level, Vec3 pos, float yaw, GameProfile profile, Vec3 velocity,
            PlayerlessDespawnRule rule, State state) {
    }

    public static final class State {
        public boolean corpse;
        public boolean grabDisabled;
        public RagdollEquipmentSnapshot equipment;
    }
}

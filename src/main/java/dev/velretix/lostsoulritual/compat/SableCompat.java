/*
 * Links soul records to the Sable ragdoll and Ragdoll Corpse mods. spawnCorpse turns a stored
 * record into a playerless ragdoll at an Echo's position with a never-despawn rule, marks it as a
 * corpse and dresses it with the recorded equipment. It then stores the record's items in the
 * corpse mod's saved data along with their original inventory slots. discardVoidRagdoll reaches a
 * corpse-mod method by reflection, and takePendingCorpse passes straight through to the corpse
 * death handler.
 */
package dev.velretix.lostsoulritual.compat;

import dev.leo.ragdollcorpse.corpse.CorpseDeathHandler;
import dev.leo.ragdollcorpse.corpse.CorpseSavedData;
import dev.leo.sableplayerragdoll.api.PlayerlessDespawnRule;
import dev.leo.sableplayerragdoll.api.PlayerlessRagdollSession;
import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.leo.sableplayerragdoll.api.RagdollEquipmentSnapshot;
import dev.velretix.lostsoulritual.LostSoulRitual;
import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Corpse spawning and cleanup through the Sable ragdoll and Ragdoll Corpse mods. */
public final class SableCompat {
    private SableCompat() {}

    public static @Nullable UUID takePendingCorpse(UUID playerId) {
        return CorpseDeathHandler.takePendingCorpse(playerId);
    }

    public static void discardVoidRagdoll(ServerLevel level, UUID headId) {
        try {
            // The method is looked up by name and invoked statically (null target) after
            // setAccessible. Any reflective failure is logged at debug level and swallowed, so
            // callers cannot tell whether the ragdoll was removed.
            Class<?> sessions = Class.forName("dev.leo.ragdollcorpse.corpse.CorpseRagdollSessions");
            Method method = sessions.getDeclaredMethod("discardWithoutEffects", ServerLevel.class, UUID.class, List.class);
            method.setAccessible(true);
            method.invoke(null, level, headId, List.of(headId));
        } catch (ReflectiveOperationException exception) {
            LostSoulRitual.LOGGER.debug("Could not discard void ragdoll {}", headId, exception);
        }
    }

    public static boolean spawnCorpse(
            ServerLevel level,
            VoidEchoEntity echo,
            SoulLootSavedData.SoulRecord record) {
        RagdollEquipmentSnapshot equipment = new RagdollEquipmentSnapshot(
                record.vanillaEquipment(),
                record.curios(),
                record.accessories());

        PlayerlessRagdollSession session = RagdollAPI.spawnPlayerless(
                level,
                echo.position(),
                echo.getYRot(),
                echo.getGameProfile(),
                Vec3.ZERO,
                PlayerlessDespawnRule.never());
        // A null session ends here with false, before anything is marked or stored.
        if (session == null) {
            LostSoulRitual.LOGGER.warn("Failed to spawn ragdoll corpse for soul {}", record.soulId());
            return false;
        }

        UUID headId = session.id();
        RagdollAPI.setCorpse(level, headId, true);

        // The torso id can be null; grabbing is disabled only when a torso is found.
        UUID torsoId = RagdollAPI.torsoSubLevelId(headId);
        if (torsoId != null) {
            RagdollAPI.setGrabDisabled(level, torsoId, true);
        }

        RagdollAPI.applyEquipmentSnapshot(level, headId, equipment);

        // items and targets are parallel lists, one entry each per kept stack. Empty stacks are
        // skipped in both, so the indices stay aligned.
        List<ItemStack> items = new ArrayList<>();
        List<CorpseSavedData.RestoreTarget> targets = new ArrayList<>();
        for (SoulLootSavedData.StoredStack entry : record.items()) {
            if (entry.stack().isEmpty()) {
                continue;
            }
            items.add(entry.stack().copy());
            // A negative originalSlot means the stack had no inventory slot, so it gets a none
            // target.
            targets.add(entry.originalSlot() >= 0
                    ? CorpseSavedData.RestoreTarget.playerInventory(entry.originalSlot())
                    : CorpseSavedData.RestoreTarget.none());
        }

        // Stored under the head's id, the same id used to mark the ragdoll as a corpse.
        CorpseSavedData.get(level).store(
                headId,
                items,
                targets,
                record.ownerName(),
                record.ownerId(),
                echo.blockPosition(),
                equipment);
        return true;
    }
}

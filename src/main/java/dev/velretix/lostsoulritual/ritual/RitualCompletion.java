/*
 * Finishes a soul ritual at a block position and plays the smaller effects shown while the ritual
 * is still channelling. complete looks the soul up in the overworld's shared soul store. Only
 * after a record is found does it run the caller's offering-consuming callback, summon an echo
 * built from that record, and play a burst of particles and sound. channelPulse only plays effects
 * and touches no stored state.
 */
package dev.velretix.lostsoulritual.ritual;

import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModEntities;
import dev.velretix.lostsoulritual.soul.LostSoulData;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;

public final class RitualCompletion {
    private RitualCompletion() {
    }

    public static boolean complete(ServerLevel level, BlockPos pos, LostSoulData data, Runnable consumeOfferings) {
        SoulLootSavedData saved = SoulLootSavedData.getOverworld(level);
        SoulLootSavedData.SoulRecord record = saved.getSoul(data.soulId());
        // A missing record returns false before consumeOfferings runs, so the caller's offerings
        // are left untouched when the soul is no longer stored.
        if (record == null) {
            return false;
        }

        consumeOfferings.run();

        VoidEchoEntity echo = ModEntities.VOID_ECHO.get().create(level);
        if (echo != null) {
            // Adding 0.5 to X and Z centres the echo on the block, and 1.05 on Y places it just
            // above the block's top face.
            echo.moveTo(pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5, 0.0F, 0.0F);
            echo.initFromSoul(record);
            echo.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
            level.addFreshEntity(echo);
        }

        level.sendParticles(
                ParticleTypes.SOUL_FIRE_FLAME,
                pos.getX() + 0.5,
                pos.getY() + 1.15,
                pos.getZ() + 0.5,
                40,
                0.5,
                0.4,
                0.5,
                0.02
        );
        level.playSound(null, pos, SoundEvents.WITHER_SPAWN, SoundSource.BLOCKS, 0.45F, 1.4F);
        return true;
    }

    public static void channelPulse(ServerLevel level, BlockPos pos, int channelTicks) {
        level.sendParticles(
                ParticleTypes.SOUL,
                pos.getX() + 0.5,
                pos.getY() + 1.15,
                pos.getZ() + 0.5,
                8,
                0.35,
                0.25,
                0.35,
                0.01
        );
        // Pitch rises by 0.01 per channel tick. For example, 20 ticks gives 0.7 + 0.2 = 0.9.
        level.playSound(null, pos, SoundEvents.SOUL_SAND_BREAK, SoundSource.BLOCKS, 0.7F, 0.7F + channelTicks * 0.01F);
    }
}

/*
 * Runs the Lost Soul ritual on Modest Magic altars on each server level tick, once register has
 * added the listener. onLevelTick finds altars in loaded chunks near players, plus any altar
 * already channelling. tickAltar then checks that the altar holds a Lost Soul and that each
 * tribute sits on its own pedestal within range. While that holds, a per-altar counter in the
 * shared CHANNEL map rises by one per tick and sends a pulse every 10 ticks. When the counter
 * reaches the configured CHANNEL_TICKS, RitualCompletion.complete runs with a step that empties
 * the altar and matched pedestals; any failed check removes the entry, resetting progress.
 */
package dev.velretix.lostsoulritual.compat;

import com.baisylia.modestmagic.block.entity.custom.AltarBlockEntity;
import com.baisylia.modestmagic.block.entity.custom.PedestalBlockEntity;

import dev.velretix.lostsoulritual.LostSoulRitualConfig;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.ritual.RitualCompletion;
import dev.velretix.lostsoulritual.soul.LostSoulData;
import dev.velretix.lostsoulritual.soul.TributeItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** Channels the Lost Soul ritual on Modest Magic altars surrounded by matching tribute pedestals. */
public final class ModestMagicRitual {
    public static final int PEDESTAL_RANGE = 3;
    /**
     * A radius of 4 scans a 9 by 9 block of chunks around each player.
     */
    private static final int SCAN_CHUNK_RADIUS = 4;
    /**
     * Holds the progress of altars still mid-channel, keyed by dimension and position, and shared
     * by every level.
     */
    private static final Map<ChannelKey, Integer> CHANNEL = new HashMap<>();

    private ModestMagicRitual() {
    }

    public static void register(IEventBus forgeBus) {
        forgeBus.addListener(ModestMagicRitual::onLevelTick);
    }

    private static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        Set<BlockPos> scanned = new HashSet<>();
        for (ServerPlayer player : level.players()) {
            ChunkPos origin = player.chunkPosition();
            for (int dx = -SCAN_CHUNK_RADIUS; dx <= SCAN_CHUNK_RADIUS; dx++) {
                for (int dz = -SCAN_CHUNK_RADIUS; dz <= SCAN_CHUNK_RADIUS; dz++) {
                    // getChunkNow gives null for chunks that are not loaded, so the scan never
                    // loads chunks.
                    LevelChunk chunk = level.getChunkSource().getChunkNow(origin.x + dx, origin.z + dz);
                    if (chunk == null) {
                        continue;
                    }
                    for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                        // Tick each altar once even when several players are near it
                        if (blockEntity instanceof AltarBlockEntity altar && scanned.add(altar.getBlockPos())) {
                            tickAltar(level, altar);
                        }
                    }
                }
            }
        }

        // Keys are copied because tickAltar and remove change CHANNEL during this loop.
        List<ChannelKey> lingering = new ArrayList<>(CHANNEL.keySet());
        for (ChannelKey key : lingering) {
            // Skips altars from other dimensions and altars already ticked this pass, so no
            // counter advances twice in one tick.
            if (!key.dimension().equals(level.dimension()) || scanned.contains(key.pos())) {
                continue;
            }
            // A channelling altar outside every player's scan radius keeps ticking; once its block
            // entity is gone, the entry is dropped.
            if (level.getBlockEntity(key.pos()) instanceof AltarBlockEntity altar) {
                tickAltar(level, altar);
            } else {
                CHANNEL.remove(key);
            }
        }
    }

    private static void tickAltar(ServerLevel level, AltarBlockEntity altar) {
        BlockPos pos = altar.getBlockPos();
        // immutable() keeps the map key from changing if pos is a mutable BlockPos.
        ChannelKey key = new ChannelKey(level.dimension(), pos.immutable());
        ItemStack soulStack = altar.getItem();
        LostSoulData data = soulStack.get(ModDataComponents.LOST_SOUL.get());
        if (data == null) {
            CHANNEL.remove(key);
            return;
        }

        List<PedestalBlockEntity> matched = findMatchingPedestals(level, pos, data.tributes());
        // The matcher returns an empty list on any miss, so the size check catches every missing
        // tribute. An empty tribute list matches with no pedestals at all.
        if (matched.size() != data.tributes().size()) {
            CHANNEL.remove(key);
            return;
        }

        // The first tick gives 1, and pulses fire at 10, 20 and so on. With CHANNEL_TICKS at 100,
        // counts 1 to 99 are stored and tick 100 completes.
        int channelTicks = CHANNEL.getOrDefault(key, 0) + 1;
        if (channelTicks % 10 == 0) {
            RitualCompletion.channelPulse(level, pos, channelTicks);
        }
        if (channelTicks < LostSoulRitualConfig.CHANNEL_TICKS.get()) {
            CHANNEL.put(key, channelTicks);
            return;
        }

        CHANNEL.remove(key);
        boolean completed = RitualCompletion.complete(level, pos, data, () -> {
            altar.clear();
            matched.forEach(PedestalBlockEntity::clear);
        });
        if (!completed) {
            CHANNEL.remove(key);
        }
    }

    /** Each tribute must be on its own nearby pedestal; altar is excluded from candidates. */
    public static List<PedestalBlockEntity> findMatchingPedestals(
            ServerLevel level,
            BlockPos altarPos,
            List<ResourceLocation> tributes) {
        List<PedestalBlockEntity> nearby = findNearbyPedestals(level, altarPos);
        List<PedestalBlockEntity> matched = new ArrayList<>();
        Set<BlockPos> used = new HashSet<>();

        // Matching is first-fit in scan order, and the used set stops one pedestal from serving
        // two tributes, so a repeated tribute id needs two pedestals.
        for (ResourceLocation tributeId : tributes) {
            PedestalBlockEntity found = null;
            for (PedestalBlockEntity pedestal : nearby) {
                if (used.contains(pedestal.getBlockPos())) {
                    continue;
                }
                if (TributeItems.matches(pedestal.getItem(), tributeId)) {
                    found = pedestal;
                    break;
                }
            }
            if (found == null) {
                return List.of();
            }
            used.add(found.getBlockPos());
            matched.add(found);
        }
        return matched;
    }

    public static List<PedestalBlockEntity> findNearbyPedestals(ServerLevel level, BlockPos altarPos) {
        List<PedestalBlockEntity> found = new ArrayList<>();
        // Covers a 7 by 7 by 7 cube of 343 positions centred on the altar. The altar's own
        // position is in the cube but is left out by the AltarBlockEntity check.
        BlockPos.betweenClosed(altarPos.offset(-PEDESTAL_RANGE, -PEDESTAL_RANGE, -PEDESTAL_RANGE),
                        altarPos.offset(PEDESTAL_RANGE, PEDESTAL_RANGE, PEDESTAL_RANGE))
                .forEach(pos -> {
                    BlockEntity blockEntity = level.getBlockEntity(pos);
                    if (blockEntity instanceof PedestalBlockEntity pedestal && !(pedestal instanceof AltarBlockEntity)) {
                        found.add(pedestal);
                    }
                });
        return found;
    }

    /**
     * Record equality on both parts keeps the same position in different dimensions as separate
     * entries.
     */
    private record ChannelKey(ResourceKey<Level> dimension, BlockPos pos) {
    }
}

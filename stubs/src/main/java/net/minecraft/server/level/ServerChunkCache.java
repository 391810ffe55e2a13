// Stand-in for Minecraft's ServerChunkCache: the loaded chunks of a server level.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

public final class ServerChunkCache {
    private final ServerLevel level;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /**
     * A chunk is loaded while it holds a block entity or a player stands in it; null for any other,
     * and this never loads one.
     */
    @Nullable
    public LevelChunk getChunkNow(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        LevelChunk chunk = chunks.get(pos.toLong());
        if (chunk == null && level.players().stream().anyMatch(player -> player.chunkPosition().toLong() == pos.toLong())) {
            chunk = getChunk(pos);
        }
        return chunk;
    }

    LevelChunk getChunk(ChunkPos pos) {
        return chunks.computeIfAbsent(pos.toLong(), key -> new LevelChunk());
    }
}

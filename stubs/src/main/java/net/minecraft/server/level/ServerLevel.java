// Stand-in for Minecraft's ServerLevel: a server dimension with chunks of block entities, data storage,
// entity ticks, and the particles and sounds it sent, recorded in lists.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    public final List<SentParticles> sentParticles = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // A fixed 1.5 for every position, while Minecraft derives the local difficulty from the
        // world difficulty, play time and moon phase.
        return new DifficultyInstance(1.5F);
    }

    /** Places a block entity (such as a Modest Magic pedestal) in its chunk. */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        chunkSource.getChunk(new ChunkPos(blockEntity.getBlockPos())).getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunkSource.getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
        return chunk == null ? null : chunk.getBlockEntities().get(pos);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count));
        // The spreads and speed are ignored, nothing is sent, and the count is every player in the
        // level, while Minecraft counts only the players near enough to receive the particles.
        return players().size();
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded and reaches no one, while Minecraft sends it to nearby
        // players other than the one given.
        playedSounds.add(new PlayedSound(sound, pos, volume, pitch));
    }

    /** One game tick of the level: the time moves on and each entity ticks. */
    public void tick() {
        gameTime++;
        List.copyOf(getAllEntities()).forEach(Entity::tick);
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record PlayedSound(SoundEvent sound, BlockPos pos, float volume, float pitch) {
    }
}

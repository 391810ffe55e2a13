// Stand-in for Minecraft's Level: a dimension with its entities, game rules and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    public final boolean isClientSide;
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    public abstract List<? extends Player> players();

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        // Always null, where the game gives the block entity there.
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        // Always adds, even a duplicate; the game's server level refuses an entity whose UUID is
        // already present.
        return entities.add(entity);
    }

    /** The entities in the level, players included; removed ones have left. */
    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return entities;
    }
}

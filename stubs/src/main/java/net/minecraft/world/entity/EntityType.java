// Stand-in for Minecraft's EntityType: makes entities of one kind (no hitboxes or tracking: nothing moves or is sent).
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null);
    /**
     * Without a factory, create gives null here, while Minecraft's ITEM type creates an
     * ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(null);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>((type, level) -> new Zombie(level));

    @Nullable
    private final EntityFactory<T> factory;

    private EntityType(@Nullable EntityFactory<T> factory) {
        this.factory = factory;
    }

    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            return this;
        }

        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory);
        }
    }
}

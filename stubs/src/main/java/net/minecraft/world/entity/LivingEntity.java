// Stand-in for Minecraft's LivingEntity: attributes, health, equipment, hurt and death with its events and drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private final AttributeSupplier supplier;
    /** While dying, the item entities that drop; handed to LivingDropsEvent before they join the level. */
    @Nullable
    protected List<ItemEntity> capturedDrops;
    /**
     * A plain field, not synched data as in the game.
     */
    private float health;
    private float yBodyRot;
    private float yHeadRot;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.supplier = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Makes a missing attribute on demand, where the game returns null for an attribute the
        // type lacks.
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance(
                supplier != null ? supplier.getBaseValue(key) : key.defaultValue()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    /** Takes the amount off health, without armour; at zero health the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        if (dead) {
            return false;
        }
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * As in the game: LivingDeathEvent, then the drops are gathered, LivingDropsEvent is posted with
     * them and what is left joins the level. A dead mob leaves the level; a dead player waits to respawn.
     */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        // A cancelled LivingDeathEvent does not stop the death here, unlike the game.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            List<ItemEntity> drops = new ArrayList<>();
            capturedDrops = drops;
            dropEquipment();
            capturedDrops = null;
            NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
            drops.forEach(serverLevel::addFreshEntity);
        }
        if (!(this instanceof Player)) {
            // Leaves at once; the game removes a dead mob after its death animation.
            discard();
        }
    }

    protected void dropEquipment() {
    }

    @Override
    protected void onBelowWorld() {
        hurt(new DamageSource(DamageTypes.OUT_OF_WORLD), 4.0F);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            // Read raw, without the clamp to 0..max that the game gets by calling setHealth.
            health = tag.getFloat("Health");
        }
    }
}

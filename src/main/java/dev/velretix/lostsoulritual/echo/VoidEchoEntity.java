/*
 * A hostile mob that stands in for a player's lost soul. It holds the soul id, the owner id and
 * name, and the skin texture data in synced entity data, so clients can draw it with that owner's
 * skin, and it saves the same fields to NBT. initFromSoul fills those fields, the equipment and
 * the health from a stored soul record. On server-side death it hands the record to
 * EchoCorpseSpawner, while its own loot table and equipment drops are turned off, so only the
 * spawner produces items.
 */
package dev.velretix.lostsoulritual.echo;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import dev.velretix.lostsoulritual.LostSoulRitualConfig;
import dev.velretix.lostsoulritual.soul.SkinProfile;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class VoidEchoEntity extends Monster {
	/**
	 * These six synced fields get defaults in defineSynchedData and are read back by
	 * getGameProfile and the save methods.
	 */
	private static final EntityDataAccessor<Optional<UUID>> SOUL_ID = SynchedEntityData.defineId(VoidEchoEntity.class, EntityDataSerializers.OPTIONAL_UUID);
	private static final EntityDataAccessor<Optional<UUID>> OWNER_ID = SynchedEntityData.defineId(VoidEchoEntity.class, EntityDataSerializers.OPTIONAL_UUID);
	private static final EntityDataAccessor<String> OWNER_NAME = SynchedEntityData.defineId(VoidEchoEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> SKIN_TEXTURES = SynchedEntityData.defineId(VoidEchoEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<String> SKIN_TEXTURES_SIGNATURE = SynchedEntityData.defineId(VoidEchoEntity.class, EntityDataSerializers.STRING);
	private static final EntityDataAccessor<Boolean> SKIN_SLIM = SynchedEntityData.defineId(VoidEchoEntity.class, EntityDataSerializers.BOOLEAN);
	
	public VoidEchoEntity(EntityType<? extends VoidEchoEntity> type, Level level) {
		super(type, level);
		// Persistence stops the echo from despawning when no player is near, which would skip die
		// and leave the soul record unused.
		this.setPersistenceRequired();
		this.xpReward = 12;
		// A zero chance on every slot keeps the gear copied from the record from dropping on top
		// of the items the spawner drops from that same record.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			this.setDropChance(slot, 0.0F);
		}
	}
	
	/**
	 * The 40 health here is only a starting base, because initFromSoul overwrites it with the
	 * configured echo health.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 40.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.28D)
				.add(Attributes.ATTACK_DAMAGE, 3.0D)
				.add(Attributes.FOLLOW_RANGE, 32.0D)
				.add(Attributes.ARMOR, 2.0D);
	}
	
	/**
	 * Lower numbers win. Retaliation against whoever hurt it comes before hunting the nearest
	 * visible player, and the melee goal does not keep chasing a target it cannot see.
	 */
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.15D, false));
		this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.9D));
		this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}
	
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(SOUL_ID, Optional.empty());
		builder.define(OWNER_ID, Optional.empty());
		// Blank skin strings mean getGameProfile adds no textures property, and "Unknown" stands
		// in until a soul is applied.
		builder.define(OWNER_NAME, "Unknown");
		builder.define(SKIN_TEXTURES, "");
		builder.define(SKIN_TEXTURES_SIGNATURE, "");
		builder.define(SKIN_SLIM, false);
	}
	
	public void initFromSoul(SoulLootSavedData.SoulRecord record) {
		SkinProfile skin = record.skin();
		
		// Prefer the owner's current skin when they are online
		if (this.level() instanceof ServerLevel serverLevel) {
			ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(record.ownerId());
			if (owner != null) {
				SkinProfile live = SkinProfile.from(owner);
				if (!live.textureValue().isBlank()) skin = live;
			}
		}
		
		this.entityData.set(SOUL_ID, Optional.of(record.soulId()));
		// The owner id comes from the chosen skin profile, not from record.ownerId(), so it
		// matches whichever skin was picked.
		this.entityData.set(OWNER_ID, Optional.of(skin.id()));
		this.entityData.set(OWNER_NAME, skin.name());
		this.entityData.set(SKIN_TEXTURES, skin.textureValue());
		this.entityData.set(SKIN_TEXTURES_SIGNATURE, skin.textureSignature());
		this.entityData.set(SKIN_SLIM, skin.slim());
		
		this.setCustomName(Component.translatable("entity.lost_soul_ritual.void_echo.named", skin.name()));
		this.setCustomNameVisible(true);
		
		// Each stack is copied, so the echo's gear never shares stack objects with the stored
		// record.
		record.vanillaEquipment().forEach((slot, stack) -> this.setItemSlot(slot, stack.copy()));
		
		this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(LostSoulRitualConfig.ECHO_HEALTH.get());
		// Health is set after the base value changes, so the echo starts full under the new
		// maximum. For example, with a config of 60, health becomes 60; without this line it would
		// stay at 40.
		this.setHealth(this.getMaxHealth());
	}
	
	public Optional<UUID> getSoulId() {
		return this.entityData.get(SOUL_ID);
	}
	
	public Optional<UUID> getOwnerId() {
		return this.entityData.get(OWNER_ID);
	}
	
	public String getOwnerName() {
		return this.entityData.get(OWNER_NAME);
	}
	
	public boolean isSlimSkin() {
		return this.entityData.get(SKIN_SLIM);
	}
	
	public GameProfile getGameProfile() {
		// Falls back to the entity's own UUID and to "Unknown". A textures property is added only
		// for a non-blank value, and it is signed only when a signature exists, so textures "abc"
		// with a blank signature gives an unsigned property.
		UUID id = this.getOwnerId().orElse(this.getUUID());
		String name = this.getOwnerName();
		GameProfile profile = new GameProfile(id, name == null || name.isBlank() ? "Unknown" : name);
		String textures = this.entityData.get(SKIN_TEXTURES);
		if (!textures.isBlank()) {
			String signature = this.entityData.get(SKIN_TEXTURES_SIGNATURE);
			Property property = signature.isBlank()
					? new Property("textures", textures)
					: new Property("textures", textures, signature);
			profile.getProperties().put("textures", property);
		}
		return profile;
	}
	
	/**
	 * Together with the two empty overrides below, this leaves EchoCorpseSpawner as the only
	 * source of items.
	 */
	public boolean shouldDropLoot() {
		return false;
	}
	
	protected void dropFromLootTable(DamageSource damageSource, boolean attackedRecently) {
	}
	
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
	}
	
	@Override
	public void die(DamageSource damageSource) {
		// The spawner runs only on the server and before vanilla death handling.
		if (!this.level().isClientSide && this.level() instanceof ServerLevel serverLevel) {
			EchoCorpseSpawner.spawn(serverLevel, this);
		}
		super.die(damageSource);
	}
	
	public boolean isPreventingPlayerRest(Player player) {
		// Returns true for any player, so a nearby echo blocks sleeping.
		return true;
	}
	
	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// The ids are written only when present, while the strings and the flag are always
		// written.
		this.getSoulId().ifPresent(id -> tag.putUUID("SoulId", id));
		this.getOwnerId().ifPresent(id -> tag.putUUID("OwnerId", id));
		tag.putString("OwnerName", this.getOwnerName());
		tag.putString("SkinTextures", this.entityData.get(SKIN_TEXTURES));
		tag.putString("SkinTexturesSignature", this.entityData.get(SKIN_TEXTURES_SIGNATURE));
		tag.putBoolean("SkinSlim", this.isSlimSkin());
	}
	
	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Each key is applied only if present, and absent keys keep the defaults from
		// defineSynchedData.
		if (tag.hasUUID("SoulId")) this.entityData.set(SOUL_ID, Optional.of(tag.getUUID("SoulId")));
		if (tag.hasUUID("OwnerId")) this.entityData.set(OWNER_ID, Optional.of(tag.getUUID("OwnerId")));
		if (tag.contains("OwnerName")) this.entityData.set(OWNER_NAME, tag.getString("OwnerName"));
		if (tag.contains("SkinTextures")) this.entityData.set(SKIN_TEXTURES, tag.getString("SkinTextures"));
		if (tag.contains("SkinTexturesSignature")) this.entityData.set(SKIN_TEXTURES_SIGNATURE, tag.getString("SkinTexturesSignature"));
		if (tag.contains("SkinSlim")) this.entityData.set(SKIN_SLIM, tag.getBoolean("SkinSlim"));
	}
}

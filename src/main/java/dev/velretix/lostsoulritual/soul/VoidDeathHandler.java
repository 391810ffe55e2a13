/*
 * Turns a player's death in the void into a saved soul record and carries lost-soul items across
 * respawn. onDeath pulls soul items out of the inventory and, for out_of_world damage without
 * keepInventory, snapshots inventory, equipment, skin and random tributes into SoulLootSavedData,
 * noting the new soul id per player. onDrops then diverts soul items from the drops, rewrites that
 * record's items from what actually dropped and clears the drops. onClone, on respawn after death,
 * hands back kept souls and pending grants as items, one per soul id. The three static maps keyed
 * by player UUID carry state between these events in that order.
 */
package dev.velretix.lostsoulritual.soul;

import dev.velretix.lostsoulritual.LostSoulRitualConfig;
import dev.velretix.lostsoulritual.compat.CapturedEquipment;
import dev.velretix.lostsoulritual.compat.ModCompat;
import dev.velretix.lostsoulritual.compat.SableCompat;
import dev.velretix.lostsoulritual.compat.SableRagdollCompat;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.SoulRecord;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData.StoredStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public final class VoidDeathHandler {
	/**
	 * Player to soul id created in onDeath and consumed in onDrops; an entry here is the only
	 * signal to onDrops that this death was captured.
	 */
	private static final ConcurrentHashMap<UUID, UUID> PENDING_VOID_SOULS = new ConcurrentHashMap<>();
	/**
	 * Soul item copies taken from the inventory or drops, held per player until onClone gives them
	 * back.
	 */
	private static final ConcurrentHashMap<UUID, List<ItemStack>> KEEP_SOULS = new ConcurrentHashMap<>();
	/**
	 * Players already captured during the current death, so a repeated death event before respawn
	 * creates no second record; cleared in onClone.
	 */
	private static final Set<UUID> CAPTURED_THIS_DEATH = ConcurrentHashMap.newKeySet();

	private VoidDeathHandler() {
	}

	public static void register(IEventBus bus) {
		// HIGHEST lets the inventory be stripped of souls and snapshotted before lower-priority
		// death listeners on this bus run.
		bus.addListener(EventPriority.HIGHEST, VoidDeathHandler::onDeath);
		bus.addListener(EventPriority.NORMAL, VoidDeathHandler::onDrops);
		bus.addListener(VoidDeathHandler::onClone);
	}

	public static void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		// Runs before the keepInventory check, so soul items leave the inventory on every player
		// death and never reach the snapshot or the drops.
		keepSoulsFromInventory(player);
		// With keepInventory the player keeps everything, so no record is made.
		if (player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
			return;
		}

		ResourceKey<DamageType> voidDamage = ResourceKey.create(
				Registries.DAMAGE_TYPE,
				ResourceLocation.withDefaultNamespace("out_of_world"));
		// The add is only reached for void damage and both tests and marks the player, returning
		// on any repeat before respawn.
		if (!event.getSource().is(voidDamage)
				|| !CAPTURED_THIS_DEATH.add(player.getUUID())) {
			return;
		}

		ServerLevel level = player.serverLevel();
		SoulLootSavedData data = SoulLootSavedData.getOverworld(level);
		List<StoredStack> items = captureInventory(player.getInventory());
		CapturedEquipment equipment = captureEquipment(player);
		SkinProfile skin = SkinProfile.from(player);
		// The record starts with the full inventory snapshot; onDrops later replaces its items
		// with what really dropped.
		SoulRecord record = data.createSoul(
				player.getUUID(),
				skin.name(),
				skin,
				items,
				equipment.vanilla(),
				equipment.curios(),
				equipment.accessories(),
				pickTributes(player));
		PENDING_VOID_SOULS.put(player.getUUID(), record.soulId());
	}

	public static void onDrops(LivingDropsEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		// Applies to every player death: soul items added to the drops by anyone are kept for
		// respawn rather than spawned.
		event.getDrops().removeIf(entity -> {
			if (isLostSoul(entity.getItem())) {
				keepSoul(player.getUUID(), entity.getItem());
				return true;
			}
			return false;
		});

		// remove means each capture updates its record at most once.
		UUID soulId = PENDING_VOID_SOULS.remove(player.getUUID());
		if (soulId == null) {
			return;
		}

		if (ModCompat.sableCorpses()) {
			UUID headId = SableCompat.takePendingCorpse(player.getUUID());
			if (headId != null) {
				SableCompat.discardVoidRagdoll(player.serverLevel(), headId);
			}
		}

		SoulLootSavedData data = SoulLootSavedData.getOverworld(player.serverLevel());
		SoulRecord existing = data.getSoul(soulId);
		if (existing != null) {
			// Only the items are replaced; every other field is copied from the existing record.
			data.putSoul(new SoulRecord(
					existing.soulId(),
					existing.ownerId(),
					existing.ownerName(),
					existing.skin(),
					mergeDrops(existing.items(), event.getDrops()),
					existing.vanillaEquipment(),
					existing.curios(),
					existing.accessories(),
					existing.tributes()));
		}
		// Drops are cleared even when the record is missing, so a captured void death leaves
		// nothing in the world.
		event.getDrops().clear();
	}

	public static void onClone(PlayerEvent.Clone event) {
		if (!event.isWasDeath() || !(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		// Clearing the mark lets the next death be captured.
		CAPTURED_THIS_DEATH.remove(player.getUUID());
		// Keyed by soul id and insertion-ordered: kept items come first, and a later stack with
		// the same id is ignored.
		Map<UUID, ItemStack> uniqueSouls = new LinkedHashMap<>();
		List<ItemStack> kept = KEEP_SOULS.remove(player.getUUID());
		if (kept != null) {
			for (ItemStack stack : kept) {
				keepUnique(uniqueSouls, stack);
			}
		}

		if (player.level() instanceof ServerLevel level) {
			SoulLootSavedData data = SoulLootSavedData.getOverworld(level);
			// Grants are skipped when a kept item already has that id, and grants whose record no
			// longer exists are dropped.
			for (UUID soulId : data.takePendingGrants(player.getUUID())) {
				SoulRecord record = data.getSoul(soulId);
				if (record != null && !uniqueSouls.containsKey(soulId)) {
					uniqueSouls.put(soulId, createSoulItem(record));
				}
			}
		}

		for (ItemStack stack : uniqueSouls.values()) {
			giveOrDrop(player, stack);
		}
	}

	/**
	 * The item carries only ids, owner name and tributes; the stored items stay in saved data
	 * under soulId.
	 */
	public static ItemStack createSoulItem(SoulRecord record) {
		ItemStack stack = new ItemStack(ModItems.LOST_SOUL.get());
		stack.set(ModDataComponents.LOST_SOUL.get(), new LostSoulData(
				record.soulId(),
				record.ownerId(),
				record.ownerName(),
				record.tributes()));
		return stack;
	}

	private static CapturedEquipment captureEquipment(ServerPlayer player) {
		// Without the ragdoll mod, only vanilla equipment slots are read, copying each non-empty
		// stack.
		if (ModCompat.sableRagdollsLoaded()) {
			return SableRagdollCompat.captureEquipment(player);
		}

		EnumMap<EquipmentSlot, ItemStack> vanilla = new EnumMap<>(EquipmentSlot.class);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = player.getItemBySlot(slot);
			if (!stack.isEmpty()) {
				vanilla.put(slot, stack.copy());
			}
		}
		return CapturedEquipment.vanillaOnly(vanilla);
	}

	private static List<StoredStack> captureInventory(Inventory inventory) {
		List<StoredStack> items = new ArrayList<>();
		// Each stack keeps its slot index so it can later be matched to a drop; soul items are
		// left out.
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (!stack.isEmpty() && !isLostSoul(stack)) {
				items.add(new StoredStack(slot, stack.copy()));
			}
		}
		return items;
	}

	// Matches each drop to an identical captured stack to recover its original slot;
	// unmatched drops get slot -1 and captured stacks that did not drop are left out.
	private static List<StoredStack> mergeDrops(List<StoredStack> captured, Iterable<ItemEntity> drops) {
		List<StoredStack> remaining = new ArrayList<>(captured);
		List<StoredStack> merged = new ArrayList<>();
		for (ItemEntity entity : drops) {
			ItemStack stack = entity.getItem();
			if (stack.isEmpty() || isLostSoul(stack)) {
				continue;
			}

			int slot = -1;
			// Match needs the same count and components. Example: captured (0, 16 stone) and (5,
			// 16 stone); two 16-stone drops get slots 0 then 5, while a 15-stone drop gets -1.
			for (int i = 0; i < remaining.size(); i++) {
				StoredStack snapshot = remaining.get(i);
				if (snapshot.stack().getCount() == stack.getCount()
						&& ItemStack.isSameItemSameComponents(snapshot.stack(), stack)) {
					slot = snapshot.originalSlot();
					remaining.remove(i);
					break;
				}
			}
			merged.add(new StoredStack(slot, stack.copy()));
		}
		return merged;
	}

	private static void keepSoulsFromInventory(ServerPlayer player) {
		Inventory inventory = player.getInventory();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (isLostSoul(stack)) {
				keepSoul(player.getUUID(), stack);
				// Emptying the slot keeps the soul out of the snapshot and the drops.
				inventory.setItem(slot, ItemStack.EMPTY);
			}
		}
	}

	private static void keepSoul(UUID playerId, ItemStack stack) {
		List<ItemStack> kept = KEEP_SOULS.computeIfAbsent(playerId, id -> new ArrayList<>());
		UUID soulId = soulId(stack);
		// Stacks with a soul id are deduplicated against what is already kept; stacks without one
		// are always added.
		if (soulId != null) {
			for (ItemStack existing : kept) {
				if (soulId.equals(soulId(existing))) {
					return;
				}
			}
		}
		kept.add(stack.copy());
	}

	private static void keepUnique(Map<UUID, ItemStack> uniqueSouls, ItemStack stack) {
		UUID soulId = soulId(stack);
		// A stack without a soul id gets a random key, so it is never merged with another.
		uniqueSouls.putIfAbsent(soulId != null ? soulId : UUID.randomUUID(), stack.copy());
	}

	@Nullable
	private static UUID soulId(ItemStack stack) {
		LostSoulData data = stack.get(ModDataComponents.LOST_SOUL.get());
		return data == null ? null : data.soulId();
	}

	private static boolean isLostSoul(ItemStack stack) {
		return stack.is(ModItems.LOST_SOUL.get());
	}

	private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
		// Inventory.add shrinks the stack by what fits; any remainder is dropped at the player.
		if (!player.getInventory().add(stack) && !stack.isEmpty()) {
			player.drop(stack, false);
		}
	}

	private static List<ResourceLocation> pickTributes(ServerPlayer player) {
		List<ResourceLocation> pool = new ArrayList<>();
		// Unparsable ids and ids TributeItems cannot resolve are skipped; an empty result falls
		// back to emerald.
		for (String raw : LostSoulRitualConfig.TRIBUTE_POOL.get()) {
			ResourceLocation id = ResourceLocation.tryParse(raw);
			if (id != null && TributeItems.item(id).isPresent()) {
				pool.add(id);
			}
		}
		if (pool.isEmpty()) {
			pool.add(ResourceLocation.withDefaultNamespace("emerald"));
		}

		// Seeded from the player's random source, so the order follows the game's randomness.
		Collections.shuffle(pool, new Random(player.getRandom().nextLong()));
		// Bounds are clamped to the pool size. Example: pool of 3, min 2, max 5 gives min 2, max
		// 3, so count is 2 or 3; if the clamped max is below min, max becomes min.
		int min = Math.min(LostSoulRitualConfig.TRIBUTE_MIN.get(), pool.size());
		int max = Math.min(LostSoulRitualConfig.TRIBUTE_MAX.get(), pool.size());
		if (max < min) {
			max = min;
		}
		int count = min + player.getRandom().nextInt(max - min + 1);
		Set<ResourceLocation> unique = new HashSet<>();
		List<ResourceLocation> selected = new ArrayList<>();
		// Duplicate config entries count toward the pool size but are skipped here, so fewer than
		// count ids can come back.
		for (ResourceLocation id : pool) {
			if (unique.add(id)) {
				selected.add(id);
			}
			if (selected.size() >= count) {
				break;
			}
		}
		return selected;
	}
}

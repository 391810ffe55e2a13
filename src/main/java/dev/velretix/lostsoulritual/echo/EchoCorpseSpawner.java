/*
 * Turns a dead void echo's stored soul into loot. It looks up the echo's soul record in the
 * overworld saved data. If the Sable corpse compat is enabled, it tries to have that compat spawn
 * a corpse. If no corpse is spawned, it drops the record's items at the echo's position instead.
 * The record is removed afterwards, so the same soul cannot yield items twice.
 */
package dev.velretix.lostsoulritual.echo;

import dev.velretix.lostsoulritual.LostSoulRitual;
import dev.velretix.lostsoulritual.compat.ModCompat;
import dev.velretix.lostsoulritual.compat.SableCompat;
import dev.velretix.lostsoulritual.soul.SoulLootSavedData;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;

public final class EchoCorpseSpawner {
	private EchoCorpseSpawner() {
	}
	
	/**
	 * An echo with no soul id, or whose id has no stored record, returns early, so nothing is
	 * dropped or removed.
	 */
	public static void spawn(ServerLevel level, VoidEchoEntity echo) {
		UUID soulId = echo.getSoulId().orElse(null);
		if (soulId == null) return;
		
		SoulLootSavedData data = SoulLootSavedData.getOverworld(level);
		SoulLootSavedData.SoulRecord record = data.getSoul(soulId);
		if (record == null) {
			LostSoulRitual.LOGGER.warn("Void echo died without stored soul {}", soulId);
			return;
		}
		
		boolean spawnedCorpse = false;
		if (ModCompat.sableCorpses()) {
			spawnedCorpse = SableCompat.spawnCorpse(level, echo, record);
		}
		// Without a corpse, the stored items are dropped on the ground instead
		if (!spawnedCorpse) {
			dropSoulItems(level, echo, record);
		}
		
		// Removal follows either outcome, so a later call for the same soul finds no record and
		// returns early.
		data.removeSoul(soulId);
	}
	
	private static void dropSoulItems(ServerLevel level, VoidEchoEntity echo, SoulLootSavedData.SoulRecord record) {
		double x = echo.getX();
		double y = echo.getY();
		double z = echo.getZ();
		
		// Main inventory stacks drop first, then every curios slot list, then every accessories
		// slot list, all from the same point.
		for (SoulLootSavedData.StoredStack stored : record.items()) {
			drop(level, x, y, z, stored.stack());
		}
		dropSlotMap(level, x, y, z, record.curios());
		dropSlotMap(level, x, y, z, record.accessories());
	}
	
	private static void dropSlotMap(ServerLevel level, double x, double y, double z, Map<String, List<ItemStack>> slotMap) {
		slotMap.values().forEach(stacks -> stacks.forEach(stack -> drop(level, x, y, z, stack)));
	}
	
	private static void drop(ServerLevel level, double x, double y, double z, ItemStack stack) {
		// Null and empty entries in any slot list are skipped.
		if (stack == null || stack.isEmpty()) return;
		// Vanilla dropItemStack splits the given stack down to empty as it spawns entities, so a
		// copy is passed and the stored stack stays unchanged.
		Containers.dropItemStack(level, x, y, z, stack.copy());
	}
}

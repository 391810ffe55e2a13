/*
 * Runs one void recovery from start to finish on a dedicated-server game. A geared player is
 * dropped below the world, and the server is ticked until the player dies. The respawned player's
 * Lost Soul stack is taken out and its tooltip printed. The soul and the tributes it demands are
 * laid on an altar and pedestals, and the server is ticked until a VoidEchoEntity exists. The echo
 * is then struck for 7 damage at a time until it is removed, and every item entity left in the
 * level is printed. The echo helper returns null until an echo exists, and the summon loop relies
 * on that.
 */
package dev.velretix.lostsoulritual.example;

import com.baisylia.modestmagic.block.entity.custom.AltarBlockEntity;
import com.baisylia.modestmagic.block.entity.custom.PedestalBlockEntity;
import com.mojang.authlib.GameProfile;

import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.soul.LostSoulData;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInHost;

/** One void recovery on the stand-in host: the fall, the Lost Soul, the ritual and the echo's death. */
public final class VoidRecoveryExample {
    private VoidRecoveryExample() {
    }

    public static void main(String[] args) throws IOException {
        // A new temporary folder with no config file written means the game starts on the config
        // defaults.
        MinecraftServer server = StandInHost.start(Files.createTempDirectory("game"), Dist.DEDICATED_SERVER).server;
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.getInventory().setItem(0, new ItemStack(Items.IRON_SWORD));
        player.getInventory().setItem(1, new ItemStack(Items.BREAD, 12));
        player.getInventory().setItem(2, new ItemStack(Items.TORCH, 32));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        // Adds the player to the player list, which the later respawn call goes through.
        server.getPlayerList().placeNewPlayer(player);

        System.out.println("== Steve falls into the void");
        // A height of -200 is far below the overworld floor, so the following ticks apply void
        // damage until the player is dead or dying.
        player.setPos(0.5, -200.0, 0.5);
        while (!player.isDeadOrDying()) {
            server.tick();
        }
        // Respawn hands back a different ServerPlayer, so the variable is reassigned and the old
        // player's inventory is never read.
        player = server.getPlayerList().respawn(player, false);
        // Finds the first slot holding a Lost Soul. This relies on the void death having put one
        // in the inventory.
        int soulSlot = 0;
        while (!player.getInventory().getItem(soulSlot).is(ModItems.LOST_SOUL.get())) {
            soulSlot++;
        }
        ItemStack soul = player.getInventory().getItem(soulSlot);
        // Empties the slot so the stack about to go on the altar is no longer also held by the
        // player.
        player.getInventory().setItem(soulSlot, ItemStack.EMPTY);
        List<Component> tooltip = new ArrayList<>();
        // Builds the hover tooltip with an empty context and the normal flag, then prints it line
        // by line.
        soul.getItem().appendHoverText(soul, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        System.out.println("== Respawned holding: " + soul.getHoverName().getString());
        tooltip.forEach(line -> System.out.println("   " + line.getString()));

        System.out.println("== The soul goes on the altar, the tributes on pedestals");
        BlockPos altarPos = new BlockPos(4, 64, 4);
        AltarBlockEntity altar = new AltarBlockEntity(altarPos);
        altar.setItem(soul);
        level.setBlockEntity(altar);
        // The LostSoulData component on the soul lists the tribute item ids the ritual demands,
        // one pedestal per id.
        LostSoulData data = soul.get(ModDataComponents.LOST_SOUL.get());
        for (int i = 0; i < data.tributes().size(); i++) {
            // Pedestals sit 2 blocks apart on a row 2 blocks past the altar in z. With three
            // tributes, i = 0, 1 and 2 give x offsets -2, 0 and 2, so the pedestals land at
            // (2,64,6), (4,64,6) and (6,64,6).
            PedestalBlockEntity pedestal = new PedestalBlockEntity(altarPos.offset(2 * i - 2, 0, 2));
            pedestal.setItem(new ItemStack(BuiltInRegistries.ITEM.get(data.tributes().get(i))));
            level.setBlockEntity(pedestal);
        }
        int ticks = 0;
        // Counts server ticks until the first echo appears, so the printed count is how long the
        // ritual took to channel.
        while (echo(level) == null) {
            server.tick();
            ticks++;
        }
        VoidEchoEntity echo = echo(level);
        System.out.println("== After " + ticks + " ticks: " + echo.getCustomName().getString() + " with " + echo.getHealth()
                + " health, wearing " + echo.getItemBySlot(EquipmentSlot.HEAD).getHoverName().getString());

        System.out.println("== Steve strikes the echo");
        // Strikes without ticking the server, printing the health after each strike, until the
        // echo is removed from the level.
        while (!echo.isRemoved()) {
            echo.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK), 7.0F);
            System.out.println("   health " + echo.getHealth());
        }
        System.out.println("== The echo dropped:");
        // Lists every item entity in the level, which here means what the echo's death left
        // behind.
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof ItemEntity item) {
                System.out.println("   " + item.getItem().getCount() + " " + item.getItem().getHoverName().getString());
            }
        }
    }

    /**
     * Scans all entities in the level and returns the first VoidEchoEntity, or null when there is
     * none yet.
     */
    private static VoidEchoEntity echo(ServerLevel level) {
        return level.getAllEntities().stream().filter(VoidEchoEntity.class::isInstance).map(VoidEchoEntity.class::cast)
                .findFirst().orElse(null);
    }
}

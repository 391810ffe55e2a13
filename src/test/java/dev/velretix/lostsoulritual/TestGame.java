/*
 * Test fixture that wraps one started game and its overworld, with helpers the tests chain in
 * order. start writes an optional config and boots the game. join adds a geared player, and
 * voidKill and respawn produce a Lost Soul that souls finds. altar lays the soul out with its
 * tributes, and summonEcho ticks the ritual to its end. log captures standard error around an
 * action so tests can read what the mod printed.
 */
package dev.velretix.lostsoulritual;

import com.baisylia.modestmagic.block.entity.custom.AltarBlockEntity;
import com.baisylia.modestmagic.block.entity.custom.PedestalBlockEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.soul.LostSoulData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.StandInHost;

/** The game started through the stand-in host, and a player's part in it, for the tests. */
public final class TestGame {
    /**
     * The host of this started game, through which tests reach the server and the client renderer
     * registrations.
     */
    public final StandInHost host;
    /**
     * The overworld of this host's server, taken once at construction.
     */
    public final ServerLevel overworld;

    private TestGame(StandInHost host) {
        this.host = host;
        this.overworld = host.server.overworld();
    }

    /** Starts with the given common config file text (or none) in a fresh game folder. */
    public static TestGame start(String config, Dist dist, String... mods) {
        try {
            // Each start gets its own new folder, so a config file written for one test is never
            // read by another.
            Path gameDir = Files.createTempDirectory("game");
            if (config != null) {
                Files.createDirectories(gameDir.resolve("config"));
                // The file name the common config is read from. Passing null config writes
                // nothing, so every value keeps its default.
                Files.writeString(gameDir.resolve("config/lost_soul_ritual-common.toml"), config);
            }
            return new TestGame(StandInHost.start(gameDir, dist, mods));
        } catch (IOException exception) {
            // Wrapping the IOException keeps start usable from lambdas such as those passed to
            // log.
            throw new UncheckedIOException(exception);
        }
    }

    /** A player joins with a sword, sixteen bread, a helmet, a chestplate and a shield in their game slots. */
    public ServerPlayer join(String name, String skinTextures) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        // A null skin leaves the profile without a textures property. Otherwise the value is
        // stored with the literal "signed" as its signature.
        if (skinTextures != null) {
            profile.getProperties().put("textures", new Property("textures", skinTextures, "signed"));
        }
        ServerPlayer player = new ServerPlayer(host.server, overworld, profile);
        // Stands the player a few blocks from the altar position (8,64,12) that summonEcho uses,
        // which its ritual needs.
        player.setPos(8.5, 64.0, 8.5);
        player.getInventory().setItem(0, new ItemStack(Items.IRON_SWORD));
        // Vanilla inventory indices: 0 and 5 are hotbar slots, 39 is the head, 38 the chest and 40
        // the offhand. The tests later expect these slot numbers back on stored items.
        player.getInventory().setItem(5, new ItemStack(Items.BREAD, 16));
        player.getInventory().setItem(39, new ItemStack(Items.IRON_HELMET));
        player.getInventory().setItem(38, new ItemStack(Items.IRON_CHESTPLATE));
        player.getInventory().setItem(40, new ItemStack(Items.SHIELD));
        host.server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void voidKill(ServerPlayer player) {
        // Out-of-world damage of Float.MAX_VALUE counts as a void death without moving the player,
        // and its size kills through any armor.
        player.hurt(new DamageSource(DamageTypes.OUT_OF_WORLD), Float.MAX_VALUE);
    }

    public ServerPlayer respawn(ServerPlayer player) {
        // Returns the new player object, and callers must read the Lost Soul from it, not from the
        // old one.
        return host.server.getPlayerList().respawn(player, false);
    }

    public static List<ItemStack> souls(ServerPlayer player) {
        List<ItemStack> souls = new ArrayList<>();
        // Walks every container slot, armor and offhand included, and returns the live stacks in
        // slot order.
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (player.getInventory().getItem(slot).is(ModItems.LOST_SOUL.get())) {
                souls.add(player.getInventory().getItem(slot));
            }
        }
        return souls;
    }

    public static <T extends Entity> List<T> entities(ServerLevel level, Class<T> type) {
        // Returns an unmodifiable list of every entity of the type now in the level.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * The item is set before the block entity is added to the level.
     */
    public static PedestalBlockEntity place(ServerLevel level, PedestalBlockEntity pedestal, ItemStack stack) {
        pedestal.setItem(stack);
        level.setBlockEntity(pedestal);
        return pedestal;
    }

    /** Lays the soul on an altar at the position with each tribute on its own pedestal beside it. */
    public static AltarBlockEntity altar(ServerLevel level, BlockPos pos, ItemStack soul) {
        LostSoulData data = soul.get(ModDataComponents.LOST_SOUL.get());
        for (int i = 0; i < data.tributes().size(); i++) {
            // Pedestals sit one block apart on the row 2 blocks past the altar, starting one block
            // to its side. For an altar at (8,64,12) with two tributes they land at (7,64,14) and
            // (8,64,14).
            place(level, new PedestalBlockEntity(pos.offset(i - 1, 0, 2)), new ItemStack(BuiltInRegistries.ITEM.get(data.tributes().get(i))));
        }
        // The altar holding the soul is placed after all of its pedestals.
        return (AltarBlockEntity) place(level, new AltarBlockEntity(pos), soul);
    }

    /** With a player near, lays the soul on an altar with its tributes and ticks the server until the ritual ends. */
    public VoidEchoEntity summonEcho(ItemStack soul) {
        altar(overworld, new BlockPos(8, 64, 12), soul);
        // Ticks exactly CHANNEL_TICKS times, which ConfigTest shows is the tick on which the echo
        // appears. If no echo appears, get(0) throws.
        for (int tick = 0; tick < LostSoulRitualConfig.CHANNEL_TICKS.get(); tick++) {
            host.server.tick();
        }
        return entities(overworld, VoidEchoEntity.class).get(0);
    }

    /** What the mod logged while the action ran. */
    public static String log(Runnable action) {
        // Standard error is swapped for an auto-flushing buffer and restored in finally, so a
        // throwing action does not leave it redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }
}

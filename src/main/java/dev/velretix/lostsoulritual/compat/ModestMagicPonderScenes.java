/*
 * Scripts a Ponder tutorial that walks through the altar ritual. A scripted zombie drops through a
 * void pit, a Lost Soul appears on the altar, and three tributes are placed on pedestals.
 * Particles then mark the channel, the items are cleared, and a named zombie in iron gear appears,
 * is struck and drops items. Every step is timed by scene.idle pauses in ticks, so the order of
 * calls and the idle lengths set the pacing. The helpers are demoSoul and insertTribute, and
 * demoSoul's tribute list names the same three items the scene places.
 */
package dev.velretix.lostsoulritual.compat;

import com.baisylia.modestmagic.block.entity.custom.AltarBlockEntity;
import com.baisylia.modestmagic.block.entity.custom.PedestalBlockEntity;

import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.soul.LostSoulData;

import java.util.List;
import java.util.UUID;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Ponder scenes for the Modest Magic altar ritual. */
public final class ModestMagicPonderScenes {
    /**
     * Fixed ids used only to fill the demo soul's data, so the scene builds the same item every
     * time it plays.
     */
    private static final UUID DEMO_SOUL = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID DEMO_OWNER = UUID.fromString("22222222-2222-2222-2222-222222222222");

    private ModestMagicPonderScenes() {
    }

    /** Full void fall → altar → tributes → spawn → retrieve loop. */
    public static void voidRecovery(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("void_recovery", "Getting Your Stuff Back");
        // A 9 by 9 plate spans grid cells 0 to 8, which puts cell 4 at its centre, where the altar
        // goes.
        scene.configureBasePlate(0, 0, 9);
        scene.scaleSceneView(0.88F);
        scene.setSceneOffsetY(-0.4F);
        scene.showBasePlate();
        scene.idle(8);

        // Each pedestal is two blocks from the altar on one axis, inside the 3-block
        // PEDESTAL_RANGE that ModestMagicRitual searches.
        BlockPos altar = util.grid().at(4, 1, 4);
        BlockPos north = util.grid().at(4, 1, 2);
        BlockPos west = util.grid().at(2, 1, 4);
        BlockPos east = util.grid().at(6, 1, 4);

        Selection altarSel = util.select().position(altar);
        Selection pedestals = util.select().position(north).add(util.select().position(west)).add(util.select().position(east));
        // A 3 by 3 patch of the base plate, directly under and around the altar column, forms the
        // opening the zombie falls through.
        Selection voidPit = util.select().fromTo(3, 0, 3, 5, 0, 5);

        ItemStack soul = demoSoul();
        ItemStack gold = new ItemStack(Items.GOLD_BLOCK);
        ItemStack emerald = new ItemStack(Items.EMERALD);
        ItemStack spyglass = new ItemStack(Items.SPYGLASS);

        // Clears the pit and the altar cell for the fall; restoreBlocks later puts the scene's own
        // blocks back.
        scene.world().setBlocks(voidPit, Blocks.AIR.defaultBlockState(), false);
        scene.world().setBlock(altar, Blocks.AIR.defaultBlockState(), false);

        ElementLink<EntityElement> fallingZombie = scene.world().createEntity(level -> {
            Zombie zombie = new Zombie(level);
            zombie.moveTo(4.5, 4.15, 4.5, 200F, 28F);
            zombie.setYBodyRot(200F);
            zombie.setYHeadRot(200F);
            // With AI, gravity and damage off, the zombie moves only where the loop below places
            // it.
            zombie.setNoAi(true);
            zombie.setSilent(true);
            zombie.setNoGravity(true);
            zombie.setInvulnerable(true);
            zombie.setBaby(false);
            zombie.setDeltaMovement(0, -0.28, 0);
            return zombie;
        });

        // Each tick lowers the zombie by 0.22, so after 28 ticks y is 4.15 - 6.16 = -2.01, below
        // the plate. y is declared inside the loop so the lambda captures a fresh, effectively
        // final value each time.
        for (int i = 1; i <= 28; i++) {
            double y = 4.15 - (i * 0.22);
            scene.world().modifyEntity(fallingZombie, entity -> {
                entity.setDeltaMovement(0, -0.28, 0);
                entity.setPos(4.5, y, 4.5);
            });
            scene.idle(1);
        }
        scene.world().modifyEntity(fallingZombie, Entity::discard);
        scene.idle(6);

        // The altar was blanked along with the pit, so it is restored before showSection drops it
        // into view.
        scene.world().restoreBlocks(voidPit);
        scene.world().restoreBlocks(altarSel);
        scene.idle(8);
        scene.world().showSection(altarSel, Direction.DOWN);
        scene.idle(16);

        // A copy goes on the altar so the block entity never shares the soul stack instance built
        // above.
        scene.world().modifyBlockEntity(altar, AltarBlockEntity.class, be -> be.setItem(soul.copy()));
        scene.overlay().showText(70).independent(20).attachKeyFrame()
                .text("The Lost Soul demands a sacrifice.")
                .pointAt(util.vector().topOf(altar));
        scene.idle(80);

        scene.world().showSection(pedestals, Direction.DOWN);
        scene.idle(20);
        // Turns the view so all three pedestals and the lines drawn to them can be seen.
        scene.rotateCameraY(55);
        scene.idle(12);

        scene.overlay().showLine(PonderPalette.OUTPUT, util.vector().centerOf(altar), util.vector().centerOf(north), 50);
        scene.overlay().showLine(PonderPalette.OUTPUT, util.vector().centerOf(altar), util.vector().centerOf(west), 50);
        scene.overlay().showLine(PonderPalette.OUTPUT, util.vector().centerOf(altar), util.vector().centerOf(east), 50);
        scene.idle(40);

        // Each call takes 12 ticks plus the pause, so the three tributes take 60 ticks, placed
        // west, north, then east.
        insertTribute(scene, util, west, gold, 8);
        insertTribute(scene, util, north, emerald, 8);
        insertTribute(scene, util, east, spyglass, 8);

        // Points at the east pedestal, the last one filled.
        scene.overlay().showText(70).attachKeyFrame().placeNearTarget()
                .pointAt(util.vector().topOf(east))
                .text("Place the demanded items on nearby pedestals.");
        scene.idle(80);

        Vec3 altarTop = util.vector().topOf(altar);
        // Soul particles rise from the altar and flames from each pedestal for 40 ticks to show
        // the ritual channelling.
        scene.effects().emitParticles(altarTop, scene.effects().simpleParticleEmitter(ParticleTypes.SOUL,
                util.vector().of(0, 0.06, 0)), 2.5f, 40);
        scene.effects().emitParticles(util.vector().topOf(west), scene.effects().simpleParticleEmitter(
                ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.04, 0)), 1.2f, 40);
        scene.effects().emitParticles(util.vector().topOf(north), scene.effects().simpleParticleEmitter(
                ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.04, 0)), 1.2f, 40);
        scene.effects().emitParticles(util.vector().topOf(east), scene.effects().simpleParticleEmitter(
                ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.04, 0)), 1.2f, 40);
        scene.idle(45);

        // AltarBlockEntity is a PedestalBlockEntity subtype, so the same clear reference empties
        // the altar too. Clearing all four blocks shows the soul and tributes being consumed.
        scene.world().modifyBlockEntity(altar, AltarBlockEntity.class, PedestalBlockEntity::clear);
        scene.world().modifyBlockEntity(west, PedestalBlockEntity.class, PedestalBlockEntity::clear);
        scene.world().modifyBlockEntity(north, PedestalBlockEntity.class, PedestalBlockEntity::clear);
        scene.world().modifyBlockEntity(east, PedestalBlockEntity.class, PedestalBlockEntity::clear);

        scene.effects().emitParticles(altarTop.add(0, 0.35, 0), scene.effects().simpleParticleEmitter(
                ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.08, 0)), 4f, 12);

        // The Echo stands at y 2.05, just above the altar's top face. Its name comes from a
        // translation key filled with the same owner name as the demo soul.
        ElementLink<EntityElement> echo = scene.world().createEntity(level -> {
            Zombie zombie = new Zombie(level);
            zombie.moveTo(4.5, 2.05, 4.5, 210F, 0F);
            zombie.setYBodyRot(210F);
            zombie.setYHeadRot(210F);
            zombie.setNoAi(true);
            zombie.setSilent(true);
            zombie.setNoGravity(true);
            zombie.setInvulnerable(true);
            zombie.setBaby(false);
            zombie.setCustomName(Component.translatable("entity.lost_soul_ritual.void_echo.named", "Steve"));
            zombie.setCustomNameVisible(true);
            zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
            zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
            zombie.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
            zombie.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
            zombie.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
            return zombie;
        });
        scene.idle(40);

        // Shows a left click with a sword above the Echo; after 30 ticks the Echo is removed with
        // a puff of particles.
        scene.overlay().showControls(altarTop.add(0, 1.1, 0), Pointing.DOWN, 40)
                .leftClick().withItem(new ItemStack(Items.IRON_SWORD));
        scene.idle(30);
        scene.world().modifyEntity(echo, Entity::discard);
        scene.effects().emitParticles(altarTop.add(0, 0.8, 0), scene.effects().simpleParticleEmitter(
                ParticleTypes.POOF, util.vector().of(0, 0.02, 0)), 3f, 8);

        // Each dropped item gets a small, different offset and upward velocity, so the three
        // scatter instead of stacking.
        scene.world().createItemEntity(altarTop.add(0.15, 0.2, 0), util.vector().of(0.04, 0.18, 0.02),
                new ItemStack(Items.IRON_HELMET));
        scene.world().createItemEntity(altarTop.add(-0.1, 0.2, 0.1), util.vector().of(-0.03, 0.16, 0.03),
                new ItemStack(Items.IRON_SWORD));
        scene.world().createItemEntity(altarTop.add(0.05, 0.2, -0.12), util.vector().of(0.02, 0.15, -0.03),
                new ItemStack(Items.APPLE));

        scene.overlay().showText(80).independent(16).attachKeyFrame()
                .text("Kill your Echo to regain your possessions.");
        scene.idle(90);
        scene.markAsFinished();
    }

    /**
     * Shows a right-click prompt for 35 ticks, sets the item 12 ticks in, then waits pause ticks.
     * Both the prompt and the pedestal get copies, so the caller's stack is never placed directly.
     */
    private static void insertTribute(SceneBuilder scene, SceneBuildingUtil util, BlockPos pedestal, ItemStack stack, int pause) {
        scene.overlay().showControls(util.vector().topOf(pedestal), Pointing.DOWN, 35)
                .rightClick().withItem(stack.copy());
        scene.idle(12);
        scene.world().modifyBlockEntity(pedestal, PedestalBlockEntity.class, be -> be.setItem(stack.copy()));
        scene.idle(pause);
    }

    /**
     * Builds a Lost Soul whose tributes are the minecraft-namespace ids of the three items
     * insertTribute places.
     */
    private static ItemStack demoSoul() {
        ItemStack stack = new ItemStack(ModItems.LOST_SOUL.get());
        stack.set(ModDataComponents.LOST_SOUL.get(), new LostSoulData(
                DEMO_SOUL, DEMO_OWNER, "Steve",
                List.of(
                        ResourceLocation.withDefaultNamespace("gold_block"),
                        ResourceLocation.withDefaultNamespace("emerald"),
                        ResourceLocation.withDefaultNamespace("spyglass"))));
        return stack;
    }
}

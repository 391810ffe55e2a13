/*
 * Builds one Ponder tutorial scene showing a player recovering items after falling into the Void.
 * A ritual table sits at the centre with braziers to its north, west and east. The scene shows a
 * Lost Soul item, then writes the soul and three tributes straight into slot 0 of each block
 * entity's item handler. It then plays soul particles, empties the table and consumes one item
 * from each brazier, and shows a frozen armoured zombie. Clicking the zombie makes it vanish and
 * scatters dropped items. The fixed UUIDs feed demoSoul, whose demanded item list matches the
 * tributes placed in the braziers.
 */
package dev.velretix.lostsoulritual.client.ponder;

import dev.velretix.lostsoulritual.registry.ModDataComponents;
import dev.velretix.lostsoulritual.registry.ModItems;
import dev.velretix.lostsoulritual.ritual.RitualBrazierBlockEntity;
import dev.velretix.lostsoulritual.ritual.RitualTableBlockEntity;
import dev.velretix.lostsoulritual.soul.LostSoulData;

import java.util.List;
import java.util.UUID;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class LostSoulRitualPonderScenes {
    /**
     * Fixed UUIDs keep the demo soul's data the same every time the scene is built.
     */
    private static final UUID DEMO_SOUL = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID DEMO_OWNER = UUID.fromString("22222222-2222-2222-2222-222222222222");

    private LostSoulRitualPonderScenes() {
    }

    /**
     * Each idle call waits the given number of ticks, so each idle length sets when the next step
     * starts. Most idles after a text are longer than the text's duration, so each message clears
     * before the next one appears.
     */
    public static void voidRecovery(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("void_recovery", "Getting Your Stuff Back");
        // The 9-wide plate starting at 0,0 holds every position used below, from 2 to 6 on both
        // axes.
        scene.configureBasePlate(0, 0, 9);
        scene.scaleSceneView(0.88F);
        scene.setSceneOffsetY(-0.4F);
        scene.showBasePlate();
        scene.idle(8);

        // The table is at the grid centre; each brazier sits two blocks away, shifted by -2 on z
        // (north), -2 on x (west) or +2 on x (east).
        BlockPos tablePos = util.grid().at(4, 1, 4);
        BlockPos northBrazier = util.grid().at(4, 1, 2);
        BlockPos westBrazier = util.grid().at(2, 1, 4);
        BlockPos eastBrazier = util.grid().at(6, 1, 4);

        Selection table = util.select().position(tablePos);
        // Joining the three brazier positions into one selection lets them appear together in a
        // single animation.
        Selection braziers = util.select().position(northBrazier)
                .add(util.select().position(westBrazier))
                .add(util.select().position(eastBrazier));
        // soul is used several times below, always through copy(), so the floating entity, the
        // click hint and the table slot each get their own stack.
        ItemStack soul = demoSoul();
        ItemStack gold = new ItemStack(Items.GOLD_BLOCK);
        ItemStack emerald = new ItemStack(Items.EMERALD);
        ItemStack spyglass = new ItemStack(Items.SPYGLASS);

        scene.overlay().showText(70)
                .independent(20)
                .attachKeyFrame()
                .text("Falling into the Void leaves you with a Lost Soul.");

        // The item starts 3.6 blocks up above the table centre with a slight upward drift. The
        // handle is kept so the item can be removed once the table appears.
        var fallingSoul = scene.world().createItemEntity(util.vector().of(4.5D, 3.6D, 4.5D),
                util.vector().of(0.0D, 0.05D, 0.0D), soul.copy());
        scene.idle(80);

        scene.overlay().showText(70)
                .independent(20)
                .attachKeyFrame()
                .text("The Lost Soul demands a sacrifice.")
                .pointAt(util.vector().of(4.5D, 1.6D, 4.5D));
        scene.idle(80);
        // The floating soul is removed before the table shows, so it does not hang over the block.
        scene.world().modifyEntity(fallingSoul, e -> e.discard());
        scene.idle(8);

        scene.world().showSection(table, Direction.DOWN);
        scene.idle(20);
        scene.world().showSection(braziers, Direction.DOWN);
        scene.idle(20);

        scene.rotateCameraY(55.0F);
        scene.idle(12);

        scene.overlay().showLine(PonderPalette.OUTPUT, util.vector().centerOf(tablePos), util.vector().centerOf(northBrazier), 50);
        scene.overlay().showLine(PonderPalette.OUTPUT, util.vector().centerOf(tablePos), util.vector().centerOf(westBrazier), 50);
        scene.overlay().showLine(PonderPalette.OUTPUT, util.vector().centerOf(tablePos), util.vector().centerOf(eastBrazier), 50);
        scene.idle(40);

        scene.overlay().showControls(util.vector().topOf(tablePos), Pointing.DOWN, 50)
                .rightClick().withItem(soul.copy());
        scene.idle(20);
        // Setting slot 0 directly stands in for the right-click shown just above; the table is not
        // interacted with.
        scene.world().modifyBlockEntity(tablePos, RitualTableBlockEntity.class, blockEntity -> blockEntity.getItems().setStackInSlot(0, soul.copy()));
        scene.idle(24);

        // Braziers are filled west, north, east, matching the order of the demanded list in
        // demoSoul. Each call takes 12 + 8 = 20 ticks.
        insertTribute(scene, util, westBrazier, gold, 8);
        insertTribute(scene, util, northBrazier, emerald, 8);
        insertTribute(scene, util, eastBrazier, spyglass, 8);

        scene.overlay().showText(70)
                .attachKeyFrame()
                .placeNearTarget()
                .pointAt(util.vector().topOf(eastBrazier))
                .text("Place the demanded items in the braziers.");
        scene.idle(80);

        var tableTop = util.vector().topOf(tablePos);
        scene.effects().emitParticles(tableTop, scene.effects().simpleParticleEmitter(ParticleTypes.SOUL, util.vector().of(0, 0.06D, 0)), 2.5F, 40);
        scene.effects().emitParticles(util.vector().topOf(westBrazier), scene.effects().simpleParticleEmitter(ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.04D, 0)), 1.2F, 40);
        scene.effects().emitParticles(util.vector().topOf(northBrazier), scene.effects().simpleParticleEmitter(ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.04D, 0)), 1.2F, 40);
        scene.effects().emitParticles(util.vector().topOf(eastBrazier), scene.effects().simpleParticleEmitter(ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.04D, 0)), 1.2F, 40);
        scene.idle(45);

        // Clearing the table slot and calling consumeOne on each brazier shows the soul and
        // tributes being used up by the ritual.
        scene.world().modifyBlockEntity(tablePos, RitualTableBlockEntity.class, blockEntity -> blockEntity.getItems().setStackInSlot(0, ItemStack.EMPTY));
        scene.world().modifyBlockEntity(westBrazier, RitualBrazierBlockEntity.class, RitualBrazierBlockEntity::consumeOne);
        scene.world().modifyBlockEntity(northBrazier, RitualBrazierBlockEntity.class, RitualBrazierBlockEntity::consumeOne);
        scene.world().modifyBlockEntity(eastBrazier, RitualBrazierBlockEntity.class, RitualBrazierBlockEntity::consumeOne);
        scene.effects().emitParticles(tableTop.add(0, 0.35D, 0), scene.effects().simpleParticleEmitter(ParticleTypes.SOUL_FIRE_FLAME, util.vector().of(0, 0.08D, 0)), 4.0F, 12);

        // The zombie floats just above the table centre, with body and head turned to yaw 210. No
        // AI, no gravity, silence and invulnerability keep it still and unharmed for the rest of
        // the scene.
        var echo = scene.world().createEntity(level -> {
            Zombie zombie = new Zombie(level);
            zombie.moveTo(4.5D, 2.05D, 4.5D, 210.0F, 0.0F);
            zombie.setYBodyRot(210.0F);
            zombie.setYHeadRot(210.0F);
            zombie.setNoAi(true);
            zombie.setSilent(true);
            zombie.setNoGravity(true);
            zombie.setInvulnerable(true);
            zombie.setBaby(false);
            // The name argument "Steve" matches the player name stored in demoSoul.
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

        // The left-click hint with a sword shows the attack; 30 ticks later the zombie is removed
        // and a poof marks its defeat.
        scene.overlay().showControls(tableTop.add(0, 1.1D, 0), Pointing.DOWN, 40)
                .leftClick().withItem(new ItemStack(Items.IRON_SWORD));
        scene.idle(30);
        scene.world().modifyEntity(echo, e -> e.discard());
        scene.effects().emitParticles(tableTop.add(0, 0.8D, 0), scene.effects().simpleParticleEmitter(ParticleTypes.POOF, util.vector().of(0, 0.02D, 0)), 3.0F, 8);
        // Three item entities start near the table top with small outward and upward velocities,
        // so they scatter like drops.
        scene.world().createItemEntity(tableTop.add(0.15D, 0.2D, 0), util.vector().of(0.04D, 0.18D, 0.02D), new ItemStack(Items.IRON_HELMET));
        scene.world().createItemEntity(tableTop.add(-0.10D, 0.2D, 0.10D), util.vector().of(-0.03D, 0.16D, 0.03D), new ItemStack(Items.IRON_SWORD));
        scene.world().createItemEntity(tableTop.add(0.05D, 0.2D, -0.12D), util.vector().of(0.02D, 0.15D, -0.03D), new ItemStack(Items.APPLE));
        scene.overlay().showText(80)
                .independent(16)
                .attachKeyFrame()
                .text("Kill your Echo to regain your possessions.");
        scene.idle(90);
        scene.markAsFinished();
    }

    /**
     * Shows a 35-tick right-click hint over the brazier, then after 12 ticks writes a copy of the
     * tribute into slot 0 and waits pause ticks. The hint therefore overlaps the next step by 35 -
     * 12 - pause ticks; with pause 8 that is 15 ticks.
     */
    private static void insertTribute(SceneBuilder scene, SceneBuildingUtil util, BlockPos brazier, ItemStack tribute, int pause) {
        scene.overlay().showControls(util.vector().topOf(brazier), Pointing.DOWN, 35)
                .rightClick().withItem(tribute.copy());
        scene.idle(12);
        scene.world().modifyBlockEntity(brazier, RitualBrazierBlockEntity.class, be -> be.getItems().setStackInSlot(0, tribute.copy()));
        scene.idle(pause);
    }

    /**
     * Builds a Lost Soul stack whose data component holds the two demo UUIDs, the name and the
     * item ids it demands: gold_block, emerald and spyglass in the vanilla namespace.
     */
    private static ItemStack demoSoul() {
        ItemStack stack = new ItemStack(ModItems.LOST_SOUL.get());
        stack.set(ModDataComponents.LOST_SOUL.get(), new LostSoulData(
                DEMO_SOUL,
                DEMO_OWNER,
                "Steve",
                List.of(
                        ResourceLocation.withDefaultNamespace("gold_block"),
                        ResourceLocation.withDefaultNamespace("emerald"),
                        ResourceLocation.withDefaultNamespace("spyglass")
                )
        ));
        return stack;
    }
}

// Stand-in for Ponder's SceneBuilder: records what a scene shows.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Its world, overlay, effects and builders are itself. With no structure, block calls find nothing. */
public class SceneBuilder {
    public final ClientLevel level = new ClientLevel();
    public final List<Text> texts = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public String title;
    public int ticks;
    public boolean finished;

    public record Text(int tick, String text) {
    }

    public void title(String id, String title) {
        // The scene id is ignored here, while Ponder also uses it to build the title's lang key.
        this.title = title;
    }

    public void idle(int ticks) {
        // This only adds to a count that stamps later text, and no scene time passes.
        this.ticks += ticks;
    }

    public void markAsFinished() {
        finished = true;
    }

    public void configureBasePlate(int x, int z, int size) {
    }

    public void scaleSceneView(float factor) {
    }

    public void setSceneOffsetY(float y) {
    }

    public void showBasePlate() {
    }

    public void rotateCameraY(float degrees) {
    }

    public void setBlocks(Selection at, BlockState state, boolean particles) {
    }

    public void setBlock(BlockPos at, BlockState state, boolean particles) {
    }

    public void restoreBlocks(Selection at) {
    }

    public void showSection(Selection at, Direction from) {
    }

    public <T> void modifyBlockEntity(BlockPos at, Class<T> type, Consumer<T> change) {
    }

    public void showLine(PonderPalette colour, Vec3 from, Vec3 to, int ticks) {
    }

    public void emitParticles(Vec3 at, ParticleOptions emitter, float amount, int cycles) {
    }

    public SceneBuilder world() {
        return this;
    }

    public SceneBuilder overlay() {
        return this;
    }

    public SceneBuilder effects() {
        return this;
    }

    /**
     * The duration is ignored, while Ponder keeps the text on screen for that many ticks.
     */
    public SceneBuilder showText(int ticks) {
        return this;
    }

    public SceneBuilder independent(int y) {
        return this;
    }

    public SceneBuilder attachKeyFrame() {
        return this;
    }

    public SceneBuilder pointAt(Vec3 at) {
        return this;
    }

    public SceneBuilder placeNearTarget() {
        return this;
    }

    public SceneBuilder showControls(Vec3 at, Pointing pointing, int ticks) {
        return this;
    }

    public SceneBuilder leftClick() {
        return this;
    }

    public SceneBuilder rightClick() {
        return this;
    }

    public SceneBuilder withItem(ItemStack stack) {
        return this;
    }

    public ParticleOptions simpleParticleEmitter(ParticleOptions particle, Vec3 motion) {
        // Motion is ignored and the particle itself is returned, where Ponder returns an emitter.
        return particle;
    }

    public SceneBuilder text(String text) {
        texts.add(new Text(ticks, text));
        return this;
    }

    public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) {
        Entity entity = factory.apply(level);
        level.addFreshEntity(entity);
        entities.add(entity);
        return new ElementLink<>(new EntityElement(entity));
    }

    public ElementLink<EntityElement> createItemEntity(Vec3 at, Vec3 motion, ItemStack stack) {
        // Motion is ignored, unlike Ponder, which sets it on the new item entity.
        return createEntity(level -> new ItemEntity(level, at.x(), at.y(), at.z(), stack));
    }

    public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> change) {
        change.accept(link.element().entity());
    }
}

// Stand-in for Ponder's SceneBuildingUtil: scene positions.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** Its grid, select and vector are itself. */
public class SceneBuildingUtil {
    public SceneBuildingUtil grid() {
        return this;
    }

    public SceneBuildingUtil select() {
        return this;
    }

    public SceneBuildingUtil vector() {
        return this;
    }

    public BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    public Selection position(BlockPos pos) {
        return new Selection(Set.of(pos));
    }

    public Vec3 topOf(BlockPos pos) {
        return of(pos.x() + 0.5, pos.y() + 1, pos.z() + 0.5);
    }

    public Vec3 centerOf(BlockPos pos) {
        return of(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }

    public Vec3 of(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Selection fromTo(int x, int y, int z, int x2, int y2, int z2) {
        Set<BlockPos> positions = new LinkedHashSet<>();
        BlockPos.betweenClosed(at(x, y, z), at(x2, y2, z2)).forEach(positions::add);
        return new Selection(positions);
    }
}

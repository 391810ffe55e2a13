// Stand-in for Ponder's Selection: block positions.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public record Selection(Set<BlockPos> positions) {
    public Selection add(Selection other) {
        Set<BlockPos> union = new LinkedHashSet<>(positions);
        union.addAll(other.positions);
        return new Selection(union);
    }
}

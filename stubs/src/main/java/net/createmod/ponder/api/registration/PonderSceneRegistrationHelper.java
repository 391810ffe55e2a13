// Stand-in for Ponder's PonderSceneRegistrationHelper: records storyboards.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

/** forComponents names the components of the storyboards added next. */
public class PonderSceneRegistrationHelper<T> {
    public final List<StoryBoard<T>> storyBoards = new ArrayList<>();
    private List<T> components = List.of();

    public record StoryBoard<T>(List<T> components, String schematicPath, PonderStoryBoard storyBoard, List<ResourceLocation> tags) {
    }

    @SafeVarargs
    public final PonderSceneRegistrationHelper<T> forComponents(T... components) {
        // Ponder returns a separate builder here, but this stub keeps the components on the helper
        // for each later addStoryBoard.
        this.components = List.of(components);
        return this;
    }

    public PonderSceneRegistrationHelper<T> addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, ResourceLocation... tags) {
        storyBoards.add(new StoryBoard<>(components, schematicPath, storyBoard, List.of(tags)));
        return this;
    }
}

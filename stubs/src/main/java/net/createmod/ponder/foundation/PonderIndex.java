// Stand-in for Ponder's PonderIndex: plugins, storyboards and tags.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    public static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    public static final PonderSceneRegistrationHelper<ResourceLocation> SCENES = new PonderSceneRegistrationHelper<>();
    public static final PonderTagRegistrationHelper<ResourceLocation> TAGS = new PonderTagRegistrationHelper<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }

    public static void reload() {
        SCENES.storyBoards.clear();
        TAGS.tags.clear();
        PLUGINS.forEach(plugin -> plugin.registerScenes(SCENES));
        PLUGINS.forEach(plugin -> plugin.registerTags(TAGS));
    }
}

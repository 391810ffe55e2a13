/*
 * Starts a client with Ponder and checks the single void recovery storyboard. It checks the
 * storyboard's components (the Lost Soul plus the altar and pedestal ids), its schematic path and
 * its tag. It checks the tag's title, description, index listing and components. Finally it runs
 * the storyboard's program and checks the scene's title, its three texts in order, and that the
 * scene is finished.
 */
package dev.velretix.lostsoulritual.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velretix.lostsoulritual.LostSoulRitual;
import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.compat.ModCompat;

import java.util.List;

import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper.StoryBoard;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class PonderScenesTest {
    @Test
    void ponderingTheSoulTheAltarOrThePedestalRunsTheVoidRecoveryScene() {
        TestGame.start(null, Dist.CLIENT, "ponder");
        ResourceLocation voidRecovery = LostSoulRitual.asResource("void_recovery");
        List<ResourceLocation> components = List.of(LostSoulRitual.asResource("lost_soul"), ModCompat.MODEST_MAGIC_ALTAR, ModCompat.MODEST_MAGIC_PEDESTAL);
        StoryBoard<ResourceLocation> board = PonderIndex.SCENES.storyBoards.get(0);
        // Compares components, schematic path and tags in one list, so a mismatch shows all three
        // side by side.
        assertEquals(List.of(components, "void_recovery", List.of(voidRecovery)), List.of(board.components(), board.schematicPath(), board.tags()));

        PonderTagRegistrationHelper<ResourceLocation>.Tag tag = PonderIndex.TAGS.tags.get(voidRecovery);
        assertEquals(List.of("Void Recovery", "How to get your stuff back after a void death."), List.of(tag.title, tag.description));
        assertTrue(tag.inIndex);
        // The tag covers the same three components as the storyboard, so pondering any of them
        // reaches the scene.
        assertEquals(components, tag.components);

        SceneBuilder scene = new SceneBuilder();
        // Running the program into a new builder records the title and texts on it for the checks
        // below.
        board.storyBoard().program(scene, new SceneBuildingUtil());
        assertEquals("Getting Your Stuff Back", scene.title);
        assertEquals(List.of("The Lost Soul demands a sacrifice.", "Place the demanded items on nearby pedestals.",
                "Kill your Echo to regain your possessions."), scene.texts.stream().map(SceneBuilder.Text::text).toList());
        // The program must close the scene, not just add text.
        assertTrue(scene.finished);
    }
}

/*
 * Checks how VoidEchoRenderer picks the echo's skin texture and model. With only the skin stored
 * on the echo, the stored texture is drawn. Once a client player with the owner's UUID is in the
 * level, that player's skin and slim model take over. The local player with that UUID then wins
 * over the level player. A stored SkinSlim flag turns on the slim model even when the local skin
 * is wide.
 */
package dev.velretix.lostsoulritual.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.velretix.lostsoulritual.TestGame;
import dev.velretix.lostsoulritual.echo.VoidEchoEntity;
import dev.velretix.lostsoulritual.registry.ModEntities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class VoidEchoRendererTest {
    /**
     * A field initializer, so every test instance starts its own client game.
     */
    private final TestGame game = TestGame.start(null, Dist.CLIENT);
    private final UUID owner = UUID.randomUUID();

    @Test
    void theEchoIsDrawnInItsOwnersSkin() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        minecraft.level = level;
        VoidEchoEntity echo = (VoidEchoEntity) ModEntities.VOID_ECHO.get().create(level);
        CompoundTag tag = new CompoundTag();
        // Loads the echo from NBT carrying only the owner id and a stored wide skin, as a save
        // would.
        tag.putUUID("OwnerId", owner);
        tag.putString("SkinTextures", skin("stored", false));
        echo.load(tag);
        VoidEchoRenderer renderer = (VoidEchoRenderer) game.host.renderers.get(ModEntities.VOID_ECHO.get()).create(new EntityRendererProvider.Context());
        PlayerModel<VoidEchoEntity> wide = renderer.getModel();
        // Hides two outer layers first, so the check below proves rendering turns every outer
        // layer back on.
        wide.hat.visible = false;
        wide.leftPants.visible = false;

        assertEquals("entity_translucent minecraft:skins/stored", render(renderer, echo));
        // The renderer keeps one wide model instance and switches back to it, not a fresh one.
        assertEquals(wide, renderer.getModel());
        assertTrue(wide.hat.visible && wide.jacket.visible && wide.leftSleeve.visible && wide.rightSleeve.visible
                && wide.leftPants.visible && wide.rightPants.visible);

        // A level player with the owner's UUID and a slim skin overrides the stored skin.
        level.addFreshEntity(new AbstractClientPlayer(level, profile(owner, "loaded", true)));
        assertEquals("entity_translucent minecraft:skins/loaded", render(renderer, echo));
        assertTrue(renderer.getModel().slim);

        // The local player, whose skin is wide, wins over the level player and brings back the
        // wide model.
        minecraft.player = new AbstractClientPlayer(level, profile(owner, "local", false));
        assertEquals("entity_translucent minecraft:skins/local", render(renderer, echo));
        assertEquals(wide, renderer.getModel());

        tag.putBoolean("SkinSlim", true);
        echo.load(tag);
        // The texture still comes from the local player, but the stored SkinSlim flag selects the
        // slim model.
        assertEquals("entity_translucent minecraft:skins/local", render(renderer, echo));
        assertTrue(renderer.getModel().slim);
    }

    private static String render(VoidEchoRenderer renderer, VoidEchoEntity echo) {
        List<RenderType> asked = new ArrayList<>();
        // The buffer source records each RenderType requested and returns null. Only the first
        // request is compared, in the form "entity_translucent minecraft:skins/stored".
        renderer.render(echo, 0.0F, 0.0F, new PoseStack(), type -> {
            asked.add(type);
            return null;
        }, 0);
        return asked.get(0).name() + " " + asked.get(0).texture();
    }

    private static GameProfile profile(UUID id, String hash, boolean slim) {
        GameProfile profile = new GameProfile(id, "Steve");
        profile.getProperties().put("textures", new Property("textures", skin(hash, slim)));
        return profile;
    }

    private static String skin(String hash, boolean slim) {
        // Builds the textures JSON whose skin entry ends in the given hash. A slim skin adds the
        // slim model metadata, and the result is Base64-encoded as a profile textures value.
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + hash + "\""
                + (slim ? ",\"metadata\":{\"model\":\"slim\"}" : "") + "}}}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}

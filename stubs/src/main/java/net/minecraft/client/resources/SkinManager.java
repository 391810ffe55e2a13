// Stand-in for Minecraft's SkinManager: a profile's skin from its textures property, or the default skin.
package net.minecraft.client.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.resources.PlayerSkin.Model;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** The textures value is Base64 JSON naming the skin's URL and, for slim arms, a "slim" model. */
    public PlayerSkin getInsecureSkin(GameProfile profile) {
        try {
            String value = profile.getProperties().get("textures").iterator().next().value();
            JsonObject skin = JsonParser.parseString(new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN");
            String url = skin.get("url").getAsString();
            JsonObject meta = skin.getAsJsonObject("metadata");
            boolean slim = meta != null && meta.has("model") && meta.get("model").getAsString().equals("slim");
            return new PlayerSkin(ResourceLocation.parse("skins/" + url.substring(url.lastIndexOf('/') + 1)), slim ? Model.SLIM : Model.WIDE);
        } catch (RuntimeException unreadable) {
            return new PlayerSkin(ResourceLocation.parse("textures/entity/player/wide/steve.png"), Model.WIDE);
        }
    }
}

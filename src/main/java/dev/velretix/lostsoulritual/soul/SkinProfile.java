/*
 * Snapshot of a player's game profile, skin texture property and arm model, kept so the skin can
 * be rebuilt later. from reads a live player's profile, takes the first "textures" property and
 * puts empty strings in place of missing parts. gameProfile turns the snapshot back into an
 * authlib profile. save and load write and read it as flat keys inside a compound tag supplied by
 * the caller, so these keys share that compound with the caller's own keys. An empty string means
 * "absent" for both texture strings, and neither is ever null after from or load.
 */
package dev.velretix.lostsoulritual.soul;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public record SkinProfile(
        UUID id,
        String name,
        String textureValue,
        String textureSignature,
        boolean slim
) {
    public static SkinProfile from(ServerPlayer player) {
        GameProfile profile = player.getGameProfile();
        Property textures = firstTexture(profile);
        String value = textures != null && textures.value() != null ? textures.value() : "";
        String signature = textures != null && textures.signature() != null ? textures.signature() : "";
        // Falls back to the scoreboard name when the profile name is null or blank.
        String name = profile.getName() != null && !profile.getName().isBlank()
                ? profile.getName()
                : player.getScoreboardName();
        return new SkinProfile(profile.getId(), name, value, signature, slimFromTexture(value));
    }

    public GameProfile gameProfile() {
        GameProfile profile = new GameProfile(id, name);
        if (!textureValue.isBlank()) {
            // A blank signature produces an unsigned property, since a missing signature is stored
            // as "" rather than null.
            Property property = textureSignature.isBlank()
                    ? new Property("textures", textureValue)
                    : new Property("textures", textureValue, textureSignature);
            profile.getProperties().put("textures", property);
        }
        return profile;
    }

    public void save(CompoundTag tag) {
        tag.putUUID("ProfileId", id);
        tag.putString("ProfileName", name);
        tag.putString("SkinTextures", textureValue);
        tag.putString("SkinTexturesSignature", textureSignature);
        tag.putBoolean("SkinSlim", slim);
    }

    public static SkinProfile load(CompoundTag tag, UUID fallbackId, String fallbackName) {
        // Id and name fall back to the caller's values when their keys are missing. The texture
        // keys need no fallback, because getString and getBoolean return "" and false for absent
        // keys, which gameProfile and the slim flag treat as "no skin".
        UUID id = tag.hasUUID("ProfileId") ? tag.getUUID("ProfileId") : fallbackId;
        String name = tag.contains("ProfileName") ? tag.getString("ProfileName") : fallbackName;
        return new SkinProfile(
                id,
                name,
                tag.getString("SkinTextures"),
                tag.getString("SkinTexturesSignature"),
                tag.getBoolean("SkinSlim")
        );
    }

    @Nullable
    private static Property firstTexture(GameProfile profile) {
        Collection<Property> textures = profile.getProperties().get("textures");
        // When several properties share the key, only the first is used. A null or empty
        // collection returns null, and from then stores empty strings.
        return textures == null || textures.isEmpty() ? null : textures.iterator().next();
    }

    // The texture value is Base64-encoded JSON; slim skins carry a "slim" model entry.
    private static boolean slimFromTexture(String textureValue) {
        if (textureValue == null || textureValue.isBlank()) {
            return false;
        }
        try {
            String json = new String(Base64.getDecoder().decode(textureValue), StandardCharsets.UTF_8);
            // This is a substring check on the decoded text, not a JSON parse. Text that is not
            // valid Base64 throws IllegalArgumentException, which counts as not slim.
            return json.contains("\"slim\"");
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}

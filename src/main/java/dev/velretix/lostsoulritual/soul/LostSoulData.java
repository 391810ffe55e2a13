/*
 * Immutable payload carried by a lost-soul item stack: the soul's key into the saved store, its
 * owner, and the tribute item ids it demands. The codec maps each field to a snake_case key.
 */
package dev.velretix.lostsoulritual.soul;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;

public record LostSoulData(
        UUID soulId,
        UUID ownerId,
        String ownerName,
        List<ResourceLocation> tributes
) {
    public static final Codec<LostSoulData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("soul_id").forGetter(LostSoulData::soulId),
            UUIDUtil.CODEC.fieldOf("owner_id").forGetter(LostSoulData::ownerId),
            Codec.STRING.fieldOf("owner_name").forGetter(LostSoulData::ownerName),
            ResourceLocation.CODEC.listOf().fieldOf("tributes").forGetter(LostSoulData::tributes)
    ).apply(instance, LostSoulData::new));

    public LostSoulData {
        // List.copyOf leaves the record holding an unmodifiable tribute list that later changes to
        // the caller's list cannot alter. It throws on a null list or null elements.
        tributes = List.copyOf(tributes);
    }
}

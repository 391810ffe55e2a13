// Stand-in for Ponder's PonderTagRegistrationHelper: records tags.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class PonderTagRegistrationHelper<T> {
    public final Map<ResourceLocation, Tag> tags = new LinkedHashMap<>();

    public Tag registerTag(ResourceLocation id) {
        return new Tag(id);
    }

    public Tag addToTag(ResourceLocation id) {
        return tags.get(id);
    }

    public final class Tag {
        public final ResourceLocation id;
        public final List<T> components = new ArrayList<>();
        public String title, description;
        public boolean inIndex;
        public ItemLike icon;

        private Tag(ResourceLocation id) {
            this.id = id;
        }

        public Tag addToIndex() {
            inIndex = true;
            return this;
        }

        public Tag item(ItemLike item, boolean useAsIcon, boolean useAsMainItem) {
            // Both flags are ignored and the item always becomes the icon, unlike Ponder, which
            // sets the icon or main item only when asked.
            icon = item;
            return this;
        }

        public Tag title(String title) {
            this.title = title;
            return this;
        }

        public Tag description(String description) {
            this.description = description;
            return this;
        }

        public void register() {
            tags.put(id, this);
        }

        public Tag add(T component) {
            components.add(component);
            return this;
        }
    }
}

// Stand-in for Minecraft's Player: a profile, a 41-slot inventory whose slots are the equipment, and dropping items.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public String getScoreboardName() {
        return gameProfile.getName();
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(inventorySlot(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(inventorySlot(slot), stack);
    }

    private int inventorySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.selected;
            case OFFHAND -> Inventory.SLOT_OFFHAND;
            default -> Inventory.INVENTORY_SIZE + slot.getIndex();
        };
    }

    /** Unless keepInventory is on, every stack leaves the inventory as an item entity. */
    @Override
    protected void dropEquipment() {
        // The game also destroys curse-of-vanishing items before dropping the rest.
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            inventory.dropAll();
        }
    }

    /** While dying the entity joins the death's drops, else the level. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Fixed 1.32 above the feet, where the game uses eye height less 0.3; an empty stack still
        // makes an entity, where the game returns null.
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.32, getZ(), stack);
        if (capturedDrops != null) {
            capturedDrops.add(entity);
        } else {
            level().addFreshEntity(entity);
        }
        return entity;
    }
}

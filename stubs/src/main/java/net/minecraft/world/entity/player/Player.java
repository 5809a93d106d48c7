// Stand-in for Minecraft's player: its reach; using an item posts the right-click event first.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player extends LivingEntity {
    public Player(Level level) { super(level); }

    /** Whether the entity lies within the player's reach of 3 blocks plus the buffer, measured to the entity's place. */
    public boolean canInteractWithEntity(Entity entity, double buffer) { return distanceToSqr(entity) < (3 + buffer) * (3 + buffer); }

    /** Whether the item's use goes ahead, that is, no listener cancelled the right click. */
    public boolean useItem(ItemStack stack) { return !NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, stack)).isCanceled(); }
}

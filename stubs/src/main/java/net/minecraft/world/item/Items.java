// Stand-in for Minecraft's item list.
package net.minecraft.world.item;

public final class Items {
    public static final Item DIAMOND = new Item();
    public static final Item STICK = new Item();

    private Items() {}
}

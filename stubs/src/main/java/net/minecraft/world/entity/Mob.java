// Stand-in for Minecraft's mob: AI switch and path navigation.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean noAi;
    private final PathNavigation navigation = new PathNavigation();

    public Mob(Level level) { super(level); }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public PathNavigation getNavigation() { return navigation; }

    /** Nothing walks in the stand-in, so there is no path to stop. */
    public static class PathNavigation {
        public void stop() {}
    }
}

// Stand-in for Minecraft's mob: AI switch and path navigation.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    private boolean noAi;
    private final PathNavigation navigation = new PathNavigation();

    public Mob(Level level) { super(level); }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public PathNavigation getNavigation() { return navigation; }

    public static class PathNavigation {
        private Vec3 target;

        public void moveTo(double x, double y, double z) { target = new Vec3(x, y, z); }
        public void stop() { target = null; }
        public boolean isDone() { return target == null; }
    }
}

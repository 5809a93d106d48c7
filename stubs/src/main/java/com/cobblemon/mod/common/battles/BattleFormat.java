// Stand-in for Cobblemon's battle format.
package com.cobblemon.mod.common.battles;

public record BattleFormat(String mod, int activePerSide) {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public BattleFormat getGEN_9_SINGLES() { return new BattleFormat("gen9", 1); }
    }
}

// Stand-in for Cobblemon's battle that failed to start.
package com.cobblemon.mod.common.battles;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public record ErroredBattleStart(String getError) implements BattleStartResult {
    public BattleStartResult ifErrored(Function1<? super ErroredBattleStart, Unit> action) {
        action.invoke(this);
        return this;
    }
}

// Stand-in for Cobblemon's started battle.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public record SuccessfulBattleStart(PokemonBattle getBattle) implements BattleStartResult {
    public BattleStartResult ifSuccessful(Function1<? super PokemonBattle, Unit> action) {
        action.invoke(getBattle);
        return this;
    }
}

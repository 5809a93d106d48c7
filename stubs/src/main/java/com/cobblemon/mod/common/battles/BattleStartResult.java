// Stand-in for Cobblemon's result of starting a battle.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BattleStartResult {
    default BattleStartResult ifSuccessful(Function1<? super PokemonBattle, Unit> action) { return this; }
    default BattleStartResult ifErrored(Function1<? super ErroredBattleStart, Unit> action) { return this; }
}

/*
 * Registers the mod's five custom payloads on the versioned channel: three requests sent to the
 * server and two responses sent back to the client. The team request gets an NRP_CitizenPokemon
 * reply and the exchange request gets an NRP_CitizenExchange reply, while NRQ_CitizenPvn has no
 * reply type registered here. mayUseCitizen is the access check used by request handlers before
 * they act on a citizen entity.
 */
package com.daldevik.colomon.network;

import com.minecolonies.api.colony.permissions.Action;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    private ModNetwork() {}


    public static void register(RegisterPayloadHandlersEvent event) {

        // Both sides must agree on version "1" for these payloads to be accepted.
        final PayloadRegistrar registrar = event.registrar("colomon").versioned("1");


        // Each handler is wrapped in a lambda that forwards to the payload's own static handle
        // method, which also checks the packet direction itself.
        registrar.playToServer(
                NRQ_CitizenPokemon.TYPE,
                NRQ_CitizenPokemon.STREAM_CODEC,
                (payload, context) -> NRQ_CitizenPokemon.handle(payload, context)
        );


        registrar.playToClient(
                NRP_CitizenPokemon.TYPE,
                NRP_CitizenPokemon.STREAM_CODEC,
                (payload, context) -> NRP_CitizenPokemon.handle(payload, context)
        );

        registrar.playToServer(
                NRQ_CitizenPvn.TYPE,
                NRQ_CitizenPvn.STREAM_CODEC,
                (payload, context) -> NRQ_CitizenPvn.handle(payload, context)
        );
        registrar.playToServer(
                NRQ_CitizenExchange.TYPE,
                NRQ_CitizenExchange.STREAM_CODEC,
                (payload, context) -> NRQ_CitizenExchange.handle(payload, context)
        );
        registrar.playToClient(
                NRP_CitizenExchange.TYPE,
                NRP_CitizenExchange.STREAM_CODEC,
                (payload, context) -> NRP_CitizenExchange.handle(payload, context)
        );
    }

    // 玩家须与市民同一维度、在可交互距离内，并在市民的殖民地有权限
    public static boolean mayUseCitizen(ServerPlayer player, AbstractEntityCitizen citizen) {
        // The checks short-circuit left to right, so the colony and its permissions are only
        // looked up after the level and distance tests pass; hopper access is the permission that
        // is tested.
        return citizen.level() == player.level() && player.canInteractWithEntity(citizen, 4.0)
                && citizen.getCitizenColonyHandler().getColony().getPermissions().hasPermission(player, Action.ACCESS_HOPPERS);
    }
}

package com.daldevik.colomon.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    private ModNetwork() {}


    public static void register(RegisterPayloadHandlersEvent event) {

        final PayloadRegistrar registrar = event.registrar("colomon").versioned("1");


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


}

// Stand-in for Cobblemon's player party.
package com.cobblemon.mod.common.api.storage.party;

public class PlayerPartyStore extends PartyStore {
}

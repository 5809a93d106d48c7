/*
 * Starts a Cobblemon singles battle between the requesting player and a temporary NPC that stands
 * in for a colony citizen. handle resolves the citizen on the server thread and checks that the
 * player may use it. It then rebuilds Pokémon from the citizen's stored "pokemonlist" tag, freezes
 * the citizen and calls buildnpc. buildnpc places a named NPC at the citizen's position, with a
 * party from buildparty levelled against the player's strongest Pokémon. Both when the battle ends
 * and when it fails to start, the NPC and the citizen are handed to E_Npcremove.cleanup.
 */
package com.daldevik.colomon.network;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.npc.NPCClasses;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.daldevik.colomon.events.CitizenFreezeManager;
import com.daldevik.colomon.events.E_Npcremove;
import com.daldevik.colomon.events.E_npcbuild;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import java.util.List;
import java.util.Random;

import kotlin.Unit;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record NRQ_CitizenPvn(ResourceKey<Level> dimension,int entityId) implements CustomPacketPayload {
    // 新版本网络数据包ID体系获取
    public static final Type<NRQ_CitizenPvn> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("colomon", "citizen_pvn_request"));
    // 类似小弹片打包数据
    public static final StreamCodec<FriendlyByteBuf, NRQ_CitizenPvn> STREAM_CODEC =StreamCodec.composite(
            ResourceKey.streamCodec(Registries.DIMENSION), NRQ_CitizenPvn::dimension,
            ByteBufCodecs.VAR_INT,NRQ_CitizenPvn::entityId,
            NRQ_CitizenPvn::new
    );
    // 获取包数据ID
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    // 包数据处理 收到包之后如何处理数据包数据
    public static void handle(NRQ_CitizenPvn payload, IPayloadContext context) {
        if (context.flow() != PacketFlow.SERVERBOUND) {
            return;
        }
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            MinecraftServer server = player.getServer();
            // 获取服务器数据
            ServerLevel level = server.getLevel(payload.dimension());
            if (level == null) {
                return;
            }
            int entityId =payload.entityId();
            Entity entity = level.getEntity(entityId);
            // Entities that are not citizens, and players who fail ModNetwork.mayUseCitizen, get
            // nothing. No battle starts and no reply is sent.
            if (entity instanceof AbstractEntityCitizen citizen && ModNetwork.mayUseCitizen(player, citizen)){
                ListTag listTag = citizen.getPersistentData().getList("pokemonlist", Tag.TAG_COMPOUND);
                // 组装宝可梦列表数据
                CompoundTag data = new CompoundTag();
                data.put("pokemonlist",listTag);
                // 在这里创建NPCentity
                List<Pokemon> pokemonList = E_npcbuild.getPokemonList(data, server.registryAccess());
                PlayerPartyStore playerparty = Cobblemon.INSTANCE.getStorage().getParty(player);
                // The citizen is frozen before the NPC is spawned. Each battle outcome below
                // passes both entities to cleanup.
                CitizenFreezeManager.freeze(citizen);
                NPCEntity npc = buildnpc(level,pokemonList,player,citizen.getX(),citizen.getY(),citizen.getZ());
                BattleStartResult result = BattleBuilder.INSTANCE.pvn(player, npc , null , BattleFormat.Companion.getGEN_9_SINGLES(),false,false,playerparty);
                result.ifSuccessful(battle -> {
                    battle.getOnEndHandlers().add(endedBattle -> {
                        E_Npcremove.cleanup(npc, citizen);
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
                // If the battle cannot start, the NPC that was already spawned is cleaned up at
                // once.
                result.ifErrored(errors -> {
                    E_Npcremove.cleanup(npc, citizen);
                    return Unit.INSTANCE;
                });
            }
        });
    }
    /**
     * Party levels centre on the player's highest level plus addlevel, spread by movelevel in
     * either direction.
     */
    private static final int addlevel=-10;
    private static final int movelevel=5;
    public static NPCEntity buildnpc(ServerLevel world, List<Pokemon> pokemonList, ServerPlayer player, double x, double y, double z) {
        // 创建NPC实体
        NPCEntity npc = new NPCEntity(world);
        npc.setNpc(NPCClasses.INSTANCE.getByName("standard"));  // 设置变种NPC
        // 设置NPC位置和等级
        npc.setPos(x, y, z);
        npc.setYRot(180);
        // This fixed level is for the NPC itself. Each party Pokémon gets its own level in
        // buildparty.
        int npcLevel = 50;
        npc.initialize(npcLevel);
        // 设置队伍
        npc.setParty(buildparty(pokemonList,npc,player));
        // 设置挑战机制
        npc.getBattleConfiguration().setCanChallenge(true);
        // 设置对战ai
        npc.setSkill(5);
        // 自定义名称用于识别替身npc
        npc.setCustomName(Component.literal("替身炮灰npc"));
        npc.setCustomNameVisible(true); // 显示
        // 将NPC添加到世界中
        world.addFreshEntity(npc);
        return npc;
    }
    // 根据玩家队伍最高等级为NPC生成队伍
    public static NPCPartyStore buildparty(List<Pokemon> pokemonList, NPCEntity npc,ServerPlayer player){
        NPCPartyStore party = new NPCPartyStore(npc);
        PlayerPartyStore  playerparty = Cobblemon.INSTANCE.getStorage().getParty(player);
        Random random = new Random();
        // Starts at 0, so an empty player party leaves level at 0.
        int level = 0;
        for (Pokemon pkmn : playerparty){
            if (pkmn.getLevel()>level){
                level = pkmn.getLevel();
            }
        }
        for (Pokemon pokemon : pokemonList){
            // Worked example: highest level 30 gives nextInt(15, 26), so each roll is 15 to 25
            // inclusive. With level 0 the range is -15 to -5, and Math.abs turns it into 5 to 15.
            // Each Pokémon gets an independent roll.
            int result = Math.abs(random.nextInt(level + addlevel -movelevel, level + addlevel + movelevel + 1));
            pokemon.setLevel(result);
            // The Pokémon objects from the citizen's list are re-levelled and added as they are,
            // so the caller's pokemonList is changed in place.
            party.add(pokemon);
        }
        return party;
    }
}

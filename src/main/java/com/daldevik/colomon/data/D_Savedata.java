/*
 * Stores, in world saved data, a list of species names used for NPC Pokémon and a map from citizen
 * keys to NBT Pokémon lists. get(ServerLevel) returns the instance filed under "npc_pokemon_list".
 * When none is stored, it builds a fresh one holding every implemented species name; otherwise it
 * reads the stored one through load. get(MinecraftServer) routes to the overworld's storage.
 * Mutators call setDirty only when they change something, so save writes the data back under
 * "pokemonlist" and "citizen_pokemon_teams".
 */
package com.daldevik.colomon.data;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class D_Savedata extends SavedData {
    /**
     * addSpeciesName rejects empty and duplicate names; load and the server constructor add entries
     * without that check.
     */
    private final List<String> npcpokemonlist = new ArrayList<>();
    private static final String DATA_KEY = "npc_pokemon_list";

    // 获取数据（返回副本）
    public List<String> getNpcpokemonlist() {
        // Returns a copy, so edits by callers neither change stored data nor skip setDirty.
        return new ArrayList<>(npcpokemonlist);
    }

    // 新增宝可梦种类名称
    public void addSpeciesName(String name) {
        if (name != null && !name.isEmpty() && !npcpokemonlist.contains(name)) {
            npcpokemonlist.add(name);
            setDirty(); // 标记数据为已变更
        }
    }

    // 移除宝可梦种类名称
    public boolean removeSpeciesName(String name) {
        // Removes only the first matching entry; when the name is absent it returns false and the
        // data is not marked dirty.
        boolean removed = npcpokemonlist.remove(name);
        if (removed) {
            setDirty();
        }
        return removed;
    }

    // 清空名单
    public void clear() {
        // Clearing an already empty list leaves the dirty flag untouched.
        if (!npcpokemonlist.isEmpty()) {
            npcpokemonlist.clear();
            setDirty();
        }
    }

    // 检查是否包含某名称
    public boolean contains(String name) {
        return npcpokemonlist.contains(name);
    }

    // 获取当前名单大小
    public int size() {
        return npcpokemonlist.size();
    }

    // 市民宝可梦队伍存储
    private final Map<String, ListTag> citizenPokemonTeams = new HashMap<>();

    public ListTag getCitizenPokemonList(String citizenKey) {
        // Returns null for an unknown key, and otherwise the stored ListTag itself, so changes
        // made to it bypass setDirty.
        return this.citizenPokemonTeams.get(citizenKey);
    }

    public void setCitizenPokemonList(String citizenKey, ListTag pokemonList) {
        // Replaces any list already stored under the key.
        this.citizenPokemonTeams.put(citizenKey, pokemonList);
        this.setDirty();
    }

    // 空构造函数（用于从 NBT 加载）
    public D_Savedata() {
    }

    // 用已实现的宝可梦种类名称初始化名单
    public D_Savedata(MinecraftServer server) {
        // With a null server the list starts empty.
        if(server != null)this.npcpokemonlist.addAll(PokemonSpecies.INSTANCE.getImplemented().stream()
                .map(Species::getName)
                .toList());
    }
    // 静态加载方法（从 NBT 读取）
    public static D_Savedata load(CompoundTag nbt) {
        D_Savedata savedata = new D_Savedata();
        // 加载 npcpokemonlist
        ListTag nameList = nbt.getList("pokemonlist", Tag.TAG_STRING);
        for (int i = 0; i < nameList.size(); i++) {
            // Entries are added without the duplicate and empty checks of addSpeciesName.
            savedata.npcpokemonlist.add(nameList.getString(i));
        }
        // 加载 citizenPokemonTeams
        ListTag teamsList = nbt.getList("citizen_pokemon_teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < teamsList.size(); i++) {
            CompoundTag teamEntry = teamsList.getCompound(i);
            String citizenKey = teamEntry.getString("key");
            ListTag pokemonList = teamEntry.getList("list", Tag.TAG_COMPOUND);
            // If two entries share a key, the later one wins.
            savedata.citizenPokemonTeams.put(citizenKey, pokemonList);
        }

        return savedata;
    }

    // 保存到 NBT（Minecraft 自动调用）
    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
        // 保存 npcpokemonlist
        ListTag nameList = new ListTag();
        for (String name : npcpokemonlist) {
            nameList.add(StringTag.valueOf(name));
        }
        nbt.put("pokemonlist", nameList);

        // 保存 citizenPokemonTeams
        ListTag teamsList = new ListTag();
        for (Map.Entry<String, ListTag> entry : citizenPokemonTeams.entrySet()) {
            CompoundTag teamEntry = new CompoundTag();
            teamEntry.putString("key", entry.getKey());
            // Each team becomes a compound of "key" and "list", the shape that load reads back.
            teamEntry.put("list", entry.getValue());
            teamsList.add(teamEntry);
        }
        nbt.put("citizen_pokemon_teams", teamsList);

        return nbt;
    }

    // 获取数据（由 Minecraft 自动注册）
    public static D_Savedata get(ServerLevel level) {
        MinecraftServer server = level.getServer(); // 通过 level 获取 server
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(() -> new D_Savedata(server), (tag, provider) -> load(tag)),
                DATA_KEY
        );
    }

    // 通过 server 直接获取主世界的数据
    public static D_Savedata get(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // getLevel yields null while the overworld is not loaded, so the call fails with
        // IllegalStateException instead of returning data.
        if (overworld == null) {
            throw new IllegalStateException("主世界未加载！");
        }
        return get(overworld);
    }
}

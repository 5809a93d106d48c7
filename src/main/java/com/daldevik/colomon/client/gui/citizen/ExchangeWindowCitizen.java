/*
 * Client-side window for trading Pokémon between the player's party and a citizen. The player
 * picks at most one citizen Pokémon and at most one occupied party slot. The exchange button then
 * sends both indices, with -1 meaning none, in NRQ_CitizenExchange. Each onUpdate polls
 * NC_CitizenPokemon and NC_CitizenExchange, advances a 16-tick slide-and-fade of the selected
 * portraits, then rebuilds every pane through refreshAll. A result that arrives mid-animation
 * waits in pendingResult until the animation ends, so the list and message never change while it
 * plays.
 */
package com.daldevik.colomon.client.gui.citizen;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.daldevik.colomon.network.NC_CitizenExchange;
import com.daldevik.colomon.network.NC_CitizenPokemon;
import com.daldevik.colomon.network.NRQ_CitizenExchange;
import com.daldevik.colomon.network.NRQ_CitizenPokemon;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.citizen.AbstractWindowCitizen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("all")
public class ExchangeWindowCitizen extends AbstractWindowCitizen {

    // ---- 左右展示框在 exchange.xml 里的坐标 ----
    private static final int NPC_PORTRAIT_X   = 35;
    /**
     * Home positions of the two selected-Pokémon model panes; the animation interpolates x between
     * 35 and 140 and keeps y at 128.
     */
    private static final int NPC_PORTRAIT_Y   = 128;
    private static final int PLAYER_PORTRAIT_X = 140;
    private static final int PLAYER_PORTRAIT_Y = 128;
    /** 动画总帧数 */
    private static final int ANIM_DURATION = 16;

    /**
     * Dimension and entity id identify the citizen in every request and in every NC_* lookup.
     */
    private final ResourceKey<Level> citizenDimension;
    private final int citizenEntityId;

    /** 居民拥有的宝可梦列表（交换前或刷新后） */
    private List<Pokemon> npcPokemonList = new ArrayList<>();
    /** 选中的宝可梦，-1 表示未选 */
    private int selectedNpcIndex = -1;//居民
    /**
     * A real party slot index, not a row number: empty slots are skipped when rendering, but the
     * stored index is the slot itself.
     */
    private int selectedPlayerSlot   = -1;//玩家
    /** 交换结果消息，null = 无需提示 */
    private Component lastResultMessage = null;

    // ── 交换动画状态 ──────────────────────────────────────────
    /** 动画进行中（期间禁止重复触发 + 锁定按钮） */
    private boolean animating = false;
    /** 当前动画帧计数（0 → ANIM_DURATION） */
    private int animTicks = 0;
    /** 本次是双向交换 */
    private boolean animSwap = false;
    /** 本次参与移动的展示框 */
    private boolean animNpcMoves = false;
    /**
     * Set independently, so a one-sided give or take moves only the selected side's pane.
     */
    private boolean animPlayerMoves = false;
    /** 动画期间缓存服务端回包，等动画播完再更新 UI */
    private NC_CitizenExchange.ExchangeResult pendingResult = null;
    /**动画时选择的宝可梦*/
    private Pokemon animNpcPokemon    = null;
    /**
     * Snapshots taken in startExchangeAnimation and shown by updateSelectedPortraits while
     * animating, in place of the live selection.
     */
    private Pokemon animPlayerPokemon = null;

    /**
     * Read once when the window opens; updateExchangeButton requires at least 5 for a swap and at
     * least 9 for a take.
     */
    private final double citizenHappiness;

    public ExchangeWindowCitizen(ICitizenDataView citizenView, List<Pokemon> npcPokemonList) {
        super(citizenView, ResourceLocation.fromNamespaceAndPath("colomon", "gui/citizen/exchange.xml"));
        this.citizenDimension = citizenView.getColony().getDimension();
        this.citizenEntityId  = citizenView.getEntityId();
        // Copies the given list so edits here leave the caller's list alone; null becomes empty.
        this.npcPokemonList   = npcPokemonList != null ? new ArrayList<>(npcPokemonList) : new ArrayList<>();
        this.citizenHappiness = citizenView.getHappiness();

        // Only an empty list triggers a fresh request; a non-empty list from the caller is used as
        // it is.
        if (this.npcPokemonList.isEmpty()){
            PacketDistributor.sendToServer(new NRQ_CitizenPokemon(citizenDimension, citizenEntityId));
        }

        // 打开 Exchange 界面时检查 NC_CitizenExchange 待处理回包
        NC_CitizenExchange.ExchangeResult cached = NC_CitizenExchange.take(citizenEntityId);
        // A result received before this window existed is applied now, replacing the list and
        // setting the success or failure message.
        if (cached != null) applyExchangeResult(cached);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        refreshAll();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        // 接收宝可梦列表
        List<Pokemon> received = NC_CitizenPokemon.take(citizenEntityId);
        // A received list is used only while the local list is empty, so once filled the list
        // changes only through applyExchangeResult.
        if (received != null && npcPokemonList.isEmpty()) npcPokemonList = received;

        // 接收交换结果
        NC_CitizenExchange.ExchangeResult exchangeResult = NC_CitizenExchange.take(citizenEntityId);
        // While animating, a later result overwrites an earlier pending one, so only the last is
        // applied at the end.
        if (exchangeResult != null) {
            if (animating) {
                pendingResult = exchangeResult;
            } else {
                applyExchangeResult(exchangeResult);
            }
        }

        // 帧动画推进
        if (animating) {
            // With ANIM_DURATION 16, ticks 1 to 15 run updateAnimation and tick 16 calls
            // finishAnimation, so the animation spans 16 updates.
            animTicks++;
            if (animTicks >= ANIM_DURATION) {
                finishAnimation();
            } else {
                updateAnimation();
            }
        }

        // Runs after finishAnimation on the last tick, so the panes are rebuilt from the applied
        // result in the same update.
        refreshAll();
    }

    // -----------------------------------------------------------------------
    // 刷新所有UI
    // -----------------------------------------------------------------------

    private void refreshAll() {
        // Order matters: setupPlayerList sets playerpokemonsize, which updateExchangeButton reads
        // right after.
        setupNpcList();
        setupPlayerList();
        updateSelectedPortraits();
        updateExchangeButton();
        updateHint();
    }

    // -----------------------------------------------------------------------
    // NPC 宝可梦列表（可点选）
    // -----------------------------------------------------------------------

    private void setupNpcList() {
        // Each row's pick handler stores its row index, so the selection is a position in
        // npcPokemonList and is checked against its size wherever it is read.
        ScrollingList list = findPaneOfTypeByID("npcExchangeList", ScrollingList.class);
        list.setDataProvider(new ScrollingList.DataProvider() {
            @Override
            public int getElementCount() {
                return npcPokemonList.size();
            }

            @Override
            public void updateElement(int index, @NotNull Pane rowPane) {
                Pokemon pokemon = npcPokemonList.get(index);
                PokemonPortraitPane portrait =
                        rowPane.findPaneOfTypeByID("npcPortrait", PokemonPortraitPane.class);
                portrait.setPokemon(pokemon);
                Text name = rowPane.findPaneOfTypeByID("npcName", Text.class);
                name.setText(pokemon.getDisplayName(false));

                ButtonImage pick = rowPane.findPaneOfTypeByID("npcPickBtn", ButtonImage.class);
                // Clicks are ignored while animating, so the selection cannot change under the
                // snapshots.
                pick.setHandler(btn -> {
                    if (animating) return;
                    selectedNpcIndex = index;
                    lastResultMessage = null;
                    updateSelectedPortraits();
                    updateExchangeButton();
                    updateHint();
                });
            }
        });
        list.refreshElementPanes();
    }

    private void setupPlayerList() {
        ClientParty party = CobblemonClient.INSTANCE.getStorage().getParty();
        List<Pokemon> slots = new ArrayList<>(party.getSlots());
        // 只显示非空 slot
        List<Integer> occupiedSlots = new ArrayList<>();
        // Example: a party with slots 0, 2 and 3 filled gives rows 0 to 2 mapped to slots 0, 2 and
        // 3.
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) != null) {
                occupiedSlots.add(i);
            }
        }
        // Count of occupied slots; updateExchangeButton uses it to stop the player giving away
        // their only Pokémon.
        playerpokemonsize = occupiedSlots.size();

        ScrollingList list = findPaneOfTypeByID("playerExchangeList", ScrollingList.class);
        list.setDataProvider(new ScrollingList.DataProvider() {
            @Override
            public int getElementCount() {
                return occupiedSlots.size();
            }

            @Override
            public void updateElement(int i, @NotNull Pane rowPane) {
                int slot    = occupiedSlots.get(i);
                Pokemon pkmn = slots.get(slot);
                PokemonPortraitPane portrait =
                        rowPane.findPaneOfTypeByID("playerPortrait", PokemonPortraitPane.class);
                portrait.setPokemon(pkmn);
                Text name = rowPane.findPaneOfTypeByID("playerName", Text.class);
                name.setText(pkmn.getDisplayName(false));
                Text level = rowPane.findPaneOfTypeByID("playerLevel", Text.class);
                level.setText(Component.literal("Lv." + pkmn.getLevel()));
                ButtonImage pick = rowPane.findPaneOfTypeByID("playerPickBtn", ButtonImage.class);
                pick.setHandler(btn -> {
                    if (animating) return;
                    selectedPlayerSlot = slot;
                    lastResultMessage = null;
                    updateSelectedPortraits();
                    updateExchangeButton();
                    updateHint();
                });
            }
        });
        list.refreshElementPanes();
    }

    // -----------------------------------------------------------------------
    // 选中宝可梦展示框
    // -----------------------------------------------------------------------

    /** 更新左右展示框的宝可梦显示——框本身不动，只换图片 */
    private void updateSelectedPortraits() {
        // The panes stay in place here; position and alpha change only in updateAnimation and
        // resetPortraits.
        PokemonModelPane leftPortrait  = findPaneOfTypeByID("npcSelectedPortrait", PokemonModelPane.class);
        PokemonModelPane rightPortrait = findPaneOfTypeByID("playerSelectedPortrait", PokemonModelPane.class);

        if (animating) {
            // 动画期间展示宝可梦来自动画快照，不跟随列表选择
            leftPortrait.setPokemon(animNpcPokemon);
            rightPortrait.setPokemon(animPlayerPokemon);
            return;
        }

        // Any out-of-range index shows nothing; this covers -1 and a list that shrank after a
        // result.
        leftPortrait.setPokemon(
                selectedNpcIndex >= 0 && selectedNpcIndex < npcPokemonList.size()
                        ? npcPokemonList.get(selectedNpcIndex) : null);
        rightPortrait.setPokemon(getSelectedPlayerPokemon());
    }

    /**
     * Reads the party afresh on each call; -1 or a slot beyond the party size yields null.
     */
    private Pokemon getSelectedPlayerPokemon() {
        if (selectedPlayerSlot < 0) return null;
        List<Pokemon> slots = new ArrayList<>(CobblemonClient.INSTANCE.getStorage().getParty().getSlots());
        return selectedPlayerSlot < slots.size() ? slots.get(selectedPlayerSlot) : null;
    }

    // -----------------------------------------------------------------------
    // 按钮状态 & 提示
    // -----------------------------------------------------------------------

    private void updateExchangeButton() {
        ButtonImage exchangeBtn = findPaneOfTypeByID("exchangeBtn", ButtonImage.class);
        // The handler reads the selection fields at click time, and it starts the animation before
        // sending, so a reply polled later waits in pendingResult until the animation ends.
        exchangeBtn.setHandler(btn -> {
            // 触发动画并立即发送交换请求
            startExchangeAnimation();
            PacketDistributor.sendToServer(
                    new NRQ_CitizenExchange(citizenDimension, citizenEntityId,
                            selectedNpcIndex, selectedPlayerSlot));
        });

        // The handler is bound first and the button then disabled, so it stays inert for the whole
        // animation.
        if (animating) { exchangeBtn.disable(); return; }

        boolean hasAny     = selectedNpcIndex != -1 || selectedPlayerSlot != -1;
        // Giving is refused once the citizen holds 6 or more Pokémon.
        boolean blockedGive = (selectedNpcIndex == -1 && selectedPlayerSlot >= 0 && npcPokemonList.size() >= 6);
        // True when nothing is taken back and the player has exactly one occupied slot, e.g.
        // playerpokemonsize 1 gives 1 - 1 == 0.
        boolean givesLastPokemon = (selectedNpcIndex == -1 && selectedPlayerSlot >= 0 && playerpokemonsize-1 == 0);
        // Example: happiness 6.0 allows a swap but not a take, which needs 9.
        boolean canSwap = (selectedNpcIndex != -1 && selectedPlayerSlot != -1 &&citizenHappiness >= 5);
        boolean canTake = (selectedNpcIndex != -1 && selectedPlayerSlot == -1 &&citizenHappiness >= 9);
        boolean canPlayerGive = (selectedNpcIndex == -1 && selectedPlayerSlot != -1 && !blockedGive && !givesLastPokemon);

        // Each allowed case already implies hasAny, so the button is enabled exactly when a swap,
        // take or give applies.
        if (hasAny && (canSwap || canTake || canPlayerGive)) {
            System.out.println(playerpokemonsize);
            exchangeBtn.enable();
        } else {
            exchangeBtn.disable();
        }
    }

    /**
     * Set by setupPlayerList; stays 0 until the first refresh.
     */
    private int playerpokemonsize=0;

    /**
     * Priority: processing during animation, then the last result, then the full warning for a
     * give to a citizen holding 6 or more, else the default hint.
     */
    private void updateHint() {
        Text hint = findPaneOfTypeByID("exchangeHint", Text.class);
        if (animating) {
            hint.setText(Component.translatable("colomon.gui.citizen.exchange.processing"));
        } else if (lastResultMessage != null) {
            hint.setText(lastResultMessage);
        } else if(selectedNpcIndex == -1 && selectedPlayerSlot >= 0 && npcPokemonList.size() >= 6 ){
            hint.setText(Component.translatable("colomon.gui.citizen.exchange.full"));
        } else {
            hint.setText(Component.translatable("colomon.gui.citizen.exchange.hint"));
        }
    }

    // -----------------------------------------------------------------------
    // 应用服务端交换结果
    // -----------------------------------------------------------------------

    private void applyExchangeResult(NC_CitizenExchange.ExchangeResult result) {
        // The server's list replaces the local one on both success and failure; only success
        // clears both selections.
        npcPokemonList = result.pokemonList() != null
                ? new ArrayList<>(result.pokemonList()) : new ArrayList<>();
        if (result.success()) {
            selectedNpcIndex   = -1;
            selectedPlayerSlot = -1;
            lastResultMessage  = Component.translatable("colomon.gui.citizen.exchange.success");
        } else {
            lastResultMessage = Component.translatable("colomon.gui.citizen.exchange.failed");
        }
    }

    // =======================================================================
    // 交换动画
    // =======================================================================

    /**
     * 触发交换动画：
     * - 双向：左右展示框各自滑向对侧位置，途中半透明，最后淡出
     * - 单向：被选中一侧的展示框滑向对侧，最后 30% 淡出
     */
    private void startExchangeAnimation() {
        // Returns without setting animating when nothing is selected, leaving the UI unchanged.
        boolean npcSelected   = selectedNpcIndex   != -1;
        boolean playerSelected = selectedPlayerSlot != -1;
        if (!npcSelected && !playerSelected) return;

        resetPortraits();        // 清除上一次动画残留位置与透明度
        lastResultMessage = null; // 清除旧结果消息，动画结束前显示"处理中"

        // 在动画起点就捕获快照，防止选择列表在动画播放时被误改
        animNpcPokemon    = selectedNpcIndex >= 0 && selectedNpcIndex < npcPokemonList.size()
                ? npcPokemonList.get(selectedNpcIndex) : null;
        // The player snapshot uses the same slot lookup as the live portrait.
        animPlayerPokemon = getSelectedPlayerPokemon();

        // A swap uses the dipping alpha curve, and a one-sided move uses the late fade.
        animSwap       = npcSelected && playerSelected;
        animNpcMoves   = npcSelected;
        animPlayerMoves = playerSelected;
        animTicks      = 0;
        // Clears any leftover pending result so the end of this animation applies only results
        // received during it.
        pendingResult  = null;
        animating      = true;
    }

    /** 每帧更新两个展示框的位置与透明度 */
    private void updateAnimation() {
        // Example at tick 8: t = 0.5, eased = 1 - 0.5^2 = 0.75.
        double t     = (double) animTicks / ANIM_DURATION; // [0, 1]
        double eased = 1.0 - Math.pow(1.0 - t, 2.0);      // ease-out: 快→慢

        PokemonModelPane  leftPortrait   = findPaneOfTypeByID("npcSelectedPortrait", PokemonModelPane.class);
        PokemonModelPane rightPortrait  = findPaneOfTypeByID("playerSelectedPortrait", PokemonModelPane.class);

        // ---- 位置：线性插值 + ease-out ----
        if (animNpcMoves) {
            // The NPC pane moves right from 35 toward 140; at eased 0.75, 35 + 105 * 0.75 =
            // 113.75, rounded to 114.
            int nx = (int) Math.round(lerp(NPC_PORTRAIT_X, PLAYER_PORTRAIT_X, eased));
            leftPortrait.setPosition(nx, NPC_PORTRAIT_Y);
        }
        if (animPlayerMoves) {
            // The player pane moves left on the same curve; at eased 0.75 it sits at 140 - 78.75 =
            // 61.25, rounded to 61.
            int px = (int) Math.round(lerp(PLAYER_PORTRAIT_X, NPC_PORTRAIT_X, eased));
            rightPortrait.setPosition(px, PLAYER_PORTRAIT_Y);
        }

        // ---- 透明度 ----
        float alpha;
        // One-sided example at tick 14: t = 0.875, so alpha = 1 - 0.175 / 0.3 ≈ 0.42.
        if (!animSwap) {
            // 单向交换：前 70% 完全可见 → 后 30% 淡出消失
            alpha = (t <= 0.7) ? 1.0f : (float)(1.0 - (t - 0.7) / 0.3);
        } else {
            // 双向交换：在中点时两个宝可梦 Alpha 减小
            // 中点时 alpha 在约 0.35 左右
            double dip = 0.65 * Math.sin(Math.PI * t);
            // 最后 20% 渐隐
            double endFade = (t > 0.8) ? (t - 0.8) / 0.2 : 0;
            // Swap example at tick 15: t = 0.9375, dip ≈ 0.65 * 0.195 ≈ 0.127, endFade = 0.6875,
            // so alpha ≈ 0.19; the max clamps the result at 0.
            alpha = (float) Math.max(0, 1.0 - dip - endFade);
        }
        // Only moving panes get the alpha; a still pane keeps the 1.0 set by resetPortraits.
        if (animNpcMoves)    leftPortrait.setAlpha(alpha);
        if (animPlayerMoves)  rightPortrait.setAlpha(alpha);
    }

    /** 动画结束：复位展示框，真正应用服务端结果 */
    private void finishAnimation() {
        // Cleared before the reset and result so that the refreshAll that follows shows the live
        // selection and can re-enable the button.
        animating = false;
        resetPortraits();

        // With no result yet, the selections are cleared so the portraits go empty; because
        // animating is now false, onUpdate applies a later reply directly.
        if (pendingResult != null) {
            applyExchangeResult(pendingResult);
            pendingResult = null;
        } else {
            // 回包尚未到达：先清除选择，等回包到达时 applyExchangeResult 会重新刷新
            selectedNpcIndex   = -1;
            selectedPlayerSlot = -1;
        }
    }

    /** 把两个展示框复位到原始位置并恢复完全不透明 */
    private void resetPortraits() {
        // Called at both start and end, so a pane left mid-slide or faded by an earlier run never
        // carries over.
        PokemonModelPane leftPortrait  = findPaneOfTypeByID("npcSelectedPortrait", PokemonModelPane.class);
        leftPortrait.setPosition(NPC_PORTRAIT_X,    NPC_PORTRAIT_Y);
        leftPortrait.setAlpha(1.0f);

        PokemonModelPane rightPortrait = findPaneOfTypeByID("playerSelectedPortrait", PokemonModelPane.class);
        rightPortrait.setPosition(PLAYER_PORTRAIT_X, PLAYER_PORTRAIT_Y);
        rightPortrait.setAlpha(1.0f);
    }

    /**
     * Returns a at t 0 and b at t 1; eased stays inside (0, 1) for ticks 1 to 15, so positions
     * stay between the two home points.
     */
    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

}

/*
 * Cancels two game events: a right-click while holding a diamond is cancelled, and on the client,
 * drawing of any living entity whose custom name matches a fixed string is skipped, hiding it. The
 * two handlers share no state.
 */
package com.daldevik.colomon.test;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public class eventest {
    /**
     * The item is compared by identity, so any diamond stack matches whatever its count.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // 获取点击的物品堆
        ItemStack itemStack = event.getItemStack();
        // 检查是否是钻石
        if (itemStack.getItem() == Items.DIAMOND) {
            // 阻止物品的默认行为
            event.setCanceled(true);
        }
    }

    // 在 NeoForge 中，客户端事件需要加上 Dist.CLIENT 参数
    @EventBusSubscriber(Dist.CLIENT)
    public class NpcHideClient {
        /**
         * Runs before each living entity is drawn. Entities with no custom name fail the null
         * check and render normally.
         */
        @SubscribeEvent
        // 监听所有生物的渲染，按名字找出替身 NPC
        public static void onRenderNpc(RenderLivingEvent.Pre<?, ?> event) {
            // 获取这个实体的名字
            Component name = event.getEntity().getCustomName();
            // 判断名字是不是我们设置的那个特殊 NPC
            if (name != null && "替身炮灰npc".equals(name.getString())) {
                // 取消整个NPC的渲染
                event.setCanceled(true);
            }
        }
    }
}

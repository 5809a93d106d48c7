/*
 * Adds a battle entry to MineColonies' citizen window by injecting into the end of the
 * AbstractWindowCitizen constructor. Two button ids each open a BattleWindowCitizen for the
 * citizen being shown, and the icon pane gets a translated tooltip.
 */
package com.daldevik.colomon.mixin;

import com.daldevik.colomon.client.gui.citizen.BattleWindowCitizen;
import com.ldtteam.blockui.PaneBuilders;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.core.client.gui.citizen.AbstractWindowCitizen;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractWindowCitizen.class, remap = false)
public class AbstractWindowCitizenMixin {

    /**
     * Injecting at TAIL runs after the constructor has loaded the window layout, so findPaneByID
     * can locate battleIcon.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void colomon_registerBattleTab(ICitizenDataView citizen, ResourceLocation ui, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class does not extend
        // AbstractWindowCitizen at compile time, while at runtime this code runs inside that
        // class.
        AbstractWindowCitizen self = (AbstractWindowCitizen) (Object) this;
        // Each click builds a new window, so no window state is kept between openings.
        self.registerButton("battleTab", () -> new BattleWindowCitizen(citizen).open());
        self.registerButton("battleIcon", () -> new BattleWindowCitizen(citizen).open());
        PaneBuilders.tooltipBuilder().hoverPane(self.findPaneByID("battleIcon")).build()
                .setText(Component.translatableEscape("com.minecolonies.coremod.gui.citizen.battle"));
    }
}

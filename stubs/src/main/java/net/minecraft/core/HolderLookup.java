// Stand-in for Minecraft's registry lookup; the stand-in registries hold nothing that saving needs.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}

// Stand-in for Minecraft's registry access of a server or client connection.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}

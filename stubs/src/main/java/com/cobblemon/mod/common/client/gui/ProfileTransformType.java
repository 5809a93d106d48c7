// Stand-in for Cobblemon's profile transforms (renderer).
package com.cobblemon.mod.common.client.gui;

public enum ProfileTransformType {
    PROFILE
}

// Stand-in for Cobblemon's pose types (renderer).
package com.cobblemon.mod.common.entity;

public enum PoseType {
    PROFILE
}

// Stand-in for Minecraft's SoundSource, to build and run this mod here.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS, BLOCKS
}

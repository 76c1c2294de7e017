// Stand-in for Minecraft's ResourceKey, to build and run this mod here.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}

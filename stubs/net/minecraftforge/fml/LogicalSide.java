// Stand-in for Forge's LogicalSide, to build and run this mod here.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}

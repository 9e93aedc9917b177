// Stand-in for Minecraft's ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting { AQUA, RED, DARK_GRAY, GOLD, GRAY, DARK_PURPLE }

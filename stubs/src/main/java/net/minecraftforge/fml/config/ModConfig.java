// Stand-in for Forge's ModConfig: a registered config with its type and file name.
package net.minecraftforge.fml.config;

public record ModConfig(Type getType, IConfigSpec<?> getSpec, String getFileName) {
    public enum Type { COMMON, CLIENT, SERVER }
}

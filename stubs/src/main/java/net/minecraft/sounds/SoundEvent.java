// Stand-in for Minecraft's SoundEvent: a sound that can be played.
package net.minecraft.sounds;

public class SoundEvent {
}

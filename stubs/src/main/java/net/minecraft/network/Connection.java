// Stand-in for Minecraft's Connection: the network connection a packet came over (none here).
package net.minecraft.network;

public class Connection {
}

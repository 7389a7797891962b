// Stand-in for the game's column key: one distinct long for each (x, z) pair.
package net.minecraft.world;

public class ChunkCoordIntPair {
    public static long func_77272_a(int x, int z) {
        return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32;
    }
}

// Stand-in for the game's server world: blocks by x, y, z (null is air), a height of 256, a seed and a clock.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class WorldServer {
    private final Map<Long, Block[]> columns = new HashMap<Long, Block[]>();
    private final long seed;
    private long totalWorldTime;
    // The teleporter reads whole columns from the top down, so the last one read is kept at hand;
    // it is always what the map holds under lastKey.
    private long lastKey;
    private Block[] lastColumn;

    public WorldServer(long seed) {
        this.seed = seed;
    }

    public long func_72905_C() {
        return this.seed;
    }

    public long func_82737_E() {
        return this.totalWorldTime;
    }

    public void setTotalWorldTime(long time) {
        this.totalWorldTime = time;
    }

    public int func_72940_L() {
        return 256;
    }

    /**
     * Empty blocks give null here; the game gives its air block.
     */
    public Block func_147439_a(int x, int y, int z) {
        long key = ChunkCoordIntPair.func_77272_a(x, z);
        if (key != this.lastKey) {
            this.lastKey = key;
            this.lastColumn = this.columns.get(key);
        }
        return this.lastColumn == null || y < 0 || y >= this.lastColumn.length ? null : this.lastColumn[y];
    }

    public boolean func_147437_c(int x, int y, int z) {
        return this.func_147439_a(x, y, z) == null;
    }

    public void func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (y >= 0 && y < this.func_72940_L()) {
            this.func_147439_a(x, y, z);
            if (this.lastColumn == null) {
                this.lastColumn = new Block[this.func_72940_L()];
                this.columns.put(this.lastKey, this.lastColumn);
            }
            this.lastColumn[y] = block;
        }
    }
}

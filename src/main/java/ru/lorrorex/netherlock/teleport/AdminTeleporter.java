/*
 * Moves entities to a custom admin portal in the destination world. The placement method looks for
 * the nearest admin portal block within 128 blocks horizontally of the entity, caches that spot
 * under the entity's block column, and puts the entity there. If nothing is found, the builder
 * makes an obsidian-framed admin portal near the entity and the placement runs again. The cache is
 * shared with the cleanup method, which drops entries whose last use is more than 600 world-time
 * units old.
 */
package ru.lorrorex.netherlock.teleport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.LongHashMap;
import net.minecraft.util.MathHelper;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

import ru.lorrorex.netherlock.NetherLock;

public class AdminTeleporter extends Teleporter {
    private final WorldServer worldServerInstance;
    private final Random random;
    /**
     * Maps the entity's packed block-column key to the portal spot found for it.
     */
    private final LongHashMap destinationCoordinateCache = new LongHashMap();
    /**
     * Holds the same keys as the cache so func_85189_a can walk and evict them; every insert must
     * go to both collections.
     */
    private final List<Long> destinationCoordinateKeys = new ArrayList<>();

    public AdminTeleporter(WorldServer world) {
        super(world);
        this.worldServerInstance = world;
        this.random = new Random(world.func_72905_C());
    }

    /**
     * Tries an existing portal first; if none is found it builds one, then places again so the new
     * portal is located and cached.
     */
    public void func_77185_a(Entity entity, double x, double y, double z, float yaw) {
        if (!this.func_77184_b(entity, x, y, z, yaw)) {
            this.func_85188_a(entity);
            this.func_77184_b(entity, x, y, z, yaw);
        }

    }

    public boolean func_77184_b(Entity entity, double x, double y, double z, float yaw) {
        int radius = 128;
        // A value of -1 means no portal has been found yet; any real distance is zero or more.
        double bestDist = -1.0;
        int bestX = 0;
        int bestY = 0;
        int bestZ = 0;
        int ex = MathHelper.func_76128_c(entity.field_70165_t);
        int ez = MathHelper.func_76128_c(entity.field_70161_v);
        // The key uses only floored x and z, so entities in the same block column share one cached
        // destination whatever their height.
        long cacheKey = ChunkCoordIntPair.func_77272_a(ex, ez);
        boolean needSearch = true;
        double dx;
        if (this.destinationCoordinateCache.func_76161_b(cacheKey)) {
            PortalPosition pos = (PortalPosition)this.destinationCoordinateCache.func_76164_a(cacheKey);
            bestDist = 0.0;
            bestX = pos.field_71574_a;
            bestY = pos.field_71572_b;
            bestZ = pos.field_71573_c;
            // Refreshing the time on a cache hit keeps the entry alive through func_85189_a's
            // expiry check.
            pos.lastUpdateTime = this.worldServerInstance.func_82737_E();
            needSearch = false;
        } else {
            // Scan the whole column range around the entity for the nearest admin portal block
            for(int bx = ex - radius; bx <= ex + radius; ++bx) {
                dx = bx + 0.5 - entity.field_70165_t;

                for(int bz = ez - radius; bz <= ez + radius; ++bz) {
                    double dz = bz + 0.5 - entity.field_70161_v;

                    // Each of the 257 by 257 columns is scanned from the top layer downward, which
                    // makes a cache miss costly.
                    for(int by = this.worldServerInstance.func_72940_L() - 1; by >= 0; --by) {
                        if (this.worldServerInstance.func_147439_a(bx, by, bz) == NetherLock.adminPortal) {
                            // Walks to the bottom of a vertical run of portal blocks so the entity
                            // lands at its base; the outer loop then carries on below that run.
                            while(this.worldServerInstance.func_147439_a(bx, by - 1, bz) == NetherLock.adminPortal) {
                                --by;
                            }

                            // For an entity at x 10.3 and a portal block at bx 12, dx is 12.5 -
                            // 10.3 = 2.2; the squared distances are compared without a square
                            // root.
                            double dy = (double)by + 0.5 - entity.field_70163_u;
                            double dist = dx * dx + dy * dy + dz * dz;
                            if (bestDist < 0.0 || dist < bestDist) {
                                bestDist = dist;
                                bestX = bx;
                                bestY = by;
                                bestZ = bz;
                            }
                        }
                    }
                }
            }
        }

        if (bestDist >= 0.0) {
            if (needSearch) {
                this.destinationCoordinateCache.func_76163_a(cacheKey, new PortalPosition(bestX, bestY, bestZ, this.worldServerInstance.func_82737_E()));
                this.destinationCoordinateKeys.add(cacheKey);
            }

            // The entity is centred on the block in x and z with its feet at the lowest portal
            // block, and its motion is cleared.
            dx = bestX + 0.5;
            double dy = bestY;
            double dz = bestZ + 0.5;
            entity.field_70179_y = 0.0;
            entity.field_70181_x = 0.0;
            entity.field_70159_w = 0.0;
            entity.func_70012_b(dx, dy, dz, entity.field_70177_z, entity.field_70125_A);
            return true;
        } else {
            return false;
        }
    }

    public boolean func_85188_a(Entity entity) {
        int ex = MathHelper.func_76128_c(entity.field_70165_t);
        int ey = MathHelper.func_76128_c(entity.field_70163_u);
        int ez = MathHelper.func_76128_c(entity.field_70161_v);
        int bestX = ex;
        int bestY = -1;
        int bestZ = ez;
        double bestDist = -1.0;

        int dx;
        int i;
        int bx;
        int bz;
        int y;
        for(dx = -16; dx <= 16; ++dx) {
            for(int dz = -16; dz <= 16; ++dz) {
                bx = ex + dx;
                bz = ez + dz;

                // Searches 33 by 33 columns around the entity, stopping above y 30, and only the
                // first air gap met from above in each column is considered, because of the break
                // below.
                for(y = this.worldServerInstance.func_72940_L() - 2; y > 30; --y) {
                    if (this.worldServerInstance.func_147437_c(bx, y, bz)) {
                        // Drop down to the lowest air block of this gap
                        while(y > 0) {
                            if (!this.worldServerInstance.func_147437_c(bx, y - 1, bz)) {
                                break;
                            }

                            --y;
                        }

                        boolean clear = true;

                        // Checks the four blocks above y, so together with y itself the column
                        // needs five air blocks: the frame's bottom, three portal rows and the
                        // top.
                        for(int j = 1; j <= 4; ++j) {
                            if (!this.worldServerInstance.func_147437_c(bx, y + j, bz)) {
                                clear = false;
                                break;
                            }
                        }

                        if (clear) {
                            // For offsets dx 3, dz -1 and a height difference of 2, dist is 9 + 4
                            // + 1 = 14.
                            double dist = (double)(dx * dx) + (double)((y - ey) * (y - ey)) + (double)(dz * dz);
                            if (bestDist < 0.0 || dist < bestDist) {
                                bestDist = dist;
                                bestX = bx;
                                bestY = y + 1;
                                bestZ = bz;
                            }
                        }

                        break;
                    }
                }
            }
        }

        if (bestY == -1) {
            // With no suitable gap, the portal goes at the entity's own x and z, with the height
            // clamped between 70 and ten below the top layer.
            bestY = MathHelper.func_76125_a(ey, 70, this.worldServerInstance.func_72940_L() - 10);
        }

        // The frame lies in the plane of fixed z: four wide by five tall, surrounding a two by
        // three block portal at x to x+1 and y to y+2.
        int x = bestX;
        y = bestY;
        int z = bestZ;

        // Obsidian frame: bottom, sides, top
        for(i = -1; i <= 2; ++i) {
            this.worldServerInstance.func_147465_d(x + i, y - 1, z, NetherLock.adminObsidian, 0, 3);
        }

        for(int j = 0; j <= 2; ++j) {
            this.worldServerInstance.func_147465_d(x - 1, y + j, z, NetherLock.adminObsidian, 0, 3);
            this.worldServerInstance.func_147465_d(x + 2, y + j, z, NetherLock.adminObsidian, 0, 3);
        }

        for(i = -1; i <= 2; ++i) {
            this.worldServerInstance.func_147465_d(x + i, y + 3, z, NetherLock.adminObsidian, 0, 3);
        }

        for (i = 0; i < 2; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.worldServerInstance.func_147465_d(x + i, y + j, z, NetherLock.adminPortal, 0, 3);
            }
        }

        // The entity is set on the left interior column of the new portal.
        entity.func_70012_b(x + 0.5, y, z + 0.5, entity.field_70177_z, entity.field_70125_A);
        entity.field_70179_y = 0.0;
        entity.field_70181_x = 0.0;
        entity.field_70159_w = 0.0;
        return true;
    }

    public void func_85189_a(long worldTime) {
        // Runs only when worldTime is a multiple of 100; at 1200 the cutoff is 600, so entries
        // last used before 600 are removed.
        if (worldTime % 100L == 0L) {
            Iterator<Long> iter = this.destinationCoordinateKeys.iterator();
            long expireTime = worldTime - 600L;

            while(iter.hasNext()) {
                Long key = iter.next();
                PortalPosition pos = (PortalPosition)this.destinationCoordinateCache.func_76164_a(key);
                // A key whose cache entry is missing is dropped as well, keeping the two
                // collections in step.
                if (pos == null || pos.lastUpdateTime < expireTime) {
                    iter.remove();
                    this.destinationCoordinateCache.func_76159_d(key);
                }
            }
        }

    }

    /**
     * A cached portal block position plus the world time when it was last used.
     */
    private class PortalPosition extends ChunkCoordinates {
        public long lastUpdateTime;

        public PortalPosition(int x, int y, int z, long time) {
            super(x, y, z);
            this.lastUpdateTime = time;
        }
    }
}

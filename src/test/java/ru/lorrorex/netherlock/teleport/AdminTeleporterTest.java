/*
 * Checks AdminTeleporter against an in-memory world: each test loads the mod, builds terrain with
 * fill, sends an entity through arrive or the existing-portal search, then checks where it landed
 * and which blocks appeared. Cases cover building a framed portal, picking the nearest portal,
 * reuse and expiry of a column's stored destination, an arrival with no clear gap, and a search
 * reach of 128 in x.
 */
package ru.lorrorex.netherlock.teleport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.WorldServer;

import ru.lorrorex.netherlock.NetherLock;

public class AdminTeleporterTest {
    private final WorldServer world = new WorldServer(42L);
    private final Block stone = new Block();
    private AdminTeleporter teleporter;

    @Before
    public void loadMod() {
        // preInit replaces the static blocks on every run, so assertions read NetherLock's fields
        // afresh rather than caching them.
        new NetherLock().preInit(new FMLPreInitializationEvent());
        this.teleporter = new AdminTeleporter(this.world);
    }

    /**
     * Bounds are inclusive; passing null clears the cells to air.
     */
    private void fill(int x0, int x1, int y0, int y1, int z0, int z1, Block block) {
        for (int x = x0; x <= x1; ++x) {
            for (int y = y0; y <= y1; ++y) {
                for (int z = z0; z <= z1; ++z) {
                    this.world.func_147465_d(x, y, z, block, 0, 3);
                }
            }
        }
    }

    /**
     * Nonzero motion lets assertLanded prove the teleporter cleared it; yaw 45 and pitch 10 must
     * survive the landing.
     */
    private static Entity entity(double x, double y, double z) {
        Entity entity = new Entity();
        entity.func_70012_b(x, y, z, 45.0F, 10.0F);
        entity.field_70159_w = 1.0;
        entity.field_70181_x = 2.0;
        entity.field_70179_y = 3.0;
        return entity;
    }

    private Entity arrive(double x, double y, double z) {
        Entity entity = entity(x, y, z);
        this.teleporter.func_77185_a(entity, x, y, z, entity.field_70177_z);
        return entity;
    }

    // Landed: on the spot, motion zeroed, facing kept.
    private static void assertLanded(Entity entity, double x, double y, double z) {
        assertEquals(x, entity.field_70165_t, 0.0);
        assertEquals(y, entity.field_70163_u, 0.0);
        assertEquals(z, entity.field_70161_v, 0.0);
        assertEquals(0.0, entity.field_70159_w + entity.field_70181_x + entity.field_70179_y, 0.0);
        assertEquals(45.0F, entity.field_70177_z, 0.0F);
        assertEquals(10.0F, entity.field_70125_A, 0.0F);
    }

    @Test
    public void buildsFramedPortalAtNearestClearSpotWhenNoneInReach() {
        this.fill(-10, 30, 63, 63, -25, 15, this.stone);
        // The pillar's top is nearer the arrival height than the floor under the arrival column.
        this.fill(13, 13, 64, 68, -6, -6, this.stone);
        Entity entity = this.arrive(10.3, 70.0, -5.7);

        assertLanded(entity, 13.5, 70.0, -5.5);
        // The 4-by-5 rectangle at z -6, spanning x 12 to 15 and y 69 to 73, needs portal in its
        // inner x 13 to 14, y 70 to 72, and obsidian everywhere else.
        for (int i = -1; i <= 2; ++i) {
            for (int j = -1; j <= 3; ++j) {
                boolean inside = i >= 0 && i <= 1 && j >= 0 && j <= 2;
                assertSame(inside ? NetherLock.adminPortal : NetherLock.adminObsidian, this.world.func_147439_a(13 + i, 70 + j, -6));
            }
        }
    }

    @Test
    public void landsOnBaseOfNearestExistingPortal() {
        this.fill(-30, -30, 81, 83, 0, 0, NetherLock.adminPortal);
        this.fill(20, 20, 80, 82, 0, 0, NetherLock.adminPortal);
        // The portal at x 20 is nearer than the one at x -30, and the entity lands on its lowest
        // block, y 80, centred in x and z.
        Entity entity = this.arrive(0.5, 82.0, 0.5);

        assertLanded(entity, 20.5, 80.0, 0.5);
        // In this empty world a built portal would stand at the arrival column, from y 1.
        assertTrue(this.world.func_147437_c(0, 1, 0));
    }

    @Test
    public void reusesStoredDestinationUntilUnusedForMoreThan600Ticks() {
        this.fill(20, 20, 80, 82, 0, 0, NetherLock.adminPortal);
        this.arrive(0.5, 81.0, 0.5);
        // With the portal gone, later landings there can come only from the stored destination.
        this.fill(20, 20, 80, 82, 0, 0, null);

        // Not a tick divisible by 100: nothing is pruned, and the column reuses its stored spot.
        this.world.setTotalWorldTime(601L);
        this.teleporter.func_85189_a(601L);
        // 0.9 and 0.1 floor to 0, so this is column (0, 0), the same column as the first arrival.
        assertLanded(this.arrive(0.9, 40.0, 0.1), 20.5, 80.0, 0.5);

        // The reuse at 601 keeps the entry at 1200; then it goes unused past 1800.
        this.world.setTotalWorldTime(1200L);
        this.teleporter.func_85189_a(1200L);
        Entity entity = entity(0.0, 90.0, 0.0);
        assertTrue(this.teleporter.func_77184_b(entity, 0.0, 90.0, 0.0, 45.0F));
        assertLanded(entity, 20.5, 80.0, 0.5);

        this.world.setTotalWorldTime(1900L);
        this.teleporter.func_85189_a(1900L);
        // At 1900 the last use, at 1200, is 700 ticks old, over 600, and with no portal left the
        // search fails.
        assertFalse(this.teleporter.func_77184_b(entity(0.0, 90.0, 0.0), 0.0, 90.0, 0.0, 45.0F));
    }

    @Test
    public void buildsAtArrivalColumnWithClampedHeightWhenNoClearGap() {
        // Each column's topmost gap, at y 254, is one block high.
        this.fill(-11, 21, 253, 253, -11, 21, this.stone);
        this.fill(-11, 21, 255, 255, -11, 21, this.stone);

        // The arrival height of 40 is not kept: the entity lands at 70 in the centre of its
        // column.
        assertLanded(this.arrive(5.5, 40.0, 5.5), 5.5, 70.0, 5.5);
    }

    @Test
    public void searchBeyondReachFailsAndStoresNothing() {
        this.fill(129, 129, 64, 66, 0, 0, NetherLock.adminPortal);
        Entity entity = entity(0.5, 64.0, 0.5);

        // x 129 is out of reach, so the search fails and leaves position and motion untouched.
        assertFalse(this.teleporter.func_77184_b(entity, 0.5, 64.0, 0.5, 45.0F));
        assertEquals(0.5, entity.field_70165_t, 0.0);
        assertEquals(1.0, entity.field_70159_w, 0.0);

        this.fill(128, 128, 64, 66, 0, 0, NetherLock.adminPortal);
        // The failure was not remembered: a portal at x 128 is within reach and is found.
        assertTrue(this.teleporter.func_77184_b(entity, 0.5, 64.0, 0.5, 45.0F));
        assertLanded(entity, 128.5, 64.0, 0.5);
    }
}

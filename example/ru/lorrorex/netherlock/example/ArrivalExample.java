/*
 * Drives the admin teleporter from the command line. preInit must run first so
 * NetherLock.adminPortal is set before the world compares against it. The floor is laid next, and
 * each arrival is reported with its tick, its requested and final position, and whether a portal
 * block was placed during it.
 */
package ru.lorrorex.netherlock.example;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.WorldServer;

import ru.lorrorex.netherlock.NetherLock;
import ru.lorrorex.netherlock.teleport.AdminTeleporter;

// Does the game's part: loads the mod, lays a flat world and sends one entity into it for each
// "x y z" triple on the command line, advancing the world clock 100 ticks between arrivals.
public class ArrivalExample {
    /**
     * Counts admin-portal placements; comparing the count before and after a teleport tells a
     * built portal from a reused one.
     */
    private static int portalBlocksPlaced;

    public static void main(String[] args) {
        new NetherLock().preInit(new FMLPreInitializationEvent());
        WorldServer world = new WorldServer(1L) {
            @Override
            public void func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
                if (block == NetherLock.adminPortal) {
                    ++portalBlocksPlaced;
                }
                super.func_147465_d(x, y, z, block, meta, flags);
            }
        };
        Block floor = new Block();
        for (int x = -160; x <= 160; ++x) {
            for (int z = -160; z <= 160; ++z) {
                world.func_147465_d(x, 63, z, floor, 0, 3);
            }
        }

        AdminTeleporter teleporter = new AdminTeleporter(world);
        // Reads whole triples only: with 7 arguments i takes 0 and 3, and the stray seventh is
        // ignored; a non-number throws from parseDouble.
        for (int i = 0; i + 2 < args.length; i += 3) {
            Entity entity = new Entity();
            entity.func_70012_b(Double.parseDouble(args[i]), Double.parseDouble(args[i + 1]), Double.parseDouble(args[i + 2]), 0.0F, 0.0F);
            // Captured before the teleport, which moves the entity.
            String arrival = entity.field_70165_t + " " + entity.field_70163_u + " " + entity.field_70161_v;
            int placedBefore = portalBlocksPlaced;
            teleporter.func_77185_a(entity, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z);
            System.out.println("tick " + world.func_82737_E() + ": arrived at " + arrival + ", landed at "
                    + entity.field_70165_t + " " + entity.field_70163_u + " " + entity.field_70161_v
                    + (portalBlocksPlaced > placedBefore ? " on a newly built portal" : " on an existing portal"));
            for (int tick = 0; tick < 100; ++tick) {
                // Advancing the clock before each call hands the teleporter the same time the
                // world reports.
                world.setTotalWorldTime(world.func_82737_E() + 1);
                teleporter.func_85189_a(world.func_82737_E());
            }
        }
    }
}

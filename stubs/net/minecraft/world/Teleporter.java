// Stand-in for the game's teleporter: the four calls that the game makes when an entity arrives in a world.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public abstract class Teleporter {
    /**
     * Ignores the world; the game's constructor keeps it.
     */
    public Teleporter(WorldServer world) {
    }

    // Places the entity in a portal, making one where none is found.
    public abstract void func_77185_a(Entity entity, double x, double y, double z, float yaw);

    // Places the entity in an existing portal; false where there is none.
    public abstract boolean func_77184_b(Entity entity, double x, double y, double z, float yaw);

    // Makes a portal for the entity.
    public abstract boolean func_85188_a(Entity entity);

    // Drops stale stored destinations; called with the world time on each tick.
    public abstract void func_85189_a(long worldTime);
}

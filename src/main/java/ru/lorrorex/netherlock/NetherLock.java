/*
 * Creates and registers the admin portal block and the obsidian block that frames it; both static
 * fields stay null until preInit runs, so it must come before any placement or comparison.
 */
package ru.lorrorex.netherlock;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.block.Block;

@Mod(modid = "netherlock")
public class NetherLock {
    public static Block adminPortal;
    public static Block adminObsidian;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        adminPortal = GameRegistry.registerBlock(new Block(), "adminPortal");
        adminObsidian = GameRegistry.registerBlock(new Block(), "adminObsidian");
    }
}

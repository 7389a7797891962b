// Stand-in for the mod loader's pre-initialization event, handed to the mod before the worlds load.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {
}

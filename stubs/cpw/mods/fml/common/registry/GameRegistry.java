// Stand-in for the mod loader's registry: records each block under its name.
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class GameRegistry {
    private static final Map<String, Block> blocks = new HashMap<String, Block>();

    public static Block registerBlock(Block block, String name) {
        blocks.put(name, block);
        return block;
    }
}

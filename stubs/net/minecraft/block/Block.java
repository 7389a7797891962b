// Stand-in for the game's block type, which no registry serves: the mod only creates, places and compares blocks.
package net.minecraft.block;

public class Block {
}

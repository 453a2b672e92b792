package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: 36 slots, 4 armour slots, then the off hand (slot 40). */
public class Inventory {
	public static final int SLOT_OFFHAND = 40;
	public int selected;
	private final ItemStack[] items = new ItemStack[41];

	public Inventory() {
		Arrays.fill(items, ItemStack.EMPTY);
	}

	public int getContainerSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	/**
	 * Null is stored here; the game's NonNullList slots reject it.
	 */
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}

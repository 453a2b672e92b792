/*
 * Records the message and ignores actionBar, which in the game chooses the action bar over chat.
 */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player: health, sneaking, an inventory and the messages shown to it. */
public class Player extends Entity {
	public final List<Component> messages = new ArrayList<>();
	private final Inventory inventory = new Inventory();
	private float health = 20.0F;
	private boolean shiftKeyDown;

	public Player(Level level) {
		super(level);
	}

	public Inventory getInventory() { return inventory; }
	public ItemStack getMainHandItem() { return inventory.getItem(inventory.selected); }
	public ItemStack getOffhandItem() { return inventory.getItem(Inventory.SLOT_OFFHAND); }
	public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
	public boolean isDeadOrDying() { return health <= 0.0F; }
	/**
	 * Stored unclamped, unlike the game.
	 */
	public void setHealth(float health) { this.health = health; }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
	}
}

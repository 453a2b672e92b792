/*
 * Reads and writes a scope item's target binding, which is stored as data components on the
 * ItemStack. A static binding holds only a world anchor. An assembled binding also holds the
 * contraption entity's UUID and the clicked block's local position. from reports a binding only
 * when the anchor component holds a value, and isAssembled needs both extra fields.
 */
package com.example.cbcscope.target;

import com.example.cbcscope.init.ModDataComponents;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record ScopeBinding(GlobalPos anchor,
						   @Nullable UUID entityId,
						   @Nullable BlockPos localPos) {
	public boolean isAssembled() {
		return entityId != null && localPos != null;
	}

	/**
	 * Entity and local position are read even for static bindings; bindStatic removes them, so
	 * stale values from an earlier assembled binding cannot make isAssembled true.
	 */
	public static Optional<ScopeBinding> from(ItemStack stack) {
		Optional<GlobalPos> anchor = stack.get(ModDataComponents.BOUND_SCOPE.get());
		// Handles both an absent component (null) and a component that is present but holds an
		// empty Optional.
		if (anchor == null || anchor.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(new ScopeBinding(
				anchor.get(),
				stack.get(ModDataComponents.BOUND_ENTITY.get()),
				stack.get(ModDataComponents.BOUND_LOCAL_POS.get())));
	}

	public static void bindStatic(ItemStack stack, GlobalPos anchor) {
		stack.set(ModDataComponents.BOUND_SCOPE.get(), Optional.of(anchor));
		stack.remove(ModDataComponents.BOUND_ENTITY.get());
		stack.remove(ModDataComponents.BOUND_LOCAL_POS.get());
	}

	public static void bindAssembled(ItemStack stack, GlobalPos anchor, UUID entityId, BlockPos localPos) {
		stack.set(ModDataComponents.BOUND_SCOPE.get(), Optional.of(anchor));
		stack.set(ModDataComponents.BOUND_ENTITY.get(), entityId);
		// Stores an immutable position, so a mutable position passed in cannot change the stored
		// value later.
		stack.set(ModDataComponents.BOUND_LOCAL_POS.get(), localPos.immutable());
	}

	public static void clear(ItemStack stack) {
		stack.remove(ModDataComponents.BOUND_SCOPE.get());
		stack.remove(ModDataComponents.BOUND_ENTITY.get());
		stack.remove(ModDataComponents.BOUND_LOCAL_POS.get());
		// Clearing also removes the ACTIVE component, which neither bind method touches.
		stack.remove(ModDataComponents.ACTIVE.get());
	}
}

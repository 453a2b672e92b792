/*
 * Registers four persistent item data component types under the cbcscope namespace through one
 * deferred register: an optional dimension-qualified position, an entity UUID, a block position
 * and a boolean flag. A connector's binding is spread over the first three, so code that writes a
 * binding must keep them consistent; BindingTest expects a static rebind to remove the UUID and
 * local position.
 */
package com.example.cbcscope.init;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 数据组件：绑定位置、组装态实体 UUID 与局部坐标、激活标记。
 */
public class ModDataComponents {
    /**
     * Every component is persistent, so the binding the server writes reaches the client's stack.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "cbcscope");

    /**
     * Wrapping the optional in a map codec with an optional "pos" field lets an empty Optional
     * encode as a map without that field instead of failing.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Optional<GlobalPos>>> BOUND_SCOPE =
            DATA_COMPONENTS.register("bound_scope", () -> DataComponentType.<Optional<GlobalPos>>builder()
                    .persistent(GlobalPos.CODEC.optionalFieldOf("pos").codec()).build());

    /**
     * The entity UUID and the local position are set only for a binding to an assembled cannon; a
     * static binding leaves both absent.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<UUID>> BOUND_ENTITY =
            DATA_COMPONENTS.register("bound_entity", () -> DataComponentType.<UUID>builder()
                    .persistent(UUIDUtil.CODEC).build());

    /**
     * Holds contraption-local coordinates such as (0, 0, -1), not a world position, so it stays
     * valid while the entity moves or turns.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> BOUND_LOCAL_POS =
            DATA_COMPONENTS.register("bound_local_pos", () -> DataComponentType.<BlockPos>builder()
                    .persistent(BlockPos.CODEC).build());

    /**
     * BindingTest expects a sneak-use clear to remove this flag together with the binding.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> ACTIVE =
            DATA_COMPONENTS.register("active", () -> DataComponentType.<Boolean>builder()
                    .persistent(Codec.BOOL).build());
}

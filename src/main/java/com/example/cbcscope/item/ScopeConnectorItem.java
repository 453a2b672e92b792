/*
 * Implements the connector item: using it on a placed cannon block records a static binding on the
 * stack, and sneak-using it in the air while a binding is present clears it. Stack writes,
 * messages and sounds happen on the server side only, while the returned result still reports
 * success on the client so both sides treat the click as handled.
 */
package com.example.cbcscope.item;

import com.example.cbcscope.target.ScopeBinding;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.cannons.CannonContraptionProviderBlock;

/**
 * 瞄准镜绑定器：右键已放置的 CBC 炮体方块写入静态绑定，潜行对空右键清除绑定。
 */
public class ScopeConnectorItem extends Item {
    public ScopeConnectorItem(Properties properties) {
        super(properties);
    }

    /**
     * Binds on the server only, like the assembled binding; the client still succeeds so both
     * sides agree. Any block that is not a cannon block passes.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Only blocks that provide a cannon contraption qualify; for anything else, such as stone,
        // nothing is written and the click is left to other handlers.
        if (!(level.getBlockState(pos).getBlock() instanceof CannonContraptionProviderBlock)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The position carries the level's dimension, which lets the scope later refuse a
            // binding made in another dimension.
            ScopeBinding.bindStatic(context.getItemInHand(), GlobalPos.of(level.dimension(), pos));
            Player player = context.getPlayer();
            // The context may have no player; the binding and sound then still happen and only the
            // action-bar message is skipped.
            if (player != null) {
                player.displayClientMessage(Component.translatable("message.cbcscope.bound"), true);
            }
            level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
        // sidedSuccess yields SUCCESS on the client and CONSUME on the server, as BindingTest
        // asserts.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /**
     * Sneak-use in the air clears a bound connector; anything else passes.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // An unbound connector passes even when sneaking, since there is nothing to clear.
        if (!player.isShiftKeyDown() || ScopeBinding.from(stack).isEmpty()) {
            return InteractionResultHolder.pass(stack);
        }
        if (!level.isClientSide()) {
            ScopeBinding.clear(stack);
            player.displayClientMessage(Component.translatable("message.cbcscope.cleared"), true);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}

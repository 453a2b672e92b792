/*
 * Claims right-clicks with the scope connector on an assembled cannon contraption and stores a
 * binding on the held stack. The hook runs at the head of the entity's interaction handler. It
 * only intervenes when the clicked local block is a cannon-provider block. Every other click falls
 * through to vanilla untouched.
 */
package com.example.cbcscope.mixin;

import com.example.cbcscope.item.ScopeConnectorItem;
import com.example.cbcscope.target.ScopeBinding;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.CannonContraptionProviderBlock;

/**
 * 组装态绑定 Mixin。
 *
 * <p>玩家手持 {@link ScopeConnectorItem} 右键已组装炮台实体上的炮体方块时，
 * 写入组装态绑定（维度 + 实体位置、实体 UUID、contraption 局部 BlockPos），并消耗本次交互。</p>
 */
@Mixin(PitchOrientedContraptionEntity.class)
public class PitchOrientedContraptionEntityMixin {

    @Inject(method = "handlePlayerInteraction", at = @At("HEAD"), cancellable = true)
    private void cbcscope$bindConnector(Player player, BlockPos localPos, Direction side, InteractionHand hand,
                                        CallbackInfoReturnable<Boolean> cir) {
        ItemStack held = player.getItemInHand(hand);
        // Returning without setting a value lets the original interaction run as normal.
        if (!(held.getItem() instanceof ScopeConnectorItem)) {
            return;
        }

        PitchOrientedContraptionEntity pitchEntity = (PitchOrientedContraptionEntity) (Object) this;
        // Contraptions that are not mounted cannons are left to vanilla.
        if (!(pitchEntity.getContraption() instanceof AbstractMountedCannonContraption cannon)) return;

        // 仅对 CBC 炮体方块写绑定
        StructureTemplate.StructureBlockInfo info = cannon.getBlocks().get(localPos);
        if (info == null) return;
        if (!(info.state().getBlock() instanceof CannonContraptionProviderBlock)) return;

        // Only the server writes the binding and plays the sound. The client still reaches the
        // return value below, so both sides treat the click as handled.
        if (!pitchEntity.level().isClientSide()) {
            ScopeBinding.bindAssembled(
                    held,
                    GlobalPos.of(pitchEntity.level().dimension(), pitchEntity.blockPosition()),
                    pitchEntity.getUUID(),
                    localPos);
            player.displayClientMessage(Component.translatable("message.cbcscope.bound_assembled"), true);
            // A null player argument sends the sound to every nearby listener, including the
            // player who clicked.
            pitchEntity.level().playSound(null, pitchEntity.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
        // Setting the return value cancels the original handler, so the contraption does not also
        // react to this click.
        cir.setReturnValue(true);
    }
}

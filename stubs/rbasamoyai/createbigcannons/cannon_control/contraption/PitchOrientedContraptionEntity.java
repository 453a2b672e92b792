package rbasamoyai.createbigcannons.cannon_control.contraption;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for CBC's mounted cannon entity: a yaw and a pitch, each with its value of the last
 * tick, and the cannon's own handling of a player's interaction, which only counts it here.
 */
public class PitchOrientedContraptionEntity extends AbstractContraptionEntity {
	public int cannonInteractions;
	private float yaw;
	private float prevYaw;
	private float pitch;
	private float prevPitch;

	public PitchOrientedContraptionEntity(Level level, Contraption contraption) {
		super(level, contraption);
	}

	/** One tick's turn: the current rotation becomes the last tick's. */
	public void turnTo(float yaw, float pitch) {
		prevYaw = this.yaw;
		prevPitch = this.pitch;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	/**
	 * Turns a local point about the centre of local block 0 by the pitch (about X) and then the
	 * yaw (about Y), both in degrees at the partial tick, and moves it to the entity's position.
	 */
	public Vec3 toGlobalVector(Vec3 localVec, float partialTicks) {
		Vec3 centre = new Vec3(0.5, 0.5, 0.5);
		return localVec.subtract(centre)
				.xRot((float) Math.toRadians(Mth.lerp(partialTicks, prevPitch, pitch)))
				.yRot((float) Math.toRadians(Mth.lerp(partialTicks, prevYaw, yaw)))
				.add(centre).add(position());
	}

	public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand hand) {
		cannonInteractions++;
		return true;
	}
}

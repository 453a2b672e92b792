package example;

import com.example.cbcscope.client.ScopeViewHandler;
import com.example.cbcscope.init.ModItems;
import com.example.cbcscope.target.ScopeBinding;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import rbasamoyai.createbigcannons.index.CBCBlocks;

/**
 * The example session: plays the host's part on the stand-ins and no more. It loads the mod, places
 * a big cannon, binds the connector to it, presses '=', ticks, renders a frame, scrolls once and
 * renders again, printing what the mod did.
 */
public final class ExampleSession {
	public static void main(String[] args) throws Exception {
		// Loading first registers the items and components; ModItems.SCOPE_CONNECTOR.get() below
		// depends on it.
		ModLoader.load();
		Level server = new Level(Level.OVERWORLD, false);
		// A big cannon pointing south: a closed end at z=0, open barrels up to z=3.
		server.setBlockAndUpdate(new BlockPos(0, 64, 0), new BlockState(CBCBlocks.BIG_CANNON_END, Direction.SOUTH));
		for (int z = 1; z <= 3; z++) {
			server.setBlockAndUpdate(new BlockPos(0, 64, z), new BlockState(CBCBlocks.BIG_CANNON_BARREL, Direction.SOUTH));
		}
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.level = new ClientLevel(server);
		LocalPlayer player = new LocalPlayer(minecraft.level);
		// The player stands two blocks west of the first barrel, close enough that the
		// distant-camera guard leaves the scope open.
		player.setPos(-2.0, 64.0, 1.0);
		minecraft.player = player;
		ItemStack connector = new ItemStack(ModItems.SCOPE_CONNECTOR.get());
		player.getInventory().setItem(0, connector);

		// Using it on the server level writes the binding; on a client level it would only report
		// success.
		connector.useOn(new UseOnContext(server, player, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 1)));
		System.out.println("binding: " + ScopeBinding.from(connector).orElse(null));

		// Key 61 is '=', the top-view key. Keys act on the press edge, so it is released on the
		// next tick before another press can count.
		KeyMapping.set(61, true);
		minecraft.tick();
		KeyMapping.set(61, false);
		minecraft.tick();
		System.out.println("scope mode: " + ScopeViewHandler.getInstance().getMode());

		render(minecraft);
		// One scroll steps the zoom from 2x to 4x, so the second frame shows half the field of
		// view.
		NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(1.0));
		render(minecraft);
		for (Component message : player.messages) {
			System.out.println("message: " + message.getString());
		}
	}

	private static void render(Minecraft minecraft) {
		minecraft.gameRenderer.render(runsNormally -> 0.0F);
		Camera camera = minecraft.gameRenderer.getMainCamera();
		System.out.println("camera: " + camera.getPosition() + " yaw " + camera.getYRot() + " pitch " + camera.getXRot());
		System.out.println("field of view: " + minecraft.gameRenderer.fov);
		System.out.println("HUD: " + String.join(" | ", minecraft.gameRenderer.guiGraphics.drawn));
	}
}

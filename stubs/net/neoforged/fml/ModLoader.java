package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for FML's mod loading on the client, run once per JVM as the game loads its mods once:
 * scans the class files beside each neoforge.mods.toml without loading them, builds the mod bus,
 * constructs each @Mod class with it, registers each @EventBusSubscriber class on the bus it names,
 * then posts the registration events (entries, key mappings, GUI layers).
 */
public final class ModLoader {
	private static IEventBus modBus;

	private ModLoader() {
	}

	public static synchronized IEventBus load() throws Exception {
		if (modBus != null) {
			return modBus;
		}
		List<String> mods = new ArrayList<>();
		List<String> subscribers = new ArrayList<>();
		for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
			try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
				for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
					new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
						private String name;

						@Override
						public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
							this.name = Type.getObjectType(name).getClassName();
						}

						@Override
						public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
							if (descriptor.equals(Type.getDescriptor(Mod.class))) {
								mods.add(name);
							} else if (descriptor.equals(Type.getDescriptor(EventBusSubscriber.class))) {
								subscribers.add(name);
							}
							return null;
						}
					}, ClassReader.SKIP_CODE);
				}
			}
		}
		// One bus is shared by all mods here; NeoForge gives each mod container its own.
		modBus = BusBuilder.builder().build();
		for (String mod : mods) {
			// Requires a constructor taking just the mod bus; FML also accepts constructors taking
			// the mod container or the dist.
			Class.forName(mod).getConstructor(IEventBus.class).newInstance(modBus);
		}
		for (String subscriber : subscribers) {
			Class<?> type = Class.forName(subscriber);
			EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
			if (Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
				(annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
			}
		}
		// Only these three registries get a RegisterEvent here, in this order; NeoForge posts one
		// for every registry.
		for (var registry : List.of(Registries.DATA_COMPONENT_TYPE, Registries.ITEM, Registries.CREATIVE_MODE_TAB)) {
			modBus.post(new RegisterEvent(registry));
		}
		Minecraft minecraft = Minecraft.getInstance();
		modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
		modBus.post(new RegisterGuiLayersEvent(minecraft.gui.layers));
		return modBus;
	}
}

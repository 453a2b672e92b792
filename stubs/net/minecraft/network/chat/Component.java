package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's Component: a literal text or a translation key with arguments;
 * getString() resolves keys from the en_us lang files on the class path, falling back to the key.
 */
public record Component(String text, boolean literal, List<Object> args) {
	private static Map<String, String> language;

	public static Component literal(String text) {
		return new Component(text, true, List.of());
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, false, List.of(args));
	}

	public String getString() {
		if (literal) {
			return text;
		}
		Object[] resolved = args.stream().map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
		// Uses String.format, which throws when a placeholder lacks an argument, where the game's
		// translator shows the raw template and understands only %s and %n$s.
		return String.format(language().getOrDefault(text, text), resolved);
	}

	@SuppressWarnings("unchecked")
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			try {
				for (URL assets : Collections.list(ClassLoader.getSystemResources("assets"))) {
					try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
						for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
							try (Reader reader = Files.newBufferedReader(file)) {
								language.putAll(new Gson().fromJson(reader, Map.class));
							}
						}
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot read the lang files", e);
			}
		}
		return language;
	}
}

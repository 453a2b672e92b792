package com.mojang.serialization;

import java.util.Optional;

/** Stand-in for DataFixerUpper's Codec: a plain marker for how a value is saved; nothing is encoded. */
public interface Codec<A> {
	Codec<Boolean> BOOL = new Codec<>() {
	};

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return () -> new Codec<>() {
		};
	}
}

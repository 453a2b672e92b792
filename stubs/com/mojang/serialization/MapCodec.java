package com.mojang.serialization;

/** Stand-in for DataFixerUpper's MapCodec: a plain marker that turns back into a Codec. */
public interface MapCodec<A> {
	Codec<A> codec();
}

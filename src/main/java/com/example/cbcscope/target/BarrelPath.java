/*
 * Measures how far an unbroken run of offsets, starting at one, passes a test.
 */
package com.example.cbcscope.target;

import java.util.function.IntPredicate;

public final class BarrelPath {
	private BarrelPath() {
	}

	public static int lastContiguousOffset(IntPredicate containsOffset, int maxLength) {
		int last = 0;
		// With offsets 1 to 3 passing and 4 failing, the result is 3; it stays below maxLength.
		for (int offset = 1; offset < maxLength && containsOffset.test(offset); offset++) {
			last = offset;
		}
		return last;
	}
}

/*
 * Holds the current reticle style, starting at CLASSIC; toggle flips it and returns the new value.
 */
package com.example.cbcscope.client;

public final class ReticleStyleState {
    private ReticleStyle current = ReticleStyle.CLASSIC;

    public ReticleStyle get() {
        return current;
    }

    public ReticleStyle toggle() {
        current = current.next();
        return current;
    }
}

/*
 * Two reticle styles; next flips between them.
 */
package com.example.cbcscope.client;

public enum ReticleStyle {
    CLASSIC, MINECRAFT;

    public ReticleStyle next() {
        return this == CLASSIC ? MINECRAFT : CLASSIC;
    }
}

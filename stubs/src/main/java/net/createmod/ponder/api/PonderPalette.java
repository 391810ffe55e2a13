// Stand-in for Ponder's PonderPalette: overlay colours.
package net.createmod.ponder.api;

public enum PonderPalette {
    OUTPUT
}

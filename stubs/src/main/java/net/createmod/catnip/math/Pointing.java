// Stand-in for catnip's Pointing: an overlay's direction.
package net.createmod.catnip.math;

public enum Pointing {
    DOWN
}

// Stand-in for Ponder's ElementLink: a scene element's handle.
package net.createmod.ponder.api.element;

public record ElementLink<T>(T element) {
}

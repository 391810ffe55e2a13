// Stand-in for Sable Player Ragdoll's PlayerlessDespawnRule: never() only.
package dev.leo.sableplayerragdoll.api;

public record PlayerlessDespawnRule() {
    public static PlayerlessDespawnRule never() {
        return new PlayerlessDespawnRule();
    }
}

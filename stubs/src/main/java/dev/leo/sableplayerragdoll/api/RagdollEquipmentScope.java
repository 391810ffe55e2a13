// Stand-in for Sable Player Ragdoll's RagdollEquipmentScope: ALL slots.
package dev.leo.sableplayerragdoll.api;

public enum RagdollEquipmentScope {
    ALL
}

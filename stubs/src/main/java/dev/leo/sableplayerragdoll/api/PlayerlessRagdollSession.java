// Stand-in for Sable Player Ragdoll's PlayerlessRagdollSession: a ragdoll's head id.
package dev.leo.sableplayerragdoll.api;

import java.util.UUID;

public record PlayerlessRagdollSession(UUID id) {
}

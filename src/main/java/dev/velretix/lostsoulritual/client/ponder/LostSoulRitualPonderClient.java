/*
 * Adds the void recovery Ponder plugin to PonderIndex and logs it; the client entry point calls
 * this only after confirming Ponder is loaded.
 */
package dev.velretix.lostsoulritual.client.ponder;

import dev.velretix.lostsoulritual.LostSoulRitual;

import net.createmod.ponder.foundation.PonderIndex;

public final class LostSoulRitualPonderClient {

    private LostSoulRitualPonderClient() {}

    public static void register() {
        PonderIndex.addPlugin(new LostSoulRitualPonderPlugin());
        LostSoulRitual.LOGGER.info("Registered Ponder scenes for void recovery.");
    }
}

// Stand-in for FML's FMLClientSetupEvent: client setup on the mod bus; enqueued work runs afterwards on the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    public List<Runnable> getEnqueuedWork() {
        return work;
    }
}

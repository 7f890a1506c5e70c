// Stand-in for FML (NeoForge 1.21.1) ParallelDispatchEvent.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }
    /** Stand-in: the launcher runs the queued work after the event. */
    public void runEnqueuedWork() { work.forEach(Runnable::run); }
}

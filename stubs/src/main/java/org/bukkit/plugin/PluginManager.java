// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plug-in argument is ignored, so null works here; Bukkit requires an enabled plug-in.
		listeners.add(listener);
	}

	// Hands the event to each @EventHandler method whose parameter takes it, by priority, then in
	// registration order; a handler that ignores cancelled events doesn't get them.
	public void callEvent(Object event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterCount() == 1
							&& method.getParameterTypes()[0].isInstance(event) && !(handler.ignoreCancelled()
									&& event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							// Bukkit logs a failing handler and goes on; here the failure stops
							// dispatch.
							throw new RuntimeException(e);
						}
					}
				}
			}
		}
	}

}

// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<>();

	/** Each @EventHandler method of the listener is called for the events of its parameter's type. The plugin is a Plugin on a real server. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1)
				handlers.add(new Object[] { listener, m });
	}

	/** A handler that throws is reported, and the others still run. */
	public void callEvent(Event event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (!m.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				m.invoke(h[0], event);
			} catch (InvocationTargetException e) {
				Bukkit.getServer().show("error: could not pass " + event.getClass().getSimpleName() + " to "
						+ h[0].getClass().getSimpleName() + "." + m.getName() + ": " + e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

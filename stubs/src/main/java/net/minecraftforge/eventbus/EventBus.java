// Stand-in for Forge 1.20.1 (not served by any registry): dispatches events to listeners by type and priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	// generic: the type argument a handler of a GenericEvent asks for, or null for any.
	private record Listener(Class<?> type, Type generic, boolean receiveCanceled, Consumer<Event> handler) {
	}

	private final List<List<Listener>> listeners = new ArrayList<>();

	public EventBus() {
		for (EventPriority ignored : EventPriority.values())
			listeners.add(new CopyOnWriteArrayList<>());
	}

	/**
	 * Unlike Forge, which takes only public methods and ignores a repeat register of the same
	 * target, this stub also takes non-public ones and adds every match again on each call.
	 */
	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Set<String> seen = new HashSet<>();
		for (Class<?> c = statics ? (Class<?>) target : target.getClass(); c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
				if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || !seen.add(m.getName() + List.of(m.getParameterTypes())))
					continue;
				if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
					throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
				m.setAccessible(true);
				Object owner = statics ? null : target;
				Type param = m.getGenericParameterTypes()[0];
				Type generic = param instanceof ParameterizedType p && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
						&& !(p.getActualTypeArguments()[0] instanceof java.lang.reflect.WildcardType) ? p.getActualTypeArguments()[0] : null;
				add(sub.priority(), new Listener(m.getParameterTypes()[0], generic, sub.receiveCanceled(), event -> invoke(m, owner, event)));
			}
		}
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
		add(priority, new Listener(eventType, null, receiveCanceled, event -> listener.accept(eventType.cast(event))));
	}

	@Override
	public boolean post(Event event) {
		for (List<Listener> level : listeners)
			for (Listener l : level)
				if (l.type.isInstance(event) && (l.receiveCanceled || !event.isCanceled())
						&& (l.generic == null || event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType())))
					l.handler.accept(event);
		return event.isCanceled();
	}

	private void add(EventPriority priority, Listener listener) {
		listeners.get(priority.ordinal()).add(listener);
	}

	private static void invoke(Method m, Object owner, Event event) {
		try {
			m.invoke(owner, event);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException r)
				throw r;
			if (e.getCause() instanceof Error err)
				throw err;
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}

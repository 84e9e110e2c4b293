/*
 * Abstract notification style whose subclasses supply a template name and an apply step that the
 * builder runs. Its single owner field holds the owning builder, a ResourceProvider or an
 * ArrayDeque, depending on the caller.
 */
package app.notify;

import java.util.ArrayDeque;

import platform.PlatformBuilder;
import pool.PoolableKey;
import resource.ProviderDecoder;
import resource.ResourceDecoder;
import resource.ResourceProvider;
import resource.ResourceTranscoder;
import resource.ResourceType;

public abstract class NotificationStyle implements ResourceTranscoder {
	@Override
	public ResourceDecoder createDecoder(ResourceType type) {
		return new ProviderDecoder((ResourceProvider) owner, 2);
	}

	public Object owner;

	public abstract String getTemplate();

	public abstract void apply(PlatformBuilder builder);

	public NotificationStyle() {
	}

	// Queues the key only while fewer than 20 are waiting.
	public void enqueue(PoolableKey key) {
		// enqueue needs owner to hold an ArrayDeque; any other type fails the cast.
		ArrayDeque queue = (ArrayDeque) owner;
		if (queue.size() < 20) queue.offer(key);
	}

	public NotificationStyle(ResourceProvider provider) {
		owner = provider;
	}
}

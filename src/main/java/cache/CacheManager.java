/*
 * Keeps one process-wide cache map behind a static instance. get reads the single entry the VIP
 * product list is kept under and treats an expired entry as absent, while callers put entries
 * straight into the public map.
 */
package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the VIP product list, under "umengVip".
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    public final Map<String, CacheEntry> cache = new HashMap<>();

    public static CacheManager instance() {
        return INSTANCE;
    }

    /**
     * The cached product list, or null when there is none or it has expired.
     */
    public Object get() {
        CacheEntry entry = cache.get("umengVip");
        // A negative expiresAt never expires; otherwise the entry lasts until the current millis
        // pass it, so an expiresAt of 1000 is still returned at 1000 and gives null at 1001.
        if (entry == null || (entry.expiresAt >= 0 && entry.expiresAt < System.currentTimeMillis())) {
            return null;
        }
        return entry.value;
    }

    public static final class CacheEntry {
        /** When the entry expires (epoch millis); -1 never. */
        public final long expiresAt;
        public final Object value;

        public CacheEntry(long expiresAt, Object value) {
            this.expiresAt = expiresAt;
            this.value = value;
        }
    }
}

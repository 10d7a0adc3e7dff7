/*
 * Storage type named "enum" whose backend comes from a StorageSource built from the runtime's
 * config. Its EnumCache is created lazily on the first getCache call and then reused.
 */
package fuck;

public final class EnumStorage extends StorageType {
    public EnumCache cache = null;

    public EnumStorage(StorageRuntime runtime) {
        super(new StorageSource(runtime.getConfig()), runtime);
    }

    public EnumCache getCache() {
        if (cache == null) {
            cache = new EnumCache(getSource(), getRuntime());
        }
        return cache;
    }

    @Override
    public StorageBackend createBackend() {
        return getSource().getBackend();
    }

    @Override
    public String getTypeName() {
        return "enum";
    }
}

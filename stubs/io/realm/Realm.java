// Stand-in for Realm (io.realm), which no registry serves and whose engine has no JVM build: an
// in-memory store of the models, shared by all instances for the life of the process.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps every model in static per-class lists that all instances share; store copies objects in by
 * reflecting over their fields and follows linked objects and lists, rows hands out snapshot
 * copies of a table, and sVersion grows with each change so results can requery. Nothing is
 * persisted.
 */
public class Realm implements Closeable {

    /**
     * The stored objects of each model class, in insertion order.
     */
    private static final Map<Class<?>, List<RealmObject>> sTables = new HashMap<>();
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();
    private static final List<Listener> sListeners = new ArrayList<>();
    private static final ReentrantLock sWriteLock = new ReentrantLock();
    /**
     * Grows with every change, so results know when to query again.
     */
    static volatile long sVersion;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Unlike Realm, which hands back a cached, reference-counted instance for each thread, each
     * call makes a new instance; all of them share the same static store.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    /**
     * Runs the transaction under the one write lock; listeners hear of it once it has committed.
     */
    public void executeTransaction(Transaction transaction) {
        sWriteLock.lock();
        boolean outermost = sWriteLock.getHoldCount() == 1;
        try {
            // An exception from the transaction leaves its writes in place, unlike Realm, which
            // cancels the transaction before rethrowing; and no write method here checks for an
            // open transaction, though Realm throws IllegalStateException outside one.
            transaction.execute(this);
        } finally {
            changed();
            sWriteLock.unlock();
        }
        if (outermost) {
            notifyListeners();
        }
    }

    /**
     * Stores a copy of the object, or updates the stored one with the same primary key, together
     * with the objects and lists it links; returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // A class with no primary key field gets a new stored copy on each call, where Realm
        // throws IllegalArgumentException.
        return store(object, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> toReturn = new ArrayList<>();
        for (E object : objects) {
            toReturn.add(store(object, done));
        }
        return toReturn;
    }

    /**
     * Detached deep copies, which later changes of the store don't reach.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> toReturn = new ArrayList<>();
        for (E object : objects) {
            toReturn.add((E) detach(object, done));
        }
        return toReturn;
    }

    /**
     * Deletes every stored object of the class.
     */
    public void clear(Class<? extends RealmObject> clazz) {
        synchronized (sTables) {
            List<RealmObject> table = table(clazz);
            for (RealmObject object : table) {
                object.mManaged = false;
            }
            table.clear();
            sVersion++;
        }
    }

    public void addChangeListener(RealmChangeListener listener) {
        addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        removeListeners(this, null);
    }

    @Override
    public void close() {
        // Only drops this instance's listeners; unlike Realm, the instance stays usable after
        // close and keeps no reference count.
        removeListeners(this, null);
    }

    static void remove(RealmObject object) {
        synchronized (sTables) {
            table(object.getClass()).removeIf(o -> o == object);
            object.mManaged = false;
            sVersion++;
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E managed(E object) {
        return object instanceof RealmObject ? (E) store((RealmObject) object, new IdentityHashMap<>()) : object;
    }

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (sTables) {
            return new ArrayList<>(table(clazz));
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getName());
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Orders values as Realm does: null first, numbers by value, others by their natural order.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return isIntegral(a) && isIntegral(b)
                    ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    static boolean same(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
    }

    static boolean isIntegral(Object number) {
        return !(number instanceof Double || number instanceof Float);
    }

    static Comparator<RealmObject> comparator(Class<?> clazz, String fieldName, Sort sortOrder) {
        Field field = field(clazz, fieldName);
        Comparator<RealmObject> ascending = (a, b) -> compare(get(a, field), get(b, field));
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    static void removeListeners(Object owner, RealmChangeListener listener) {
        synchronized (sListeners) {
            sListeners.removeIf(l -> l.mOwner == owner && (listener == null || l.mListener == listener));
        }
    }

    static void addListener(Object owner, RealmChangeListener listener) {
        // On a thread without a looper the listener is still added and runs on whichever thread
        // commits, where Realm throws IllegalStateException.
        Looper looper = Looper.myLooper();
        synchronized (sListeners) {
            sListeners.add(new Listener(owner, listener, looper == null ? null : new Handler(looper)));
        }
    }

    /**
     * Calls each listener on the thread that added it: at once on that thread, else through its
     * looper, if it is still registered by then.
     */
    private static void notifyListeners() {
        List<Listener> listeners;
        synchronized (sListeners) {
            listeners = new ArrayList<>(sListeners);
        }
        for (Listener l : listeners) {
            if (l.mHandler == null || l.mHandler.getLooper() == Looper.myLooper()) {
                l.mListener.onChange();
            } else {
                l.mHandler.post(() -> {
                    boolean registered;
                    synchronized (sListeners) {
                        registered = sListeners.contains(l);
                    }
                    if (registered) {
                        l.mListener.onChange();
                    }
                });
            }
        }
    }

    private static void changed() {
        synchronized (sTables) {
            sVersion++;
        }
    }

    private static List<RealmObject> table(Class<?> clazz) {
        return sTables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /**
     * The model's own fields, up to RealmObject, without static ones.
     */
    private static List<Field> fields(Class<?> clazz) {
        return sFields.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E store(E object, Map<Object, Object> done) {
        E copy = object.mManaged ? object : (E) done.get(object);
        if (copy != null) {
            return copy;
        }
        synchronized (sTables) {
            List<RealmObject> table = table(object.getClass());
            for (Field field : fields(object.getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    Object key = get(object, field);
                    copy = (E) table.stream().filter(o -> Objects.equals(get(o, field), key))
                            .findFirst().orElse(null);
                }
            }
            if (copy == null) {
                copy = (E) newInstance(object.getClass());
                copy.mManaged = true;
                table.add(copy);
            }
        }
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmObject) {
                value = store((RealmObject) value, done);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                // a stored list is never null, as in Realm
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object o : (RealmList<?>) value) {
                        list.add(store((RealmObject) o, done));
                    }
                }
                list.mManaged = true;
                value = list;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(copy, field, value);
        }
        changed();
        return copy;
    }

    private static Object detach(Object value, Map<Object, Object> done) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object o : (RealmList<?>) value) {
                list.add(detach(o, done));
            }
            return list;
        }
        if (!(value instanceof RealmObject)) {
            return value instanceof Date ? new Date(((Date) value).getTime()) : value;
        }
        Object copy = done.get(value);
        if (copy == null) {
            copy = newInstance(value.getClass());
            done.put(value, copy);
            for (Field field : fields(value.getClass())) {
                set(copy, field, detach(get(value, field), done));
            }
        }
        return copy;
    }

    private static final class Listener {
        final Object mOwner;
        final RealmChangeListener mListener;
        final Handler mHandler;

        Listener(Object owner, RealmChangeListener listener, Handler handler) {
            mOwner = owner;
            mListener = listener;
            mHandler = handler;
        }
    }
}

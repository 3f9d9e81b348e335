/*
 * Replacement for Realm (io.realm), written for this project: the objects of one configuration,
 * kept in the process, one list per model class. Fields are read by reflection (static and
 * transient fields are not stored). One thread writes at a time; a transaction saves a copy of
 * every object so that a cancel can restore them and a commit can tell whether anything changed.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class ObjectStore {

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /** Results with change listeners. */
    final Set<RealmResults<?>> observed = Collections.newSetFromMap(new IdentityHashMap<>());
    final ReentrantLock writeLock = new ReentrantLock();
    /** Raised by every write, commit and cancel; results re-evaluate when it moves. */
    long version;

    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, RealmObject> savedRows;
    private boolean dirty;

    synchronized List<RealmObject> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Stores a copy of the object, or with update, copies its fields onto the stored object of the same primary key. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E put(E object, boolean update) {
        if (object.store == this) return object;
        Field key = primaryKey(object.getClass());
        List<RealmObject> rows = table(object.getClass());
        dirty = true;
        version++;
        if (key != null) {
            for (RealmObject row : rows) {
                if (Objects.equals(get(key, row), get(key, object))) {
                    if (!update) throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
                    copyFields(object, row);
                    return (E) row;
                }
            }
        }
        E row = copy(object);
        row.store = this;
        rows.add(row);
        return row;
    }

    synchronized void remove(RealmObject row) {
        table(row.getClass()).removeIf(r -> r == row);
        row.deleted = true;
        dirty = true;
        version++;
    }

    synchronized void begin() {
        savedTables = new HashMap<>();
        savedRows = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject row : e.getValue()) savedRows.put(row, copy(row));
        }
        dirty = false;
    }

    /** Ends the transaction; true when it changed the store. */
    synchronized boolean commit() {
        boolean changed = dirty;
        for (Map.Entry<RealmObject, RealmObject> e : savedRows.entrySet()) {
            changed = changed || !same(e.getKey(), e.getValue());
        }
        savedTables = null;
        savedRows = null;
        version++;
        return changed;
    }

    /** Ends the transaction and puts back every object as it was at its start. */
    synchronized void cancel() {
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) row.deleted = true;
        }
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<RealmObject, RealmObject> e : savedRows.entrySet()) {
            copyFields(e.getValue(), e.getKey());
            e.getKey().deleted = false;
        }
        savedTables = null;
        savedRows = null;
        version++;
    }

    /** Calls the listeners of every observed result on the main looper. */
    synchronized void notifyObservers() {
        List<RealmResults<?>> targets = new ArrayList<>(observed);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmResults<?> results : targets) results.notifyListeners();
        });
    }

    // Reflection over the stored fields of a model.

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep, unmanaged copy: list fields and model fields are copied too. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : fields(from.getClass())) f.set(to, copyValue(f.get(from)));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value) {
        // Linked models are stored as unmanaged copies outside their own table, so queries on
        // their class never find them, unlike Realm, which manages the whole graph.
        if (value instanceof RealmObject) return copy((RealmObject) value);
        if (!(value instanceof RealmList)) return value;
        RealmList<Object> list = new RealmList<>();
        for (Object item : (RealmList<?>) value) list.add(copyValue(item));
        return list;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof RealmObject && b instanceof RealmObject) {
            if (a.getClass() != b.getClass()) return false;
            for (Field f : fields(a.getClass())) {
                if (!same(get(f, a), get(f, b))) return false;
            }
            return true;
        }
        if (a instanceof RealmList && b instanceof RealmList) {
            List<?> x = (List<?>) a;
            List<?> y = (List<?>) b;
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) {
                if (!same(x.get(i), y.get(i))) return false;
            }
            return true;
        }
        return Objects.equals(a, b);
    }
}

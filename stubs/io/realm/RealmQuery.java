/*
 * Replacement for Realm (io.realm), written for this project: a query over one model class, or
 * over a result (RealmResults.where()). Each condition narrows this query and returns it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    final Class<E> clazz;
    private final RealmResults<E> base;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    private RealmQuery<E> equal(String name, Object value) {
        Field field = ObjectStore.field(clazz, name);
        conditions.add(row -> {
            Object stored = ObjectStore.get(field, row);
            if (stored instanceof Number && value instanceof Number) {
                return ((Number) stored).longValue() == ((Number) value).longValue();
            }
            // A value of the wrong type for the field, such as a String for an int field, just
            // matches nothing here, where Realm throws IllegalArgumentException.
            return Objects.equals(stored, value);
        });
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** A later sort orders the rows that the earlier ones leave equal; nulls come first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String name, Sort sort) {
        Field field = ObjectStore.field(clazz, name);
        Comparator<E> by = (a, b) -> {
            Comparable x = (Comparable) ObjectStore.get(field, a);
            Comparable y = (Comparable) ObjectStore.get(field, b);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        if (sort == Sort.DESCENDING) by = by.reversed();
        order = order == null ? by : order.thenComparing(by);
        return this;
    }

    /** A live result: it is evaluated again after each change to the store. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (Object row : base == null ? realm.store.rows(clazz) : new ArrayList<>(base)) {
            boolean match = true;
            for (Predicate<E> condition : conditions) match = match && condition.test((E) row);
            if (match) rows.add((E) row);
        }
        if (order != null) rows.sort(order);
        return rows;
    }
}

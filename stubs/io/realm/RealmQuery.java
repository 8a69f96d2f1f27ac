// Stand-in for Realm's RealmQuery (io.realm), which no registry serves: conditions on the models'
// fields over the objects of the in-memory Realm stand-in, or over earlier results.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    final Class<E> mClass;
    private final RealmResults<E> mParent;
    /**
     * Groups joined by or(), each holding conditions that must all hold.
     */
    private final List<List<Predicate<Object>>> mGroups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> parent) {
        mRealm = realm;
        mClass = clazz;
        mParent = parent;
        mGroups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, v -> Realm.same(v, value));
    }

    /**
     * A field that is not a String never matches here, and neither does it in contains below;
     * Realm itself throws an IllegalArgumentException on such a type mismatch.
     */
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName,
                v -> v instanceof String && fold((String) v, casing).equals(fold(value, casing)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return add(fieldName, v -> !Realm.same(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName,
                v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> or() {
        mGroups.add(new ArrayList<>());
        return this;
    }

    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, this, null);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(mRealm, this, Realm.comparator(mClass, fieldName, sortOrder));
    }

    /**
     * The least value of a numeric field (a Long, or a Double for floating fields), or null when
     * nothing matches.
     */
    public Number min(String fieldName) {
        Field field = Realm.field(mClass, fieldName);
        Object min = null;
        for (E object : matches()) {
            Object value = Realm.get(object, field);
            if (value != null && (min == null || Realm.compare(value, min) < 0)) {
                min = value;
            }
        }
        if (min == null) {
            return null;
        }
        Number number = (Number) min;
        return Realm.isIntegral(number) ? (Number) number.longValue() : (Number) number.doubleValue();
    }

    public long count() {
        return matches().size();
    }

    @SuppressWarnings("unchecked")
    List<E> matches() {
        List<E> toReturn = new ArrayList<>();
        for (Object object : mParent != null ? new ArrayList<>(mParent) : Realm.rows(mClass)) {
            for (List<Predicate<Object>> group : mGroups) {
                if (group.stream().allMatch(p -> p.test(object))) {
                    toReturn.add((E) object);
                    break;
                }
            }
        }
        return toReturn;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Field field = Realm.field(mClass, fieldName);
        mGroups.get(mGroups.size() - 1).add(o -> test.test(Realm.get(o, field)));
        return this;
    }

    /**
     * Case.INSENSITIVE folds only A-Z, as Realm does.
     */
    private static String fold(String s, Case casing) {
        if (s == null || casing == Case.SENSITIVE) {
            return s;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] += 'a' - 'A';
            }
        }
        return new String(chars);
    }
}

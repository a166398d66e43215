// Stands in for Firestore's core Query: which documents a query takes (a collection, or every
// collection of one id for a collection group), its filters, orders and limit, worked out here.
package storequery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import store.DocRef;
import store.GeoCoordinates;
import storemodel.SegmentPath;
import time.FirestoreTimestamp;

public final class QueryRef {
    private static final Object MISSING = new Object();

    public final SegmentPath path;
    public final String collectionGroup;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    public QueryRef(SegmentPath path, String collectionGroup) {
        this(path, collectionGroup, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private QueryRef(SegmentPath path, String collectionGroup, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.path = path;
        this.collectionGroup = collectionGroup;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    /** op is one of ==, !=, <, <=, >, >=, in, not-in, array-contains, array-contains-any. */
    public QueryRef filter(String field, String op, Object value) {
        List<Object[]> list = new ArrayList<>(filters);
        list.add(new Object[]{field, op, value});
        return new QueryRef(path, collectionGroup, list, orders, limit);
    }

    public QueryRef orderBy(String field, boolean descending) {
        List<Object[]> list = new ArrayList<>(orders);
        list.add(new Object[]{field, descending});
        return new QueryRef(path, collectionGroup, filters, list, limit);
    }

    public QueryRef limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new QueryRef(path, collectionGroup, filters, orders, limit);
    }

    /** The paths of the matching documents among docs, in query order, cut to the limit. */
    public List<SegmentPath> run(Map<SegmentPath, ? extends Map<String, Object>> docs) {
        List<Object[]> order = new ArrayList<>(orders);
        if (order.isEmpty()) {
            // Like the server, an inequality filter orders by its field first.
            for (Object[] f : filters) {
                if (((String) f[1]).matches("<|<=|>|>=|!=|not-in")) {
                    order.add(new Object[]{f[0], false});
                    break;
                }
            }
        }
        List<SegmentPath> result = new ArrayList<>();
        for (Map.Entry<SegmentPath, ? extends Map<String, Object>> doc : docs.entrySet()) {
            if (inScope(doc.getKey()) && matches(doc.getValue(), order)) {
                result.add(doc.getKey());
            }
        }
        boolean lastDescending = !order.isEmpty() && (Boolean) order.get(order.size() - 1)[1];
        Comparator<SegmentPath> byOrder = (x, y) -> {
            for (Object[] o : order) {
                int c = compare(field(docs.get(x), (String) o[0]), field(docs.get(y), (String) o[0]));
                if (c != 0) {
                    return (Boolean) o[1] ? -c : c;
                }
            }
            return lastDescending ? y.compareTo(x) : x.compareTo(y);
        };
        Collections.sort(result, byOrder);
        return limit >= 0 && result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }

    private boolean inScope(SegmentPath doc) {
        int n = doc.length();
        if (collectionGroup != null) {
            return n >= 2 && doc.segments.get(n - 2).equals(collectionGroup);
        }
        return n == path.length() + 1 && doc.segments.subList(0, n - 1).equals(path.segments);
    }

    private boolean matches(Map<String, Object> data, List<Object[]> order) {
        for (Object[] o : order) {
            if (field(data, (String) o[0]) == MISSING) {
                return false;
            }
        }
        for (Object[] f : filters) {
            Object v = field(data, (String) f[0]);
            if (v == MISSING || !test(v, (String) f[1], f[2])) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(Object v, String op, Object value) {
        switch (op) {
            case "==":
                return equal(v, value);
            case "!=":
                return !equal(v, value);
            case "<":
                return typeOrder(v) == typeOrder(value) && compare(v, value) < 0;
            case "<=":
                return typeOrder(v) == typeOrder(value) && compare(v, value) <= 0;
            case ">":
                return typeOrder(v) == typeOrder(value) && compare(v, value) > 0;
            case ">=":
                return typeOrder(v) == typeOrder(value) && compare(v, value) >= 0;
            case "in":
                return contains((List<?>) value, v);
            case "not-in":
                return v != null && !contains((List<?>) value, v);
            case "array-contains":
                return v instanceof List && contains((List<?>) v, value);
            case "array-contains-any":
                if (v instanceof List) {
                    for (Object x : (List<?>) value) {
                        if (contains((List<?>) v, x)) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                throw new IllegalArgumentException("Unknown operator " + op);
        }
    }

    private static boolean contains(List<?> list, Object v) {
        for (Object x : list) {
            if (equal(x, v)) {
                return true;
            }
        }
        return false;
    }

    /** A field of a document, "a.b" reaching into maps; MISSING when it is not there. */
    private static Object field(Map<String, Object> data, String field) {
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(part)) {
                return MISSING;
            }
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    public static boolean equal(Object a, Object b) {
        return typeOrder(a) == typeOrder(b) && compare(a, b) == 0;
    }

    // Firestore's order of value types: null, booleans, numbers, timestamps, strings, references,
    // geo points, arrays, maps.
    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof FirestoreTimestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof DocRef) return 6;
        if (v instanceof GeoCoordinates) return 7;
        if (v instanceof List) return 8;
        return 9;
    }

    public static int compare(Object a, Object b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Firestore puts NaN before every number, treats -0.0 and 0.0 as equal, and
                // compares a long with a double exactly. Double.compare here differs on all three:
                // it puts NaN last, puts -0.0 before 0.0, and can tie a long above 2^53 with a
                // nearby double.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((FirestoreTimestamp) a).compareTo((FirestoreTimestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6:
                return ((DocRef) a).key.path.compareTo(((DocRef) b).key.path);
            case 7:
                return ((GeoCoordinates) a).compareTo((GeoCoordinates) b);
            case 8: {
                List<?> la = (List<?>) a, lb = (List<?>) b;
                for (int i = 0; i < la.size() && i < lb.size(); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                Map<?, ?> ma = (Map<?, ?>) a, mb = (Map<?, ?>) b;
                List<String> ka = new ArrayList<>(), kb = new ArrayList<>();
                for (Object k : ma.keySet()) ka.add((String) k);
                for (Object k : mb.keySet()) kb.add((String) k);
                Collections.sort(ka);
                Collections.sort(kb);
                for (int i = 0; i < ka.size() && i < kb.size(); i++) {
                    int c = ka.get(i).compareTo(kb.get(i));
                    if (c == 0) {
                        c = compare(ma.get(ka.get(i)), mb.get(kb.get(i)));
                    }
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(ka.size(), kb.size());
            }
        }
    }
}

// Stands in for Gson's TypeToken under its shaded name (also the app's json/reflect/types token bases):
// a subclass fixes the type argument, which is kept readable as b, type and getType().
package X5;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    public final Type b;
    public final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter: " + getClass().getName());
        }
        this.b = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        this.type = this.b;
    }

    public a_2(Type type) {
        this.b = type;
        this.type = type;
    }

    public Type getType() {
        return b;
    }
}

// Stands in for androidx.browser's CustomTabsClient, held in an R8-merged holder (built with kind 24):
// value = the custom-tabs service, extra = its ComponentName.
package holder;

public final class ValueHolder {
    public final int kind;
    public final Object value;
    public final Object extra;

    public ValueHolder(int kind, Object value, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }
}

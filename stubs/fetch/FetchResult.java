// Stands in for the result of a Play services id fetch the batch SDK waits on (SuccessListener's
// default kind): info for its log, value handed to the waiting queue.
package fetch;

public class FetchResult {
    public final Object info;
    public final Object value;

    public FetchResult(Object info, Object value) {
        this.info = info;
        this.value = value;
    }
}
